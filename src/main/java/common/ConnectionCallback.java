/*
 * Connects billing setup to the purchase checks and, on the splash screen, to the app-open ad.
 * When setup succeeds, only subscriptions are queried. On CashBookActivity the answer goes to a
 * BillingResultHandler that shares the purchases list. On any other activity the
 * LaunchingActivity's adLoader client answers back to this object. An empty answer there starts
 * one ad load, guarded by flags kept on the LaunchingActivity.
 */
package common;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.cashbook.ui.BillingResultHandler;

import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.LaunchingActivity;
import cashbook.cashbook.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Billing connection listener. Once connected, the owned subscriptions are queried: on the main
 * screen BillingResultHandler collects them (then the one-time products); on the splash screen,
 * when nothing is owned, the app-open ad is loaded.
 */
public final class ConnectionCallback implements BillingClientStateListener, PurchasesResponseListener {
    public final Activity activity;
    /**
     * List handed on to BillingResultHandler; the two-argument constructor keeps the caller's
     * list, so both see the same entries.
     */
    public final ArrayList purchases;

    /**
     * Splash constructor; the list starts empty and is never read on the splash path.
     */
    public ConnectionCallback(LaunchingActivity activity) {
        this(activity, new ArrayList());
    }

    public ConnectionCallback(Activity activity, ArrayList purchases) {
        this.activity = activity;
        this.purchases = purchases;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // A failed setup stops here, so no purchases are queried and the splash screen loads no
        // ad.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
        QueryPurchasesParams subs = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        // The else branch casts, so the activity must be either a CashBookActivity or a
        // LaunchingActivity.
        if (activity instanceof CashBookActivity) {
            CashBookActivity cashBookActivity = (CashBookActivity) activity;
            cashBookActivity.billingClient.queryPurchasesAsync(subs, new BillingResultHandler(cashBookActivity, purchases, 0));
        } else {
            ((LaunchingActivity) activity).adLoader.queryPurchasesAsync(subs, this);
        }
    }

    /**
     * A lost connection is ignored; nothing here reconnects.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /** Splash screen only: without a subscription the app-open ad is loaded and shown. */
    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> owned) {
        // A null list counts as nothing owned. The response code is not checked, so an empty list
        // from a failed query also leads to the ad.
        if (owned != null && !owned.isEmpty()) return;
        LaunchingActivity launching = (LaunchingActivity) activity;
        // Stops a second load while one is running, and a reload while a loaded ad is still
        // available.
        if (launching.isLoadingAd || launching.isAdAvailable()) return;
        // Set before loading so that a repeated response during the load returns at the guard
        // above.
        launching.isLoadingAd = true;
        AppOpenAd.load(launching, launching.getResources().getString(R.string.app_open_ad_unit_id),
                new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        launching.appOpenAd = ad;
                        launching.isLoadingAd = false;
                        // Load time in milliseconds, also saved below as the show time.
                        launching.adLoadTime = new Date().getTime();
                        // A finishing activity, or one already showing an ad, only keeps the
                        // loaded ad.
                        if (!launching.isAdShowing && !launching.isFinishing()) {
                            launching.isAdShowing = true;
                            // Preferences file and key share the name "appOpenShowTime"; mode 0 is
                            // private, and apply writes in the background.
                            SharedPreferences.Editor editor = launching.getSharedPreferences("appOpenShowTime", 0).edit();
                            editor.putLong("appOpenShowTime", launching.adLoadTime).apply();
                            ad.show(launching);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Clearing the flag lets a later response try again; the failure is not
                        // reported anywhere.
                        launching.isLoadingAd = false;
                    }
                });
    }
}
