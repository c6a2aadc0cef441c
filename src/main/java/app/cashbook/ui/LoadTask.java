package app.cashbook.ui;


import cashbook.cashbook.CashBookActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Restores the main screen's data from Google Drive: downloads the backup file fileId over the
 * local cashbook.db, then completes source (with an exception when the download fails).
 */
public final class LoadTask implements Runnable {
    public final DriveHolder drive;
    public final String fileId;
    public final CashBookActivity activity;
    public final TaskCompletionSource source;

    public LoadTask(DriveHolder drive, String fileId, CashBookActivity activity, TaskCompletionSource source) {
        this.drive = drive;
        this.fileId = fileId;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        String path = activity.getDatabasePath("cashbook.db").getPath();
        // downloaded whole before it replaces the open database file's content
        File tmp = new File(path + ".tmp");
        try {
            try (OutputStream out = new FileOutputStream(tmp)) {
                ((Drive) drive.b).files().get(fileId).executeMediaAndDownloadTo(out);
            }
            try (OutputStream out = new FileOutputStream(path)) {
                com.google.common.io.Files.copy(tmp, out);
            }
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        } finally {
            tmp.delete();
        }
    }
}
