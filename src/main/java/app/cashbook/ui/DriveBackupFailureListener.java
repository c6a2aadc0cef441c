package app.cashbook.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import cashbook.cashbook.DriveBackupWorkManager;

/**
 * Kind 0: the Drive lookup of the scheduled backup failed; the worker's upload is marked failed.
 */
public final class DriveBackupFailureListener implements OnFailureListener {
    public final DriveBackupWorkManager worker;
    public final int kind;

    public DriveBackupFailureListener(DriveBackupWorkManager worker, int kind) {
        this.worker = worker;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("DriveBackup", "", e);
        worker.uploadResult = "failure";
    }
}
