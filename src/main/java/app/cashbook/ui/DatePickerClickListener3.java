/*
 * Opens a date picker seeded with today's date when its view is clicked, in the accounts screen.
 * The two modes differ only in the code passed to DateSetListener: 2 for mode 0 and 3 for any
 * other value. That code and this listener object are what the date-set handler receives.
 */
package app.cashbook.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import cashbook.cashbook.AccountsActivity;

import ui.DateSetListener;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class DatePickerClickListener3 implements View.OnClickListener {
   public final int mode;
   public final AccountsActivity activity;
   public final DecimalFormat format;
   public final String label;
   public final TextView target;

   public DatePickerClickListener3(AccountsActivity activity, DecimalFormat format, String label, TextView target, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.format = format;
      this.label = label;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         // Calendar.MONTH counts from 0, which is the form DatePickerDialog expects, so the month
         // is passed on unchanged.
         Calendar calendar = Calendar.getInstance();
         int year = calendar.get(Calendar.YEAR);
         int month = calendar.get(Calendar.MONTH);
         int day = calendar.get(Calendar.DAY_OF_MONTH);
         // The listener is handed this object, so the public format, label and target fields can
         // be read from the callback.
         DateSetListener listener = new DateSetListener(this, 2);
         AccountsActivity host = this.activity;
         (new DatePickerDialog(host, listener, year, month, day)).show();
         return;
      default:
         Calendar otherCalendar = Calendar.getInstance();
         int otherYear = otherCalendar.get(Calendar.YEAR);
         int otherMonth = otherCalendar.get(Calendar.MONTH);
         int otherDay = otherCalendar.get(Calendar.DAY_OF_MONTH);
         DateSetListener otherListener = new DateSetListener(this, 3);
         AccountsActivity otherHost = this.activity;
         (new DatePickerDialog(otherHost, otherListener, otherYear, otherMonth, otherDay)).show();
      }
   }
}
