package app.cashbook.ui;

import app.callback.AccountRepository;
import app.db.QueryRunner;
import app.util.BindingAdapters;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Queries cashTransaction for the given accounts and skips rows with isDeleted set. Mode 0 sums
 * cash_in, 1 gives LiveData newest first, 2 sums cash_out, and any other mode gives a list oldest
 * first.
 */
public final class TransactionQuery7 implements Callable {
   public final int mode;
   public final AccountRepository dao;
   public final String[] accountIds;

   public TransactionQuery7(AccountRepository dao, String[] accountIds, int mode) {
      this.mode = mode;
      this.dao = dao;
      this.accountIds = accountIds;
   }

   @Override
   public final Object call() {
      switch(this.mode) {
      case 0: {
         BackupDao backupDao = (BackupDao) this.dao.transactionDao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT SUM(cash_in) FROM cashTransaction WHERE accounts IN (");
         String[] accountIds = this.accountIds;
         // One placeholder per account id, so three ids give "IN (?,?,?)". A null array still gets
         // one placeholder.
         BindingAdapters.appendPlaceholders(accountIds == null ? 1 : accountIds.length, builder);
         String query = builder.append(")  AND isDeleted =0 ").toString();
         AccountTransactionsQuery callable = new AccountTransactionsQuery(query, accountIds, 0);
         return (Double) QueryRunner.perform((CashBookRoomDatabase_Impl) backupDao.database, true, false, callable);
      }
      case 1: {
         BackupDao backupDao = (BackupDao) this.dao.transactionDao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT * FROM cashTransaction WHERE accounts IN (");
         String[] accountIds = this.accountIds;
         BindingAdapters.appendPlaceholders(accountIds == null ? 1 : accountIds.length, builder);
         String query = builder.append(")  AND isDeleted =0 ORDER BY date DESC").toString();
         // Room's invalidation tracker reruns this query whenever cashTransaction changes.
         return ((CashBookRoomDatabase_Impl) backupDao.database).getInvalidationTracker()
               .createLiveData(new String[]{"cashTransaction"}, new AccountTransactionsQuery(query, accountIds, 1));
      }
      case 2: {
         BackupDao backupDao = (BackupDao) this.dao.transactionDao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT SUM(cash_out) FROM cashTransaction WHERE accounts IN (");
         String[] accountIds = this.accountIds;
         BindingAdapters.appendPlaceholders(accountIds == null ? 1 : accountIds.length, builder);
         String query = builder.append(")  AND isDeleted =0 ").toString();
         AccountTransactionsQuery callable = new AccountTransactionsQuery(query, accountIds, 2);
         return (Double) QueryRunner.perform((CashBookRoomDatabase_Impl) backupDao.database, true, false, callable);
      }
      default: {
         BackupDao backupDao = (BackupDao) this.dao.transactionDao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT * FROM cashTransaction WHERE accounts IN (");
         String[] accountIds = this.accountIds;
         BindingAdapters.appendPlaceholders(accountIds == null ? 1 : accountIds.length, builder);
         String query = builder.append(")  AND isDeleted =0 ORDER BY date ASC").toString();
         AccountTransactionsQuery callable = new AccountTransactionsQuery(query, accountIds, 3);
         return (List) QueryRunner.perform((CashBookRoomDatabase_Impl) backupDao.database, true, false, callable);
      }
      }
   }
}
