/*
 * Shows the drive_signed_out string through BackupRestoreActivity.showToast when showMessage is
 * true, and does nothing when it is false.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import cashbook.cashbook.BackupRestoreActivity;

import app.billing.tasks.TaskRunnable;

public final class RestoreMessageRunnable implements Runnable{
    public final TaskRunnable activityHolder;
    public final boolean showMessage;

    public RestoreMessageRunnable(TaskRunnable activityHolder, boolean showMessage) {
        this.activityHolder = activityHolder;
        this.showMessage =  showMessage;
    }

    @Override
    public final void run() {
        if(showMessage){
            // argument must hold a BackupRestoreActivity; any other type throws ClassCastException
            // here.
            BackupRestoreActivity activity =
                    (BackupRestoreActivity)activityHolder.argument;
            // string resource id of the message to show
            activity.showToast(activity.getResources().getString(R.string.drive_signed_out));
        }
    }
}
