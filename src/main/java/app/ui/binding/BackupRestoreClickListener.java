/*
 * Handles clicks on the backup and restore screen, one instance per target, with actionId choosing
 * the dialog. Every branch reaches the BackupRestoreActivity through the activity field, so that
 * field must be set before the first click; the binding assigns it before attaching the listener.
 * Each branch shows a confirmation dialog whose positive button gets a BackupClickListener with
 * its own code and whose negative button gets a DialogClickListener2.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.view.View;

import cashbook.cashbook.BackupRestoreActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.cashbook.ui.BackupClickListener;
import app.cashbook.ui.DialogClickListener2;
import app.cashbook.ui.RestoreCallbacks;

public final class BackupRestoreClickListener implements View.OnClickListener {
    public RestoreCallbacks activity;
    /**
     * Ids 0 to 3 have their own dialogs; 4 and any other value take the default branch.
     */
    public final int actionId;

    public BackupRestoreClickListener(int i2) {
        this.actionId = i2;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                BackupRestoreActivity backupRestoreActivity = this.activity.activity;
                // Drive sign-out confirmation; confirming passes code 3 to BackupClickListener.
                new MaterialAlertDialogBuilder(backupRestoreActivity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(backupRestoreActivity.getResources().getString(R.string.google_drive)).setMessage(backupRestoreActivity.getResources().getString(R.string.drive_sign_out_confirm)).setPositiveButton(backupRestoreActivity.getResources().getString(R.string.dialog_yes), new BackupClickListener(backupRestoreActivity, 3)).setNegativeButton(backupRestoreActivity.getResources().getString(R.string.dialog_cancel), new DialogClickListener2(5)).show();
                return;
            }
            case 1: {
                BackupRestoreActivity backupRestoreActivity = this.activity.activity;
                // Untitled backup confirmation whose positive button, labelled backup_label,
                // passes code 4.
                new MaterialAlertDialogBuilder(backupRestoreActivity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setMessage(backupRestoreActivity.getResources().getString(R.string.backup_file_confirm)).setPositiveButton(backupRestoreActivity.getResources().getString(R.string.backup_label), new BackupClickListener(backupRestoreActivity, 4)).setNegativeButton(backupRestoreActivity.getResources().getString(R.string.dialog_cancel), new DialogClickListener2(6)).show();
                return;
            }
            case 2: {
                BackupRestoreActivity backupRestoreActivity = this.activity.activity;
                // Two messages joined by a newline form the body, so the wait notice appears above
                // the location note.
                String str = backupRestoreActivity.getResources().getString(R.string.backup_wait_message) + "\n" + backupRestoreActivity.getResources().getString(R.string.backup_where_note);
                new MaterialAlertDialogBuilder(backupRestoreActivity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(backupRestoreActivity.getResources().getString(R.string.are_you_sure)).setMessage(str).setPositiveButton(backupRestoreActivity.getResources().getString(R.string.continue_label), new BackupClickListener(backupRestoreActivity, 0)).setNegativeButton(backupRestoreActivity.getResources().getString(R.string.dialog_cancel), new DialogClickListener2(2)).show();
                return;
            }
            case 3: {
                BackupRestoreActivity backupRestoreActivity = this.activity.activity;
                // Drive restore confirmation; confirming passes code 1.
                new MaterialAlertDialogBuilder(backupRestoreActivity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(backupRestoreActivity.getResources().getString(R.string.are_you_sure)).setMessage(backupRestoreActivity.getResources().getString(R.string.drive_restore_confirm)).setPositiveButton(backupRestoreActivity.getResources().getString(R.string.restore_from_drive), new BackupClickListener(backupRestoreActivity, 1)).setNegativeButton(backupRestoreActivity.getResources().getString(R.string.dialog_cancel), new DialogClickListener2(3)).show();
                return;
            }
            default: {
                RestoreCallbacks restoreCallbacks = this.activity;
                // The static attempts counter goes back to 0 on every click of this target, before
                // the dialog opens, so cancelling the dialog still leaves it reset.
                BackupRestoreActivity.attempts = 0;
                BackupRestoreActivity backupRestoreActivity = restoreCallbacks.activity;
                // Confirming passes code 2; the body is the wait notice alone, without the
                // location note that id 2 adds.
                new MaterialAlertDialogBuilder(backupRestoreActivity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(backupRestoreActivity.getResources().getString(R.string.are_you_sure)).setMessage(backupRestoreActivity.getResources().getString(R.string.backup_wait_message)).setPositiveButton(backupRestoreActivity.getResources().getString(R.string.continue_label), new BackupClickListener(backupRestoreActivity, 2)).setNegativeButton(backupRestoreActivity.getResources().getString(R.string.dialog_cancel), new DialogClickListener2(4)).show();
                return;
            }
        }
    }
}
