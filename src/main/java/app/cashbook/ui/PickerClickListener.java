/*
 * Opens a picker for EditActivity on click: kind 0 shows a date dialog seeded with today's date,
 * and any other kind shows a time dialog seeded with the current hour and minute. The chosen value
 * goes to a DateSetListener built with code 14 or a TimeSetListener built with code 1, each of
 * which is given this listener.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import ui.DateSetListener;

import cashbook.cashbook.EditActivity;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class PickerClickListener implements View.OnClickListener
{
	public final EditActivity activity;
	public final DecimalFormat format;
	public final int kind;

	public PickerClickListener(EditActivity activity, DecimalFormat format, int kind)
	{
		this.kind = kind;
		this.activity = activity;
		this.format = format;
	}

	@Override
	public void onClick(View view)
	{
		switch (kind) {
			default: {
				Calendar calendar = Calendar.getInstance();
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				TimeSetListener listener = new TimeSetListener(1, PickerClickListener.this);
				EditActivity activity = PickerClickListener.this.activity;
				boolean is24Hour = activity.is24Hour;
				// The 12- or 24-hour layout follows the activity's is24Hour flag as it is at click
				// time.
				TimePickerDialog cal = new TimePickerDialog(activity, R.style.DateTimePickerTheme, listener, hour, minute, is24Hour);
				cal.show();
				break;
			}

			case 0: {
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based (January is 0), which is what DatePickerDialog
				// expects, so no adjustment is made.
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				DateSetListener dateSetListener = new DateSetListener(this, 14);
				new DatePickerDialog(activity, dateSetListener, year, month, day).show();
			}
		}
	}
}
