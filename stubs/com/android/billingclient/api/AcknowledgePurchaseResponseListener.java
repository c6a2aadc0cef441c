// Stand-in for Play Billing 7 AcknowledgePurchaseResponseListener (billing 7 is not served).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
