package app.cashbook.ui;

import app.callback.AccountRepository;
import app.db.dao.WorkQueryFunction;
import app.util.AppUtils;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Loads one CashbookEntry by transactionId and returns it without a null check.
 */
public final class EntityLoadCallable implements Callable {

    public final int kind;
    public final AccountRepository holder;
    public final int transactionId;

    public EntityLoadCallable(AccountRepository repository, int anId, int n) {
        kind = n;
        holder = repository;
        transactionId = anId;
    }

    @Override
    public Object call() {
        // Both branches build WorkQueryFunction with code 1, so kind does not affect the query or
        // its result.
        switch (this.kind) {
            case 0: {
                BackupDao dao = (BackupDao) this.holder.dao;
                dao.getClass();
                WorkQueryFunction p6 = new WorkQueryFunction(this.transactionId, 1);
                return (CashbookEntry) AppUtils.runInDatabase((CashBookRoomDatabase_Impl) dao.database, true, false, p6);
            }
            default: {
                BackupDao dao = (BackupDao) this.holder.dao;
                dao.getClass();
                WorkQueryFunction p7 = new WorkQueryFunction(this.transactionId, 1);
                return (CashbookEntry) AppUtils.runInDatabase((CashBookRoomDatabase_Impl) dao.database, true, false, p7);
            }
        }
    }

}
