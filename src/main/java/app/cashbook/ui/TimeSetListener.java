package app.cashbook.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import cashbook.cashbook.TransferActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time picked for a transfer (kind 3, built by OnClickDispatcher with itself as holder): stores
 * it as "HH:mm:ss" in selectedTime and dateTime, and shows it in the 12 or 24 hour format.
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
        TransferActivity activity = (TransferActivity) ((OnClickDispatcher) holder).getTarget();
        DecimalFormat format = new DecimalFormat("00");
        activity.selectedTime = format.format(hourOfDay) + ":" + format.format(minute) + ":00";
        activity.dateTime = activity.selectedDate + " " + activity.selectedTime;
        String shown = activity.selectedTime;
        try {
            Date time = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(activity.selectedTime);
            String pattern = activity.is24HourFormat ? "HH:mm" : "hh:mm a";
            shown = new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        activity.binding.p_unitLabel.setText(shown);
    }
}
