package app.cashbook.ui;

import app.callback.AccountRepository;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Builds the keyword and date query over cashTransaction using the DAO held by dbHolder.
 */
public final class TransactionQueryCallable4 implements Callable {
   public final AccountRepository dbHolder;
   public final String keyword;
   public final String fromDate;
   public final String toDate;

   public TransactionQueryCallable4(AccountRepository dbHolder, String keyword, String fromDate, String toDate) {
      this.dbHolder = dbHolder;
      this.keyword = keyword;
      this.fromDate = fromDate;
      this.toDate = toDate;
   }

   @Override
   public final Object call() {
      String[] tables = {"cashTransaction"};
      // The search within the account fromDate (toDate carries the sort order, which this query
      // does not take). Only cashTransaction is named in the table list.
      return ((CashBookRoomDatabase_Impl)((BackupDao)this.dbHolder.dao).database).getInvalidationTracker().createLiveData(tables, false, new TransactionQuery(this.keyword, this.fromDate, 0));
   }
}
