/*
 * Dialog button handler for CashEntryActivity; a kind fixed at construction picks what it does.
 * Kind 0 removes the attached photo. It builds a content URI from the stored file path through the
 * app's FileProvider, or falls back to the stored URI text. It deletes that URI through the
 * content resolver, then clears all three photo fields and hides the photo frame. Kind 1 saves
 * through the view model and closes the activity after a positive update count. Any other kind
 * opens a confirmation dialog. Its Yes button gets a CashBookDialogListener built with this
 * listener and 3, and its No button gets a DialogDismissClickListener.
 */
package app.cashbook.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.R;

import java.io.File;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final int kind;
	public final CashEntryActivity activity;

    public DialogClickListener(CashEntryActivity activity, int which) {
        this.kind = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                CashEntryActivity a = activity;
                String str = a.photoPath;
                String str3;
                // A non-empty file path is used before the stored URI text. If the file is missing
                // or the provider lookup throws, the URI stays null and nothing is deleted.
                if (str != null && !str.isEmpty()) {
                    String str2 = null;
                    try {
                        File file = new File(a.photoPath);
                        if (file.exists()) {
                            // The authority is the package name plus ".provider"; FileProvider
                            // throws when no provider with that authority is registered, and that
                            // exception is caught below.
                            str2 = FileProvider.getUriForFile(a, a.getApplicationContext().getPackageName() + ".provider", file).toString();
                        }
                    } catch (Exception e) {
                    }
                    str3 = str2;
                } else {
                    str3 = a.photoUriText;
                }
                // Only content URIs are passed to delete. Other strings skip deletion, but the
                // fields are still cleared below.
                if (str3 != null && str3.startsWith("content://")) {
                    try {
                        a.getContentResolver().delete(Uri.parse(str3), null, null);
                    } catch (Exception e2) {
                    }
                }
                // Cleared whether or not the delete succeeded, because delete failures are caught
                // and ignored.
                a.fileUri = null;
                a.photoUriText = null;
                a.photoPath = null;
                a.binding.frame.setVisibility(View.GONE);
                return;
            }
            case 1: {
                CashEntryActivity cashEntryActivity = activity;
                // A result of 0 or less leaves the activity open and shows no message.
                if (cashEntryActivity.viewModel.update(null) > 0) {
                    Toast.makeText(cashEntryActivity, cashEntryActivity.getResources()
                                    .getString(R.string.update_success),
                            Toast.LENGTH_SHORT).show();
                    cashEntryActivity.finish();
                }
                return;
            }
            default: {
                CashEntryActivity clickTarget = activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(clickTarget, R.style.MyAlertDialogStyle);
                builder.setMessage(clickTarget.getResources()
                        .getString(R.string.reset_msg));
                builder.setPositiveButton(clickTarget.getResources()
                                .getString(R.string.Yes),
                        new CashBookDialogListener(this, 3));
                builder.setNegativeButton(clickTarget.getResources()
                                .getString(R.string.No),
                        new DialogDismissClickListener(12));
                builder.create()
                        .show();
            }
        }
    }
}
