/*
 * Runs one of several database operations for a stored time range, chosen by queryType. Each
 * branch casts daoHolder.dao to BackupDao and builds a TransactionQuery3 from the range and an
 * operation code. All but one branch then run that query through DBUtil.performBlocking, so call()
 * blocks the calling thread until the database returns. Branch 7 instead returns LiveData at once.
 * The result is a plain Object whose type (Double, List, Integer or LiveData) depends on
 * queryType, so callers must cast it to the type they asked for.
 */
package app.cashbook.ui;

import androidx.room.util.DBUtil;

import app.callback.AccountRepository;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The fields are fixed at construction, so an instance always describes the same request and gives
 * the same kind of result on every call.
 */
public final class CashTransactionQuery implements Callable {
    /**
     * Values 0 to 9 select a specific branch in call(). Any other value, including a negative one,
     * falls to the default branch.
     */
    public final int queryType;
    public final AccountRepository daoHolder;
    /**
     * startTime and endTime are passed unchanged into every TransactionQuery3. They are not
     * ordered or checked here, so an end before the start reaches the query as given.
     */
    public final long startTime;
    public final long endTime;

    public CashTransactionQuery(AccountRepository daoholder, long from, long to, int queryType) {
        this.queryType = queryType;
        this.daoHolder = daoholder;
        this.startTime = from;
        this.endTime = to;
    }

    @Override
    public final Object call() {
        // The operation code does not equal queryType. For example, queryType 0 builds code 4,
        // queryType 6 builds code 0, and the default builds code 5, so both must change together.
        switch (queryType) {
            case 0: {
                BackupDao dao = (BackupDao) this.daoHolder.dao;
                TransactionQuery3 query = new TransactionQuery3(this.startTime, this.endTime, 4);
                Double totalExpenseAmount = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, query);
                return totalExpenseAmount;
            }
            case 1: {
                BackupDao dao = (BackupDao) this.daoHolder.dao;
                TransactionQuery3 query = new TransactionQuery3(this.startTime, this.endTime, 2);
                List totalIncomeAmount = (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, query);
                return totalIncomeAmount;
            }
            case 2: {
                BackupDao dao = (BackupDao) this.daoHolder.dao;
                TransactionQuery3 query = new TransactionQuery3(this.startTime, this.endTime, 7);
                Double no_category_income = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, query);
                return no_category_income;
            }
            case 3: {
                AccountRepository accountRepository = this.daoHolder;
                BackupDao dao = (BackupDao) accountRepository.dao;
                long startDate = this.startTime;
                long endDate = this.endTime;
                CashBookRoomDatabase_Impl database = (CashBookRoomDatabase_Impl) dao.database;
                // The first call returns entries whose category field holds a file reference. It
                // runs with the same true, false flags the other branches use.
                List attachedFiles = (List) DBUtil.performBlocking(database, true, false, new TransactionQuery3(startDate, endDate, 11));
                // remove each matching entry's attachment before the write query runs
                if (attachedFiles != null && !attachedFiles.isEmpty()) {
                    // The casts assume the list holds CashbookEntry objects. deleteFile is called
                    // once per entry, in list order.
                    for (CashbookEntry transaction : (List<CashbookEntry>) attachedFiles) {
                        accountRepository.deleteFile(transaction.category);
                    }
                }

                // This call passes false, true, the reverse of the flag pair every other branch
                // uses. It runs only after the loop has used the list it read. Its Integer result
                // is what the branch returns, so callers never see the list itself.
                Integer deletedCount = (Integer) DBUtil.performBlocking(database, false, true, new TransactionQuery3(startDate, endDate, 9));
                return deletedCount;
            }
            case 4: {
                BackupDao dao = (BackupDao) this.daoHolder.dao;
                TransactionQuery3 query = new TransactionQuery3(this.startTime, this.endTime, 3);
                List totalNoCategoryExp = (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, query);
                return totalNoCategoryExp;
            }
            case 5: {
                BackupDao dao = (BackupDao) this.daoHolder.dao;
                TransactionQuery3 query = new TransactionQuery3(this.startTime, this.endTime, 1);
                List getTransactionEntries = (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, query);
                return getTransactionEntries;
            }
            case 6: {
                BackupDao dao = (BackupDao) this.daoHolder.dao;
                TransactionQuery3 query = new TransactionQuery3(this.startTime, this.endTime, 0);
                Double balance = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, query);
                return balance;
            }
            case 7:
                // Nothing is queried here. Room's InvalidationTracker.createLiveData returns
                // LiveData that runs the code-6 query when observed and again each time the
                // cashTransaction table is invalidated. The false argument keeps that query out of
                // a transaction.
                return ((CashBookRoomDatabase_Impl) ((BackupDao) this.daoHolder.dao).database).getInvalidationTracker()
                        .createLiveData(new String[]{"cashTransaction"}, false, new TransactionQuery3(this.startTime, this.endTime, 6));
            case 8: {
                BackupDao dao = (BackupDao) this.daoHolder.dao;
                TransactionQuery3 query = new TransactionQuery3(this.startTime, this.endTime, 8);
                Double totalIncome = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, query);
                return totalIncome;
            }
            case 9: {
                BackupDao dao = (BackupDao) this.daoHolder.dao;
                TransactionQuery3 query = new TransactionQuery3(this.startTime, this.endTime, 10);
                List noCategoryExp = (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, query);
                return noCategoryExp;
            }
            // Catch-all for any queryType outside 0 to 9. It returns a List from code 5.
            default: {
                BackupDao dao = (BackupDao) this.daoHolder.dao;
                TransactionQuery3 query = new TransactionQuery3(this.startTime, this.endTime, 5);
                List allBills = (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, query);
                return allBills;
            }
        }
    }
}
