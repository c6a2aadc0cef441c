package app.cashbook.ui;

import cashbook.cashbook.CashBookRoomDatabase_Impl;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Each call builds a fresh RecordQuery with the stored keyword and a number fixed per kind.
 */
public final class NotebookQuery implements Callable {

    public final int kind;
    public final DriveHolder holder;
    public final String keyword;

    public NotebookQuery(DriveHolder holder, String keyword, int _case) {
        this.kind = _case;
        this.holder = holder;
        this.keyword = keyword;
    }

    // kinds 0, 2 and 3 build observable queries on the notebook table; the others run the query directly
    @Override
    public final Object call() {
        switch(this.kind) {
            case 0:
                return ((CashBookRoomDatabase_Impl) ((ResourceHolder) this.holder.b).first).getInvalidationTracker().createLiveData(new String[]{"notebook"}, false, new RecordQuery(this.keyword, 4));
            case 1:
                ResourceHolder resourceHolder1 = (ResourceHolder)this.holder.b;
                // getClass() only forces a NullPointerException when holder.b is null, before any
                // transaction starts.
                resourceHolder1.getClass();
                RecordQuery task = new RecordQuery(this.keyword, 5);
                Object result = DBUtil.performBlocking((CashBookRoomDatabase_Impl)resourceHolder1.first, true, false, task);
                // A null result throws NullPointerException here instead of returning null. A
                // non-Integer result fails on the cast.
                result.getClass();
                return (Integer)result;
            case 2:
                return ((CashBookRoomDatabase_Impl)((ResourceHolder)this.holder.b).first).getInvalidationTracker().createLiveData(new String[]{"notebook"}, false, new RecordQuery(this.keyword, 6));
            case 3:
                return ((CashBookRoomDatabase_Impl)((ResourceHolder)this.holder.b).first).getInvalidationTracker().createLiveData(new String[]{"notebook"}, false, new RecordQuery(this.keyword, 3));
            // Every kind outside 0 to 3, negatives included, lands here and runs RecordQuery 7.
            default:
                ResourceHolder resourceHolder3 = (ResourceHolder)this.holder.b;
                resourceHolder3.getClass();
                RecordQuery task1 = new RecordQuery(this.keyword, 7);
                Object result1 = DBUtil.performBlocking((CashBookRoomDatabase_Impl)resourceHolder3.first, true, false, task1);
                result1.getClass();
                return (Integer)result1;
        }
    }
}
