package app.cashbook.ui;

import app.callback.AccountRepository;
import app.database.query.DatabaseQuery;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import util.AppUtils;

/**
 * Runs one of several queries off the UI thread, chosen by method. Every branch uses the same
 * record argument. The result comes back as a plain Object, so the caller must cast to the type of
 * that branch: Integer, List or Double.
 */
public final class CashQueryCallable implements Callable
{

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
        switch (method)
        {
            case 0:
                AccountRepository nTokenData = dao;
                BackupDao dbIntlTokenDao = (BackupDao) nTokenData.database;
                DatabaseQuery stmt = new DatabaseQuery(record, 19);
                CashBookRoomDatabase_Impl gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.roomDatabase;
                // The categories of the matching entries are registered with the repository first.
                // A null or empty result skips this, and the count query still runs.
                List<CashbookEntry> cursor = (List<CashbookEntry>) AppUtils.runQuery(gifHolder, true, false, stmt);
                if (cursor != null && !cursor.isEmpty())
                    for (CashbookEntry entry : cursor)
                    {
                        nTokenData.addCategory(entry.category);
                    }
                // The second query uses the same record. Only its count is returned, not the
                // entries.
                stmt = new DatabaseQuery(record, 22);
                // The two boolean flags are reversed here compared with the plain reads. The other
                // count, in PairQueryCallable, uses the same order.
                Integer result = (Integer) AppUtils.runQuery(gifHolder, false, true, stmt);
                return result;

            case 1:
                dbIntlTokenDao = (BackupDao) dao.database;
                stmt = new DatabaseQuery(record, 23);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.roomDatabase;
                cursor = (List<CashbookEntry>) AppUtils.runQuery(gifHolder, true, false, stmt);
                return cursor;

            case 2:
                dbIntlTokenDao = (BackupDao) dao.database;
                stmt = new DatabaseQuery(record, 20);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.roomDatabase;
                List<String> list = (List<String>) AppUtils.runQuery(gifHolder, true, false, stmt);
                return list;

            case 3:
                dbIntlTokenDao = (BackupDao) dao.database;
                stmt = new DatabaseQuery(record, 24);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.roomDatabase;
                list = (List<String>) AppUtils.runQuery(gifHolder, true, false, stmt);
                return list;

            case 4:
                dbIntlTokenDao = (BackupDao) dao.database;
                stmt = new DatabaseQuery(record, 27);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.roomDatabase;
                Double amount = (Double) AppUtils.runQuery(gifHolder, true, false, stmt);
                return amount;

            case 5:
                dbIntlTokenDao = (BackupDao) dao.database;
                stmt = new DatabaseQuery(record, 26);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.roomDatabase;
                list = (List<String>) AppUtils.runQuery(gifHolder, true, false, stmt);
                return list;

            case 6:
                dbIntlTokenDao = (BackupDao) dao.database;
                stmt = new DatabaseQuery(record, 25);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.roomDatabase;
                amount = (Double) AppUtils.runQuery(gifHolder, true, false, stmt);
                return amount;

            case 7:
                dbIntlTokenDao = (BackupDao) dao.database;
                stmt = new DatabaseQuery(record, 29);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.roomDatabase;
                amount = (Double) AppUtils.runQuery(gifHolder, true, false, stmt);
                return amount;

            case 8:
                gifHolder = (CashBookRoomDatabase_Impl) ((BackupDao) dao.database).roomDatabase;
                stmt = new DatabaseQuery(record, 21);
                // The query is not run here. It is handed to h().b together with the
                // cashTransaction table name, and that result is returned unchanged.
                return gifHolder.h().b(new String[]{"cashTransaction"}, stmt);

            case 9:
                dbIntlTokenDao = (BackupDao) dao.database;
                // Only this branch builds a KeyQuery instead of a DatabaseQuery.
                KeyQuery keyQuery = new KeyQuery(record, 0);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.roomDatabase;
                list = (List<String>) AppUtils.runQuery(gifHolder, true, false, keyQuery);
                return list;

            // Any method outside 0 to 9 falls through to this query rather than failing.
            default:
                dbIntlTokenDao = (BackupDao) dao.database;
                stmt = new DatabaseQuery(record, 28);
                gifHolder = (CashBookRoomDatabase_Impl) dbIntlTokenDao.roomDatabase;
                amount = (Double) AppUtils.runQuery(gifHolder, true, false, stmt);
                return amount;
        }
    }

}
