/*
 * Runs one blocking, read-only query over a date range on the app's Room database and returns its
 * result from call(). Mode 0 builds TransactionQuery3 variant 13 and any other mode builds variant
 * 12; both take the database from the ResourceHolder in the holder's b field.
 */
package app.cashbook.ui;

import androidx.room.util.DBUtil;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

public final class CountQueryCallable implements Callable {

	public final int mode;
	public final DriveHolder dbHolder;
	public final long fromDate;
	public final long toDate;

	public CountQueryCallable(DriveHolder dbHolder, long fromDate, long toDate, int i) {
		this.mode = i;
		this.dbHolder = dbHolder;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}

	@Override
	public Object call() {
		switch (mode) {
			case 0 -> {
				var holder = (ResourceHolder) dbHolder.b;
				// Throws NullPointerException here if b is null, before any query is built.
				holder.getClass();
				var query = new TransactionQuery3(this.fromDate, this.toDate, 13);
				// In Room's performBlocking the flags mean read-only true and in-transaction
				// false.
				return DBUtil.performBlocking((CashBookRoomDatabase_Impl) holder.first, true, false, query);
			}
			default -> {
				var holder = (ResourceHolder) dbHolder.b;
				holder.getClass();
				var query = new TransactionQuery3(this.fromDate, this.toDate, 12);
				return DBUtil.performBlocking((CashBookRoomDatabase_Impl) holder.first, true, false, query);
			}
		}
	}
}
