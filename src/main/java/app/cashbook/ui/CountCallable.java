/*
 * Runs one write for a single cash book entry against the transaction database, chosen by kind,
 * and blocks the calling thread until Room finishes. Each branch casts the repository's dao to
 * BackupDao and runs its block through DBUtil.performBlocking as a writable transaction.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;
import kotlin.jvm.functions.Function1;
import androidx.room.util.DBUtil;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

public final class CountCallable implements Callable {

    public final int kind;
    public final AccountRepository holder;
    public final CashbookEntry entry;

    public CountCallable(AccountRepository repository, CashbookEntry cashbookEntry, int n) {
        kind = n;
        holder = repository;
        entry = cashbookEntry;
    }

    @Override
    public Object call() {
        CashbookEntry cashEntry = this.entry;
        AccountRepository repository = this.holder;
        // kind 0 wraps the entry in a one-element array for the delete adapter and returns
        // an Integer. kind 1 returns an Integer. Any other value returns a Long.
        switch (this.kind) {
            case 0: {
                // The delete adapter takes an array, so the single entry is wrapped. The lambda
                // receives the connection Room opens for the transaction.
                CashbookEntry[] cashbookEntries = new CashbookEntry[]{cashEntry};
                BackupDao dao = (BackupDao) repository.dao;
                Function1 p5 = connection -> dao.deleteAdapter.handleMultiple((androidx.sqlite.SQLiteConnection) connection, cashbookEntries);
                // The flags mark the work as writable and wrapped in a transaction, so a delete
                // that throws part way is rolled back.
                Integer object5 = (Integer) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, false, true, p5);
                // getClass() serves as a null check: a null result throws NullPointerException
                // instead of being returned.
                object5.getClass();
                return object5;
            }
            case 1: {
                repository.getClass();
                BackupDao dao = (BackupDao) repository.dao;
                CallbackInvoker p46 = new CallbackInvoker(dao, cashEntry, 1);
                Integer object6 = (Integer) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, false, true, p46);
                object6.getClass();
                return object6;
            }
            default: {
                BackupDao dao = (BackupDao) repository.dao;
                dao.getClass();
                CallbackInvoker p4 = new CallbackInvoker(dao, cashEntry, 0);
                Long object7 = (Long) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, false, true, p4);
                object7.getClass();
                return object7;
            }
        }
    }
}
