/*
 * Each click shows a DatePickerDialog over SummaryActivity, opened at today's date. The picked
 * date goes to a DateSetListener built from this listener and a code: 20 when mode is 0, and 21
 * for every other mode. format and display are not read here; they are public fields, so the
 * DateSetListener can reach them through the reference it gets.
 */
package app.cashbook.ui;

import android.widget.TextView;

import cashbook.cashbook.SummaryActivity;

import java.text.DecimalFormat;

import ui.DateSetListener;

/** Opens a date picker on SummaryActivity; the mode selects the listener that gets the date. */
public final class DatePickerClickListener2 implements android.view.View.OnClickListener {
    public final int mode;
    public final SummaryActivity activity;
    public final DecimalFormat format;
    public final TextView display;

    public DatePickerClickListener2(SummaryActivity activity, DecimalFormat format, TextView display, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.format = format;
        this.display = display;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (mode) {
            case 0:
                // Calendar.MONTH is zero-based, which is the month form DatePickerDialog takes, so
                // it is passed on unchanged.
                java.util.Calendar cal0 = java.util.Calendar.getInstance();
                int year0 = cal0.get(java.util.Calendar.YEAR);
                int month0 = cal0.get(java.util.Calendar.MONTH);
                int day0 = cal0.get(java.util.Calendar.DAY_OF_MONTH);
                new android.app.DatePickerDialog(
                        activity,
                                new DateSetListener(this, 20),
                        year0, month0, day0
                ).show();
                break;
            // Every mode other than 0 takes this branch, not only mode 1.
            default:
                java.util.Calendar cal1 = java.util.Calendar.getInstance();
                int year1 = cal1.get(java.util.Calendar.YEAR);
                int month1 = cal1.get(java.util.Calendar.MONTH);
                int day1 = cal1.get(java.util.Calendar.DAY_OF_MONTH);
                new android.app.DatePickerDialog(
                        activity,
                                new DateSetListener(this, 21),
                        year1, month1, day1
                ).show();
                break;
        }
    }
}
