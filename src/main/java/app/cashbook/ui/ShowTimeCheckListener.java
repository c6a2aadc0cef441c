/*
 * Saves the show-time switch to a SharedPreferences file named "showTime", as 1 for on and 0 for
 * off under the key "showTime". Each change replaces activity.financialYearEditor with a new
 * editor for that file before writing, so the field always ends up pointing at the show-time
 * preferences.
 */
package app.cashbook.ui;

import android.content.Context;
import android.widget.CompoundButton;

import cashbook.cashbook.SettingsActivity;

public final class ShowTimeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public ShowTimeCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsActivity activity = this.activity;
        if (isChecked) {
            activity.financialYearEditor = activity.getSharedPreferences("showTime", Context.MODE_PRIVATE).edit();
            activity.financialYearEditor.putInt("showTime", 1);
            // apply() commits in memory at once and writes to disk in the background.
            activity.financialYearEditor.apply();
        } else {
            activity.financialYearEditor = activity.getSharedPreferences("showTime", Context.MODE_PRIVATE).edit();
            activity.financialYearEditor.putInt("showTime", 0);
            activity.financialYearEditor.apply();
        }
    }
}
