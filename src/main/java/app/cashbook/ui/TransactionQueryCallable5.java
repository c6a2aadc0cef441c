/*
 * Builds, when called, a Room LiveData that reruns a transaction query whenever the
 * "cashTransaction" table changes. The query is filtered by time range, account, category and
 * keyword. It reaches the generated database through the repository's DAO and passes the filter
 * values to TransactionQuery5 with mode 4. The false argument means the query is not run inside a
 * database transaction.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

public final class TransactionQueryCallable5 implements Callable {

    public final AccountRepository holder;
    public final long fromTime;
    public final long toTime;
    public final String accountName;
    public final String category;
    public final String keyword;

    public TransactionQueryCallable5(
            AccountRepository holder,
            long fromTime,
            long toTime,
            String accountName,
            String category,
            String keyword) {
        this.holder = holder;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.accountName = accountName;
        this.category = category;
        this.keyword = keyword;
    }

    @Override
    public final Object call() {
        return ((CashBookRoomDatabase_Impl) ((BackupDao) holder.dao).database).getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, new TransactionQuery5(accountName, fromTime, toTime, category, keyword, 4));

    }
}
