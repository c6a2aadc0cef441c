/*
 * Runs one query, chosen by mode, against the cash book or notebook tables. Modes 0 to 3 build SQL
 * over cashTransaction filtered by a date range, a text match on notes or description, a list of
 * accounts and isDeleted = 0, then hand the SQL and parameters to TransactionQuery5. Modes 0, 1
 * and 3 run at once through DBUtil.performBlocking, and mode 2 returns LiveData. Mode 4, set by
 * the DriveHolder constructor, returns LiveData over the notebook table through TransactionQuery4.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;

import androidx.room.util.StringUtil;

import androidx.room.util.DBUtil;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

public final class TransactionSumCallable implements Callable {
   public final int mode;
   /**
    * Each branch casts this to the holder type it expects: AccountRepository for modes 0 to 3 and
    * DriveHolder for the notebook branch.
    */
   public final Object dbHolder;
   public final long startTime;
   public final long endTime;
   public final String keyword;
   /**
    * A String[] of account names for modes 0 to 3 and a single String for mode 4, matching the
    * casts below.
    */
   public final Serializable accounts;

   public TransactionSumCallable(AccountRepository dbHolder, long startTime, long endTime, String keyword, String[] accounts, int mode) {
      this.mode = mode;
      this.dbHolder = dbHolder;
      this.startTime = startTime;
      this.endTime = endTime;
      this.keyword = keyword;
      this.accounts = accounts;
   }

   public TransactionSumCallable(DriveHolder dbHolder, String keyword, long startTime, long endTime, String accounts) {
      // This constructor always selects the notebook branch.
      this.mode = 4;
      this.dbHolder = dbHolder;
      this.keyword = keyword;
      this.startTime = startTime;
      this.endTime = endTime;
      this.accounts = accounts;
   }

   @Override
   public final Object call() {
      switch(this.mode) {
      case 0: {
         BackupDao dao = (BackupDao)((AccountRepository)this.dbHolder).dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT SUM(cash_out) FROM cashTransaction  WHERE date BETWEEN  ? AND ?  AND (notes LIKE ? OR description LIKE ?)  AND accounts IN (");
         String[] accountNames = (String[])this.accounts;
         // One placeholder per account name, so 3 accounts give "?,?,?"; a null array still gets
         // one placeholder.
         StringUtil.appendPlaceholders(builder, accountNames == null ? 1 : accountNames.length);
         // Four fixed placeholders (two dates and two LIKE patterns) come before the account
         // placeholders, so the account values take the fifth position onward.
         String sql = builder.append(")  AND isDeleted =0 ").toString();
         // Runs synchronously, read-only and outside a transaction; TransactionQuery5 receives the
         // same mode number, 0.
         return (Double)DBUtil.performBlocking((CashBookRoomDatabase_Impl)dao.database, true, false, new TransactionQuery5(sql, this.startTime, this.endTime, this.keyword, accountNames, 0));
      }
      case 1: {
         BackupDao dao = (BackupDao)((AccountRepository)this.dbHolder).dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT SUM(cash_in) FROM cashTransaction  WHERE date BETWEEN  ? AND ?  AND (notes LIKE ? OR description LIKE ?)  AND accounts IN (");
         String[] accountNames = (String[])this.accounts;
         StringUtil.appendPlaceholders(builder, accountNames == null ? 1 : accountNames.length);
         String sql = builder.append(")  AND isDeleted =0 ").toString();
         // Same statement as mode 0, but it sums cash_in instead of cash_out.
         return (Double)DBUtil.performBlocking((CashBookRoomDatabase_Impl)dao.database, true, false, new TransactionQuery5(sql, this.startTime, this.endTime, this.keyword, accountNames, 1));
      }
      case 2: {
         BackupDao dao = (BackupDao)((AccountRepository)this.dbHolder).dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT * FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND (notes LIKE ? OR description LIKE ?)  AND accounts IN (");
         String[] accountNames = (String[])this.accounts;
         StringUtil.appendPlaceholders(builder, accountNames == null ? 1 : accountNames.length);
         String sql = builder.append(")  AND isDeleted =0 ORDER BY date DESC").toString();
         // The LiveData runs the query again whenever cashTransaction is invalidated, and returns
         // the newest dates first.
         return ((CashBookRoomDatabase_Impl)dao.database).getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, new TransactionQuery5(sql, this.startTime, this.endTime, this.keyword, accountNames, 2));
      }
      case 3: {
         BackupDao dao = (BackupDao)((AccountRepository)this.dbHolder).dao;
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT * FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND (notes LIKE ? OR description LIKE ?)  AND accounts IN (");
         String[] accountNames = (String[])this.accounts;
         StringUtil.appendPlaceholders(builder, accountNames == null ? 1 : accountNames.length);
         String sql = builder.append(")  AND isDeleted =0 ORDER BY date ASC").toString();
         // Blocking form of mode 2 that returns a List in ascending date order.
         return (List)DBUtil.performBlocking((CashBookRoomDatabase_Impl)dao.database, true, false, new TransactionQuery5(sql, this.startTime, this.endTime, this.keyword, accountNames, 3));
      }
      default:
         String[] tables = {"notebook"};
         // TransactionQuery4 receives startTime, accounts, keyword and endTime in that order.
         return ((CashBookRoomDatabase_Impl)((ResourceHolder)((DriveHolder)this.dbHolder).b).first).getInvalidationTracker().createLiveData(tables, false, new TransactionQuery4(this.startTime, (String)this.accounts, this.keyword, this.endTime, 6));
      }
   }
}
