/*
 * Moves the calendar's date range one step and refreshes the screen when its view is clicked. Mode
 * 0 replaces the range with the two strings util.DateRangeUtil.previousMonth returns for the
 * current start date. Any other mode replaces it with the result of nextMonth for the current end
 * date. After the swap, both dates are parsed, trimmed to their day part, localized through
 * util.BindingAdapters.formatDate and joined into the interval label. Then the income and expense
 * buttons are shown and refreshCalendar is called. The listener writes straight into the
 * activity's public startDate, endDate and binding fields, so it depends on that shared state.
 */
package app.cashbook.ui;

import android.view.View;

import cashbook.cashbook.CalendarActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CalendarRangeListener implements View.OnClickListener {
    /**
     * 0 picks the start-date branch. Every other value, including negatives, takes the default
     * end-date branch.
     */
    public final int mode;
    public final CalendarActivity activity;

    public CalendarRangeListener(CalendarActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
            public final void onClick(View view) {
                switch (this.mode) {
                    case 0: {

                        CalendarActivity calendarActivity = this.activity;
                        // Index 0 of the returned array becomes the new start and index 1 the new
                        // end. Both fields are overwritten before any parsing, so a later parse
                        // failure still leaves the activity on the new range.
                        String[] dates = util.DateRangeUtil.previousMonth(calendarActivity.startDate);
                        calendarActivity.startDate = dates[0];
                        calendarActivity.endDate = dates[1];

                        // The stored strings must match this full date-and-time pattern to parse.
                        // Reformatting to yyyy-MM-dd below drops the time part, so only the day
                        // reaches formatDate.
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                        try {
                            Date start = df.parse(calendarActivity.startDate);
                            Date end = df.parse(calendarActivity.endDate);

                            DateFormat realDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String st = realDate.format(start);
                            String ed = realDate.format(end);

                            // Each end is localized separately and the two are joined with " -> ",
                            // so the label always reads start first, then end.
                            final String startD = util.BindingAdapters.formatDate(calendarActivity, st);
                            final String endD = util.BindingAdapters.formatDate(calendarActivity, ed);

                            String finalString = startD + " -> " + endD;

                            // The buttons are shown and the label is updated only when both
                            // strings parse. They sit inside the try for that reason.
                            calendarActivity.binding.fabIncome.setVisibility(View.VISIBLE);
                            calendarActivity.binding.fabExpense.setVisibility(View.VISIBLE);
                            calendarActivity.binding.txtDateInterval.setText(finalString);

                        } catch (ParseException e) {
                            // On a parse failure the label keeps its old text and the buttons keep
                            // their old visibility. Execution still continues to the refresh
                            // below.
                            e.printStackTrace();
                        }

                        // This runs after the fields are set, whether or not parsing succeeded, so
                        // the calendar always follows the new range even if the label does not.
                        calendarActivity.refreshCalendar();
                        break;
                    }
                    default: {

                        CalendarActivity calendarActivity = this.activity;
                        // Unlike mode 0, this branch passes endDate rather than startDate to the
                        // range helper. The rest of the branch repeats the same parse, label and
                        // refresh steps.
                        String[] dates = util.DateRangeUtil.nextMonth(calendarActivity.endDate);
                        calendarActivity.startDate = dates[0];
                        calendarActivity.endDate = dates[1];

                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                        try {
                            Date start = df.parse(calendarActivity.startDate);
                            Date end = df.parse(calendarActivity.endDate);

                            DateFormat realDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String st = realDate.format(start);
                            String ed = realDate.format(end);

                            final String startD = util.BindingAdapters.formatDate(calendarActivity, st);
                            final String endD = util.BindingAdapters.formatDate(calendarActivity, ed);

                            String finalString = startD + " -> " + endD;

                            calendarActivity.binding.fabIncome.setVisibility(View.VISIBLE);
                            calendarActivity.binding.fabExpense.setVisibility(View.VISIBLE);
                            calendarActivity.binding.txtDateInterval.setText(finalString);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        calendarActivity.refreshCalendar();
                        break;
                    }
            }
        }
    }
