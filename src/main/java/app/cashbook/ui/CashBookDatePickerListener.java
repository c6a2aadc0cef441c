/*
 * Click handler that opens a date picker set to today for one of four date fields on the cash book
 * screen. The index given at construction maps to the DateSetListener selector: 0 gives 7, 1 gives
 * 10, 2 gives 11, and any other value gives 12. The handler passes itself to DateSetListener,
 * which can then reach its public activity, format and view fields.
 */
package app.cashbook.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import cashbook.cashbook.CashBookActivity;

import java.text.DecimalFormat;
import java.util.Calendar;

import ui.DateSetListener;

public final class CashBookDatePickerListener implements View.OnClickListener {

    public final int index;
    public final CashBookActivity activity;
    public final DecimalFormat format;
    public final TextView view;

    /**
     * fromDate is stored as index; values above 2, and negative values, all fall to selector 12.
     */
    public CashBookDatePickerListener(CashBookActivity cashBookActivity, DecimalFormat decimalFormat, TextView textView2, int fromDate) {
        index = fromDate;
        activity = cashBookActivity;
        format = decimalFormat;
        view = textView2;
    }

    @Override
    public void onClick(View view1) {
        switch (this.index) {
            case 0:
                // Each branch reads the calendar at click time, so the dialog opens on the current
                // day rather than on a previously picked date.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener = new DateSetListener(this, 7);
                new DatePickerDialog(activity, dateSetListener, year, month, day).show();
                break;
            case 1:
                Calendar cal1 = Calendar.getInstance();
                int year1 = cal1.get(Calendar.YEAR);
                int month1 = cal1.get(Calendar.MONTH);
                int day1 = cal1.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener1 = new DateSetListener(this, 10);
                new DatePickerDialog(activity, dateSetListener1, year1, month1, day1).show();
                break;
            case 2:
                Calendar cal11 = Calendar.getInstance();
                int year11 = cal11.get(Calendar.YEAR);
                int month11 = cal11.get(Calendar.MONTH);
                int day11 = cal11.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener11 = new DateSetListener(this, 11);
                new DatePickerDialog(activity, dateSetListener11, year11, month11, day11).show();
                break;
            default:
                Calendar cal111 = Calendar.getInstance();
                int year111 = cal111.get(Calendar.YEAR);
                int month111 = cal111.get(Calendar.MONTH);
                int day111 = cal111.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener111 = new DateSetListener(this, 12);
                new DatePickerDialog(activity, dateSetListener111, year111, month111, day111).show();
                break;
        }
    }

}
