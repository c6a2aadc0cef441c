package app.cashbook.ui;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/** Acknowledge listener for the main screen's purchases; premium is stored before acknowledging. */
public final class W implements AcknowledgePurchaseResponseListener {
    public final int kind;

    public W(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
    }
}
