// Stand-in for Play Billing 7 BillingClientStateListener (billing 7 is not served).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult result);
}
