/*
 * Callable that runs a query string against the Room database and returns the resulting list. It
 * reaches the database through the owning DriveHolder's AppHelper, whose first field must hold the
 * CashBookRoomDatabase_Impl. The query is wrapped in a RecordQuery of variant 1 for kind 0 and
 * variant 2 otherwise. call() blocks the calling thread until the rows are read.
 */
package app.cashbook.ui;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

public final class TransactionQueryCallable implements Callable {
    public final int kind;
    public final DriveHolder owner;
    public final String query;

    public TransactionQueryCallable(DriveHolder appHelper, String query, int idx) {
        this.kind = idx;
        this.owner = appHelper;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                AppHelper appHelper = (AppHelper) owner.b;
                // getClass() throws NullPointerException if the helper is missing, before any
                // query is built.
                appHelper.getClass();

                RecordQuery query2 = new RecordQuery(query, 1);
                Object structure =
                        appHelper.first;
                // The cast throws ClassCastException if first holds any object other than the
                // generated database implementation.
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) structure, true, false, query2);
            default:
                AppHelper appHelper2 =
                        (AppHelper) owner.b;
                appHelper2.getClass();

                RecordQuery query3 = new RecordQuery(query, 2);
                Object structure2 = appHelper2.first;
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) structure2, true, false, query3);
        }
    }
}
