/*
 * LiveData observer that pushes a newly delivered transaction list into the adapter of the
 * activity it was built for. Kind 0 means an AllAccountTransactionActivity and its
 * TransactionAdapter. Any other kind means a CashBookActivity and its CashBookAdapter, which also
 * receives the activity's current sortOrder and displayTotal. A null list leaves the adapter as it
 * was.
 */
package app.cashbook.ui;

import androidx.lifecycle.Observer;

import cashbook.cashbook.AllAccountTransactionActivity;
import cashbook.cashbook.BaseActivity;
import cashbook.cashbook.CashBookActivity;

import java.util.List;

public final class ListObserver implements Observer {
    public final int kind;
    public final BaseActivity activity;

    public ListObserver(BaseActivity activity, int idx) {
        this.kind = idx;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object list) {
        BaseActivity baseActivity = this.activity;
        int kind1 = this.kind;
        List transactions = (List) list;
        switch (kind1) {
            case 0:
                // If kind and the activity type were paired wrongly at construction, this cast
                // throws ClassCastException on the first delivery.
                AllAccountTransactionActivity activity1 = (AllAccountTransactionActivity) baseActivity;

                if (transactions != null) {
                    TransactionAdapter adapter = activity1.adapter;
                    adapter.items = transactions;
                    adapter.notifyDataSetChanged();
                } else {
                    int num3 = AllAccountTransactionActivity.DEFAULT_VALUE;
                    activity1.getClass();
                }
                break;
            default:
                CashBookActivity activity2 = (CashBookActivity) baseActivity;

                if (transactions != null) {
                    CashBookAdapter adapter2 = activity2.transactionAdapter;
                    // sortOrder and displayTotal are read when the list arrives, not when
                    // observation began, so the adapter reflects the activity's values at that
                    // moment.
                    String pinned = activity2.sortOrder;
                    double total = activity2.displayTotal;
                    adapter2.items = transactions;
                    adapter2.sortOrder = pinned;
                    adapter2.total = total;
                    // The whole list is replaced rather than patched, so every row is refreshed.
                    adapter2.notifyDataSetChanged();
                } else {
                    String accountName = CashBookActivity.accountName;
                    activity2.getClass();
                }
                break;
        }
    }
}
