/*
 * Handles the two buttons of the transfer screen. Type 0 opens a date picker that starts on today.
 * Any other type validates the form, parses the amount and saves the transfer through the
 * activity's view model as two entries, one on the source account and one on the destination.
 * After a successful save it clears both text fields and resets the stored time to now. All state
 * passes through the activity's public fields: the spinner listener sets fromAccount and
 * toAccount, and dateTime, selectedDate and timeFormat are read from the activity.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cashbook.cashbook.TransferActivity;

import ui.DateSetListener;

import com.google.android.gms.internal.consent_sdk.NumberFormatUtils;

import util.AmountFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TransferActionListener implements View.OnClickListener {
    public final int type;
    public final TransferActivity activity;

    public TransferActionListener(TransferActivity transferActivity, int i) {
        this.type = i;
        this.activity = transferActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TransferActivity transferActivity = this.activity;
                Calendar calendar = Calendar.getInstance();
                int i = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based (January is 0), which is the form
                // DatePickerDialog expects, so no adjustment is needed.
                int i2 = calendar.get(Calendar.MONTH);
                int i3 = calendar.get(Calendar.DAY_OF_MONTH);
                DateSetListener dateSetListener = new DateSetListener(this, 22);
                TransferActivity transferActivity2 = transferActivity;
                new DatePickerDialog(transferActivity2, R.style.DateTimePickerTheme, dateSetListener, i, i2, i3).show();
                return;
            default:
                TransferActivity transferActivity3 = this.activity;
                // A transfer to the same account is refused with a toast before any field is read.
                if (transferActivity3.fromAccount.equals(transferActivity3.toAccount)) {
                    Toast.makeText(transferActivity3, transferActivity3.getResources().getString(R.string.same_account_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The i_name field holds the amount text. If it is blank after trimming, the click
                // does nothing and shows no message.
                String trim = transferActivity3.binding.i_name.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    return;
                }
                if (trim.equals("")) {
                    return;
                }
                // The p_unit field is an optional note. The source entry's title is R.string.to
                // plus the destination name, and the destination entry's title is
                // R.string.transfer_from plus the source name. A note such as "rent" is added to
                // both titles on a second line.
                String trim2 = transferActivity3.binding.p_unit.getText().toString().trim();
                String str;
                if (TextUtils.isEmpty(trim2)) {
                    str = transferActivity3.getResources().getString(R.string.to) + " " + transferActivity3.toAccount;
                    String str2 = transferActivity3.getResources().getString(R.string.transfer_from) + " " + transferActivity3.fromAccount;
                    trim2 = str2;
                } else {
                    String str3 = new StringBuilder()
                            .append(transferActivity3.getResources().getString(R.string.to)).append(" ").append(transferActivity3.toAccount).append("\n").append(trim2).toString();
                    String str4 = new StringBuilder()
                            .append(transferActivity3.getResources().getString(R.string.transfer_from)).append(" ").append(transferActivity3.fromAccount).append("\n").append(trim2).toString();
                    str = str3;
                    trim2 = str4;
                }
                // For Arabic or Persian default languages the parse switches to US-English
                // separators, so "1,234.5" reads as 1234.5, with ',' as grouping and '.' as the
                // decimal point.
                NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
                if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("fa")) {
                    numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
                }
                // Parsing to BigDecimal is what the cast in the parse step below relies on, and it
                // keeps the value exact until setScale rounds it.
                if (numberFormat instanceof DecimalFormat) {
                    ((DecimalFormat) numberFormat).setParseBigDecimal(true);
                }
                // Reset so that a failed parse cannot reuse the amount from an earlier transfer. A
                // failure shows the toast and saves nothing.
                transferActivity3.amount = 0.0d;
                if (TextUtils.isEmpty(trim)) {
                    transferActivity3.amount = 0.0d;
                } else {
                    try {
                        // Every character except ASCII digits, '.' and ',' is removed first, so "$
                        // 1,234.567" becomes "1,234.567". If AmountFormatter gives 2 places, the
                        // value rounds half-up to 1234.57 before it becomes a double.
                        transferActivity3.amount = ((BigDecimal) numberFormat.parse(trim.replaceAll("[^\\d.,]", ""))).setScale(AmountFormatter.getDecimalPlaces(transferActivity3), RoundingMode.HALF_UP).doubleValue();
                    } catch (ParseException unused) {
                        Toast.makeText(transferActivity3, transferActivity3.getResources().getString(R.string.invalid_amount), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // dateTime must match yyyy-MM-dd HH:mm:ss in the default locale. If it does not,
                // the stack trace is printed and both entries get timestamp 0; the save still goes
                // ahead.
                DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date parsedDateTime;
                try {
                    parsedDateTime = dateTimeFormat.parse(transferActivity3.dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    parsedDateTime = null;
                }
                long time;
                if (parsedDateTime != null) {
                    time = parsedDateTime.getTime();
                } else {
                    time = 0L;
                }
                // The source entry stores the transferred value in amount with balance 0, and the
                // destination entry stores it in balance with amount 0. Both entries share the
                // timestamp and have no category.
                CashbookEntry cashbookEntry = new CashbookEntry();
                cashbookEntry.timestamp = time;
                cashbookEntry.title = str;
                cashbookEntry.account = transferActivity3.fromAccount;
                cashbookEntry.category = null;
                cashbookEntry.amount = transferActivity3.amount;
                cashbookEntry.balance = 0.0d;
                transferActivity3.viewModel.insertEntry(cashbookEntry);
                CashbookEntry cashbookEntry2 = new CashbookEntry();
                cashbookEntry2.timestamp = time;
                cashbookEntry2.title = trim2;
                cashbookEntry2.account = transferActivity3.toAccount;
                cashbookEntry2.category = null;
                cashbookEntry2.balance = transferActivity3.amount;
                cashbookEntry2.amount = 0.0d;
                // Only the destination insert's result is checked. On -1 the method returns with
                // no message and leaves the fields unchanged.
                if (transferActivity3.viewModel.insertEntry(cashbookEntry2) != -1) {
                    Toast.makeText(transferActivity3, transferActivity3.getResources().getString(R.string.transfer_done), Toast.LENGTH_SHORT).show();
                    transferActivity3.binding.i_name.setText("");
                    transferActivity3.binding.p_unit.setText("");
                    Calendar instance = Calendar.getInstance();
                    int i4 = instance.get(Calendar.HOUR_OF_DAY);
                    int i5 = instance.get(Calendar.MINUTE);
                    int i6 = instance.get(Calendar.SECOND);
                    // Hour, minute and second are each passed with a two-digit "00" pattern (so 9
                    // becomes "09") and ":" separators to build selectedTime.
                    DecimalFormat decimalFormat = new DecimalFormat("00");
                    StringBuilder p = NumberFormatUtils.newBuilder(decimalFormat, RoundingMode.DOWN);
                    NumberFormatUtils.appendPart(i4, decimalFormat, p, ":");
                    NumberFormatUtils.appendPart(i5, decimalFormat, p, ":");
                    transferActivity3.selectedTime = NumberFormatUtils.appendLast(i6, decimalFormat, p);
                    // Rebuilt here so that both time formats keep the new time for the next save.
                    transferActivity3.dateTime = transferActivity3.selectedDate + " " + transferActivity3.selectedTime;
                    Date date;
                    try {
                        // Parsing with HH:mm reads only the leading hours and minutes and ignores
                        // the trailing ":ss", so "09:05:07" yields 09:05.
                        date = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(transferActivity3.selectedTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date = null;
                    }
                    // timeFormat must equal "12 hour" exactly to get an hh:mm a label, for example
                    // 09:05 with an AM/PM marker. Any other value gives a 24-hour HH:mm label. If
                    // the time could not be parsed, the raw selectedTime string is shown in either
                    // mode.
                    if (transferActivity3.timeFormat.equals("12 hour")) {
                        if (date != null) {
                            transferActivity3.binding.p_unitLabel.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
                            return;
                        } else {
                            transferActivity3.binding.p_unitLabel.setText(transferActivity3.selectedTime);
                            return;
                        }
                    }
                    if (date != null) {
                        transferActivity3.binding.p_unitLabel.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
                    } else {
                        transferActivity3.binding.p_unitLabel.setText(transferActivity3.selectedTime);
                    }
                    return;
                }
                return;
        }
    }
}
