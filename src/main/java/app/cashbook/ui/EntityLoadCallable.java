/*
 * Loads one cash book entry by transaction id, blocking the calling thread until Room returns it.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;
import androidx.room.util.DBUtil;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

public final class EntityLoadCallable implements Callable {

    public final int kind;
    public final AccountRepository holder;
    public final int transactionId;

    /**
     * anId is the transaction id passed to the query; n only picks a branch.
     */
    public EntityLoadCallable(AccountRepository repository, int anId, int n) {
        kind = n;
        holder = repository;
        transactionId = anId;
    }

    @Override
    public Object call() {
        // Both branches build SaveBalanceListener with selector 1, so kind does not affect the query or
        // its result.
        switch (this.kind) {
            case 0: {
                BackupDao dao = (BackupDao) this.holder.dao;
                dao.getClass();
                app.db.dao.SaveBalanceListener p6 = new app.db.dao.SaveBalanceListener(this.transactionId, 1);
                // The read is read-only and runs outside an explicit transaction. The cast accepts
                // null, so a null result from the block is returned as is.
                return (CashbookEntry) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, p6);
            }
            default: {
                BackupDao dao = (BackupDao) this.holder.dao;
                dao.getClass();
                app.db.dao.SaveBalanceListener p7 = new app.db.dao.SaveBalanceListener(this.transactionId, 1);
                return (CashbookEntry) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, p7);
            }
        }
    }

}
