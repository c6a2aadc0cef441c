package app.cashbook.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.CashBookRoomDatabase;
import cashbook.cashbook.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import util.AmountFormatter;

/**
 * The Save button of the two add-account dialogs, the main screen's
 * (kind 2, from the account chooser's add link) and the Accounts screen's (kind 1, its menu). The
 * text field names the account, refused when empty or already used as a rename is; the account
 * goes in through CashBookCallable 0. A typed amount becomes its opening balance, stored as the
 * balance adjustment stores one: a cash in or cash out entry on the dialog's date (dateTime, or
 * dateLabelEnd on the main screen) after the switch. From the main screen the new account becomes
 * the current one, as choosing it from the chooser does.
 */
public final class AddAccountSaveListener implements DialogInterface.OnClickListener {
    public final android.app.Activity activity;
    public final EditText noteText;
    public final EditText amountText;
    public final RadioGroup typeGroup;
    public final int kind;

    public AddAccountSaveListener(android.app.Activity activity, EditText noteText, EditText amountText, RadioGroup typeGroup, int kind) {
        this.activity = activity;
        this.noteText = noteText;
        this.amountText = amountText;
        this.typeGroup = typeGroup;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EntryViewModel accounts = kind == 1 ? ((AccountsActivity) activity).cashViewModel : ((CashBookActivity) activity).balanceViewModel;
        AccountsViewModel entries = kind == 1 ? ((AccountsActivity) activity).listViewModel : ((CashBookActivity) activity).mainViewModel;
        String name = noteText.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.enter_account_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (accounts.accountNames().contains(name)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.enter_unique_account_name_error), Toast.LENGTH_SHORT).show();
            noteText.setText("");
            return;
        }
        // Either decimal separator may be typed; an empty amount stores no opening balance.
        String typed = amountText.getText().toString().trim().replace(',', '.');
        double value = 0.0;
        try {
            if (!typed.isEmpty()) {
                value = BigDecimal.valueOf(Double.parseDouble(typed)).setScale(AmountFormatter.getDecimalPlaces(activity), RoundingMode.HALF_UP).doubleValue();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.invalid_amount_entered), Toast.LENGTH_SHORT).show();
            amountText.setText("");
            return;
        }
        try {
            CashBookRoomDatabase.ioExecutor.submit(new CashBookCallable(accounts.repository, new LabelHolder(name), 0)).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        if (value > 0.0) {
            long timestamp;
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(kind == 1 ? ((AccountsActivity) activity).dateTime : ((CashBookActivity) activity).dateLabelEnd);
                timestamp = date != null ? date.getTime() : System.currentTimeMillis();
            } catch (ParseException e) {
                timestamp = System.currentTimeMillis();
            }
            CashbookEntry entry = new CashbookEntry();
            entry.timestamp = timestamp;
            entry.title = activity.getResources().getString(R.string.opening_balance);
            entry.account = name;
            // Cash in is kept in balance, cash out in amount, as CashEntryActivity stores them.
            if (typeGroup.getCheckedRadioButtonId() == (kind == 1 ? R.id.is_income : R.id.radioCashIn1)) {
                entry.balance = value;
            } else {
                entry.amount = value;
            }
            entries.insertEntry(entry);
        }
        if (kind != 1) {
            CashBookActivity main = (CashBookActivity) activity;
            CashBookActivity.accountName = name;
            main.accountPrefsEditor = main.getSharedPreferences("accounts", 0).edit();
            main.accountPrefsEditor.putString("accounts", name);
            main.accountPrefsEditor.apply();
            main.binding.walletHeader.setText(name);
            main.refreshTotals();
        }
        dialog.dismiss();
    }
}
