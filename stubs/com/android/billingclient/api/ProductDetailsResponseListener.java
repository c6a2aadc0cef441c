// Stand-in for Play Billing 7 ProductDetailsResponseListener (billing 7 is not served).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails);
}
