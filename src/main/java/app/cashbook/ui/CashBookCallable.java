package app.cashbook.ui;

import androidx.dynamicanimation.animation.a_2;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

public final class CashBookCallable implements Callable {

    public CashBookCallable(a_2 holder, AccountItem item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final Object call() {
        Object result;
        // Both modes run an AccountWriteTask on the store's database through G. Mode 0 returns a
        // Long id, and any other mode returns an Integer count.
        switch (mode) {
            case 0: {
                TransactionStore store = (TransactionStore) holder.b;
                AccountWriteTask task = new AccountWriteTask(store, item, 0);
                // Callers must cast the result to Long here and to Integer in the other mode. A
                // wrong cast fails at run time.
                Long id = (Long) n3.d_2.G((CashBookRoomDatabase_Impl) store.database, false, true, task);
                result = id;
                break;
            }

            default: {
                TransactionStore store = (TransactionStore) holder.b;
                AccountWriteTask task = new AccountWriteTask(store, item, 1);
                Integer count = (Integer) n3.d_2.G((CashBookRoomDatabase_Impl) store.database, false, true, task);
                result = count;
            }
        }

        return result;
    }

    public final AccountItem item;

    public final a_2 holder;

    public final int mode;
}
