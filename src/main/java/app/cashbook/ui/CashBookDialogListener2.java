/*
 * Handles clicks from two of the activity's dialogs, with mode choosing the behaviour. Mode 0
 * closes the activity's progress dialog if it is showing, then the clicked dialog. Any other mode
 * treats the click index as an export format choice, records it on the activity and starts the
 * report export.
 */
package app.cashbook.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import cashbook.cashbook.CashBookActivity;

public final class CashBookDialogListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final CashBookActivity activity;

    public CashBookDialogListener2(CashBookActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CashBookActivity cashBookActivity = this.activity;
        switch (mode) {
            case 0:
                // A null dialog skips both dismissals, including the progress dialog's.
                if (dialogInterface != null) {
                    Dialog dialog = cashBookActivity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        cashBookActivity.progressDialog.dismiss();
                    }

                    dialogInterface.dismiss();
                }
                break;

            default:

                // Index of the chosen item in the export format list
                if (which == 0) {
                    cashBookActivity.exportFormat = "pdf";
                    cashBookActivity.fileKind = "report";
                    CashBookActivity.exportReportFile(cashBookActivity);
                } else if (which == 1) {
                    cashBookActivity.exportFormat = "excel";
                    cashBookActivity.fileKind = "report";
                    CashBookActivity.exportReportFile(cashBookActivity);
                }

                dialogInterface.dismiss();
                break;
        }

    }
}
