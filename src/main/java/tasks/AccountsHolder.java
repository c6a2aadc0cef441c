/*
 * Handles the answer of the Drive file lookup for a backup or a restore. The first constructor
 * takes a Drive helper and builds the file name from the db_file_name string plus ".db". The
 * second uses the activity's driveHelper and a given name. Uploading goes through the helper and
 * reports through BackupResultCallbacks. Downloading runs on a one-off background thread, and both
 * its outcomes go to the restore callbacks.
 */
package tasks;

import android.content.Context;

import app.cashbook.ui.DriveHolder;

import app.cashbook.ui.BackupResultCallbacks;
import app.cashbook.ui.LoadTask;

import cashbook.cashbook.BackupRestoreActivity;
import cashbook.cashbook.R;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Success step after the Drive lookup of the backup file (the FileList from DriveFileLister).
 * Kind 4 uploads cashbook.db over the newest match, or as a new file when there is none; kind 3
 * downloads the newest match over cashbook.db.
 */
public final class AccountsHolder implements OnSuccessListener<Object> {
    public final BackupRestoreActivity activity;
    public final int kind;
    public final DriveHolder uploader;
    public final Context context;
    public final String fileName;

    public AccountsHolder(BackupRestoreActivity activity, int kind, DriveHolder uploader, Context context) {
        this.activity = activity;
        this.kind = kind;
        this.uploader = uploader;
        this.context = context;
        // The resource value with ".db" appended.
        this.fileName = context.getResources().getString(R.string.db_file_name) + ".db";
    }

    public AccountsHolder(BackupRestoreActivity activity, int kind, Context context, String fileName) {
        this.activity = activity;
        this.kind = kind;
        this.uploader = activity.driveHelper;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(Object result) {
        FileList list = (FileList) result;
        // Any kind other than 4 takes the download path below.
        if (kind == 4) {
            // A null list means the lookup failed; the upload is reported as failed.
            if (list == null) {
                new BackupResultCallbacks(activity, 0).onFailure(new IOException("Error"));
                return;
            }
            // Only the first entry is used, so the lister's ordering decides which file is
            // replaced.
            String fileId = list.getFiles().isEmpty() ? null : list.getFiles().get(0).getId();
            // Success and failure go to callbacks of different kinds.
            uploader.upload(fileName, context, fileId)
                    .addOnSuccessListener(new BackupResultCallbacks(activity, 6))
                    .addOnFailureListener(new BackupResultCallbacks(activity, 0));
            return;
        }
        // A restore with no match is reported as a failure straight away, and no thread is
        // started.
        if (list == null || list.getFiles().isEmpty()) {
            new BackupResultCallbacks(activity, 2).onFailure(new IOException("Error"));
            return;
        }
        String fileId = list.getFiles().get(0).getId();
        // The helper's field must hold a Drive client, or the cast throws.
        Drive drive = (Drive) uploader.b;
        // The download writes over the live database file at this path.
        String path = context.getDatabasePath("cashbook.db").getPath();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Runs the download off the calling thread on the single-thread executor.
        Tasks.call(executor, () -> {
            LoadTask.download(drive, fileId, path);
            return null;
        }).addOnSuccessListener(new BackupResultCallbacks(activity, 2))
                .addOnFailureListener(new BackupResultCallbacks(activity, 2));
        // shutdown lets the queued download finish and then ends the thread; no further tasks are
        // accepted.
        executor.shutdown();
    }
}
