/*
 * Pushes each new list emitted by an observed LiveData into a RecyclerView adapter and redraws it,
 * with mode selecting the target. Mode 0 takes the accounts adapter from an AccountsActivity. Mode
 * 1 uses the target itself as a TransactionAdapter, and any other mode takes the adapter of a
 * RecyclerBinActivity.
 */
package app.cashbook.ui;

import androidx.lifecycle.Observer;

import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.RecyclerBinActivity;

import java.util.List;

public final class ListObserver3 implements Observer {
    public final int mode;
    public final Object target;

    public ListObserver3(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0:
                List accounts = (List) value;
                AccountsAdapter accountsAdapter = ((AccountsActivity) this.target).adapter;
                // The full and visible lists are both set to the same new list, so any filter
                // previously reflected in visibleItems is dropped.
                accountsAdapter.items = accounts;
                accountsAdapter.visibleItems = accounts;
                accountsAdapter.notifyDataSetChanged();
                break;

            case 1:
                List transactions = (List) value;
                TransactionAdapter transactionAdapter = (TransactionAdapter) this.target;
                transactionAdapter.items = transactions;
                transactionAdapter.notifyDataSetChanged();
                break;

            default:

                List deletedEntries = (List) value;
                TransactionAdapter binAdapter = ((RecyclerBinActivity) this.target).adapter;
                binAdapter.items = deletedEntries;
                binAdapter.notifyDataSetChanged();
                break;
        }

    }
}
