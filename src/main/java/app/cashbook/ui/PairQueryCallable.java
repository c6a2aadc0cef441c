/*
 * Runs a two-key database query, choosing it by the method number given to the constructor. Each
 * branch reaches the database through the BackupDao in the AccountRepository and builds a
 * TransactionQuery from both keys and a fixed query number. It then either runs the query at once
 * with DBUtil.performBlocking, returning a list, Integer, Double or single entry, or wraps it in
 * LiveData over the cashTransaction table. Callers cast the Object result to match the method they
 * passed.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

public final class PairQueryCallable implements Callable
{

    public final int method;
    public final AccountRepository dao;
    /**
     * key1 holds the constructor's record argument and key2 its key argument.
     */
    public final String key1;
    public final String key2;

    public PairQueryCallable(AccountRepository dao, String record, String key, int n)
    {
        method = n;
        this.dao = dao;
        key1 = record;
        key2 = key;

    }

    @Override
    public final Object call()
    {
        // The method number is not the query number: method 0 builds query 0, 1 builds 5, 2 builds
        // 7, 3 builds 6, 4 builds 1, 5 builds 3, 6 builds 4, and the default builds 2.
        switch (method)
        {
            case 0:
                AccountRepository accountRepository = dao;
                BackupDao backupDao = (BackupDao) accountRepository.dao;
                TransactionQuery statement = new TransactionQuery(key1, key2, 0);
                CashBookRoomDatabase_Impl recordEditor = (CashBookRoomDatabase_Impl) backupDao.database;
                List<CashbookEntry> cursor = (List<CashbookEntry>) DBUtil.performBlocking(recordEditor,true, false, statement);
                return cursor;

            case 1:
                backupDao = (BackupDao) dao.dao;
                recordEditor = (CashBookRoomDatabase_Impl) backupDao.database;
                statement = new TransactionQuery(key1, key2, 5);
                // Cases 1, 3 and 6 do not run the query here. They hand it to createLiveData with the
                // cashTransaction table name and return that result unchanged.
                return recordEditor.getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, statement);

            case 2:
                backupDao = (BackupDao) dao.dao;
                statement = new TransactionQuery(key1, key2, 7);
                recordEditor = (CashBookRoomDatabase_Impl) backupDao.database;
                Double result = (Double) DBUtil.performBlocking(recordEditor, true, false, statement);
                return result;

            case 3:
                backupDao = (BackupDao) dao.dao;
                recordEditor = (CashBookRoomDatabase_Impl) backupDao.database;
                statement = new TransactionQuery(key1, key2, 6);
                return recordEditor.getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, statement);

            case 4:
                backupDao = (BackupDao) dao.dao;
                // Cases 4 and 5 are the only ones that pass key2 first, so these queries receive
                // the constructor's key before its record.
                statement = new TransactionQuery(key2, key1, 1);
                recordEditor = (CashBookRoomDatabase_Impl) backupDao.database;
                // The only branch here that passes false, true to performBlocking; its result is
                // cast to Integer.
                Integer count = (Integer) DBUtil.performBlocking(recordEditor,false ,true , statement);
                return count;

            case 5:
                backupDao = (BackupDao) dao.dao;
                statement = new TransactionQuery(key2, key1, 3);
                recordEditor = (CashBookRoomDatabase_Impl) backupDao.database;
                // Returns one entry rather than a list.
                return (CashbookEntry) DBUtil.performBlocking(recordEditor, true, false, statement);

            case 6:
                backupDao = (BackupDao) dao.dao;
                recordEditor = (CashBookRoomDatabase_Impl) backupDao.database;
                statement = new TransactionQuery(key1, key2, 4);
                return recordEditor.getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, statement);

            // Any method outside 0 to 6 lands here and returns a Double from query 2.
            default:
                backupDao = (BackupDao) dao.dao;
                statement = new TransactionQuery(key1, key2, 2);
                recordEditor = (CashBookRoomDatabase_Impl) backupDao.database;
                result = (Double) DBUtil.performBlocking(recordEditor, true, false, statement);
                return result;
        }
    }

}
