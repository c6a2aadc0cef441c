package androidx.appcompat.widget;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.cashbook.ui.CashbookEntry;

import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App code (not appcompat's): the Save button of the main screen's quick cash in / cash out
 * dialog. It stores the typed amount for the current account at the dialog's date and time
 * (dateLabelEnd), as cash in or cash out after the radio group, and reloads the list.
 * Kind 1 is the same dialog on the accounts screen: the entry takes that screen's dateTime.
 */
public final class U_2 implements DialogInterface.OnClickListener {
    public final android.app.Activity activity;
    public final EditText noteText;
    public final EditText amountText;
    public final RadioGroup typeGroup;
    public final int kind;

    public U_2(android.app.Activity activity, EditText noteText, EditText amountText, RadioGroup typeGroup, int kind) {
        this.activity = activity;
        this.noteText = noteText;
        this.amountText = amountText;
        this.typeGroup = typeGroup;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Either decimal separator may be typed; an empty or unreadable amount saves nothing.
        String typed = amountText.getText().toString().trim().replace(',', '.');
        double value;
        try {
            value = Double.parseDouble(typed);
        } catch (NumberFormatException e) {
            return;
        }
        long timestamp;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(kind == 1 ? ((AccountsActivity) activity).dateTime : ((CashBookActivity) activity).dateLabelEnd);
            timestamp = date != null ? date.getTime() : System.currentTimeMillis();
        } catch (ParseException e) {
            timestamp = System.currentTimeMillis();
        }
        CashbookEntry entry = new CashbookEntry();
        entry.timestamp = timestamp;
        entry.title = noteText.getText().toString().trim();
        entry.account = CashBookActivity.accountName;
        // Cash in is kept in balance, cash out in amount, as CashEntryActivity stores them.
        if (typeGroup.getCheckedRadioButtonId() == (kind == 1 ? R.id.is_income : R.id.radioCashIn1)) {
            entry.balance = value;
        } else {
            entry.amount = value;
        }
        if (kind == 1) {
            ((AccountsActivity) activity).listViewModel.insertEntry(entry);
        } else {
            ((CashBookActivity) activity).mainViewModel.insertEntry(entry);
            ((CashBookActivity) activity).refreshTotals();
        }
        dialog.dismiss();
    }
}
