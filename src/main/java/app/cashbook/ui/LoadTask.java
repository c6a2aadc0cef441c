package app.cashbook.ui;


import cashbook.cashbook.CashBookActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
        try {
            download((Drive) drive.b, fileId, activity.getDatabasePath("cashbook.db").getPath());
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    /**
     * Downloads the Drive file fileId whole, then copies it into the database file at path (in
     * place, as the app's open connection keeps reading that file), so a failed download leaves
     * the database as it was.
     */
    public static void download(Drive drive, String fileId, String path) throws IOException {
        File tmp = new File(path + ".tmp");
        try {
            try (OutputStream out = new FileOutputStream(tmp)) {
                drive.files().get(fileId).executeMediaAndDownloadTo(out);
            }
            try (OutputStream out = new FileOutputStream(path)) {
                com.google.common.io.Files.copy(tmp, out);
            }
        } finally {
            tmp.delete();
        }
    }
}
