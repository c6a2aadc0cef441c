/*
 * Abstract data binding base for the settings screen. Its final fields hold the toggles, the four
 * value texts, the privacy options row, the layout and the toolbar, all fixed at construction.
 * mSettings is the only non-final field and stays null until it is assigned, so row listeners can
 * reach the activity through it only after that.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import app.cashbook.ui.SettingsHolder;

/**
 * Views of activity_settings (SettingsActivity), filled by SettingsBinding. The four value texts sit
 * in rows 21 to 24: financial year (slot 35), first day of month (36), first day of week (37),
 * default period (38).
 */
public abstract class SettingsBaseBinding extends ViewDataBinding {
    public final CheckBox balanceAfterTransSwitch;
    public final CheckBox balanceSwitch;
    public final CheckBox darkModeSwitch;
    public final TextView defaultPeriodText;
    public final TextView financialYearText;
    public final CheckBox fingerprintSwitch;
    public final TextView firstDayOfMonthText;
    public final TextView firstDayOfWeekText;
    public final CheckBox passwordPinSwitch;
    public final LinearLayout privacyOptions;
    public final CheckBox screenOnSwitch;
    public final RelativeLayout settingsLayout;
    public final CheckBox showDescriptionSwitch;
    public final CheckBox showNotesSwitch;
    /**
     * showTimeSwitch is the only SwitchCompat, and the other toggles are CheckBox. Code that
     * handles them alike can rely only on the shared CompoundButton API.
     */
    public final SwitchCompat showTimeSwitch;
    public final CheckBox timeInReportsSwitch;
    public final MaterialToolbar toolbar;
    /** Holder of the activity that every row listener acts on. */
    public SettingsHolder mSettings;

    /**
     * The eighteen parameters, many of the same type, are bound by position. Their order runs from
     * privacyOptions first to toolbar last and differs from the field list. Swapping two CheckBox
     * or TextView arguments still compiles but wires the wrong control to a setting.
     */
    public SettingsBaseBinding(View root, LinearLayout privacyOptions, CheckBox balanceSwitch,
            CheckBox balanceAfterTransSwitch, CheckBox darkModeSwitch, TextView defaultPeriodText,
            CheckBox showDescriptionSwitch, CheckBox fingerprintSwitch, TextView firstDayOfMonthText,
            TextView firstDayOfWeekText, TextView financialYearText, RelativeLayout settingsLayout,
            CheckBox showNotesSwitch, CheckBox passwordPinSwitch, CheckBox screenOnSwitch,
            CheckBox timeInReportsSwitch, SwitchCompat showTimeSwitch, MaterialToolbar toolbar) {
        super(root, 0, null);
        this.privacyOptions = privacyOptions;
        this.balanceSwitch = balanceSwitch;
        this.balanceAfterTransSwitch = balanceAfterTransSwitch;
        this.darkModeSwitch = darkModeSwitch;
        this.defaultPeriodText = defaultPeriodText;
        this.showDescriptionSwitch = showDescriptionSwitch;
        this.fingerprintSwitch = fingerprintSwitch;
        this.firstDayOfMonthText = firstDayOfMonthText;
        this.firstDayOfWeekText = firstDayOfWeekText;
        this.financialYearText = financialYearText;
        this.settingsLayout = settingsLayout;
        this.showNotesSwitch = showNotesSwitch;
        this.passwordPinSwitch = passwordPinSwitch;
        this.screenOnSwitch = screenOnSwitch;
        this.timeInReportsSwitch = timeInReportsSwitch;
        this.showTimeSwitch = showTimeSwitch;
        this.toolbar = toolbar;
    }
}
