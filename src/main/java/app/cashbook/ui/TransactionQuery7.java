/*
 * Runs the same four cashTransaction queries as the date-range variant, but with no date filter:
 * only the account ids and isDeleted = 0 restrict the rows. Modes 0 and 2 sum cash_in and cash_out
 * synchronously. Mode 1 wraps the newest-first list in LiveData, and any other mode returns the
 * oldest-first list. SqlQueryFunction receives the same mode number along with the account ids to
 * bind.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

public final class TransactionQuery7 implements Callable {
   public final int mode;
   public final AccountRepository dao;
   /**
    * When null, the IN list still gets one placeholder.
    */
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
         // Each branch casts dao.dao to BackupDao to reach the database, so a different wrapped
         // object fails here.
         BackupDao backupDao = (BackupDao) this.dao.dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT SUM(cash_in) FROM cashTransaction WHERE accounts IN (");
         String[] accountIds = this.accountIds;
         // The placeholder count tracks the array length, so two ids give IN (?,?).
         StringUtil.appendPlaceholders(builder, accountIds == null ? 1 : accountIds.length);
         String query = builder.append(")  AND isDeleted =0 ").toString();
         SqlQueryFunction callable = new SqlQueryFunction(query, accountIds, 0);
         // Blocks the caller until the sum is read, as a read-only call outside a transaction.
         return (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) backupDao.database, true, false, callable);
      }
      case 1: {
         BackupDao backupDao = (BackupDao) this.dao.dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT * FROM cashTransaction WHERE accounts IN (");
         String[] accountIds = this.accountIds;
         StringUtil.appendPlaceholders(builder, accountIds == null ? 1 : accountIds.length);
         String query = builder.append(")  AND isDeleted =0 ORDER BY date DESC").toString();
         // Deferred: the query runs when the LiveData is observed and reruns when cashTransaction
         // changes.
         return ((CashBookRoomDatabase_Impl) backupDao.database).getInvalidationTracker()
               .createLiveData(new String[]{"cashTransaction"}, false, new SqlQueryFunction(query, accountIds, 1));
      }
      case 2: {
         BackupDao backupDao = (BackupDao) this.dao.dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT SUM(cash_out) FROM cashTransaction WHERE accounts IN (");
         String[] accountIds = this.accountIds;
         StringUtil.appendPlaceholders(builder, accountIds == null ? 1 : accountIds.length);
         String query = builder.append(")  AND isDeleted =0 ").toString();
         SqlQueryFunction callable = new SqlQueryFunction(query, accountIds, 2);
         return (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) backupDao.database, true, false, callable);
      }
      default: {
         BackupDao backupDao = (BackupDao) this.dao.dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT * FROM cashTransaction WHERE accounts IN (");
         String[] accountIds = this.accountIds;
         StringUtil.appendPlaceholders(builder, accountIds == null ? 1 : accountIds.length);
         String query = builder.append(")  AND isDeleted =0 ORDER BY date ASC").toString();
         SqlQueryFunction callable = new SqlQueryFunction(query, accountIds, 3);
         // Returned directly as a List from the blocking call, unlike the observable list of mode
         // 1.
         return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) backupDao.database, true, false, callable);
      }
      }
   }
}
