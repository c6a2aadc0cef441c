package app.cashbook.ui;

import app.callback.AccountRepository;
import app.util.AppUtils;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable over a time range and one text filter; action picks the TransactionQuery2 selector and
 * the result type.
 */
public final class SummaryQueryCallable implements Callable {
    public final int action;
    public final AccountRepository repository;
    public final long startTime;
    public final long endTime;
    public final String filter;

    /**
     * action is the last argument. filter goes to the query as given, null included.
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
        // Action to selector: 0→3, 1→6, 2→5 and 6→0 return Double sums; 3→8, 4→4, 5→1, 7→7, 8→2
        // and default→9 return lists; 9→10 returns a table observer.
        switch (action) {
            case 0: {
                CashBookDatabaseRef accountDao = (CashBookDatabaseRef) repository.target;
                // getClass() throws NullPointerException before any query runs if target is null;
                // every branch repeats this guard.
                accountDao.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                // Start and end must keep this order; both are longs, so a swap compiles
                // unnoticed.
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 3);
                Double d = (Double) AppUtils.runQuery((CashBookRoomDatabase_Impl) accountDao.database, true, false, query);
                // A null sum throws here instead of being returned.
                d.getClass();
                return Double.valueOf(d.doubleValue());
            }
            case 1: {
                CashBookDatabaseRef accountDao2 = (CashBookDatabaseRef) repository.target;
                accountDao2.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 6);
                Double d2 = (Double) AppUtils.runQuery((CashBookRoomDatabase_Impl) accountDao2.database, true, false, query);
                d2.getClass();
                return Double.valueOf(d2.doubleValue());
            }
            case 2: {
                CashBookDatabaseRef accountDao3 = (CashBookDatabaseRef) repository.target;
                accountDao3.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 5);
                Double d3 = (Double) AppUtils.runQuery((CashBookRoomDatabase_Impl) accountDao3.database, true, false, query);
                d3.getClass();
                return Double.valueOf(d3.doubleValue());
            }
            case 3: {
                CashBookDatabaseRef accountDao4 = (CashBookDatabaseRef) repository.target;
                accountDao4.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 8);
                return (List) AppUtils.runQuery((CashBookRoomDatabase_Impl) accountDao4.database, true, false, query);
            }
            case 4: {
                CashBookDatabaseRef accountDao5 = (CashBookDatabaseRef) repository.target;
                accountDao5.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 4);
                return (List) AppUtils.runQuery((CashBookRoomDatabase_Impl) accountDao5.database, true, false, query);
            }
            case 5: {
                CashBookDatabaseRef accountDao6 = (CashBookDatabaseRef) repository.target;
                accountDao6.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 1);
                return (List) AppUtils.runQuery((CashBookRoomDatabase_Impl) accountDao6.database, true, false, query);
            }
            case 6: {
                CashBookDatabaseRef accountDao7 = (CashBookDatabaseRef) repository.target;
                accountDao7.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 0);
                Double d4 = (Double) AppUtils.runQuery((CashBookRoomDatabase_Impl) accountDao7.database, true, false, query);
                d4.getClass();
                return Double.valueOf(d4.doubleValue());
            }
            case 7: {
                CashBookDatabaseRef accountDao8 = (CashBookDatabaseRef) repository.target;
                accountDao8.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 7);
                return (List) AppUtils.runQuery((CashBookRoomDatabase_Impl) accountDao8.database, true, false, query);
            }
            case 8: {
                CashBookDatabaseRef accountDao9 = (CashBookDatabaseRef) repository.target;
                accountDao9.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 2);
                return (List) AppUtils.runQuery((CashBookRoomDatabase_Impl) accountDao9.database, true, false, query);
            }
            case 9: {
                // Returns what the table observer builds for cashTransaction instead of running a
                // query now.
                return ((CashBookRoomDatabase_Impl) ((CashBookDatabaseRef) repository.target).database).getTableObserver().observe(new String[]{"cashTransaction"}, new TransactionQuery2(this.startTime, this.endTime, this.filter, 10));
            }
            // Any action outside 0 to 9 falls here and returns a list.
            default: {
                CashBookDatabaseRef accountDao10 = (CashBookDatabaseRef) repository.target;
                accountDao10.getClass();
                long end = this.endTime;
                String text = this.filter;
                long start = this.startTime;
                TransactionQuery2 query = new TransactionQuery2(start, end, text, 9);
                return (List) AppUtils.runQuery((CashBookRoomDatabase_Impl) accountDao10.database, true, false, query);
            }
        }
    }
}
