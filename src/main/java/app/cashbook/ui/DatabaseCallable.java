/*
 * Callable that runs one of two database operations for a DenominationEntry through the AppHelper
 * held in a DriveHolder. Kind 0 returns the helper's insert result. Any other kind runs a
 * CashBookDaoLambda in mode 1 through Room's DBUtil.performBlocking on the helper's database and
 * returns the result as an int.
 */
package app.cashbook.ui;

import androidx.room.util.DBUtil;
import cashbook.cashbook.CashBookRoomDatabase_Impl;


import java.util.concurrent.Callable;

public final class DatabaseCallable implements Callable {

	public final int kind;
	public final DriveHolder source;
	public final DenominationEntry query;

	public DatabaseCallable(DriveHolder source, DenominationEntry query, int kind) {
		this.kind = kind;
		this.source = source;
		this.query = query;
	}

	@Override
	public final Object call() {
		int i = kind;
		DriveHolder holder = source;
		if (i == 0) {
			return ((AppHelper) holder.b).insert(query);
		}
		AppHelper appHelper = (AppHelper) holder.b;
		// getClass() throws NullPointerException here if the helper is null, before any database
		// work starts.
		appHelper.getClass();
		DenominationEntry denominationEntry = query;
		CashBookDaoLambda cashBookDaoLambda = new CashBookDaoLambda(appHelper, denominationEntry, 1);
		// performBlocking blocks the calling thread until the lambda finishes; the booleans ask
		// for a writable connection inside a transaction.
		int result = (int) DBUtil.performBlocking((CashBookRoomDatabase_Impl) appHelper.first, false, true, cashBookDaoLambda);
		return result;

	}
}
