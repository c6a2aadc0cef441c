/*
 * Click handler that opens a date picker preset to today for one of two date fields on the note
 * book screen. An index of 0 passes selector 16 to DateSetListener and any other value passes 17.
 * The handler passes itself along, so its public activity, format and view fields stay reachable.
 */
package app.cashbook.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import cashbook.cashbook.NoteBookActivity;

import ui.DateSetListener;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class NoteBookDatePickerListener implements View.OnClickListener {


    public final int index;
    public final NoteBookActivity activity;
    public final DecimalFormat format;
    public final TextView view;

    /**
     * fromDate is stored as index; any non-zero value picks the second field.
     */
    public NoteBookDatePickerListener(NoteBookActivity noteBookActivity, DecimalFormat decimalFormat, TextView textView2, int fromDate) {
        index = fromDate;
        activity = noteBookActivity;
        format = decimalFormat;
        view = textView2;
    }

    @Override
    public void onClick(View view1) {
        switch (this.index) {
            case 0:
                // The calendar is read on each click, so reopening the picker always starts from
                // the current day.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener = new DateSetListener(this, 16);
                new DatePickerDialog(activity, dateSetListener, year, month, day).show();
                break;
            default:
                Calendar cal1 = Calendar.getInstance();
                int year1 = cal1.get(Calendar.YEAR);
                int month1 = cal1.get(Calendar.MONTH);
                int day1 = cal1.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener1 = new DateSetListener(this, 17);
                new DatePickerDialog(activity, dateSetListener1, year1, month1, day1).show();
                break;
        }
    }

}
