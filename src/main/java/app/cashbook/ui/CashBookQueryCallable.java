package app.cashbook.ui;

import androidx.room.util.DBUtil;
import app.AccountDao;

import app.callback.BackupCountCallable;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

public final class CashBookQueryCallable implements Callable {

    public CashBookQueryCallable(DriveHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object call() {
        BackupCountCallable task;
        Object result;
        // Modes 0 and 1 run BackupCountCallable 23 or 22 through performBlocking and return an Integer or a
        // List. Any other mode returns what createLiveData builds.
        switch (mode) {
            case 0:
                BackupCountCallable callback = new BackupCountCallable(23);
                Integer count = (Integer) DBUtil.performBlocking((CashBookRoomDatabase_Impl) ((AccountDao) holder.b).database, true, false, callback);
                result = count;
                break;

            case 1:
                task = new BackupCountCallable(22);
                result = (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) ((AccountDao) holder.b).database, true, false, task);
                break;

            default:
                // The other mode runs no query here; it passes the accounts table and callable 24
                // to createLiveData.
                String[] tables = new String[]{"accounts"};
                result = ((CashBookRoomDatabase_Impl) ((AccountDao) holder.b).database).getInvalidationTracker().createLiveData(tables, false, new BackupCountCallable(24));
                break;
        }

        return result;
    }

    public final DriveHolder holder;

    public final int mode;
}
