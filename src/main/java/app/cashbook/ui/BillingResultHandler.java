package app.cashbook.ui;

import android.os.Handler;

import app.billing.AdLoadCallback2;
import app.billing.BannerAdController;
import app.billing.InventoryQueryRunnable;
import app.billing.tasks.TaskRunnable;
import app.callback.AccountRepository;
import app.callback.BoundTask;

import cashbook.cashbook.CashBookActivity;

import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.internal.play_billing.zzjd;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects purchase results in two steps. Mode 0 takes the first result and then starts the
 * "inapp" query. Any other mode takes that second result and posts the combined list to the main
 * thread.
 */
public final class BillingResultHandler {
    public final int mode;
    public final AccountRepository owner;
    public final ArrayList items;

    public BillingResultHandler(AccountRepository owner, ArrayList items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    public final void handleResult(AdLoadCallback2 result, List list) {
        ArrayList items = this.items;
        AccountRepository owner = this.owner;
        switch (mode) {
            case 0:
                // A non-zero response code or a null list adds nothing, but the chain still moves
                // on to the next step.
                if (result.responseCode == 0 && list != null) {
                    items.addAll(list);
                }

                BannerAdController client = ((CashBookActivity) owner.host).subscription;
                BillingResultHandler next = new BillingResultHandler(owner, items, 1);
                InventoryQueryRunnable query = new InventoryQueryRunnable(client, next, "inapp");
                // When runWithTimeout returns null, the timeout result is logged and passed
                // straight to the next step, so step two runs either way.
                if (BannerAdController.runWithTimeout(query, 30000L, new TaskRunnable(17, client, next), client.getHandler(), client.getExecutor()) == null) {
                    AdLoadCallback2 timeoutResult = client.getTimeoutResult();
                    client.logResult(9, zzjd.MISSING_RESULT_FROM_EXECUTE_ASYNC, timeoutResult);
                    next.handleResult(timeoutResult, zzbw.zzk());
                }

                return;
            default:
                if (result.responseCode == 0 && list != null) {
                    items.addAll(list);
                }

                CashBookActivity cashBookActivity = (CashBookActivity) owner.host;
                // With at least one collected item, BoundTask runs; with none, CashBookStartupTask
                // runs instead.
                if (!items.isEmpty()) {
                    new Handler(cashBookActivity.getMainLooper()).post(new BoundTask(26, cashBookActivity, items));
                } else {
                    new Handler(cashBookActivity.getMainLooper()).post(new CashBookStartupTask(cashBookActivity, 1));
                }
        }
    }
}
