package listeners;

import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.common.collect.ImmutableList;

import cashbook.cashbook.RewardedVideoActivity;

import java.util.List;

/**
 * Click on one of the premium screen's product rows: the row's tag is the product id; the flow
 * starts only for a product whose details the billing query returned (RewardedVideoActivity.productMap).
 */
public final class RowClickListener implements View.OnClickListener {
    public final RewardedVideoActivity activity;
    public final int kind;

    public RowClickListener(RewardedVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        purchase((String) view.getTag());
    }

    public void purchase(String productId) {
        ProductDetails details = (ProductDetails) activity.productMap.get(productId);
        if (details == null) return;
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        // A subscription is bought through its first offer.
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            params.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(ImmutableList.of(params.build()))
                .build();
        activity.billingClient.launchBillingFlow(activity, flowParams);
    }
}
