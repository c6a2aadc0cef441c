/*
 * Opens a date picker set to today's date from the settings screen. The mode chooses the
 * DateSetListener code, 18 for mode 0 and 19 otherwise. This listener passes itself to
 * DateSetListener, which gives it access to the activity, the decimal format and the target
 * TextView held here as public fields.
 */
package app.cashbook.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import cashbook.cashbook.SettingsActivity;

import ui.DateSetListener;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class SettingsDatePickerListener implements View.OnClickListener{

    public final SettingsActivity activity;
    public final int mode;
    public final DecimalFormat decimalFormat;
    public final TextView valueView;

    public SettingsDatePickerListener(SettingsActivity activity, DecimalFormat decimalFormat, TextView valueView, int mode){
        this.activity = activity;
        this.mode = mode;
        this.decimalFormat = decimalFormat;
        this.valueView = valueView;
    }


    @Override
    public void onClick(View v) {
        switch (mode){
            case 0: {

               Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, which matches what DatePickerDialog takes.
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener = new DateSetListener(this, 18);
                DatePickerDialog dialog = new DatePickerDialog(activity, dateSetListener, year, month, day);
                dialog.show();
                break;
            }

            default:{

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // Same object as the field; the local copy changes nothing.
                SettingsActivity activity = this.activity;
                DateSetListener dateSetListener = new DateSetListener(this, 19);
                DatePickerDialog dialog = new DatePickerDialog(activity, dateSetListener, year, month, day);
                dialog.show();
                break;
            }
        }
    }

}
