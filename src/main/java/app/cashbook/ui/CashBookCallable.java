/*
 * Runs a ResultInvoker inside a blocking Room call on the database behind the holder's AccountDao.
 * The invoker is built from the LabelHolder item and takes variant 0 or 1 from mode. The call is
 * made writable and inside a transaction (isReadOnly false, inTransaction true).
 */
package app.cashbook.ui;

import androidx.room.util.DBUtil;
import app.AccountDao;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

public final class CashBookCallable implements Callable {

    public CashBookCallable(DriveHolder holder, LabelHolder item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final Object call() {
        Object result;
        // Both modes run a ResultInvoker on the store's database through performBlocking. Mode 0 returns a
        // Long id, and any other mode returns an Integer count.
        switch (mode) {
            case 0: {
                // holder.b must be an AccountDao, and its database must be the
                // CashBookRoomDatabase_Impl, or the casts throw ClassCastException.
                AccountDao store = (AccountDao) holder.b;
                ResultInvoker task = new ResultInvoker(store, item, 0);
                Long id = (Long) DBUtil.performBlocking((CashBookRoomDatabase_Impl) store.database, false, true, task);
                result = id;
                break;
            }

            default: {
                AccountDao store = (AccountDao) holder.b;
                ResultInvoker task = new ResultInvoker(store, item, 1);
                Integer count = (Integer) DBUtil.performBlocking((CashBookRoomDatabase_Impl) store.database, false, true, task);
                result = count;
            }
        }

        return result;
    }

    /**
     * item is handed unchanged to the ResultInvoker in both modes.
     */
    public final LabelHolder item;

    public final DriveHolder holder;

    public final int mode;
}
