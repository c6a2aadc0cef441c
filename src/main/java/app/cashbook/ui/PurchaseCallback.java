/*
 * Collects Play Billing product details from two chained queries into one shared list, then hands
 * that list to the UI thread. Kind 0 handles the first response: it adds the returned details when
 * the response code is 0 (OK). It then queries the in-app product named by product_id_basic_1,
 * using a new kind 1 callback that shares the same list. Kind 1 adds its results the same way and
 * posts a BoundTask with the activity and the list to the UI thread.
 */
package app.cashbook.ui;

import app.callback.BoundTask;

import cashbook.cashbook.R;
import cashbook.cashbook.RewardedVideoActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PurchaseCallback implements ProductDetailsResponseListener {

	public final int kind;
	public final RewardedVideoActivity activity;
	public final ArrayList purchases;

    public PurchaseCallback(RewardedVideoActivity activity, ArrayList purchases, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.purchases = purchases;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> holder) {
        if (this.kind == 0) {
            // A non-OK code or a null list adds nothing, but the second query is still sent.
            if (result.getResponseCode() == 0) {
                Collection collection = holder;
                if (collection != null) {
                    purchases.addAll(collection);
                }
            }
            RewardedVideoActivity activity = this.activity;
            ArrayList purchases = this.purchases;
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();

            String string = activity.getResources().getString(R.string.product_id_basic_1);

            builder.setProductId(string);
            builder.setProductType("inapp");
            // The query holds exactly one product.
            ImmutableList of = ImmutableList.of(builder.build());
            QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
            params.setProductList(of);

            // build() throws before the request is sent if the product list was not set.
            QueryProductDetailsParams p2 = params.build();
            activity.billingClient.queryProductDetailsAsync(p2, new PurchaseCallback(activity, purchases, 1));
            return;
        }

        RewardedVideoActivity activity = this.activity;
        ArrayList purchases = this.purchases;

        if (result.getResponseCode() == 0) {
            Collection collection = holder;
            if (collection != null) {
                purchases.addAll(collection);
            }
        }
        // Billing listeners are not guaranteed to run on the main thread, so the collected list is
        // posted there.
        activity.runOnUiThread(new BoundTask(27, activity, purchases));
    }
}
