/*
 * Runs one of thirteen Room database jobs on the repository's BackupDao database and returns the
 * result through Callable.call; the action number fixed at construction chooses the job. Most
 * branches run one read-only query outside a transaction via DBUtil.performBlocking and return a
 * Double total, a List or an Integer. Actions 4 and 9 instead return LiveData that re-runs its
 * query whenever the cashTransaction table changes. Actions 10 and 11 first read CashbookEntry
 * rows, pass each entry's category to the repository's deleteFile, and then run a writable step
 * inside a transaction that returns an Integer.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;
import app.callback.BackupCountCallable;
import androidx.room.util.DBUtil;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DatabaseQueryCallable implements Callable {
    /**
     * Values 0 to 11 pick explicit cases; any other value falls to the default list query.
     */
    public final int action;
    /**
     * Its dao field must hold a BackupDao whose database is a CashBookRoomDatabase_Impl, or every
     * branch fails with ClassCastException.
     */
    public final AccountRepository repository;

    public DatabaseQueryCallable(AccountRepository accountDao, int i) {
        this.action = i;
        this.repository = accountDao;
    }

    @Override
    public final Object call() {
        switch (action) {
            case 0: {
                CashQueryTask cashQueryTask = new CashQueryTask(10);
                // The two booleans mean read-only and no transaction, as in every read step in
                // this class.
                Double d2 = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database, true, false, cashQueryTask);
                // getClass() makes a null result throw NullPointerException, so callers never get
                // a null Double.
                d2.getClass();
                return Double.valueOf(d2.doubleValue());
            }
            case 1: {
                BackupCountCallable backupCountCallable = new BackupCountCallable(28);
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database, true, false, backupCountCallable);
            }
            case 2: {
                CashQueryTask cashQueryTask2 = new CashQueryTask(1);
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database, true, false, cashQueryTask2);
            }
            case 3: {
                CashQueryTask cashQueryTask3 = new CashQueryTask(5);
                Double d3 = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database, true, false, cashQueryTask3);
                d3.getClass();
                return Double.valueOf(d3.doubleValue());
            }
            case 4: {
                // Returns LiveData at once without querying; Room computes CashQueryTask(6) while
                // it is observed and again after each change to cashTransaction.
                return ((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database).getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, new CashQueryTask(6));
            }
            case 5: {
                CashQueryTask cashQueryTask4 = new CashQueryTask(3);
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database, true, false, cashQueryTask4);
            }
            case 6: {
                CashQueryTask cashQueryTask5 = new CashQueryTask(7);
                Double d4 = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database, true, false, cashQueryTask5);
                d4.getClass();
                return Double.valueOf(d4.doubleValue());
            }
            case 7: {
                BackupDao accountDao2 = (BackupDao) repository.dao;
                BackupCountCallable backupCountCallable2 = new BackupCountCallable(26);
                Integer countResult = (Integer) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao2.database, true, false, backupCountCallable2);
                // Unboxing throws NullPointerException on a null count, the same guard the Double
                // branches get from getClass().
                countResult.intValue();
                return Integer.valueOf(countResult.intValue());
            }
            case 8: {
                CashQueryTask cashQueryTask6 = new CashQueryTask(8);
                Double d5 = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database, true, false, cashQueryTask6);
                d5.getClass();
                return Double.valueOf(d5.doubleValue());
            }
            case 9: {
                return ((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database).getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, new CashQueryTask(4));
            }
            case 10: {
                CashQueryTask cashQueryTask7 = new CashQueryTask(9);
                AccountRepository accountRepository = repository;
                BackupDao catalogDao = (BackupDao) accountRepository.dao;
                List list = (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) catalogDao.database, true, false, cashQueryTask7);
                // A null or empty list skips file removal, but the database step below still runs.
                if (list != null && !list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // Categories are handed to deleteFile one at a time; an exception here
                        // ends the loop, and the database step never runs.
                        accountRepository.deleteFile(((CashbookEntry) it.next()).category);
                    }
                }
                CashQueryTask cashQueryTask8 = new CashQueryTask(0);
                // Writable and inside a transaction (false, true), unlike the reads. The list
                // above is read in a separate call, so the two steps are not atomic together.
                Integer deleteResult = (Integer) DBUtil.performBlocking((CashBookRoomDatabase_Impl) catalogDao.database, false, true, cashQueryTask8);
                deleteResult.getClass();
                return Integer.valueOf(deleteResult.intValue());
            }
            case 11: {
                CashQueryTask cashQueryTask9 = new CashQueryTask(2);
                AccountRepository accountRepository2 = repository;
                BackupDao catalogDao2 = (BackupDao) accountRepository2.dao;
                List list2 = (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) catalogDao2.database, true, false, cashQueryTask9);
                // Same order as action 10: categories are read and their files removed before the
                // transactional write, which here is BackupCountCallable(29).
                if (list2 != null && !list2.isEmpty()) {
                    Iterator it2 = list2.iterator();
                    while (it2.hasNext()) {
                        accountRepository2.deleteFile(((CashbookEntry) it2.next()).category);
                    }
                }
                BackupCountCallable backupCountCallable3 = new BackupCountCallable(29);
                Integer deleteResult2 = (Integer) DBUtil.performBlocking((CashBookRoomDatabase_Impl) catalogDao2.database, false, true, backupCountCallable3);
                deleteResult2.getClass();
                return Integer.valueOf(deleteResult2.intValue());
            }
            default: {
                BackupCountCallable backupCountCallable4 = new BackupCountCallable(27);
                // Any action outside 0 to 11 lands here and returns a List.
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) ((BackupDao) repository.dao).database, true, false, backupCountCallable4);
            }
        }
    }
}
