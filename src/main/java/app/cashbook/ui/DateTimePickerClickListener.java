/*
 * Opens either a themed date picker or a themed time picker for the CashEntryActivity, both
 * starting at the current moment. Mode 0 shows the date dialog and hands the result to
 * DateSetListener with code 13; any other mode shows the time dialog and hands the result to
 * TimeSetListener with code 0. Each listener receives this object, so it can reach the activity
 * and the decimal format.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import ui.DateSetListener;

import cashbook.cashbook.CashEntryActivity;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class DateTimePickerClickListener implements View.OnClickListener{

    public final CashEntryActivity activity;

    public final DecimalFormat decimalFormat;

    public final int mode;
    public DateTimePickerClickListener(CashEntryActivity activity, DecimalFormat decimalFormat, int mode){
        this.activity = activity;
        this.decimalFormat = decimalFormat;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:{
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener = new DateSetListener(this,13);
                DatePickerDialog dialog = new DatePickerDialog(activity,R.style.DateTimePickerTheme,dateSetListener, year, month, day);
                dialog.show();
                break;
            }

            default:{
                Calendar mcurrentTime = Calendar.getInstance();
                // HOUR_OF_DAY gives 0 to 23, which is the form TimePickerDialog takes whatever
                // display format is used.
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimeSetListener timeSetListener = new TimeSetListener(0, this);
                // activity.use24Hour decides whether the clock shows 24-hour or AM/PM.
                TimePickerDialog mTimePicker = new TimePickerDialog(activity,R.style.DateTimePickerTheme,timeSetListener, hour, minute, activity.use24Hour);
                mTimePicker.show();
                break;
            }
        }
    }
}
