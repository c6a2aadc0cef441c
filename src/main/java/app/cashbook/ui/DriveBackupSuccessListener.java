package app.cashbook.ui;

import cashbook.cashbook.R;
import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import cashbook.cashbook.DriveBackupWorkManager;

/**
 * Kind 6: success step of the scheduled Drive backup. With the FileList of the lookup it uploads
 * cashbook.db over the newest match (or as a new file) and sets the worker's uploadResult to
 * "success" once the upload is done. It blocks, so it must run off the main thread.
 */
public final class DriveBackupSuccessListener implements OnSuccessListener<Object> {
    public final DriveBackupWorkManager worker;
    public final int kind;
    public final Drive drive;
    public final Context context;

    public DriveBackupSuccessListener(DriveBackupWorkManager worker, int kind, Drive drive, Context context) {
        this.worker = worker;
        this.kind = kind;
        this.drive = drive;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        FileList list = (FileList) result;
        if (list == null) return;
        String fileId = list.getFiles().isEmpty() ? null : list.getFiles().get(0).getId();
        String name = context.getResources().getString(R.string.db_file_name) + ".db";
        try {
            Tasks.await(worker.driveHelper.upload(name, context, fileId));
            worker.uploadResult = "success";
        } catch (Exception e) {
            worker.uploadResult = "failure";
        }
    }
}
