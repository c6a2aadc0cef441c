package app.callback;

import android.content.Context;

import java.io.File;

/**
 * Repository of the cash entries (kind 21): dao is the cashTransaction DAO (BackupDao), context the
 * application. Query and write tasks take it and run on CashBookRoomDatabase.ioExecutor.
 */
public final class AccountRepository {
    public final int kind;
    public Object dao;
    public Context context;

    public AccountRepository(int kind) {
        this.kind = kind;
    }

    /** Deletes the attachment (bill) file of an entry that is being deleted. */
    public final void deleteFile(String path) {
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
