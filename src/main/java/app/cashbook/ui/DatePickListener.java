package app.cashbook.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cashbook.cashbook.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stores the first day of the financial year picked on the settings screen (preference file and key
 * "financialYear"/"firstDate", as yyyy-MM-dd) and shows it in the financial year row.
 */
public final class DatePickListener implements DatePickerDialog.OnDateSetListener {
    public final SettingsActivity activity;
    public final Calendar calendar;

    public DatePickListener(SettingsActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        String firstDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        activity.getSharedPreferences("financialYear", 0).edit().putString("firstDate", firstDate).apply();
        activity.binding.financialYearText.setText(firstDate);
    }
}
