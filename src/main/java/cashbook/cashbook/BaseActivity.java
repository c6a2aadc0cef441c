/*
 * Base screen that applies the saved language to its context and, when the saved setting asks for
 * it, keeps the screen on.
 */
package cashbook.cashbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import app.cashbook.ui.DriveHolder;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    /**
     * Runs before onCreate, so resources load in the language stored under setLanguage, or in the
     * device language when none is saved.
     */
    @Override
    public final void attachBaseContext(Context base) {
        String deviceLanguage = Locale.getDefault().getLanguage();
        SharedPreferences languagePreference = base.getSharedPreferences("setLanguage", Context.MODE_PRIVATE);
        String language = languagePreference.getString("setLanguage", deviceLanguage);
        base = DriveHolder.withLanguage(base, language);
        super.attachBaseContext(base);
    }

    /**
     * Applies the saved language again after a configuration change.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String deviceLanguage = Locale.getDefault().getLanguage();
        SharedPreferences languagePreference = getSharedPreferences("setLanguage", Context.MODE_PRIVATE);
        String language = languagePreference.getString("setLanguage", deviceLanguage);
        DriveHolder.withLanguage(this, language);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholder layout; subclasses set their own content view after calling this method.
        setContentView(R.layout.my_layout_nothing);

        SharedPreferences screenOnPreference = this.getSharedPreferences("screenOn", Context.MODE_PRIVATE);
        String screenOnSetting = screenOnPreference.getString("screenOn", "Off");
        // Only the exact value On adds the flag; the default Off or any other value leaves the
        // normal screen timeout in place.
        boolean screenOn  = (screenOnSetting.equals("On"));
        if (screenOn) { this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
    }
}
