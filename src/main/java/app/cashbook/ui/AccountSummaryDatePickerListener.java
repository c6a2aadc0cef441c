/*
 * Click handler that opens a date picker preset to today's date for the account summary screen.
 * The index given at construction picks the selector handed to DateSetListener: 0 yields selector
 * 0 and any other value yields 1, so one class serves two date fields. The handler passes itself
 * to DateSetListener, which can then reach its public activity, format and view fields.
 */
package app.cashbook.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import cashbook.cashbook.AccountSummaryActivity;

import java.text.DecimalFormat;
import java.util.Calendar;

import ui.DateSetListener;

public final class AccountSummaryDatePickerListener implements View.OnClickListener {

    public final int index;
    public final AccountSummaryActivity activity;
    public final DecimalFormat format;
    public final TextView view;

    public AccountSummaryDatePickerListener(AccountSummaryActivity accountSummaryActivity, DecimalFormat decimalFormat, TextView textView2, int fromDate) {
        index = fromDate;
        activity = accountSummaryActivity;
        format = decimalFormat;
        view = textView2;
    }

    @Override
    public void onClick(View view1) {
        // Each branch reads the calendar at click time, so the dialog opens on the current day
        // rather than on a previously chosen date.
        switch (this.index) {
            case 0:
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener = new DateSetListener(this, 0);
                new DatePickerDialog(activity, dateSetListener, year, month, day).show();
                break;
            default:
                Calendar cal1 = Calendar.getInstance();
                int year1 = cal1.get(Calendar.YEAR);
                int month1 = cal1.get(Calendar.MONTH);
                int day1 = cal1.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener1 = new DateSetListener(this, 1);
                new DatePickerDialog(activity, dateSetListener1, year1, month1, day1).show();
                break;
        }
    }

}
