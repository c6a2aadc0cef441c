/*
 * Runs one of several database operations for a single string key, choosing the operation by the
 * method number given to the constructor. Each branch reaches the database through the BackupDao
 * held by the AccountRepository, builds a query object from the key and a fixed query number, and
 * either runs it at once with DBUtil.performBlocking or, in branch 8, wraps it in LiveData over
 * the cashTransaction table. call blocks until the query finishes. The result type differs per
 * branch (list, Integer, Double or LiveData), so callers cast the Object by the method they
 * passed.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;
import app.database.query.DatabaseQuery;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

public final class CashQueryCallable implements Callable
{

    /**
     * Selects the branch in call: values 0 to 9 have their own branch, and any other value falls
     * to the default, which runs query 28 and returns a Double.
     */
    public final int method;
    public final AccountRepository dao;
    public final String record;

    public CashQueryCallable(AccountRepository dao, String record, int n)
    {
        method = n;
        this.dao = dao;
        this.record = record;

    }

    @Override
    public final Object call()
    {
        // Every branch casts dao.dao to BackupDao and its database to CashBookRoomDatabase_Impl,
        // so a repository holding anything else fails with ClassCastException before a query runs.
        switch (method)
        {
            case 0:
                AccountRepository nTokenData = dao;
                BackupDao dbIntlTokenDao = (BackupDao) nTokenData.dao;
                DatabaseQuery stmt = new DatabaseQuery(record, 19);
                CashBookRoomDatabase_Impl gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.database;
                // The method number is not the query number: method 0 runs query 19 here, method 1
                // runs 23, method 2 runs 20.
                List<CashbookEntry> cursor = (List<CashbookEntry>) DBUtil.performBlocking(gifHolder, true, false, stmt);
                // A null or empty result skips the per-entry step, but query 22 below still runs.
                if (cursor != null && !cursor.isEmpty())
                    for (CashbookEntry entry : cursor)
                    {
                        // deleteFile is called once for each entry's category before query 22
                        // runs, so the order of these two steps is fixed.
                        nTokenData.deleteFile(entry.category);
                    }
                stmt = new DatabaseQuery(record, 22);
                // Unlike the read branches, which pass true, false, this call passes false, true
                // and its result is cast to Integer.
                Integer result = (Integer) DBUtil.performBlocking(gifHolder, false, true, stmt);
                return result;

            case 1:
                dbIntlTokenDao = (BackupDao) dao.dao;
                stmt = new DatabaseQuery(record, 23);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.database;
                cursor = (List<CashbookEntry>) DBUtil.performBlocking(gifHolder, true, false, stmt);
                return cursor;

            case 2:
                dbIntlTokenDao = (BackupDao) dao.dao;
                stmt = new DatabaseQuery(record, 20);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.database;
                List<String> list = (List<String>) DBUtil.performBlocking(gifHolder, true, false, stmt);
                return list;

            case 3:
                dbIntlTokenDao = (BackupDao) dao.dao;
                stmt = new DatabaseQuery(record, 24);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.database;
                list = (List<String>) DBUtil.performBlocking(gifHolder, true, false, stmt);
                return list;

            case 4:
                dbIntlTokenDao = (BackupDao) dao.dao;
                stmt = new DatabaseQuery(record, 27);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.database;
                Double amount = (Double) DBUtil.performBlocking(gifHolder, true, false, stmt);
                return amount;

            case 5:
                dbIntlTokenDao = (BackupDao) dao.dao;
                stmt = new DatabaseQuery(record, 26);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.database;
                list = (List<String>) DBUtil.performBlocking(gifHolder, true, false, stmt);
                return list;

            case 6:
                dbIntlTokenDao = (BackupDao) dao.dao;
                stmt = new DatabaseQuery(record, 25);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.database;
                amount = (Double) DBUtil.performBlocking(gifHolder, true, false, stmt);
                return amount;

            case 7:
                dbIntlTokenDao = (BackupDao) dao.dao;
                stmt = new DatabaseQuery(record, 29);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.database;
                amount = (Double) DBUtil.performBlocking(gifHolder, true, false, stmt);
                return amount;

            case 8:
                gifHolder = (CashBookRoomDatabase_Impl) ((BackupDao) dao.dao).database;
                stmt = new DatabaseQuery(record, 21);
                // The query is not run here. It is handed to createLiveData together with the
                // cashTransaction table name, and that result is returned unchanged.
                return gifHolder.getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, stmt);

            case 9:
                dbIntlTokenDao = (BackupDao) dao.dao;
                // Only this branch builds a RecordQuery instead of a DatabaseQuery.
                RecordQuery keyQuery = new RecordQuery(record, 0);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.database;
                // The list comes back as strings, like branches 2, 3 and 5.
                list = (List<String>) DBUtil.performBlocking(gifHolder, true, false, keyQuery);
                return list;

            // Reached for any method outside 0 to 9, including negative values.
            default:
                dbIntlTokenDao = (BackupDao) dao.dao;
                stmt = new DatabaseQuery(record, 28);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.database;
                amount = (Double) DBUtil.performBlocking(gifHolder, true, false, stmt);
                return amount;
        }
    }

}
