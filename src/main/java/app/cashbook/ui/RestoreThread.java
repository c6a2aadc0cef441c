package app.cashbook.ui;

import android.content.ContentValues;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import cashbook.cashbook.BackupRestoreActivity;
import cashbook.cashbook.R;

/**
 * Runs after the copy loader has finished and reports its result on the UI thread: a restore
 * (count 1) returns to the caller as "restore", a backup (retries 1) publishes the MediaStore
 * entry and records the backup time; a failed copy shows the failure message.
 */
public final class RestoreThread extends Thread {
    public final RestoreCallbacks callbacks;

    public RestoreThread(RestoreCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        BackupRestoreActivity activity = callbacks.activity;
        if (BackupRestoreActivity.backupAction.equals("Restore")) {
            activity.runOnUiThread(() -> {
                if (BackupRestoreActivity.count == 1) {
                    new BackupResultCallbacks(activity, 2).onSuccess(null);
                } else {
                    activity.dialog.cancel();
                    Toast.makeText(activity, activity.getResources().getString(R.string.restoreFailed), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        if (BackupRestoreActivity.retries == 1 && BackupRestoreActivity.pendingUri != null && Build.VERSION.SDK_INT >= 29
                && MediaStore.AUTHORITY.equals(BackupRestoreActivity.pendingUri.getAuthority())) {
            // The MediaStore entry was inserted with IS_PENDING 1; it is shown to other apps once
            // written. A document picked by the user has no such flag to clear.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            activity.getContentResolver().update(BackupRestoreActivity.pendingUri, values, null, null);
        }
        activity.runOnUiThread(() -> {
            if (BackupRestoreActivity.retries == 1) new BackupResultCallbacks(activity, 7).onSuccess(null);
            else callbacks.onFailure(new Exception());
        });
    }
}
