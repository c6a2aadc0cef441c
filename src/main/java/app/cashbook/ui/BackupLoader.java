/*
 * Copies a database file into or out of the app on a background loader thread, using static fields
 * of BackupRestoreActivity to pick the direction and decide whether to run. When backupAction
 * equals "Restore" and mode is 1, bytes read from descriptor overwrite the file at path, and count
 * records 1 for success or 0 for failure. Otherwise, when phase is 1, the file at path is copied
 * to descriptor, or to file if there is no descriptor, and retries records the outcome. The caller
 * sets path, and descriptor or file, before the loader starts. loadInBackground always returns
 * null, so results reach the activity only through those static fields.
 */
package app.cashbook.ui;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import cashbook.cashbook.BackupRestoreActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BackupLoader extends androidx.loader.content.AsyncTaskLoader {
    /**
     * Local database file: the copy target on restore and the copy source on export.
     */
    public String path;
    /**
     * Restore source and preferred export target; it is closed after a successful copy and again
     * in each finally block.
     */
    public ParcelFileDescriptor descriptor;
    /**
     * Export target, used only when descriptor is null.
     */
    public File file;

    public BackupLoader(Context context) {
        super(context);
    }

    /**
     * Ignores null and swallows IOException, so the finally blocks can pass streams that were
     * never opened or are already closed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Background work is forced only when mode or phase is 1; in any other state the loader starts
     * without loading.
     */
    @Override public final void onStartLoading() {
        if (BackupRestoreActivity.mode == 1 || BackupRestoreActivity.phase == 1)
            forceLoad();
    }

    @Override
    public final Object loadInBackground()
    {
        // backupAction must be non-null, because equals is called on it.
        if (BackupRestoreActivity.backupAction.equals("Restore"))
        {
            if (BackupRestoreActivity.mode == 1)
            {
                FileOutputStream fileOutputStream = null;
                FileInputStream fileInputStream = null;
                try {
                    File importDatabaseFile = new File(this.path);
                    fileOutputStream = new FileOutputStream(importDatabaseFile);
                    fileInputStream = new FileInputStream(this.descriptor.getFileDescriptor());
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at end of stream, and the loop stops on any value that is
                    // not positive.
                    while ((length = fileInputStream.read(buffer)) > 0)
                        fileOutputStream.write(buffer, 0, length);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    fileInputStream.close();
                    // count becomes 1 only after the copy, flush and both closes finish without
                    // throwing.
                    BackupRestoreActivity.count = 1;
                    fileOutputStream.close();
                    this.descriptor.close();
                }
                catch (FileNotFoundException ignored) {
                    BackupRestoreActivity.count = 0;
                }
                catch (IOException ignored) {
                    BackupRestoreActivity.count = 0;
                }
                finally {
                    closeQuietly(fileOutputStream);
                    closeQuietly(fileInputStream);
                    closeQuietly(this.descriptor);
                }
            }
        }
        else
        {
            if (BackupRestoreActivity.phase == 1)
            {
                // With no target at all, the attempt is marked failed without opening path.
                if ((this.file == null) && (this.descriptor == null))
                {
                    BackupRestoreActivity.retries = 0;
                }
                else
                {
                    FileInputStream fileInputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        File exportDatabaseFile = new File(this.path);
                        fileInputStream = new FileInputStream(exportDatabaseFile);
                        if (this.descriptor != null){
                            fileOutputStream = new FileOutputStream(this.descriptor.getFileDescriptor());
                        } else if (this.file != null){
                            fileOutputStream = new FileOutputStream(this.file);
                        } else throw new IOException();
                        byte[] buffer = new byte[4096];  // 4KB buffer
                        int length;
                        while ((length = fileInputStream.read(buffer)) > 0) fileOutputStream.write(buffer, 0, length);
                        fileOutputStream.flush();
                        fileInputStream.close();
                        fileOutputStream.close();
                        if (this.descriptor != null){
                            this.descriptor.close();
                        }
                        BackupRestoreActivity.retries = 1;
                    }
                    catch (Exception ignored) {
                        BackupRestoreActivity.retries = 0;
                    }
                    finally {
                        closeQuietly(fileInputStream);
                        closeQuietly(fileOutputStream);
                        closeQuietly(this.descriptor);
                    }
                }
            }
        }
        return null;
    }
}
