/*
 * Saves the opening balance typed into an account dialog as a cashbook entry. On click it parses
 * the amount with locale-aware rules and rounds it to the app's decimal places. It turns the
 * activity's date-time string into a timestamp and records the amount as income or expense
 * according to the radio group. An existing entry is updated, or deleted when the amount is zero.
 * Otherwise a new entry titled with the opening-balance string is inserted, but only for a
 * positive amount.
 */
package app.cashbook.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import util.AmountFormatter;

import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SaveBalanceListener implements DialogInterface.OnClickListener {
   public final AccountsActivity activity;
   public final EditText amountField;
   public final RadioGroup typeGroup;
   /**
    * When null there is no entry to edit, so the click can only insert.
    */
   public final CashbookEntry entry;
   public final String accountName;

   public SaveBalanceListener(AccountsActivity activity, EditText amountField, RadioGroup typeGroup, CashbookEntry entry, String accountName) {
      this.activity = activity;
      this.amountField = amountField;
      this.typeGroup = typeGroup;
      this.entry = entry;
      this.accountName = accountName;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
            EditText amountField = this.amountField;

            NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
            // Arabic and Persian locales parse with US English separators. Unlike
            // DialogActionListener, Urdu keeps its own locale format here.
            if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("fa")) {
                numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
            }

            if (numberFormat instanceof DecimalFormat) {
                ((DecimalFormat) numberFormat).setParseBigDecimal(true);
            }

            String text = amountField.getEditableText().toString().trim();
            String input = text;
            // Empty input is treated as 0. That deletes an existing entry and inserts nothing for
            // a new one.
            if (TextUtils.isEmpty(text)) {
                input = "0";
            }

            double amount;

            try {
                // Characters other than digits, '.' and ',' are stripped, so "-250" is read as
                // 250. Under US rules with two decimal places, "1,250.456" becomes 1250.46. Text
                // with no digits left fails to parse, shows a toast and clears the field without
                // dismissing the dialog.
                BigDecimal parsedAmount = (BigDecimal) numberFormat.parse(input.replaceAll("[^\\d.,]", ""));
                amount = parsedAmount.setScale(AmountFormatter.getDecimalPlaces(this.activity), RoundingMode.HALF_UP).doubleValue();
            } catch (ParseException e) {
                AccountsActivity activity = this.activity;
                Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.invalid_amount_entered),
                        Toast.LENGTH_SHORT).show();
                amountField.setText("");
                return;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = null;
            try {
                // activity.dateTime must match "yyyy-MM-dd HH:mm:ss". If it does not, the trace is
                // printed and the timestamp falls back to 0.
                date = dateFormat.parse(activity.dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long timestamp;
            if (date != null) {
                timestamp = date.getTime();
            } else {
                timestamp = 0L;
            }
            double income = 0.0;
            double expense;
            // A credit puts the amount in balance, and anything else puts it in amount. The other
            // field is always 0.0.
            if (typeGroup.getCheckedRadioButtonId() == R.id.rbCredit) {
                income = amount;
                expense = 0.0;
            } else {
                expense = amount;
                income = 0.0;
            }

            if (this.entry != null) {
                // Both values are zero only when the parsed amount is 0, and the stored entry is
                // then removed rather than kept at zero.
                if (expense == 0.0 && income == 0.0) {
                    activity.listViewModel.delete(this.entry);
                } else {
                    CashbookEntry existing = this.entry;
                    existing.balance = income;
                    existing.amount = expense;
                    existing.timestamp = timestamp;
                    activity.listViewModel.update(existing);
                }
            } else if (amount > 0.0) {
                CashbookEntry newEntry = new CashbookEntry();
                newEntry.account = this.accountName;
                newEntry.total = 0.0;
                newEntry.balance = income;
                newEntry.amount = expense;
                newEntry.timestamp = timestamp;
                newEntry.category = null;
                newEntry.title = activity.getResources().getString(R.string.opening_balance);
                activity.listViewModel.insertEntry(newEntry);
            }
            dialog.dismiss();
   }
}
