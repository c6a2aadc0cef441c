/*
 * Receives the date picked in an Android DatePickerDialog, stores it as text on the screen that
 * opened the picker, and shows it in a label through BindingAdapters.formatDate. An instance is
 * built with a case number and a holder object. When a date is picked, onDateSet switches on the
 * number, casts the holder to the type that branch expects, and builds the date string piece by
 * piece with appendPart and appendLast. Range branches write a start-of-day or end-of-day
 * timestamp; entry and edit branches write a bare date and join it with a time already held by the
 * screen. Cases 6 and 8 set both ends of a one-day range and switch the screen to its daily tab.
 */
package ui;

import cashbook.cashbook.R;
import static com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendLast;
import static com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import util.BindingAdapters;

import androidx.core.content.ContextCompat;

import app.cashbook.ui.AccountSummaryDatePickerListener;
import app.cashbook.ui.CashBookDatePickerListener;
import app.cashbook.ui.ClickHandler;
import app.cashbook.ui.DatePickerClickListener;
import app.cashbook.ui.DatePickerClickListener2;
import app.cashbook.ui.DatePickerClickListener3;
import app.cashbook.ui.DateTimePickerClickListener;
import app.cashbook.ui.NoteBookDatePickerListener;
import app.cashbook.ui.PickerClickListener;
import app.cashbook.ui.PickerClickListener2;
import app.cashbook.ui.SettingsDatePickerListener;
import app.cashbook.ui.TransferActionListener;

import cashbook.cashbook.AccountSummaryActivity;
import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.AllAccountTransactionActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.EditActivity;
import cashbook.cashbook.EditNoteBookActivity;
import cashbook.cashbook.NoteBookActivity;
import cashbook.cashbook.SettingsActivity;
import cashbook.cashbook.SummaryActivity;
import cashbook.cashbook.TransferActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;

// Shared date picker callback; caseIndex selects which screen and field the picked date goes to.
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Chooses the branch in onDateSet. Values 0 to 21 have their own branches, and every other
     * value, negative ones included, takes the default transfer branch. It is fixed at
     * construction and never changes.
     */
    public final int caseIndex;
    /**
     * Context for the chosen branch. For most cases it is a listener object carrying an activity,
     * a DecimalFormat and a target view; for cases 6 and 8 it is the activity itself. Its runtime
     * type must be the one the selected branch casts to, or a ClassCastException is thrown when
     * the user picks a date.
     */
    public final Object holder;

    /**
     * Pairs a holder with its case number without checking either, so a wrong pairing only shows
     * up later, at the cast inside onDateSet.
     */
    public DateSetListener(Object obj, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = obj;
    }

    /**
     * Called by DatePickerDialog with the picked year, a zero-based month and the day of month.
     * Every branch ends in return after updating its screen, so none falls through into the next.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month arrives zero-based, so every branch writes month + 1. Picking March gives
        // month 2, which is written as 3.
        switch (this.caseIndex) {
            case 0: {
                // Start bound of a range. The picked date is followed by hour, minute and second
                // parts formatted from zero, so a range that begins on the picked day covers that
                // whole day.
                AccountSummaryDatePickerListener accountSummaryHolder = (AccountSummaryDatePickerListener) this.holder;
                AccountSummaryActivity accountSummaryActivity = accountSummaryHolder.activity;
                StringBuilder builder = new StringBuilder();
                // year is passed as an int here, while month and day are cast to double. Date
                // parts are separated by '-', and a space comes before the time.
                appendPart(year, accountSummaryHolder.format, builder, "-");
                appendPart((double) (month + 1), accountSummaryHolder.format, builder, "-");
                appendPart((double) dayOfMonth, accountSummaryHolder.format, builder, " ");
                DecimalFormat decimalFormat = accountSummaryHolder.format;
                // One boxed zero is reused for the hour, minute and second. These calls pass the
                // format before the value, the reverse of the argument order in the calls above.
                Double zero = Double.valueOf(0.0d);
                appendPart(decimalFormat, zero, builder, ":");
                appendPart(accountSummaryHolder.format, zero, builder, ":");
                // The seconds part is appended with no trailing separator, so it ends the string.
                builder.append(accountSummaryHolder.format.format(zero));
                // Stored on the activity first, because the label below is formatted by reading
                // startDate back from the activity.
                accountSummaryActivity.startDate = builder.toString();
                AccountSummaryActivity summaryActivity = accountSummaryHolder.activity;
                String label = BindingAdapters.formatDate(summaryActivity, summaryActivity.startDate);
                // The view comes from the holder, so whichever TextView the holder was built with
                // shows the new start date.
                accountSummaryHolder.view.setText(label);
                return;
            }
            case 1: {
                // End bound of a range. The date pieces are the same as in case 0, but the time
                // parts are 23, 59 and 59, the last second of the picked day. An end date on the
                // same day therefore still covers entries made late that day.
                AccountSummaryDatePickerListener accountSummaryHolder = (AccountSummaryDatePickerListener) this.holder;
                AccountSummaryActivity accountSummaryActivity = accountSummaryHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, accountSummaryHolder.format, builder, "-");
                appendPart((double) (month + 1), accountSummaryHolder.format, builder, "-");
                appendPart((double) dayOfMonth, accountSummaryHolder.format, builder, " ");
                appendPart(23.0d, accountSummaryHolder.format, builder, ":");
                DecimalFormat decimalFormat = accountSummaryHolder.format;
                // One boxed 59 serves for both the minutes and the seconds.
                Double lastMinute = Double.valueOf(59.0d);
                appendPart(decimalFormat, lastMinute, builder, ":");
                builder.append(accountSummaryHolder.format.format(lastMinute));
                accountSummaryActivity.endDate = builder.toString();
                AccountSummaryActivity summaryActivity = accountSummaryHolder.activity;
                String label = BindingAdapters.formatDate(summaryActivity, summaryActivity.endDate);
                accountSummaryHolder.view.setText(label);
                return;
            }
            case 2: {
                // Accounts screen. Only the date is rebuilt; the time part comes from the holder's
                // label string. Picking a new date therefore keeps the earlier time in dateTime.
                DatePickerClickListener3 accountsHolder = (DatePickerClickListener3) this.holder;
                AccountsActivity accountsActivity = accountsHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, accountsHolder.format, builder, "-");
                appendPart((double) (month + 1), accountsHolder.format, builder, "-");
                // appendLast adds the day and returns the whole built string, which becomes the
                // bare date with no time part.
                accountsActivity.date = appendLast(dayOfMonth, accountsHolder.format, builder);
                // Must come after date is assigned, since it joins the new date, a space and the
                // holder's label.
                accountsHolder.activity.dateTime = accountsHolder.activity.date + " " + accountsHolder.label;
                AccountsActivity currentActivity = accountsHolder.activity;
                // The shown label is formatted from the bare date, not from dateTime.
                String label = BindingAdapters.formatDate(currentActivity, currentActivity.date);
                accountsHolder.target.setText(label);
                return;
            }
            case 3: {
                // Runs the same steps as case 2 on the same holder type, so numbers 2 and 3 give
                // identical results.
                DatePickerClickListener3 accountsHolder = (DatePickerClickListener3) this.holder;
                AccountsActivity accountsActivity = accountsHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, accountsHolder.format, builder, "-");
                appendPart((double) (month + 1), accountsHolder.format, builder, "-");
                accountsActivity.date = appendLast(dayOfMonth, accountsHolder.format, builder);
                accountsHolder.activity.dateTime = accountsHolder.activity.date + " " + accountsHolder.label;
                AccountsActivity currentActivity = accountsHolder.activity;
                String label = BindingAdapters.formatDate(currentActivity, currentActivity.date);
                accountsHolder.target.setText(label);
                return;
            }
            case 4: {
                // Start bound on the all-accounts screen. This holder names its format
                // decimalFormat and its view labelView, and formatDate receives the application
                // context rather than the activity.
                DatePickerClickListener allAccountHolder = (DatePickerClickListener) this.holder;
                AllAccountTransactionActivity allAccountTransactionActivity = allAccountHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, allAccountHolder.decimalFormat, builder, "-");
                appendPart((double) (month + 1), allAccountHolder.decimalFormat, builder, "-");
                appendPart((double) dayOfMonth, allAccountHolder.decimalFormat, builder, " ");
                DecimalFormat decimalFormat = allAccountHolder.decimalFormat;
                Double zero = Double.valueOf(0.0d);
                appendPart(decimalFormat, zero, builder, ":");
                appendPart(allAccountHolder.decimalFormat, zero, builder, ":");
                builder.append(allAccountHolder.decimalFormat.format(zero));
                allAccountTransactionActivity.startDate = builder.toString();
                String label = BindingAdapters.formatDate(allAccountHolder.activity.getApplicationContext(), allAccountHolder.activity.startDate);
                allAccountHolder.labelView.setText(label);
                return;
            }
            case 5: {
                // End bound on the all-accounts screen, with time parts 23, 59 and 59 as in case
                // 1. It writes endDate, the counterpart of case 4's startDate.
                DatePickerClickListener allAccountHolder = (DatePickerClickListener) this.holder;
                AllAccountTransactionActivity allAccountTransactionActivity = allAccountHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, allAccountHolder.decimalFormat, builder, "-");
                appendPart((double) (month + 1), allAccountHolder.decimalFormat, builder, "-");
                appendPart((double) dayOfMonth, allAccountHolder.decimalFormat, builder, " ");
                appendPart(23.0d, allAccountHolder.decimalFormat, builder, ":");
                DecimalFormat decimalFormat = allAccountHolder.decimalFormat;
                Double lastMinute = Double.valueOf(59.0d);
                appendPart(decimalFormat, lastMinute, builder, ":");
                builder.append(allAccountHolder.decimalFormat.format(lastMinute));
                allAccountTransactionActivity.endDate = builder.toString();
                String label = BindingAdapters.formatDate(allAccountHolder.activity.getApplicationContext(), allAccountHolder.activity.endDate);
                allAccountHolder.labelView.setText(label);
                return;
            }
            case 6: {
                // The format is built locally here. Pattern "00" pads to at least two digits, and
                // RoundingMode.DOWN truncates any fraction. So 2024 stays "2024", month 3 becomes
                // "03" and day 9 becomes "09".
                DecimalFormat decimalFormat = new DecimalFormat("00");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                StringBuilder builder = new StringBuilder();
                appendPart((double) year, decimalFormat, builder, "-");
                appendPart((double) (month + 1), decimalFormat, builder, "-");
                appendPart((double) dayOfMonth, decimalFormat, builder, " ");
                // The time part is appended directly rather than through appendPart: three zeros,
                // each formatted as "00", joined by colons, giving 00:00:00.
                Double zero = Double.valueOf(0.0d);
                builder.append(decimalFormat.format(zero));
                builder.append(":");
                builder.append(decimalFormat.format(zero));
                builder.append(":");
                builder.append(decimalFormat.format(zero));
                String startDate = builder.toString();
                // In this case the holder is the activity itself, not a listener wrapper. The
                // start value is fully built before the cast.
                AllAccountTransactionActivity allAccountTransactionActivity = (AllAccountTransactionActivity) this.holder;
                allAccountTransactionActivity.startDate = startDate;
                // A second builder repeats the same date and ends it with 23, 59 and 59. One pick
                // therefore sets both ends of a single-day range.
                StringBuilder endBuilder = new StringBuilder();
                appendPart((double) year, decimalFormat, endBuilder, "-");
                appendPart((double) (month + 1), decimalFormat, endBuilder, "-");
                appendPart((double) dayOfMonth, decimalFormat, endBuilder, " ");
                appendPart(23.0d, decimalFormat, endBuilder, ":");
                appendPart(59.0d, decimalFormat, endBuilder, ":");
                // The end bound goes straight into endDate from appendLast's return value, with no
                // separate toString step.
                allAccountTransactionActivity.endDate = appendLast(59.0d, decimalFormat, endBuilder);
                // The first of the five tabs is marked selected and the other four unselected,
                // with colours to match, so the tab row shows that a single day is now displayed.
                allAccountTransactionActivity.binding.dailyTab.setSelected(true);
                allAccountTransactionActivity.binding.weeklyTab.setSelected(false);
                allAccountTransactionActivity.binding.monthlyTab.setSelected(false);
                allAccountTransactionActivity.binding.yearlyTab.setSelected(false);
                allAccountTransactionActivity.binding.allTab.setSelected(false);
                allAccountTransactionActivity.binding.dailyTab.setTextColor(ContextCompat.getColor(allAccountTransactionActivity, R.color.tab_text_active));
                allAccountTransactionActivity.binding.weeklyTab.setTextColor(ContextCompat.getColor(allAccountTransactionActivity, R.color.tab_text_inactive));
                allAccountTransactionActivity.binding.monthlyTab.setTextColor(ContextCompat.getColor(allAccountTransactionActivity, R.color.tab_text_inactive));
                allAccountTransactionActivity.binding.yearlyTab.setTextColor(ContextCompat.getColor(allAccountTransactionActivity, R.color.tab_text_inactive));
                allAccountTransactionActivity.binding.allTab.setTextColor(ContextCompat.getColor(allAccountTransactionActivity, R.color.tab_text_inactive));
                // period is set before updateDateRangeLabel is called with the same value, so the
                // stored period and the shown range agree.
                allAccountTransactionActivity.period = "Daily";
                allAccountTransactionActivity.updateDateRangeLabel("Daily");
                return;
            }
            case 7: {
                // End bound on the cash book screen, with time parts 23, 59 and 59, stored in
                // endDate. The matching start bound is case 12.
                CashBookDatePickerListener cashBookHolder = (CashBookDatePickerListener) this.holder;
                CashBookActivity cashBookActivity = cashBookHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, cashBookHolder.format, builder, "-");
                appendPart((double) (month + 1), cashBookHolder.format, builder, "-");
                appendPart((double) dayOfMonth, cashBookHolder.format, builder, " ");
                appendPart(23.0d, cashBookHolder.format, builder, ":");
                DecimalFormat decimalFormat = cashBookHolder.format;
                Double lastMinute = Double.valueOf(59.0d);
                appendPart(decimalFormat, lastMinute, builder, ":");
                builder.append(cashBookHolder.format.format(lastMinute));
                cashBookActivity.endDate = builder.toString();
                String label = BindingAdapters.formatDate(cashBookHolder.activity.getApplicationContext(), cashBookHolder.activity.endDate);
                cashBookHolder.view.setText(label);
                return;
            }
            case 8: {
                // The same single-day range as case 6, but on the cash book screen, whose holder
                // is the CashBookActivity itself. The format is again a local "00" with
                // truncation.
                DecimalFormat decimalFormat = new DecimalFormat("00");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                StringBuilder builder = new StringBuilder();
                appendPart((double) year, decimalFormat, builder, "-");
                appendPart((double) (month + 1), decimalFormat, builder, "-");
                appendPart((double) dayOfMonth, decimalFormat, builder, " ");
                Double zero = Double.valueOf(0.0d);
                builder.append(decimalFormat.format(zero));
                builder.append(":");
                builder.append(decimalFormat.format(zero));
                builder.append(":");
                builder.append(decimalFormat.format(zero));
                String startDate = builder.toString();
                CashBookActivity cashBookActivity = (CashBookActivity) this.holder;
                cashBookActivity.startDate = startDate;
                StringBuilder endBuilder = new StringBuilder();
                appendPart((double) year, decimalFormat, endBuilder, "-");
                appendPart((double) (month + 1), decimalFormat, endBuilder, "-");
                appendPart((double) dayOfMonth, decimalFormat, endBuilder, " ");
                appendPart(23.0d, decimalFormat, endBuilder, ":");
                appendPart(59.0d, decimalFormat, endBuilder, ":");
                cashBookActivity.endDate = appendLast(59.0d, decimalFormat, endBuilder);
                // The same selection pattern as case 6: the first tab in this list is selected and
                // active-coloured, and the other four are inactive. Colours come from
                // getResources().getColor here instead of ContextCompat.
                cashBookActivity.binding.totalTransactions.setSelected(true);
                cashBookActivity.binding.nonDismissibleFooterTitle.setSelected(false);
                cashBookActivity.binding.weeklyPeriod.setSelected(false);
                cashBookActivity.binding.nonDismissibleFooterMessage.setSelected(false);
                cashBookActivity.binding.expenseSummary.setSelected(false);
                cashBookActivity.binding.totalTransactions.setTextColor(cashBookActivity.getResources().getColor(R.color.tab_text_active));
                cashBookActivity.binding.nonDismissibleFooterTitle.setTextColor(cashBookActivity.getResources().getColor(R.color.tab_text_inactive));
                cashBookActivity.binding.weeklyPeriod.setTextColor(cashBookActivity.getResources().getColor(R.color.tab_text_inactive));
                cashBookActivity.binding.nonDismissibleFooterMessage.setTextColor(cashBookActivity.getResources().getColor(R.color.tab_text_inactive));
                cashBookActivity.binding.expenseSummary.setTextColor(cashBookActivity.getResources().getColor(R.color.tab_text_inactive));
                // periodName is set before showPeriodRange is called with the same value. The sort
                // order is adjusted afterwards.
                cashBookActivity.periodName = "Daily";
                cashBookActivity.showPeriodRange("Daily");
                // Only date-based sort orders are kept; anything else falls back to newest first.
                String currentOrder = cashBookActivity.sortOrder;
                String newOrder;
                // sortOrder must not be null, because equals is called on it directly. For
                // example, a value of date_ascending is kept unchanged.
                if (currentOrder.equals("date_descending") || currentOrder.equals("date_ascending")) {
                    newOrder = cashBookActivity.sortOrder;
                } else {
                    newOrder = "date_descending";
                }
                cashBookActivity.sortOrder = newOrder;
                return;
            }
            case 9: {
                // Cash book entry date. The holder is a ClickHandler whose generic fields are cast
                // for each use: context to CashBookActivity, holder to the DecimalFormat, extra to
                // the time string and selectedView to the TextView that shows the label.
                ClickHandler cashBookEntryHolder = (ClickHandler) this.holder;
                CashBookActivity cashBookActivity = (CashBookActivity) cashBookEntryHolder.context;
                StringBuilder builder = new StringBuilder();
                // year is cast to double here, unlike the int year passed in the range branches.
                appendPart((double) year, (DecimalFormat) cashBookEntryHolder.holder, builder, "-");
                appendPart((double) (month + 1), (DecimalFormat) cashBookEntryHolder.holder, builder, "-");
                // dateLabelStart receives the bare date. The next line sets dateLabelEnd to that
                // date plus a space and the time string from extra, so it must run second.
                cashBookActivity.dateLabelStart = appendLast((double) dayOfMonth, (DecimalFormat) cashBookEntryHolder.holder, builder);
                ((CashBookActivity) cashBookEntryHolder.context).dateLabelEnd = ((CashBookActivity) cashBookEntryHolder.context).dateLabelStart + " " + ((String) cashBookEntryHolder.extra);
                CashBookActivity entryActivity = (CashBookActivity) cashBookEntryHolder.context;
                // The label is formatted from dateLabelStart only, so the shown text carries no
                // time.
                String label = BindingAdapters.formatDate(entryActivity, entryActivity.dateLabelStart);
                ((TextView) cashBookEntryHolder.selectedView).setText(label);
                return;
            }
            case 10: {
                // Start bound of the report range on the cash book screen, with all time parts
                // zero, stored in reportAccount. Case 11 writes the end bound into reportSubtitle,
                // and both show through the holder's view.
                CashBookDatePickerListener cashBookHolder = (CashBookDatePickerListener) this.holder;
                CashBookActivity cashBookActivity = cashBookHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, cashBookHolder.format, builder, "-");
                appendPart((double) (month + 1), cashBookHolder.format, builder, "-");
                appendPart((double) dayOfMonth, cashBookHolder.format, builder, " ");
                DecimalFormat decimalFormat = cashBookHolder.format;
                Double zero = Double.valueOf(0.0d);
                appendPart(decimalFormat, zero, builder, ":");
                appendPart(cashBookHolder.format, zero, builder, ":");
                builder.append(cashBookHolder.format.format(zero));
                cashBookActivity.reportAccount = builder.toString();
                String label = BindingAdapters.formatDate(cashBookHolder.activity.getApplicationContext(), cashBookHolder.activity.reportAccount);
                cashBookHolder.view.setText(label);
                return;
            }
            case 11: {
                // End bound of the report range, with time parts 23, 59 and 59, stored in
                // reportSubtitle. It updates the same holder view as case 10, so the last pick
                // decides the shown text.
                CashBookDatePickerListener cashBookHolder = (CashBookDatePickerListener) this.holder;
                CashBookActivity cashBookActivity = cashBookHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, cashBookHolder.format, builder, "-");
                appendPart((double) (month + 1), cashBookHolder.format, builder, "-");
                appendPart((double) dayOfMonth, cashBookHolder.format, builder, " ");
                appendPart(23.0d, cashBookHolder.format, builder, ":");
                DecimalFormat decimalFormat = cashBookHolder.format;
                Double lastMinute = Double.valueOf(59.0d);
                appendPart(decimalFormat, lastMinute, builder, ":");
                builder.append(cashBookHolder.format.format(lastMinute));
                cashBookActivity.reportSubtitle = builder.toString();
                String label = BindingAdapters.formatDate(cashBookHolder.activity.getApplicationContext(), cashBookHolder.activity.reportSubtitle);
                cashBookHolder.view.setText(label);
                return;
            }
            case 12: {
                // Start bound on the cash book screen, with all time parts zero, paired with the
                // endDate written by case 7.
                CashBookDatePickerListener cashBookHolder = (CashBookDatePickerListener) this.holder;
                CashBookActivity cashBookActivity = cashBookHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, cashBookHolder.format, builder, "-");
                appendPart((double) (month + 1), cashBookHolder.format, builder, "-");
                appendPart((double) dayOfMonth, cashBookHolder.format, builder, " ");
                DecimalFormat decimalFormat = cashBookHolder.format;
                Double zero = Double.valueOf(0.0d);
                appendPart(decimalFormat, zero, builder, ":");
                appendPart(cashBookHolder.format, zero, builder, ":");
                builder.append(cashBookHolder.format.format(zero));
                cashBookActivity.startDate = builder.toString();
                String label = BindingAdapters.formatDate(cashBookHolder.activity.getApplicationContext(), cashBookHolder.activity.startDate);
                cashBookHolder.view.setText(label);
                return;
            }
            case 13: {
                // Cash entry screen. Only the date changes; dateTimeText joins the new date with
                // the activity's existing timeText, so a time chosen earlier survives a change of
                // date.
                DateTimePickerClickListener cashEntryHolder = (DateTimePickerClickListener) this.holder;
                CashEntryActivity cashEntryActivity = cashEntryHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, cashEntryHolder.decimalFormat, builder, "-");
                appendPart((double) (month + 1), cashEntryHolder.decimalFormat, builder, "-");
                cashEntryActivity.dateText = appendLast(dayOfMonth, cashEntryHolder.decimalFormat, builder);
                // Must follow the assignment of dateText, since it reads dateText back from the
                // activity.
                cashEntryHolder.activity.dateTimeText = cashEntryHolder.activity.dateText + " " + cashEntryHolder.activity.timeText;
                CashEntryActivity entryActivity = cashEntryHolder.activity;
                String label = BindingAdapters.formatDate(entryActivity, entryActivity.dateText);
                // The formatted date is shown in binding.footer, and only the date, not the time.
                cashEntryHolder.activity.binding.footer.setText(label);
                return;
            }
            case 14: {
                // Edit screen, built the same way as case 13. The new date is joined with the
                // stored timeText, and the label goes into binding.overspentValue.
                PickerClickListener editHolder = (PickerClickListener) this.holder;
                EditActivity editActivity = editHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, editHolder.format, builder, "-");
                appendPart((double) (month + 1), editHolder.format, builder, "-");
                editActivity.dateText = appendLast(dayOfMonth, editHolder.format, builder);
                // Must follow the assignment of dateText; otherwise dateTimeText would pair the
                // old date with the time.
                editHolder.activity.dateTimeText = editHolder.activity.dateText + " " + editHolder.activity.timeText;
                EditActivity currentActivity = editHolder.activity;
                String label = BindingAdapters.formatDate(currentActivity, currentActivity.dateText);
                editHolder.activity.binding.overspentValue.setText(label);
                return;
            }
            case 15: {
                // Notebook edit screen. The label is computed before selectedDateTime is updated,
                // which is harmless because the label reads only selectedDate.
                PickerClickListener2 editNoteBookHolder = (PickerClickListener2) this.holder;
                EditNoteBookActivity editNoteBookActivity = editNoteBookHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, editNoteBookHolder.format, builder, "-");
                appendPart((double) (month + 1), editNoteBookHolder.format, builder, "-");
                editNoteBookActivity.selectedDate = appendLast(dayOfMonth, editNoteBookHolder.format, builder);
                EditNoteBookActivity currentActivity = editNoteBookHolder.activity;
                String label = BindingAdapters.formatDate(currentActivity, currentActivity.selectedDate);
                // Joins the new date with the stored selectedTime, keeping a previously picked
                // time.
                editNoteBookHolder.activity.selectedDateTime = editNoteBookHolder.activity.selectedDate + " " + editNoteBookHolder.activity.selectedTime;
                editNoteBookHolder.activity.binding.totalView.setText(label);
                return;
            }
            case 16: {
                // Start bound on the notebook screen, with all time parts zero. formatDate
                // receives the activity itself, not the application context.
                NoteBookDatePickerListener noteBookHolder = (NoteBookDatePickerListener) this.holder;
                NoteBookActivity noteBookActivity = noteBookHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, noteBookHolder.format, builder, "-");
                appendPart((double) (month + 1), noteBookHolder.format, builder, "-");
                appendPart((double) dayOfMonth, noteBookHolder.format, builder, " ");
                DecimalFormat decimalFormat = noteBookHolder.format;
                Double zero = Double.valueOf(0.0d);
                appendPart(decimalFormat, zero, builder, ":");
                appendPart(noteBookHolder.format, zero, builder, ":");
                builder.append(noteBookHolder.format.format(zero));
                noteBookActivity.startDate = builder.toString();
                String label = BindingAdapters.formatDate(noteBookHolder.activity, noteBookHolder.activity.startDate);
                noteBookHolder.view.setText(label);
                return;
            }
            case 17: {
                // End bound on the notebook screen, with time parts 23, 59 and 59, stored in
                // endDate.
                NoteBookDatePickerListener noteBookHolder = (NoteBookDatePickerListener) this.holder;
                NoteBookActivity noteBookActivity = noteBookHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, noteBookHolder.format, builder, "-");
                appendPart((double) (month + 1), noteBookHolder.format, builder, "-");
                appendPart((double) dayOfMonth, noteBookHolder.format, builder, " ");
                appendPart(23.0d, noteBookHolder.format, builder, ":");
                DecimalFormat decimalFormat = noteBookHolder.format;
                Double lastMinute = Double.valueOf(59.0d);
                appendPart(decimalFormat, lastMinute, builder, ":");
                builder.append(noteBookHolder.format.format(lastMinute));
                noteBookActivity.endDate = builder.toString();
                String label = BindingAdapters.formatDate(noteBookHolder.activity, noteBookHolder.activity.endDate);
                noteBookHolder.view.setText(label);
                return;
            }
            case 18: {
                // Settings screen start bound, with all time parts zero, stored in pendingValue
                // and shown in valueView.
                SettingsDatePickerListener settingsHolder = (SettingsDatePickerListener) this.holder;
                SettingsActivity settingsActivity = settingsHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, settingsHolder.decimalFormat, builder, "-");
                appendPart((double) (month + 1), settingsHolder.decimalFormat, builder, "-");
                appendPart((double) dayOfMonth, settingsHolder.decimalFormat, builder, " ");
                DecimalFormat decimalFormat = settingsHolder.decimalFormat;
                Double zero = Double.valueOf(0.0d);
                appendPart(decimalFormat, zero, builder, ":");
                appendPart(settingsHolder.decimalFormat, zero, builder, ":");
                builder.append(settingsHolder.decimalFormat.format(zero));
                settingsActivity.pendingValue = builder.toString();
                String label = BindingAdapters.formatDate(settingsHolder.activity.getApplicationContext(), settingsHolder.activity.pendingValue);
                settingsHolder.valueView.setText(label);
                return;
            }
            case 19: {
                // Settings screen end bound, with time parts 23, 59 and 59, stored in pendingName.
                // It shares valueView with case 18, so each pick replaces the shown label.
                SettingsDatePickerListener settingsHolder = (SettingsDatePickerListener) this.holder;
                SettingsActivity settingsActivity = settingsHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, settingsHolder.decimalFormat, builder, "-");
                appendPart((double) (month + 1), settingsHolder.decimalFormat, builder, "-");
                appendPart((double) dayOfMonth, settingsHolder.decimalFormat, builder, " ");
                appendPart(23.0d, settingsHolder.decimalFormat, builder, ":");
                DecimalFormat decimalFormat = settingsHolder.decimalFormat;
                Double lastMinute = Double.valueOf(59.0d);
                appendPart(decimalFormat, lastMinute, builder, ":");
                builder.append(settingsHolder.decimalFormat.format(lastMinute));
                settingsActivity.pendingName = builder.toString();
                String label = BindingAdapters.formatDate(settingsHolder.activity.getApplicationContext(), settingsHolder.activity.pendingName);
                settingsHolder.valueView.setText(label);
                return;
            }
            case 20: {
                // Summary screen start bound, with all time parts zero, shown in the holder's
                // display view.
                DatePickerClickListener2 summaryHolder = (DatePickerClickListener2) this.holder;
                SummaryActivity summaryActivity = summaryHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, summaryHolder.format, builder, "-");
                appendPart((double) (month + 1), summaryHolder.format, builder, "-");
                appendPart((double) dayOfMonth, summaryHolder.format, builder, " ");
                DecimalFormat decimalFormat = summaryHolder.format;
                Double zero = Double.valueOf(0.0d);
                appendPart(decimalFormat, zero, builder, ":");
                appendPart(summaryHolder.format, zero, builder, ":");
                builder.append(summaryHolder.format.format(zero));
                summaryActivity.startDate = builder.toString();
                SummaryActivity currentActivity = summaryHolder.activity;
                String label = BindingAdapters.formatDate(currentActivity, currentActivity.startDate);
                summaryHolder.display.setText(label);
                return;
            }
            case 21: {
                // Summary screen end bound, with time parts 23, 59 and 59, stored in endDate and
                // shown in the same display view as case 20.
                DatePickerClickListener2 summaryHolder = (DatePickerClickListener2) this.holder;
                SummaryActivity summaryActivity = summaryHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, summaryHolder.format, builder, "-");
                appendPart((double) (month + 1), summaryHolder.format, builder, "-");
                appendPart((double) dayOfMonth, summaryHolder.format, builder, " ");
                appendPart(23.0d, summaryHolder.format, builder, ":");
                DecimalFormat decimalFormat = summaryHolder.format;
                Double lastMinute = Double.valueOf(59.0d);
                appendPart(decimalFormat, lastMinute, builder, ":");
                builder.append(summaryHolder.format.format(lastMinute));
                summaryActivity.endDate = builder.toString();
                SummaryActivity currentActivity = summaryHolder.activity;
                String label = BindingAdapters.formatDate(currentActivity, currentActivity.endDate);
                summaryHolder.display.setText(label);
                return;
            }
            default: {
                // Handles every caseIndex not listed above, casting the holder to
                // TransferActionListener. It builds its own "00" format with truncation instead of
                // taking one from the holder, so day 5 is written as "05".
                DecimalFormat decimalFormat = new DecimalFormat("00");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                TransferActionListener transferHolder = (TransferActionListener) this.holder;
                TransferActivity transferActivity = transferHolder.activity;
                StringBuilder builder = new StringBuilder();
                appendPart(year, decimalFormat, builder, "-");
                appendPart((double) (month + 1), decimalFormat, builder, "-");
                // Only the date is rebuilt, with no time part; appendLast returns the full string.
                transferActivity.selectedDate = appendLast(dayOfMonth, decimalFormat, builder);
                // Joins the new date with the stored selectedTime, so the transfer keeps the time
                // already chosen.
                transferHolder.activity.dateTime = transferHolder.activity.selectedDate + " " + transferHolder.activity.selectedTime;
                TransferActivity currentActivity = transferHolder.activity;
                String label = BindingAdapters.formatDate(currentActivity, currentActivity.selectedDate);
                // The formatted date, without the time, is shown in binding.i_typeLabel.
                transferHolder.activity.binding.i_typeLabel.setText(label);
                return;
            }
        }
    }
}
