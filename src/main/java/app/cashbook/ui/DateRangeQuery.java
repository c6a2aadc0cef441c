/*
 * Builds and runs cashTransaction queries limited to a date range, a set of account ids and rows
 * with isDeleted = 0. Modes 0 and 2 return the summed cash_in or cash_out as a Double. Mode 1
 * returns LiveData of the matching rows, newest first, and any other mode returns a List, oldest
 * first. The SQL text is built here, while binding the dates and ids is left to
 * FilteredTransactionQuery, whose mode value differs from this class's mode.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

public final class DateRangeQuery implements Callable {
   public final int mode;
   public final AccountRepository dao;
   public final long startDate;
   public final long endDate;
   /**
    * May be null; the IN list then still gets one placeholder.
    */
   public final String[] accountIds;

   public DateRangeQuery(AccountRepository dao, long startDate, long endDate, String[] accountIds, int mode) {
      this.mode = mode;
      this.dao = dao;
      this.startDate = startDate;
      this.endDate = endDate;
      this.accountIds = accountIds;
   }

   @Override
   public final Object call() {
      // Every branch reads the database from the BackupDao held in dao.dao, so dao must wrap a
      // BackupDao or the cast fails.
      switch(this.mode) {
      case 0: {
         BackupDao backupDao = (BackupDao) this.dao.dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT SUM(cash_in) FROM cashTransaction  WHERE date BETWEEN  ? AND ?  AND accounts IN (");
         String[] accountIds = this.accountIds;
         // Adds one placeholder per id so that each id is bound separately; three ids give IN
         // (?,?,?), and a null array gives a single placeholder.
         StringUtil.appendPlaceholders(builder, accountIds == null ? 1 : accountIds.length);
         String query = builder.append(")  AND isDeleted =0 ").toString();
         // Passes callable mode 0 for the cash_in sum; this class's mode 2 passes 1 for the
         // cash_out sum.
         FilteredTransactionQuery callable = new FilteredTransactionQuery(query, this.startDate, this.endDate, accountIds, 0);
         // Runs synchronously on the calling thread as a read-only call outside a transaction.
         return (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) backupDao.database, true, false, callable);
      }
      case 1: {
         BackupDao backupDao = (BackupDao) this.dao.dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT * FROM cashTransaction WHERE  date BETWEEN ? AND ?   AND accounts IN (");
         String[] accountIds = this.accountIds;
         StringUtil.appendPlaceholders(builder, accountIds == null ? 1 : accountIds.length);
         String query = builder.append(")  AND isDeleted =0 ORDER BY date DESC").toString();
         // Returns without querying now; Room's LiveData reruns the callable whenever
         // cashTransaction is invalidated while the LiveData has active observers.
         return ((CashBookRoomDatabase_Impl) backupDao.database).getInvalidationTracker()
               .createLiveData(new String[]{"cashTransaction"}, false, new FilteredTransactionQuery(query, this.startDate, this.endDate, accountIds, 2));
      }
      case 2: {
         BackupDao backupDao = (BackupDao) this.dao.dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT SUM(cash_out) FROM cashTransaction  WHERE date BETWEEN  ? AND ?  AND accounts IN (");
         String[] accountIds = this.accountIds;
         StringUtil.appendPlaceholders(builder, accountIds == null ? 1 : accountIds.length);
         String query = builder.append(")  AND isDeleted =0 ").toString();
         FilteredTransactionQuery callable = new FilteredTransactionQuery(query, this.startDate, this.endDate, accountIds, 1);
         return (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) backupDao.database, true, false, callable);
      }
      default: {
         BackupDao backupDao = (BackupDao) this.dao.dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT * FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND accounts IN (");
         String[] accountIds = this.accountIds;
         StringUtil.appendPlaceholders(builder, accountIds == null ? 1 : accountIds.length);
         // Sorted ascending here, against descending in mode 1, and the list is returned directly
         // rather than wrapped in LiveData.
         String query = builder.append(")  AND isDeleted =0 ORDER BY date ASC").toString();
         FilteredTransactionQuery callable = new FilteredTransactionQuery(query, this.startDate, this.endDate, accountIds, 3);
         return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) backupDao.database, true, false, callable);
      }
      }
   }
}
