/*
 * Screen for removing ads. A remove-ads row and a watch-ad button share ActionClickListener with
 * different modes, and five product rows share one RowClickListener, each row tagged with a
 * product id. onCreate builds the views, a loading dialog that cannot be cancelled, and a
 * BillingClient whose purchase updates come back to onPurchasesUpdated. Unacknowledged purchases
 * are acknowledged there. onAcknowledgePurchaseResponse then posts a PremiumStatusRunnable to the
 * main thread. onDestroy releases the dialog, the ad callback and the billing connection that
 * onCreate opened.
 */
package cashbook.cashbook;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import listeners.RowClickListener;

import ui.ActionClickListener;
import app.cashbook.ui.RewardListener;
import app.cashbook.ui.RewardedVideoLoadCallback;
import app.cashbook.ui.PremiumStatusRunnable;
import app.cashbook.ui.CashBookCallbacks;
import app.cashbook.ui.AdMobInitListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is both the purchases-updated listener set on the BillingClient and the
 * acknowledgement listener passed to acknowledgePurchase, so both billing callbacks arrive here.
 */
public class RewardedVideoActivity extends BaseActivity implements
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Base mode for ActionClickListener: the remove-ads row gets ZERO_STATE (0) and the watch-ad
     * button gets ZERO_STATE+1 (1).
     */
    public static final int ZERO_STATE = 0;
    /**
     * Built and connected in onCreate; its connection is ended in onDestroy.
     */
    public BillingClient billingClient;
    public SharedPreferences.Editor editor;
    /**
     * Read from the isPremium preferences in onCreate; null when no token was saved.
     */
    public String purchaseToken;

    /**
     * Set to null in onDestroy after its full-screen callback is cleared.
     */
    public RewardedAd rewardedAd;
    /**
     * Cannot be cancelled, so back press or an outside touch won't dismiss it; loadRewardedAd
     * shows it before requesting an ad.
     */
    public AlertDialog loadingDialog;
    public final HashMap productMap = new HashMap();
    public TextView firstPriceView, secondPriceView, thirdPriceView, fourthPriceView, fifthPriceView;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response 0 is BillingResponseCode.OK, 1 is USER_CANCELED and 7 is ITEM_ALREADY_OWNED;
        // any other code falls through with no action.
        int n = billingResult.getResponseCode();
        if (n == 0 && purchases != null) {
            // Each purchase is handled on its own, so one batch can mix pending, new and already
            // acknowledged items.
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase item = (Purchase) iterator.next();
                // Pending purchases are skipped.
                if (item.getPurchaseState() == Purchase.PurchaseState.PENDING) continue;
                // An acknowledged purchase takes the else branch and is not acknowledged again.
                if (!item.isAcknowledged()) {
                    String purchaseToken = item.getPurchaseToken();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken).build();
                    // Asynchronous: the result arrives in onAcknowledgePurchaseResponse, because
                    // this activity is passed as the listener.
                    this.billingClient.acknowledgePurchase(acknowledgeParams, this);
                } else {
                    // Posted through a main-looper Handler so the runnable runs on the UI thread,
                    // whichever thread delivered the update.
                    new Handler(getMainLooper()).post(new PremiumStatusRunnable(this,2));
                }
            }
        } else if (n == 1) {
            // no action for response code 1
        } else if (n == 7) {
            // An already-owned item posts mode 0, where an acknowledged purchase in an OK batch
            // posts mode 2.
            new Handler(getMainLooper()).post(new PremiumStatusRunnable(this,0));
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only an OK (0) result posts mode 1; any other result gives no feedback here.
        int billingResponseCode = billingResult.getResponseCode();
        if (billingResponseCode == 0) {
            new Handler(getMainLooper()).post(new PremiumStatusRunnable(this,1));
        }
    }

    /**
     * Shows the loading dialog and requests a rewarded ad only when L returns true for this
     * activity. The ad unit id comes from the REWARDEDAD string, and the load result goes to
     * RewardedVideoLoadCallback. Otherwise only a NO_INTERNET toast appears and no dialog is
     * shown.
     */
    public final void loadRewardedAd() {
        if (android.support.v4.media.session.a_2.L(this)) {
            loadingDialog.show();
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, getResources().getString(R.string.REWARDEDAD), adRequest, new RewardedVideoLoadCallback(this));
        } else {
            Toast.makeText(RewardedVideoActivity.this, getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the window is edge-to-edge before
        // any content is attached.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_video);
        setTitle(getResources().getString(R.string.remove_ads));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View mainLayout = findViewById(R.id.Lytrewarded);
        CashBookCallbacks listener = new CashBookCallbacks(18);
        // Insets for the root layout are handled by CashBookCallbacks in mode 18.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, listener);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // false gives light status bar icons, suited to a dark bar background.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        //initialize adMob
        MobileAds.initialize(this, new AdMobInitListener(1));
        //initialize loading dialog
        AlertDialog.Builder loadingDialogBuilder = new AlertDialog.Builder(RewardedVideoActivity.this, R.style.WrapContentDialog);
        loadingDialogBuilder.setCancelable(false);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.rewardad_dialog, null);
        loadingDialogBuilder.setView(loadingView);
        // Created once here and reused for every ad load.
        loadingDialog = loadingDialogBuilder.create();

        //button to remove ads
        LinearLayout removeAdsLayout = findViewById(R.id.removeads);
        removeAdsLayout.setOnClickListener(new ActionClickListener(RewardedVideoActivity.this, ZERO_STATE));
        //button to play ad
        Button watchAdButton = findViewById(R.id.watchad);
        watchAdButton.setOnClickListener(new ActionClickListener(RewardedVideoActivity.this, ZERO_STATE+1));


        LinearLayout dateContainer = findViewById(R.id.dateContainer);
        LinearLayout amountContainer = findViewById(R.id.amountContainer);
        LinearLayout countContainer = findViewById(R.id.countContainer);
        LinearLayout totalContainer = findViewById(R.id.totalContainer);
        LinearLayout balanceContainer = findViewById(R.id.balanceContainer);

        // Each container carries its product id as its tag (the order of the five price views);
        // all five rows share the single listener below.
        dateContainer.setTag(getResources().getString(R.string.product_id_basic_1));
        amountContainer.setTag(getResources().getString(R.string.monthly_product_id));
        totalContainer.setTag(getResources().getString(R.string.yearly_product_id));
        countContainer.setTag(getResources().getString(R.string.monthly_product_id_2));
        balanceContainer.setTag(getResources().getString(R.string.yearly_product_id_2));

        RowClickListener adjustmentListener = new RowClickListener(RewardedVideoActivity.this,4);
        dateContainer.setOnClickListener(adjustmentListener);
        amountContainer.setOnClickListener(adjustmentListener);
        totalContainer.setOnClickListener(adjustmentListener);
        countContainer.setOnClickListener(adjustmentListener);
        balanceContainer.setOnClickListener(adjustmentListener);

        //get token
        SharedPreferences sp = getSharedPreferences("isPremium", 0);
        // Read before the billing client starts, so the stored token is already in place when
        // billing callbacks arrive.
        this.purchaseToken = sp.getString("purchaseToken", null);
        //initialize billing
        BillingClient.Builder taskBuilder = BillingClient.newBuilder(this);
        taskBuilder.setListener(this);
        // Lets pending one-time purchases reach onPurchasesUpdated, where the PENDING state is
        // skipped until it changes.
        taskBuilder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        this.billingClient = taskBuilder.build();
        // The connection is asynchronous and its setup result goes to RewardListener, so the
        // client is not yet ready when onCreate returns.
        this.billingClient.startConnection(new RewardListener(this));
    }

    @Override
    public final void onDestroy() {
        // Dismissing here stops the dialog's window from outliving the activity.
        if (loadingDialog != null) loadingDialog.dismiss();
        if (rewardedAd != null){
            // Clears any full-screen callback so the ad keeps no listener after this screen is
            // destroyed.
            rewardedAd.setFullScreenContentCallback(null);
        }
        rewardedAd = null;
        if (billingClient != null) {
            // Closes the connection opened in onCreate; the null check covers destruction before
            // the client was built.
            billingClient.endConnection();
        }
        super.onDestroy();
    }

}
