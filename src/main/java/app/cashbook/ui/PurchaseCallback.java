package app.cashbook.ui;

import app.callback.BoundTask;

import cashbook.cashbook.R;
import cashbook.cashbook.RewardedVideoActivity;

import androidx.dynamicanimation.animation.a_2;

import com.google.common.collect.ImmutableList;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Kind 0 and kind 1 are two steps that fill one shared purchases list. Kind 0 adds its batch and
 * then starts a second request answered by a kind 1 instance. Kind 1 adds its batch and passes the
 * combined list to the UI thread.
 */
public final class PurchaseCallback {

	public final int kind;
	public final RewardedVideoActivity activity;
	public final ArrayList purchases;

    public PurchaseCallback(RewardedVideoActivity activity, ArrayList purchases, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.purchases = purchases;
    }

    public final void handleBillingResult(j1.g_2 result, a_2 holder) {
        if (this.kind == 0) {
            // Results are added only when the response code is 0, but the flow continues either
            // way.
            if (result.a == 0) {
                AbstractCollection collection = (AbstractCollection) holder.b;
                if (collection != null) {
                    purchases.addAll(collection);
                }
            }
            RewardedVideoActivity activity = this.activity;
            ArrayList purchases = this.purchases;
            j1.o_2 builder = new j1.o_2();

            String string = activity.getResources().getString(R.string.product_id_basic_1);

            builder.a = string;
            builder.b = "inapp";
            ImmutableList of = ImmutableList.of(builder.a());
            j1.n_2 params = new j1.n_2();
            params.a(of);

            // Throws before the request is sent if the product list was not set.
            if (params.a == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }

            j1.n_2 p2 = new j1.n_2(params);
            // The same purchases list is passed on so both steps add to it.
            activity.billingClient.d(p2, new PurchaseCallback(activity, purchases, 1));
            return;
        }

        RewardedVideoActivity activity = this.activity;
        ArrayList purchases = this.purchases;

        if (result.a == 0) {
            AbstractCollection collection = (AbstractCollection) holder.b;
            if (collection != null) {
                purchases.addAll(collection);
            }
        }
        // The combined list goes to the UI thread, where views may be updated.
        activity.runOnUiThread(new BoundTask(27, activity, purchases));
    }
}
