/*
 * Runs one of six Room queries filtered by a time range and two text values on the repository's
 * BackupDao database, chosen by the action number set at construction. Action 0 and every value
 * outside 0 to 4 return a Double total, and action 3 returns a List; each comes from a read-only,
 * non-transactional blocking call. Actions 1, 2 and 4 return LiveData that re-runs its
 * TransactionQuery4 whenever cashTransaction changes.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;
import androidx.room.util.DBUtil;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

public final class TransactionQueryCallable2 implements Callable {
    /**
     * Values 0 to 4 select explicit cases; anything else runs the default Double query with
     * variant 0.
     */
    public final int action;
    public final AccountRepository repository;
    public final long startTime;
    public final long endTime;
    /**
     * Both filters are passed through unchecked, so a null value reaches the query as is.
     */
    public final String primaryFilter;
    public final String secondaryFilter;

    public TransactionQueryCallable2(AccountRepository accountDao, long startTime, long endTime, String primaryFilter, String secondaryFilter, int i) {
        this.action = i;
        this.repository = accountDao;
        this.startTime = startTime;
        this.endTime = endTime;
        this.primaryFilter = primaryFilter;
        this.secondaryFilter = secondaryFilter;
    }

    @Override
    public final Object call() {
        switch (action) {
            case 0: {
                BackupDao accountDao = (BackupDao) repository.dao;
                accountDao.getClass();
                long end = this.endTime;
                String secondary = this.secondaryFilter;
                String primary = this.primaryFilter;
                long start = this.startTime;
                // The five-argument constructor takes start, primary, secondary, end, variant, in
                // that order.
                TransactionQuery4 transactionQuery4 = new TransactionQuery4(start, primary, secondary, end, 3);
                Double d = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao.database, true, false, transactionQuery4);
                // A null total throws NullPointerException rather than being returned.
                d.getClass();
                return Double.valueOf(d.doubleValue());
            }
            case 1: {
                // This four-argument TransactionQuery4 takes start, end, primary, secondary, an
                // order unlike the five-argument form; swapping the two String filters would still
                // compile.
                return ((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database).getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, new TransactionQuery4(this.startTime, this.endTime, this.primaryFilter, this.secondaryFilter));
            }
            case 2: {
                return ((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database).getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, new TransactionQuery4(this.startTime, this.primaryFilter, this.secondaryFilter, this.endTime, 2));
            }
            case 3: {
                BackupDao accountDao2 = (BackupDao) repository.dao;
                accountDao2.getClass();
                long end = this.endTime;
                String secondary = this.secondaryFilter;
                String primary = this.primaryFilter;
                long start = this.startTime;
                TransactionQuery4 transactionQuery42 = new TransactionQuery4(start, primary, secondary, end, 1);
                // The list is returned as produced, with no null guard.
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao2.database, true, false, transactionQuery42);
            }
            case 4: {
                return ((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database).getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, new TransactionQuery4(this.startTime, this.primaryFilter, this.secondaryFilter, this.endTime, 5));
            }
            default: {
                BackupDao accountDao3 = (BackupDao) repository.dao;
                accountDao3.getClass();
                long end = this.endTime;
                String secondary = this.secondaryFilter;
                String primary = this.primaryFilter;
                long start = this.startTime;
                TransactionQuery4 transactionQuery43 = new TransactionQuery4(start, primary, secondary, end, 0);
                // Same shape as case 0, with variant 0 in place of 3.
                Double d2 = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao3.database, true, false, transactionQuery43);
                d2.getClass();
                return Double.valueOf(d2.doubleValue());
            }
        }
    }
}
