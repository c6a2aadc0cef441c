// Stand-in for Play Billing 7 BillingClient (billing 7 is not served; 4.0.0 lacks this API).
// It answers unpaid: the connection is set up, product queries return no details, and there are
// no purchases unless a test sets them with setTestPurchases. Results arrive on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the purchases the account owns for a product type ("subs" or "inapp"). */
    public static void setTestPurchases(String productType, List<Purchase> purchases) {
        if (purchases == null) testPurchases.remove(productType);
        else testPurchases.put(productType, new ArrayList<>(purchases));
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // Here ready turns true at once and setup always reports OK, while the real client first
        // binds to the Play Store service and can report an error.
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        // The params are ignored and the list is always empty, unlike Play Billing, which returns
        // details for the products asked.
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), new ArrayList<>()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = testPurchases.get(params.getProductType());
        List<Purchase> purchases = owned == null ? new ArrayList<>() : new ArrayList<>(owned);
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    /** No payment can be made here: the flow ends as cancelled unless a test set purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> purchases = new ArrayList<>();
        for (List<Purchase> owned : testPurchases.values()) purchases.addAll(owned);
        if (listener != null) {
            // No purchase screen is shown. The listener gets USER_CANCELED with a null list, or OK
            // with every test purchase of any type.
            main.post(() -> {
                if (purchases.isEmpty()) listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                else listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
            });
        }
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (List<Purchase> owned : testPurchases.values()) {
            for (Purchase purchase : owned) {
                if (params.getPurchaseToken().equals(purchase.getPurchaseToken())) purchase.acknowledge();
            }
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Neither a listener nor an enablePendingPurchases call is checked, though the real Play
         * Billing builder throws without them.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
