/*
 * Turns a picked hour and minute into the stored time string and the label text of one of four
 * entry screens. kind selects which cast runs on holder and which activity fields are written, so
 * holder must be the listener type named for that kind or the cast throws. Each branch stores the
 * time and rebuilds the joined date-time from the date the screen already holds. The shared tail
 * then formats and sets the label.
 */
package app.cashbook.ui;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.EditActivity;
import cashbook.cashbook.EditNoteBookActivity;
import cashbook.cashbook.TransferActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time picked on an entry screen: stored as "HH:mm:ss" with the date and time joined, and shown in
 * the 12 or 24 hour format. Kind 0 cash entry (DateTimePickerClickListener), 1 edit
 * (PickerClickListener), 2 note (PickerClickListener2), 3 transfer (OnClickDispatcher).
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int kind;
    public final Object holder;

    public TimeSetListener(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Pads each part to two digits: hour 7 and minute 5 give 07:05:00, and the seconds are
        // always :00.
        DecimalFormat format = new DecimalFormat("00");
        String picked = format.format(hourOfDay) + ":" + format.format(minute) + ":00";
        String shown = picked;
        boolean twentyFour;
        TextView label;
        switch (kind) {
            case 0: {
                CashEntryActivity activity = ((DateTimePickerClickListener) holder).activity;
                activity.timeText = picked;
                // The joined value reuses the activity's current date, so picking a time keeps the
                // date chosen earlier.
                activity.dateTimeText = activity.dateText + " " + activity.timeText;
                twentyFour = activity.use24Hour;
                label = activity.binding.label;
                break;
            }
            case 1: {
                EditActivity activity = ((PickerClickListener) holder).activity;
                activity.timeText = picked;
                activity.dateTimeText = activity.dateText + " " + activity.timeText;
                twentyFour = activity.is24Hour;
                label = activity.binding.categoryTotalLabel;
                break;
            }
            case 2: {
                EditNoteBookActivity activity = ((PickerClickListener2) holder).activity;
                activity.selectedTime = picked;
                activity.selectedDateTime = activity.selectedDate + " " + activity.selectedTime;
                twentyFour = activity.isTwentyFourHour;
                label = activity.binding.dateView;
                break;
            }
            // Every kind other than 0, 1 and 2 is handled as the transfer screen.
            default: {
                TransferActivity activity = (TransferActivity) ((OnClickDispatcher) holder).getTarget();
                activity.selectedTime = picked;
                activity.dateTime = activity.selectedDate + " " + activity.selectedTime;
                twentyFour = activity.is24HourFormat;
                label = activity.binding.p_unitLabel;
                break;
            }
        }
        try {
            // Parsing with HH:mm reads only the hour and minute and leaves the trailing :00
            // unread. The display pattern then turns 14:30 into 14:30 in 24 hour mode or 02:30 PM
            // in 12 hour mode, with the AM/PM text taken from the default locale.
            Date time = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(picked);
            String pattern = twentyFour ? "HH:mm" : "hh:mm a";
            shown = new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        label.setText(shown);
    }
}
