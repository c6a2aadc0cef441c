/*
 * Runs one of eleven Room queries over a time range and a text filter on the repository's
 * BackupDao database, picked by the action number given at construction. Each branch builds a
 * TransactionQuery2 from startTime, endTime, filter and a variant number. It then runs the query
 * read-only, outside a transaction, with DBUtil.performBlocking. Actions 0, 1, 2 and 6 return a
 * Double total; 3, 4, 5, 7, 8 and any other value return a List; and action 9 returns LiveData
 * that recomputes whenever cashTransaction changes.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;
import androidx.room.util.DBUtil;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

public final class SummaryQueryCallable implements Callable {
    /**
     * Values 0 to 9 select explicit cases; any other value runs the default list query with
     * variant 9.
     */
    public final int action;
    public final AccountRepository repository;
    /**
     * Passed unchanged to each query; nothing here checks that start is not after end.
     */
    public final long startTime;
    public final long endTime;
    /**
     * Passed through as given, null included, so the query alone decides how it matches.
     */
    public final String filter;

    /**
     * The action number is the last argument, and startTime and endTime are both long, so swapping
     * them at a call site compiles without complaint.
     */
    public SummaryQueryCallable(AccountRepository accountDao, long startTime, long endTime, String filter, int i) {
        this.action = i;
        this.repository = accountDao;
        this.startTime = startTime;
        this.endTime = endTime;
        this.filter = filter;
    }

    @Override
    public final Object call() {
        switch (action) {
            case 0: {
                BackupDao accountDao = (BackupDao) repository.dao;
                // getClass() fails fast with NullPointerException if the dao is null, before any
                // query is built.
                accountDao.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                // The arguments go in the order start, end, filter, variant. Variant numbers
                // differ from action numbers (action 0 uses 3), so a new case must pick its
                // variant explicitly.
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 3);
                // true, false means read-only with no transaction, and the call blocks the calling
                // thread until the query finishes.
                Double d = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao.database, true, false, query);
                // A null total throws NullPointerException instead of being returned, as in every
                // Double branch here.
                d.getClass();
                return Double.valueOf(d.doubleValue());
            }
            case 1: {
                BackupDao accountDao2 = (BackupDao) repository.dao;
                accountDao2.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 6);
                Double d2 = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao2.database, true, false, query);
                d2.getClass();
                return Double.valueOf(d2.doubleValue());
            }
            case 2: {
                BackupDao accountDao3 = (BackupDao) repository.dao;
                accountDao3.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 5);
                Double d3 = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao3.database, true, false, query);
                d3.getClass();
                return Double.valueOf(d3.doubleValue());
            }
            case 3: {
                BackupDao accountDao4 = (BackupDao) repository.dao;
                accountDao4.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 8);
                // List results are returned as produced, with no null guard, unlike the Double
                // branches.
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao4.database, true, false, query);
            }
            case 4: {
                BackupDao accountDao5 = (BackupDao) repository.dao;
                accountDao5.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 4);
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao5.database, true, false, query);
            }
            case 5: {
                BackupDao accountDao6 = (BackupDao) repository.dao;
                accountDao6.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 1);
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao6.database, true, false, query);
            }
            case 6: {
                BackupDao accountDao7 = (BackupDao) repository.dao;
                accountDao7.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 0);
                Double d4 = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao7.database, true, false, query);
                d4.getClass();
                return Double.valueOf(d4.doubleValue());
            }
            case 7: {
                BackupDao accountDao8 = (BackupDao) repository.dao;
                accountDao8.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 7);
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao8.database, true, false, query);
            }
            case 8: {
                BackupDao accountDao9 = (BackupDao) repository.dao;
                accountDao9.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 2);
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao9.database, true, false, query);
            }
            case 9: {
                // Returns LiveData right away; variant 10 runs while it is observed and again
                // after each change to cashTransaction, using the range and filter captured here.
                return ((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database).getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, new TransactionQuery2(this.startTime, this.endTime, this.filter, 10));
            }
            default: {
                BackupDao accountDao10 = (BackupDao) repository.dao;
                accountDao10.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 9);
                // Reached by any action outside 0 to 9.
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao10.database, true, false, query);
            }
        }
    }
}
