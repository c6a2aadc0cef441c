/*
 * Answers a click in one dialog by opening a second, themed dialog that asks the user to confirm a
 * reset. OK hands this listener to a CashBookDialogListener with mode 1, and Cancel goes to a
 * DialogDismissClickListener with mode 3.
 */
package app.cashbook.ui;

import android.content.DialogInterface;

import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final AccountsActivity accountsActivity;
    /**
     * Set from the constructor's itemPosition argument.
     */
    public final int mode;

    public ConfirmDialogListener(AccountsActivity accountsActivity, int itemPosition) {
        this.accountsActivity = accountsActivity;
        this.mode = itemPosition;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        var accountsActivity = this.accountsActivity;
        var alert = new MaterialAlertDialogBuilder(accountsActivity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
        // A new confirmation dialog is built and shown on each click, whatever button which names.
        alert.setTitle(accountsActivity.getResources().getString(R.string.reset_confirm))
                .setPositiveButton(accountsActivity.getResources().getString(R.string.ok), new CashBookDialogListener(this, 1))
                .setNegativeButton(accountsActivity.getResources().getString(R.string.cancel), new DialogDismissClickListener(3)).show();
    }
}
