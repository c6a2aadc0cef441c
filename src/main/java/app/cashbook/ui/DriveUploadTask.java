/*
 * Uploads the app's local cashbook.db to Drive on whatever thread runs it, as an SQLite-typed file
 * named fileName, and reports the outcome through the given TaskCompletionSource. The database is
 * first read into memory in 4096-byte chunks, and then a FileContent over the same file is sent
 * with create or update through the Drive client held in driveRef.
 */
package app.cashbook.ui;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

/**
 * Overwrites the Drive file fileId (or creates the file when fileId is null) with the local
 * cashbook.db. The outcome is reported only through taskSource.
 */
public final class DriveUploadTask implements Runnable {
    public final DriveHolder driveRef;
    public final String fileName;
    public final Context context;
    public final String fileId;
    public final TaskCompletionSource taskSource;

    public DriveUploadTask(
            DriveHolder driveRef,
            String fileName,
            Context context,
            String fileId,
            TaskCompletionSource taskSource) {
        this.driveRef = driveRef;
        this.fileName = fileName;
        this.context = context;
        this.fileId = fileId;
        this.taskSource = taskSource;
    }

    @Override
    public final void run() {
        TaskCompletionSource taskSource = this.taskSource;
        File file =
                new File()
                        .setMimeType("application/x-sqlite3")
                        .setName(fileName);
        java.io.OutputStream stream = new java.io.ByteArrayOutputStream();
        String path = context.getDatabasePath("cashbook.db").getPath();
        java.io.File dbFile = new java.io.File(path);
        java.io.InputStream stream1 = null;
        try {
            stream1 = new java.io.FileInputStream(dbFile);
            byte[] bs = new byte[4096];
            while (true) {
                // read returns -1 at end of file, and a 0 also ends the loop; a 10,000-byte file
                // takes three passes of 4096, 4096 and 1808 bytes.
                int read = stream1.read(bs, 0, 4096);
                if (read <= 0) {
                    break;
                }
                stream.write(bs, 0, read);
                stream.flush();
            }
        } catch (java.io.IOException readError) {
            readError.printStackTrace();
        } finally {
            try {
                stream.close();
                if (stream1 != null) stream1.close();
            } catch (java.io.IOException closeError) {
                closeError.printStackTrace();
            }
        }
        // FileContent reads dbFile from disk itself when the request is sent, with the same MIME
        // type as the metadata.
        FileContent content = new FileContent("application/x-sqlite3", dbFile);
        try {
            // With no fileId there is no backup on Drive yet, so the file is created.
            if (fileId == null) ((Drive) driveRef.b).files().create(file, content).execute();
            else ((Drive) driveRef.b).files().update(fileId, file, content).execute();
            // Success completes the task with a null result.
            taskSource.setResult(null);
        } catch (java.io.IOException e) {
            // Any Drive I/O error is replaced by a new IOException carrying only the text "Error",
            // so listeners never see the original cause.
            taskSource.setException(new java.io.IOException("Error"));
        }
    }
}
