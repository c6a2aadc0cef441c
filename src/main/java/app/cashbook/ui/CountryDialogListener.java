package app.cashbook.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import cashbook.cashbook.CashCalculatorActivity;

/**
 * Buttons of the cash calculator's country dialog. Mode 0 (OK) saves the picked country under
 * "countryNameCode" and reloads the calculator with its denominations; any other mode only closes
 * the dialog.
 */
public final class CountryDialogListener implements DialogInterface.OnClickListener {
    public final CashCalculatorActivity activity;
    public final int mode;

    public CountryDialogListener(CashCalculatorActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("countryNameCode", 0).edit();
            editor.putString("countryNameCode", activity.countryCodePicker.getSelectedCountryNameCode());
            editor.apply();
            dialog.dismiss();
            activity.recreate();
        } else {
            dialog.dismiss();
        }
    }
}
