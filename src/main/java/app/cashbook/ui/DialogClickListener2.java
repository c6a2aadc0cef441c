package app.cashbook.ui;

import android.content.DialogInterface;

import cashbook.cashbook.AccountSummaryActivity;
import cashbook.cashbook.AllAccountTransactionActivity;
import cashbook.cashbook.BackupRestoreActivity;
import cashbook.cashbook.CalendarActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.EditActivity;
import cashbook.cashbook.NoteBookActivity;

/**
 * One dialog click handler shared by several screens; action picks the branch and never changes
 * after construction.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener2(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only branches 0, 8 and 2 to 6 dismiss the dialog; every other branch returns without
        // touching it.
        switch (action) {
            case 0: {
                int state = AccountSummaryActivity.state;
                // Dismisses with no null check, so this branch requires a non-null dialog.
                dialog.dismiss();
                return;
            }
            case 1: {
                int state = AllAccountTransactionActivity.state;
                return;
            }
            case 2: {
                int state = BackupRestoreActivity.state;
                // Null-checked here, so branches 2 to 6 tolerate a null dialog.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 3: {
                int state = BackupRestoreActivity.state;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 4: {
                int state = BackupRestoreActivity.state;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 5: {
                int state = BackupRestoreActivity.state;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 6: {
                int state = BackupRestoreActivity.state;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 7: {
                int state = CalendarActivity.state;
                return;
            }
            case 8: {
                // Dismisses with no null check, like branch 0.
                String tag = CashBookActivity.TAG;
                dialog.dismiss();
                return;
            }
            case 9: {
                String tag = CashBookActivity.TAG;
                return;
            }
            case 10: {
                int state = EditActivity.state;
                return;
            }
            // Any action outside 0 to 10, negatives included, lands here.
            default: {
                int state = NoteBookActivity.state;
                return;
            }
        }
    }
}
