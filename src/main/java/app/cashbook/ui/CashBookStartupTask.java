/*
 * Runs one of two startup jobs on a CashBookActivity, picked by the action number given at
 * construction. Action 0 creates the Play Billing client, stores it on the activity and starts its
 * connection. Any other action either sets up ad space and the consent check or hides that space,
 * and then resets the premium values in the isPremium preferences. The default path changes views,
 * so it must run on the main thread.
 */
package app.cashbook.ui;

import android.util.TypedValue;

import cashbook.cashbook.CashBookActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import common.ConnectionCallback;

import java.util.ArrayList;

public final class CashBookStartupTask implements Runnable {
    public final int action;
    public final CashBookActivity activity;

    public CashBookStartupTask(CashBookActivity cashBookActivity, int i) {
        this.action = i;
        this.activity = cashBookActivity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                CashBookActivity cashBookActivity = this.activity;
                String tag = CashBookActivity.TAG;
                ArrayList arrayList = new ArrayList();
                BillingClient.Builder builder = BillingClient.newBuilder(cashBookActivity);
                // The activity itself receives purchase updates, so it must implement the billing
                // library's purchases listener.
                builder.setListener(cashBookActivity);
                // Play Billing requires pending-purchase support to be enabled before build();
                // here it is enabled for one-time products only.
                builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
                cashBookActivity.billingClient = builder.build();
                // The connection finishes asynchronously, so billingClient is already stored on
                // the activity when the callback, given the activity and a new empty list, is
                // invoked.
                cashBookActivity.billingClient.startConnection(new ConnectionCallback(cashBookActivity, arrayList));
                return;
            default:
                String tag2 = CashBookActivity.TAG;
                CashBookActivity cashBookActivity2 = this.activity;
                if (android.support.v4.media.session.a_2.L(cashBookActivity2)) {
                    // Converts 60 dp to pixels for the screen density (unit 1 is dp); at density
                    // 2.0 this gives 120 px, with any fraction dropped by the int cast.
                    int adHeight = (int) TypedValue.applyDimension(1, 60.0f, cashBookActivity2.getResources().getDisplayMetrics());
                    cashBookActivity2.binding.contentView.setMinimumHeight(adHeight);
                    ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
                    ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(cashBookActivity2);
                    cashBookActivity2.consentInformation = consentInformation;
                    // Status 0 is UNKNOWN in UMP: an update is requested, and ads start at once
                    // only if consent stored earlier already allows ad requests. Any other status
                    // starts ads directly.
                    if (consentInformation.getConsentStatus() == 0) {
                        cashBookActivity2.consentInformation.requestConsentInfoUpdate(cashBookActivity2, parameters, new CashBookActivityCallback(cashBookActivity2, 11), new CashBookCallbacks(6));
                        if (cashBookActivity2.consentInformation.canRequestAds()) {
                            cashBookActivity2.initializeAds();
                        }
                    } else {
                        cashBookActivity2.initializeAds();
                    }
                } else {
                    // 8 is View.GONE, so the content area takes no space when the check fails.
                    cashBookActivity2.binding.contentView.setVisibility(8);
                }
                // Runs on both paths: premium status is reset to 0 and the stored purchase token
                // and subscription name are cleared; apply() writes to disk asynchronously.
                cashBookActivity2.premiumEditor = cashBookActivity2.getSharedPreferences("isPremium", 0).edit();
                cashBookActivity2.premiumEditor.putInt("premiumStatus", 0);
                cashBookActivity2.premiumEditor.putString("purchaseToken", null);
                cashBookActivity2.premiumEditor.putString("subsName", null);
                cashBookActivity2.premiumEditor.apply();
                return;
        }
    }
}
