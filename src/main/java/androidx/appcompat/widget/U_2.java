package androidx.appcompat.widget;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.cashbook.ui.CashbookEntry;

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
 */
public final class U_2 implements DialogInterface.OnClickListener {
    public final CashBookActivity activity;
    public final EditText noteText;
    public final EditText amountText;
    public final RadioGroup typeGroup;
    public final int kind;

    public U_2(CashBookActivity activity, EditText noteText, EditText amountText, RadioGroup typeGroup, int kind) {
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
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(activity.dateLabelEnd);
            timestamp = date != null ? date.getTime() : System.currentTimeMillis();
        } catch (ParseException e) {
            timestamp = System.currentTimeMillis();
        }
        CashbookEntry entry = new CashbookEntry();
        entry.timestamp = timestamp;
        entry.title = noteText.getText().toString().trim();
        entry.account = CashBookActivity.accountName;
        // Cash in is kept in balance, cash out in amount, as CashEntryActivity stores them.
        if (typeGroup.getCheckedRadioButtonId() == R.id.radioCashIn1) {
            entry.balance = value;
        } else {
            entry.amount = value;
        }
        activity.mainViewModel.insertEntry(entry);
        activity.refreshTotals();
        dialog.dismiss();
    }
}
