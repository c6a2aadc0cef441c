/*
 * Opens a date picker in mode 0 or a time picker in any other mode, each starting at the current
 * date or time. The chosen value is delivered to a DateSetListener or TimeSetListener that is
 * given this object, so the activity and format fields can be reached from it.
 */
package app.cashbook.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import cashbook.cashbook.EditNoteBookActivity;

import ui.DateSetListener;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class PickerClickListener2 implements View.OnClickListener
{
    public final DecimalFormat format;
    public final EditNoteBookActivity activity;
    public final int mode;

    public PickerClickListener2(EditNoteBookActivity activity, DecimalFormat format, int n)
    {
        mode = n;
        this.activity = activity;
        this.format = format;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
                Calendar currentCalendar = Calendar.getInstance();
                int year = currentCalendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed
                // without adjustment.
                int month = currentCalendar.get(Calendar.MONTH);
                int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateCallBack = new DateSetListener(this, 15);
                DatePickerDialog monthPicker = new DatePickerDialog(activity,dateCallBack, year, month, day);
                monthPicker.show();
                return;

            default:
                Calendar currentTime = Calendar.getInstance();
                int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                int minute = currentTime.get(Calendar.MINUTE);
                TimeSetListener timeCallBack = new TimeSetListener(2, this);
                // Whether the clock is 24-hour or 12-hour follows the activity's isTwentyFourHour
                // flag.
                TimePickerDialog timePicker = new TimePickerDialog(activity,timeCallBack, hour, minute, activity.isTwentyFourHour);
                timePicker.show();
                return;
        }
    }

}
