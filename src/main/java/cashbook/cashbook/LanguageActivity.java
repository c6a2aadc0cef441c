/*
 * Language picker screen. It first checks that the running package name equals the package_name
 * string, and otherwise just closes. When the "updateDate" preference is 0 or absent, it stores
 * the code from CountryHelper under "countryCode". For calling codes 91, 92 or 880 it fills a
 * RecyclerView with fifteen language labels; for any other code it saves "deviceLanguage" and
 * moves on to MainActivity. A nonzero "updateDate" goes straight to MainActivity.
 */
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

public class LanguageActivity extends BaseActivity  {

    /**
     * Set in both country branches of onCreate. It stays null when updateDate is nonzero or the
     * package check fails.
     */
    public DriveHolder languagePrefs;
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.setContentView(R.layout.activity_language);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View parentLayout = this.findViewById(R.id.root_layout);
        CashBookCallbacks insetsListener = new CashBookCallbacks(
                13);
        ViewCompat.setOnApplyWindowInsetsListener(parentLayout, insetsListener);
        Window window = getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        getWindow().setBackgroundDrawable(null);
        setTitle(getResources().getString(R.string.select_language));
        boolean validate;
        // Any mismatch between the runtime package name and the string resource skips all setup
        // and finishes the activity.
        validate = getPackageName().equals(getResources().getString(R.string.package_name));

        if (validate) {
            Button save = findViewById(R.id.save);

            // The save listener is attached before the date check, so it is in place whichever
            // branch follows.
            save.setOnClickListener(new ActionClickListener(this,
                    5));
            SharedPreferences preferences = getSharedPreferences("updateDate", MODE_PRIVATE);
            // The default of 0 makes a missing key behave like a stored 0, so both cases run the
            // country check.
            long date = preferences.getLong("updateDate", 0);
            if (date == 0) {
                String countryCode = CountryHelper.getCountryCode(this);
                SharedPreferences sharedPreferences =
                        getSharedPreferences("countryCode", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("countryCode", countryCode);
                // The country code is used below from the local variable, not read back from
                // preferences.
                editor.apply();

                // Only these country codes get the language list
                String callingCode = countryCode.startsWith("+")
                        ? countryCode.substring(1) : countryCode;
                // Matching uses callingCode, so "+91" and "91" are treated alike. For example,
                // "+91" becomes "91" and shows the list, while "+1" becomes "1" and takes the else
                // branch.
                boolean containsCountryCode =
                        callingCode.equals("91")
                                || callingCode.equals("92")
                                || callingCode.equals("880");

                if (containsCountryCode) {
                    ArrayList<String> languages = new ArrayList<>();
                    languages.add(getResources().getString(R.string.lang_device));
                    languages.add(getResources().getString(R.string.lang_english));
                    languages.add(getResources().getString(R.string.lang_hinglish));
                    languages.add(getResources().getString(R.string.lang_hindi));
                    languages.add(getResources().getString(R.string.lang_gujarati));
                    languages.add(getResources().getString(R.string.lang_bengali));
                    languages.add(getResources().getString(R.string.lang_urdu));
                    languages.add(getResources().getString(R.string.lang_punjabi));
                    languages.add(getResources().getString(R.string.lang_assamese));
                    languages.add(getResources().getString(R.string.lang_marathi));
                    languages.add(getResources().getString(R.string.lang_odia));
                    languages.add(getResources().getString(R.string.lang_tamil));
                    languages.add(getResources().getString(R.string.lang_telugu));
                    languages.add(getResources().getString(R.string.lang_kannada));
                    languages.add(getResources().getString(R.string.lang_malayalam));

                    languagePrefs =
                            new DriveHolder(12, false);
                    RecyclerView recyclerView = findViewById(R.id.items_list);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                    LanguageAdapter adapter = new LanguageAdapter(this);
                    // items is filled before setAdapter, so the list has all fifteen entries when
                    // it is attached.
                    adapter.items = languages;
                    adapter.notifyDataSetChanged();
                    DividerItemDecoration dividerItemDecoration =
                            new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    recyclerView.addItemDecoration(dividerItemDecoration);
                    recyclerView.setAdapter(adapter);
                    // The click listener is set on the adapter after it has been attached to the
                    // RecyclerView.
                    adapter.listener = new DriveHolder(this, 11);

                } else {
                    languagePrefs = new DriveHolder(12,
                            false);
                    // The language is saved before MainActivity starts, and finish removes this
                    // screen so that Back does not return to it.
                    languagePrefs.saveLanguage(this, "deviceLanguage");
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                // No country lookup and no preference write happen here; the app goes straight to
                // MainActivity.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // The package check failed, so nothing is shown and the activity closes.
            finish();
        }
    }
}
