package cashbook.cashbook;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import app.cashbook.ui.DriveHolder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.cashbook.ui.ActionClickListener;
import app.cashbook.ui.CashBookCallbacks;
import app.cashbook.ui.LanguageAdapter;

import java.util.ArrayList;
import country.CountryHelper;

/**
 * Start screen that shows a language list to some country codes on first run, and otherwise goes
 * straight to MainActivity.
 */
public class LanguageActivity extends BaseActivity  {

    public DriveHolder languagePrefs;
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.setContentView(2131558442);
        Toolbar toolbar = this.findViewById(2131362871);
        setSupportActionBar(toolbar);
        View parentLayout = this.findViewById(2131362341);
        CashBookCallbacks insetsListener = new CashBookCallbacks(
                13);
        ViewCompat.setOnApplyWindowInsetsListener(parentLayout, insetsListener);
        Window window = getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        // With the window background removed, the layout has to paint its own.
        getWindow().setBackgroundDrawable(null);
        setTitle(getResources().getString(2131952277));
        boolean validate;
        // Everything below runs only when the package name equals this string resource. Otherwise
        // the activity finishes at once.
        validate = getPackageName().equals(getResources().getString(2131951734));

        if (validate) {
            Button save = findViewById(2131362635);

            save.setOnClickListener(new ActionClickListener(this,
                    5));
            SharedPreferences preferences = getSharedPreferences("updateDate", MODE_PRIVATE);
            // 0 is the default when "updateDate" was never stored. Only then does the country
            // check run; any stored date goes straight to MainActivity.
            long date = preferences.getLong("updateDate", 0);
            if (date == 0) {
                String countryCode = CountryHelper.getCountryCode(this);
                SharedPreferences sharedPreferences =
                        getSharedPreferences("countryCode", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The country code is kept in its own "countryCode" preferences file. apply writes
                // it in the background.
                editor.putString("countryCode", countryCode);
                editor.apply();

                // Only these country codes get the language list
                String callingCode = countryCode.startsWith("+")
                        ? countryCode.substring(1) : countryCode;
                boolean containsCountryCode =
                        callingCode.equals("91")
                                || callingCode.equals("92")
                                || callingCode.equals("880");

                if (containsCountryCode) {
                    // The order of these fifteen strings is the order of the list on screen.
                    ArrayList<String> languages = new ArrayList<>();
                    languages.add(getResources().getString(2131951839));
                    languages.add(getResources().getString(2131951875));
                    languages.add(getResources().getString(2131951933));
                    languages.add(getResources().getString(2131951932));
                    languages.add(getResources().getString(2131951925));
                    languages.add(getResources().getString(2131951747));
                    languages.add(getResources().getString(2131952336));
                    languages.add(getResources().getString(2131952232));
                    languages.add(getResources().getString(2131951738));
                    languages.add(getResources().getString(2131952011));
                    languages.add(getResources().getString(2131952199));
                    languages.add(getResources().getString(2131952315));
                    languages.add(getResources().getString(2131952316));
                    languages.add(getResources().getString(2131951968));
                    languages.add(getResources().getString(2131952007));

                    languagePrefs =
                            new DriveHolder(12, false);
                    RecyclerView recyclerView = findViewById(2131362336);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                    LanguageAdapter adapter = new LanguageAdapter(this);
                    // Items are set before the adapter is attached to the RecyclerView. The click
                    // listener is set on the same adapter afterwards.
                    adapter.items = languages;
                    adapter.notifyDataSetChanged();
                    DividerItemDecoration dividerItemDecoration =
                            new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    recyclerView.addItemDecoration(dividerItemDecoration);
                    recyclerView.setAdapter(adapter);
                    adapter.listener = new DriveHolder(this, 11);

                } else {
                    // Without a language list, g is called with "deviceLanguage" before
                    // MainActivity starts.
                    languagePrefs = new DriveHolder(12,
                            false);
                    languagePrefs.g(this, "deviceLanguage");
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }
    }
}
