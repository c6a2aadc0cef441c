/*
 * Gathers the user's existing purchases from two chained asynchronous billing queries and hands
 * the combined list back to the activity on its main thread. A mode 0 instance receives the first
 * query's response, adds any purchases to the shared items list, then issues an "inapp" query.
 * That query's response goes to a new mode 1 instance holding the same list, which adds its
 * results and posts one of two tasks depending on whether anything was found.
 */
package app.cashbook.ui;

import android.os.Handler;

import app.callback.BoundTask;

import cashbook.cashbook.CashBookActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

public final class BillingResultHandler implements PurchasesResponseListener {
    public final int mode;
    public final CashBookActivity owner;
    public final ArrayList items;

    public BillingResultHandler(CashBookActivity owner, ArrayList items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {
        ArrayList items = this.items;
        CashBookActivity owner = this.owner;
        switch (mode) {
            case 0:
                // Response code 0 is BillingClient's OK. On any other code or a null list the
                // results are skipped, but the chain still continues to the next step.
                if (result.getResponseCode() == 0 && list != null) {
                    items.addAll(list);
                }

                BillingClient client = owner.billingClient;
                BillingResultHandler next = new BillingResultHandler(owner, items, 1);
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), next);

                return;
            default:
                if (result.getResponseCode() == 0 && list != null) {
                    items.addAll(list);
                }

                CashBookActivity cashBookActivity = owner;
                // An empty combined list falls through to the startup task, whether no purchases
                // exist or both queries failed.
                if (!items.isEmpty()) {
                    new Handler(cashBookActivity.getMainLooper()).post(new BoundTask(26, cashBookActivity, items));
                } else {
                    new Handler(cashBookActivity.getMainLooper()).post(new CashBookStartupTask(cashBookActivity, 1));
                }
        }
    }
}
