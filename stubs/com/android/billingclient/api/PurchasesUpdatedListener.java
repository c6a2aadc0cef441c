// Stand-in for Play Billing 7 PurchasesUpdatedListener (billing 7 is not served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
