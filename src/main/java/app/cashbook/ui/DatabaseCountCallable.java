/*
 * Runs one write for a single AccountRecord on the Room database, blocking until it finishes and
 * returning what the ActivityResultInvoker block returns. Mode 0 builds invoker variant 1, mode 1
 * builds variant 2, and any other mode builds variant 0, so the mode numbers here are not the
 * invoker's numbers.
 */
package app.cashbook.ui;

import androidx.room.util.DBUtil;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

public final class DatabaseCountCallable implements Callable {

    public final int mode;
    public final AccountRecord query;
    public final DriveHolder dbHolder;

    public DatabaseCountCallable(DriveHolder repository, AccountRecord accountRecord, int i) {
        this.mode = i;
        this.dbHolder = repository;
        this.query = accountRecord;
    }

    @Override
    public Object call() {
        switch (mode) {
            case 0 -> {
                var holder = (ResourceHolder) dbHolder.b;
                // Throws NullPointerException here if the holder's b field is null.
                holder.getClass();
                var query = new ActivityResultInvoker(holder, this.query, 1);
                // Read-only false and in-transaction true, so the change runs as a writable
                // transaction.
                return DBUtil.performBlocking((CashBookRoomDatabase_Impl) holder.first, false, true, query);
            }
            case 1 -> {
                var holder = (ResourceHolder) dbHolder.b;
                holder.getClass();
                var query = new ActivityResultInvoker(holder, this.query, 2);
                return DBUtil.performBlocking((CashBookRoomDatabase_Impl) holder.first, false, true, query);
            }
            default -> {
                var holder = (ResourceHolder) dbHolder.b;
                holder.getClass();
                var query = new ActivityResultInvoker(holder, this.query, 0);
                return DBUtil.performBlocking((CashBookRoomDatabase_Impl) holder.first, false, true, query);
            }
        }
    }
}
