/*
 * Opens a date picker dialog for an AllAccountTransactionActivity when a view is clicked. The
 * listener passes itself to DateSetListener, so the picked date is handled there, with access to
 * the activity, decimal format and label view that this class holds as public fields. Each click
 * reads the current date again.
 */
package app.cashbook.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import cashbook.cashbook.AllAccountTransactionActivity;

import ui.DateSetListener;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Opens a date picker set to today's date; the mode chooses which DateSetListener code, 4 or 5,
 * handles the picked date.
 */
public final class DatePickerClickListener implements View.OnClickListener{

    public final AllAccountTransactionActivity activity;
    public final DecimalFormat decimalFormat;
    public final TextView labelView;
    public final int mode;

    public DatePickerClickListener(AllAccountTransactionActivity activity, DecimalFormat decimalFormat, TextView labelView, int mode){
        this.activity = activity;
        this.decimalFormat = decimalFormat;
        this.labelView = labelView;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:{
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no
                // adjustment is needed.
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // Passes this listener so DateSetListener can reach the fields it holds.
                DateSetListener dateSetListener = new DateSetListener(this, 4);
                DatePickerDialog dialog = new DatePickerDialog(activity,dateSetListener, year, month, day);
                dialog.show();
                break;
            }

            default:{
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener = new DateSetListener(this, 5);
                DatePickerDialog dialog = new DatePickerDialog(activity,dateSetListener, year, month, day);
                dialog.show();
                break;
            }
        }
    }
}
