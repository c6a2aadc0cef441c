/*
 * Queries the notebook table for a date range and a keyword, with the query variant chosen by
 * mode. Modes 0 and 3 and any other mode return LiveData from Room's invalidation tracker, which
 * reruns the TransactionQuery2 block whenever notebook changes. Modes 1 and 2 run the query once,
 * read-only, and return its result directly. The two constructors set the same fields and differ
 * only in argument order.
 */
package app.cashbook.ui;

import androidx.room.util.DBUtil;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

public final class NoteQueryCallable implements Callable {

	public final int mode;
	public final DriveHolder dbHolder;
	public final long fromDate;
	public final long toDate;
	public final String keyword;

	public NoteQueryCallable(DriveHolder repository, long fromDate, long toDate, String transactionText, int i) {
		this.mode = i;
		this.dbHolder = repository;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.keyword = transactionText;
	}

	public NoteQueryCallable(DriveHolder dbHolder, String keyword, long fromDate, long toDate, int mode) {
		this.mode = mode;
		this.dbHolder = dbHolder;
		this.keyword = keyword;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}

	@Override
	public Object call() {
		switch (mode) {
			case 0 -> {
				// Variant 12 with the dates-first TransactionQuery2 constructor; the false passed
				// to createLiveData means the block does not run inside a transaction.
				var observer = ((CashBookRoomDatabase_Impl) ((ResourceHolder) dbHolder.b).first).getInvalidationTracker();
				// Listing only notebook means only changes to that table refresh the LiveData.
				String[] tables = {"notebook"};
				var query = new TransactionQuery2(this.fromDate, this.toDate, this.keyword, 12);
				return observer.createLiveData(tables, false, query);
			}
			case 1 -> {
				var holder = (ResourceHolder) dbHolder.b;
				holder.getClass();
				// Modes 1 and 2 use the keyword-first TransactionQuery2 constructor, with variants
				// 14 and 15.
				var query = new TransactionQuery2(this.keyword, this.fromDate, this.toDate, 14);
				// Blocks the calling thread until the query returns.
				return DBUtil.performBlocking((CashBookRoomDatabase_Impl) holder.first, true, false, query);
			}
			case 2 -> {
				var holder = (ResourceHolder) dbHolder.b;
				holder.getClass();
				var query = new TransactionQuery2(this.keyword, this.fromDate, this.toDate, 15);
				return DBUtil.performBlocking((CashBookRoomDatabase_Impl) holder.first, true, false, query);
			}
			case 3 -> {
				var observer = ((CashBookRoomDatabase_Impl) ((ResourceHolder) dbHolder.b).first).getInvalidationTracker();
				String[] tables = {"notebook"};
				var query = new TransactionQuery2(this.fromDate, this.toDate, this.keyword, 11);
				// Mode 3 uses variant 11; the default branch below uses variant 13.
				return observer.createLiveData(tables, false, query);
			}
			default -> {
				var observer = ((CashBookRoomDatabase_Impl) ((ResourceHolder) dbHolder.b).first).getInvalidationTracker();
				String[] tables = {"notebook"};
				var query = new TransactionQuery2(this.fromDate, this.toDate, this.keyword, 13);
				return observer.createLiveData(tables, false, query);
			}
		}
	}
}
