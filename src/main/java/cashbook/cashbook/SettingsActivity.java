/*
 * Settings screen that mirrors SharedPreferences into switches and text views and changes them on
 * request. Each setting lives in its own preferences file whose key repeats the file name, opened
 * in mode 0. onCreate reads each shown setting with a default and sets the matching view. Most
 * toggle methods read the same key with the same default, write the opposite value with apply, and
 * set the switch to match. Fingerprint and PIN lock stay mutually exclusive: turning one on writes
 * 0 for the other. The privacy options row appears only when the consent status requires it.
 */
package cashbook.cashbook;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.biometric.BiometricManager;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.cashbook.ui.ShowTimeCheckListener;
import app.cashbook.ui.SettingsHolder;
import app.cashbook.ui.CashBookCallbacks;

import app.ui.binding.SettingsBaseBinding;
import app.ui.binding.SettingsBinding;

/**
 * Each toggle writes the preference and sets the switch together, so storage and screen stay in
 * step.
 */
public class SettingsActivity extends BaseActivity {
    public static final int ZERO_STATE = 0;
    public SettingsBaseBinding binding;
    /**
     * toggleBalance resets pendingValue and selectedPeriod to null.
     */
    public String pendingName, pendingValue, selectedPeriod;
    /**
     * Kept as fields, but each toggle gets a fresh editor before writing.
     */
    public SharedPreferences.Editor fingerprintEditor, passwordPinEditor, balanceEditor, showDescriptionEditor,screenOnEditor, showNotesEditor, balanceAfterTransEditor,darkModeEditor, timeInReportsEditor, financialYearEditor, showTimeEditor;
    /**
     * Fetched in onCreate to decide whether the privacy options row is visible.
     */
    public ConsentInformation consentInformation;

    /**
     * Uses BiometricManager.canAuthenticate(BIOMETRIC_WEAK) to decide whether fingerprint lock may
     * change. Only BIOMETRIC_SUCCESS (0) lets it flip: a stored 1 becomes 0, and a stored 0
     * becomes 1 and also writes 0 to passwordPinEnabled. Every listed error code stores 0 and
     * unchecks the switch. A code not listed changes nothing.
     */
    public final void toggleFingerprint(){
        SharedPreferences sp = getSharedPreferences("fingerprintEnabled", 0);
        int fingerprintEnabled = sp.getInt("fingerprintEnabled", 0);
        fingerprintEditor = getSharedPreferences("fingerprintEnabled", 0).edit();
        BiometricManager cb = BiometricManager.from(SettingsActivity.this);
        // status code telling whether fingerprint authentication can be used
        int checkAuth = cb.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        // -2 is unsupported, -1 is status unknown and 15 is security update required; all three
        // force fingerprint off with no message.
        if (checkAuth == -2 || checkAuth == -1 || checkAuth == 15){
            fingerprintEditor.putInt("fingerprintEnabled", 0);
            fingerprintEditor.apply();
            binding.fingerprintSwitch.setChecked(false);
        } else if (checkAuth == 11) {
            fingerprintEditor.putInt("fingerprintEnabled", 0);
            fingerprintEditor.apply();
            binding.fingerprintSwitch.setChecked(false);
            Toast.makeText(SettingsActivity.this, getResources().getString(R.string.fingerprint_security_message), Toast.LENGTH_SHORT).show();
        }else if (checkAuth == 1 || checkAuth == 12) {
            fingerprintEditor.putInt("fingerprintEnabled", 0);
            fingerprintEditor.apply();
            binding.fingerprintSwitch.setChecked(false);
            Toast.makeText(SettingsActivity.this, getResources().getString(R.string.fingerprint_cannot_enable), Toast.LENGTH_SHORT).show();
        } else if (checkAuth == 0) {
            // Example: sensor ready and nothing stored reads the default 0, so the second branch
            // turns fingerprint on and PIN off. A stored value other than 0 or 1 matches neither
            // branch.
            if (fingerprintEnabled == 1){
                fingerprintEditor.putInt("fingerprintEnabled", 0);
                fingerprintEditor.apply();
                Toast.makeText(SettingsActivity.this, getResources().getString(R.string.TurnedOFF_Fingerprint), Toast.LENGTH_SHORT).show();
                binding.fingerprintSwitch.setChecked(false);
            }else if (fingerprintEnabled == 0){
                fingerprintEditor.putInt("fingerprintEnabled", 1);
                fingerprintEditor.apply();
                Toast.makeText(SettingsActivity.this, getResources().getString(R.string.TurnedON_Fingerprint), Toast.LENGTH_SHORT).show();

                //If fingerprint is toggled on turn off passwordpin
                passwordPinEditor = getSharedPreferences("passwordPinEnabled", 0).edit();
                passwordPinEditor.putInt("passwordPinEnabled", 0);
                passwordPinEditor.apply();

                binding.fingerprintSwitch.setChecked(true);
                // Both switches are set so the screen shows both written values at once.
                binding.passwordPinSwitch.setChecked(false);

            }
        }
    }

    /**
     * Turning PIN off needs no check. Turning it on needs a PIN already recorded in
     * passwordPinSet. Without one, the switch is unchecked, PinPassword is started and this
     * activity finishes, leaving passwordPinEnabled at 0.
     */
    public final void togglePasswordPin(){
        SharedPreferences sp = getSharedPreferences("passwordPinEnabled", 0);
        int pinEnabled = sp.getInt("passwordPinEnabled", 0);
        passwordPinEditor = getSharedPreferences("passwordPinEnabled", 0).edit();
        if (pinEnabled == 1){
            passwordPinEditor.putInt("passwordPinEnabled", 0);
            passwordPinEditor.apply();
            binding.passwordPinSwitch.setChecked(false);
            Toast.makeText(SettingsActivity.this, getResources().getString(R.string.PasswordPIN_Disabled), Toast.LENGTH_SHORT).show();
        }else if (pinEnabled == 0){
            SharedPreferences sp2 = getSharedPreferences("passwordPinSet", 0);
            int pinSet = sp2.getInt("passwordPinSet", 0);
            if (pinSet== 0){
                binding.passwordPinSwitch.setChecked(false);
                startActivity(new Intent(getApplicationContext(), PinPassword.class));
                // Finishing removes settings from the back stack, so leaving PinPassword does not
                // return to this screen.
                finish();
            }else{
                // With a PIN already set, enabling writes 1 here and then 0 for fingerprint.
                passwordPinEditor.putInt("passwordPinEnabled", 1);
                passwordPinEditor.apply();
                Toast.makeText(SettingsActivity.this, getResources().getString(R.string.PasswordPIN_Enable), Toast.LENGTH_SHORT).show();

                //If passwordpin is toggled on turn off fingerprint
                fingerprintEditor = getSharedPreferences("fingerprintEnabled", 0).edit();
                fingerprintEditor.putInt("fingerprintEnabled", 0);
                fingerprintEditor.apply();

                binding.passwordPinSwitch.setChecked(true);
                binding.fingerprintSwitch.setChecked(false);
            }
        }
    }


    /**
     * Defaults to 1 here and in onCreate, so an absent value reads as on and the first toggle
     * writes 0.
     */
    public final void toggleBalance(){
        balanceEditor =  getSharedPreferences("balance", 0).edit();
        SharedPreferences sp = getSharedPreferences("balance", 0);
        int balanceMode = sp.getInt("balance", 1);
        if (balanceMode == 1){
            balanceEditor.putInt("balance", 0);
            balanceEditor.apply();
            binding.balanceSwitch.setChecked(false);
        }else {
            balanceEditor.putInt("balance", 1);
            balanceEditor.apply();
            binding.balanceSwitch.setChecked(true);
        }
        // Cleared on every balance toggle, whichever way it goes.
        pendingValue=null;
        selectedPeriod=null;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // The cast assumes the layout's binding class is a SettingsBaseBinding; the root and typed
        // view fields then come from the binding.
        binding = (SettingsBaseBinding) DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_settings, null, false);
        setContentView(binding.getRoot());
        // The same object seen as SettingsBinding exposes mSettings and mDirtyFlags.
        SettingsBinding settingsBinding = (SettingsBinding) binding;
        // The holder is assigned straight to the field, so the dirty flag, change notice and
        // rebind below are raised by hand to make the layout read it.
        settingsBinding.mSettings = new SettingsHolder(SettingsActivity.this);
        // The flag is OR-ed in while holding the binding's own lock, so concurrent flag changes
        // are not lost.
        synchronized (settingsBinding) {
            settingsBinding.mDirtyFlags |= 1L;
        }
        settingsBinding.notifyChange();
        settingsBinding.requestRebind();
        // Removes the window background behind the layout.
        getWindow().setBackgroundDrawable(null);
        setTitle(getResources().getString(R.string.action_settings));
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RelativeLayout settings = binding.settingsLayout;
        CashBookCallbacks listener = new CashBookCallbacks(19);
        // Insets for the root layout go to CashBookCallbacks in mode 19.
        ViewCompat.setOnApplyWindowInsetsListener(settings, listener);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // false gives light status bar icons.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        SharedPreferences sp = getSharedPreferences("balance", 0);
        int balanceMode = sp.getInt("balance", 1);
        // Uses the same default of 1 as toggleBalance, so both agree when nothing is stored.
        if (balanceMode == 1){
            binding.balanceSwitch.setChecked(true);
        }else{
            binding.balanceSwitch.setChecked(false);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("financialYear", 0);
        // The empty default leaves the text blank when no financial year start was saved.
        String firstDay = sharedPreferences.getString("firstDate", "");
        binding.financialYearText.setText(firstDay);

        SharedPreferences sharedPreferences2 = getSharedPreferences("firstDayOfMonth", 0);
        int firstDOM = sharedPreferences2.getInt("firstDayOfMonth", 1);
        // Defaults to 1; joining with an empty string turns the int into text, e.g. 15 shows as
        // "15".
        binding.firstDayOfMonthText.setText(firstDOM+"");

        SharedPreferences sharedPreferences3 = getSharedPreferences("firstDayOfWeek", 0);
        String spinnerPosition3 = sharedPreferences3.getString("firstDayOfWeekName", "");
        binding.firstDayOfWeekText.setText(spinnerPosition3);

        SharedPreferences sharedPreferences4 = getSharedPreferences("defaultPeriod", 0);
        // Stored as fixed English keys and shown through localized strings; the default "All" and
        // any unknown value show AllPeriod.
        String spinnerPosition4 = sharedPreferences4.getString("defaultPeriod", "All");
        if (spinnerPosition4.equals("Daily")){
            binding.defaultPeriodText.setText(getResources().getString(R.string.DailyPeriod_List));
        } else if (spinnerPosition4.equals("Weekly")){
            binding.defaultPeriodText.setText(getResources().getString(R.string.WeeklyPeriod_List));
        } else if (spinnerPosition4.equals("Monthly")){
            binding.defaultPeriodText.setText(getResources().getString(R.string.MonthlyPeriod_List));
        } else if (spinnerPosition4.equals("Yearly")){
            binding.defaultPeriodText.setText(getResources().getString(R.string.YearlyPeriod_List));
        } else {
            binding.defaultPeriodText.setText(getResources().getString(R.string.AllPeriod));
        }

            SharedPreferences sp1 = getSharedPreferences("passwordPinEnabled", 0);
            int pinEnabled = sp1.getInt("passwordPinEnabled", 0);
            // Values other than 0 or 1 leave the switch as inflated; the fingerprint block below
            // follows the same rule.
            if (pinEnabled == 1){
                binding.passwordPinSwitch.setChecked(true);
            }else if (pinEnabled == 0){
               binding.passwordPinSwitch.setChecked(false);
            }

            SharedPreferences sp2 = getSharedPreferences("fingerprintEnabled", 0);
            int fingerprintEnabled = sp2.getInt("fingerprintEnabled", 0);
            if (fingerprintEnabled == 1){
                binding.fingerprintSwitch.setChecked(true);
            }else if (fingerprintEnabled == 0) {
                binding.fingerprintSwitch.setChecked(false);
            }

        SharedPreferences sp3 = getSharedPreferences("showNotes", 0);
        String showNotes = sp3.getString("showNotes", "Yes");
        // Only an exact "Yes" checks it, and an absent value reads as "Yes".
        if (showNotes.equals("Yes")){
            binding.showNotesSwitch.setChecked(true);
        }else binding.showNotesSwitch.setChecked(false);

        SharedPreferences sp4 = getSharedPreferences("screenOn", 0);
        String screenOne = sp4.getString("screenOn", "Off");
        // An absent value reads as "Off", so the switch starts unchecked until toggleScreenOn
        // writes "On".
        if (screenOne.equals("On")){
            binding.screenOnSwitch.setChecked(true);
        }else binding.screenOnSwitch.setChecked(false);

        SharedPreferences sp5 = getSharedPreferences("balanceAfterTrans", 0);
        String balanceAfterTrans = sp5.getString("balanceAfterTrans", "Yes");
        if (balanceAfterTrans.equals("Yes")){
            binding.balanceAfterTransSwitch.setChecked(true);
        }else binding.balanceAfterTransSwitch.setChecked(false);

        SharedPreferences sp6 = getSharedPreferences("showDescription", 0);
        // Default "No" matches toggleShowDescription, so the two agree when nothing is stored.
        String showDescription = sp6.getString("showDescription", "No");
        if (showDescription.equals("Yes")){
            binding.showDescriptionSwitch.setChecked(true);
        }else binding.showDescriptionSwitch.setChecked(false);

        SharedPreferences sp7 = getSharedPreferences("darkmode", 0);
        int darkModeInt = sp7.getInt("darkmode", 0);
        // darkmode and timeInReports are ints where only 1 means checked; absent reads as 0.
        binding.darkModeSwitch.setChecked(darkModeInt == 1);

        SharedPreferences sp8 = getSharedPreferences("timeInReports", 0);
        int timeInReports = sp8.getInt("timeInReports", 0);
        binding.timeInReportsSwitch.setChecked(timeInReports == 1);

        SharedPreferences sp9 = getSharedPreferences("showTime", 0);
        // Absent reads as 1, so time is shown by default.
        if (sp9.getInt("showTime", 1) == 1){
            binding.showTimeSwitch.setChecked(true);
        }else binding.showTimeSwitch.setChecked(false);
        // The listener is attached after setChecked, so restoring the saved state does not fire it
        // as if the user had changed it.
        binding.showTimeSwitch.setOnCheckedChangeListener(new ShowTimeCheckListener(SettingsActivity.this));


        // Hidden first, then shown only when the status is REQUIRED; any other status, including
        // UNKNOWN, keeps it hidden.
        binding.privacyOptions.setVisibility(View.GONE);
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        if (consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            binding.privacyOptions.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Default "Yes" matches onCreate. Only an exact "Yes" flips to "No"; any other stored value is
     * treated as off and becomes "Yes".
     */
    public final void toggleBalanceAfterTrans(){
        SharedPreferences sharedPreferences = getSharedPreferences("balanceAfterTrans", 0);
        String showBalance = sharedPreferences.getString("balanceAfterTrans", "Yes");
        balanceAfterTransEditor = getSharedPreferences("balanceAfterTrans", 0).edit();
        if (showBalance.equals("Yes")){
            balanceAfterTransEditor.putString("balanceAfterTrans", "No");
            balanceAfterTransEditor.apply();
            binding.balanceAfterTransSwitch.setChecked(false);
        } else {
            balanceAfterTransEditor.putString("balanceAfterTrans", "Yes");
            balanceAfterTransEditor.apply();
            binding.balanceAfterTransSwitch.setChecked(true);
        }
    }

    /**
     * Example: nothing stored reads "Off", so the toggle writes "On" and checks the switch; a
     * second call writes "Off" and unchecks it.
     */
    public final void toggleScreenOn(){
        SharedPreferences sharedPreferences = getSharedPreferences("screenOn", 0);
        String screenOn = sharedPreferences.getString("screenOn", "Off");
        screenOnEditor = getSharedPreferences("screenOn", 0).edit();
        if (screenOn.equals("On")){
            screenOnEditor.putString("screenOn", "Off");
            screenOnEditor.apply();
            binding.screenOnSwitch.setChecked(false);
        } else {
            screenOnEditor.putString("screenOn", "On");
            screenOnEditor.apply();
            binding.screenOnSwitch.setChecked(true);
        }
    }

    /**
     * Default "No" matches onCreate. Only an exact "Yes" flips to "No"; anything else becomes
     * "Yes".
     */
    public final void toggleShowDescription(){
        SharedPreferences sharedPreferences = getSharedPreferences("showDescription", 0);
        String showDescription = sharedPreferences.getString("showDescription", "No");
        showDescriptionEditor= getSharedPreferences("showDescription", 0).edit();
        if (showDescription.equals("Yes")){
            showDescriptionEditor.putString("showDescription", "No");
            showDescriptionEditor.apply();
            binding.showDescriptionSwitch.setChecked(false);
        } else {
            showDescriptionEditor.putString("showDescription", "Yes");
            showDescriptionEditor.apply();
            binding.showDescriptionSwitch.setChecked(true);
        }
    }
}
