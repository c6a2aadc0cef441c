/*
 * Copies a spinner's chosen account name into the transfer screen. Type 0 writes fromAccount and
 * any other type writes toAccount; the transfer button later compares and stores these. Clearing
 * the selection changes neither field.
 */
package app.cashbook.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import cashbook.cashbook.TransferActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final TransferActivity activity;
    public final int type;

    public SpinnerSelectionListener(TransferActivity transferActivity, int i) {
        this.type = i;
        this.activity = transferActivity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.type) {
            case 0:
                TransferActivity transferActivity = this.activity;
                // The adapter must be cursor-backed: the item at the position is cast to a Cursor
                // and its column 1 is taken as the account name. Any other item type throws
                // ClassCastException.
                transferActivity.fromAccount = ((Cursor) adapterView.getItemAtPosition(i)).getString(1);
                return;
            default:
                TransferActivity transferActivity2 = this.activity;
                transferActivity2.toAccount = ((Cursor) adapterView.getItemAtPosition(i)).getString(1);
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
        int i = this.type;
    }
}
