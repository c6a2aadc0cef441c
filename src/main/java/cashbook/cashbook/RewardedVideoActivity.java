package cashbook.cashbook;

import T0.i_2;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.F0_2;
import androidx.core.view.G0_2;
import androidx.core.view.H0_2;
import androidx.core.view.I0_2;
import androidx.core.view.O_2;
import androidx.core.view.Y_2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import d.o_2;

import f0.f_2;
import f0.w_2;

import listeners.RowClickListener;

import ui.ActionClickListener;
import app.cashbook.ui.RewardListener;
import app.cashbook.ui.RewardedVideoLoadCallback;
import app.cashbook.ui.PremiumStatusRunnable;
import app.cashbook.ui.CashBookCallbacks;
import app.cashbook.ui.AdMobInitListener;

import i.j;
import i.k_2;

import j1.a_2;
import j1.b_2;
import j1.g_2;
import j1.m_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Billing purchase and acknowledge results come back through a(...) and b(...); both post their UI
 * work to the main looper instead of touching views directly.
 */
public class RewardedVideoActivity extends BaseActivity implements
        m_2, a_2 {

    public static final int ZERO_STATE = 0;
    public b_2 billingClient;
    public SharedPreferences.Editor editor;
    public String purchaseToken;

    public RewardedAd rewardedAd;
    public k_2 loadingDialog;
    public final HashMap cache = new HashMap();
    public TextView dateText, amountText, totalText, countText, balanceText;

    @Override
    public final void a(g_2 billingResult, List purchases) {
        int n = billingResult.a;
        if (n == 0 && purchases != null) {
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase item = (Purchase) iterator.next();
                // Purchases whose purchaseState is 4 are skipped. A purchase with no purchaseState
                // reads as 1 and is not skipped.
                if (item.c.optInt("purchaseState", 1) == 4) continue;
                // A missing "acknowledged" field reads as true, so such a purchase takes the else
                // branch and is not acknowledged again.
                if (!item.c.optBoolean("acknowledged", true)) {
                    String purchaseToken = item.a();
                    // A null token throws out of this callback, so any later purchases in the same
                    // list are not handled.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    N1.a_2 acknowledgeParams = new N1.a_2(3);
                    acknowledgeParams.b = purchaseToken;
                    this.billingClient.a(acknowledgeParams, this);
                } else {
                    // Posting to the main looper makes the runnable run on the UI thread whichever
                    // thread delivered this callback.
                    new Handler(getMainLooper()).post(new PremiumStatusRunnable(this,2));
                }
            }
        } else if (n == 1) {
            // no action for response code 1
        } else if (n == 7) {
            new Handler(getMainLooper()).post(new PremiumStatusRunnable(this,0));
        }
    }

    @Override
    public final void b(g_2 billingResult) {
        int billingResponseCode = billingResult.a;
        if (billingResponseCode == 0) {
            new Handler(getMainLooper()).post(new PremiumStatusRunnable(this,1));
        }
    }

    public final void loadRewardedAd() {
        // When this check fails, only the no-internet message is shown and no ad request is made.
        if (android.support.v4.media.session.a_2.L(this)) {
            // The dialog is not cancelable, so it stays up until dismissed elsewhere or in
            // onDestroy.
            loadingDialog.show();
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, getResources().getString(R.string.REWARDEDAD), adRequest, new RewardedVideoLoadCallback(this));
        } else {
            Toast.makeText(RewardedVideoActivity.this, getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        o_2.a(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_video);
        setTitle(getResources().getString(R.string.remove_ads));
        Toolbar toolbar = findViewById(R.id.toolbar);
        l(toolbar);
        i.a_2 actionBar = j();
        if (actionBar != null) {
            actionBar.m(true);
        }
        View mainLayout = findViewById(R.id.Lytrewarded);
        CashBookCallbacks listener = new CashBookCallbacks(18);
        WeakHashMap weakHashMap = Y_2.a;
        O_2.k(mainLayout, listener);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        i_2 navAndStatusInsets = new i_2(decorView);
        (Build.VERSION.SDK_INT >= 35 ? new I0_2(window, navAndStatusInsets)
                : Build.VERSION.SDK_INT >= 30 ? new H0_2(window, navAndStatusInsets)
                : Build.VERSION.SDK_INT >= 26 ? new G0_2(window, navAndStatusInsets)
                : new F0_2(window, navAndStatusInsets)).b0(false);
        //initialize adMob
        MobileAds.initialize(this, new AdMobInitListener(1));
        //initialize loading dialog
        j loadingDialogBuilder = new j(RewardedVideoActivity.this, R.style.WrapContentDialog);
        loadingDialogBuilder.setCancelable(false);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.rewardad_dialog, null);
        loadingDialogBuilder.setView(loadingView);
        loadingDialog = loadingDialogBuilder.create();

        //button to remove ads
        LinearLayout removeAdsLayout = findViewById(R.id.removeads);
        // Both buttons share ActionClickListener; 0 marks remove-ads and 1 marks watch-ad.
        removeAdsLayout.setOnClickListener(new ActionClickListener(RewardedVideoActivity.this, ZERO_STATE));
        //button to play ad
        Button watchAdButton = findViewById(R.id.watchad);
        watchAdButton.setOnClickListener(new ActionClickListener(RewardedVideoActivity.this, ZERO_STATE+1));


        LinearLayout dateContainer = findViewById(R.id.dateContainer);
        LinearLayout amountContainer = findViewById(R.id.amountContainer);
        LinearLayout countContainer = findViewById(R.id.countContainer);
        LinearLayout totalContainer = findViewById(R.id.totalContainer);
        LinearLayout balanceContainer = findViewById(R.id.balanceContainer);

        // Each container carries its title string as its tag; all five rows share the single
        // listener below.
        dateContainer.setTag(getResources().getString(R.string.date_format_title));
        amountContainer.setTag(getResources().getString(R.string.amount));
        totalContainer.setTag(getResources().getString(R.string.total_amount));
        countContainer.setTag(getResources().getString(R.string.total_entries));
        balanceContainer.setTag(getResources().getString(R.string.Balance));

        RowClickListener adjustmentListener = new RowClickListener(RewardedVideoActivity.this,4);
        dateContainer.setOnClickListener(adjustmentListener);
        amountContainer.setOnClickListener(adjustmentListener);
        totalContainer.setOnClickListener(adjustmentListener);
        countContainer.setOnClickListener(adjustmentListener);
        balanceContainer.setOnClickListener(adjustmentListener);

        //get token
        SharedPreferences sp = getSharedPreferences("isPremium", 0);
        // Null when no token has been stored yet.
        this.purchaseToken = sp.getString("purchaseToken", null);
        //initialize billing
        f_2 taskBuilder = new f_2(this);
        taskBuilder.c = this;
        taskBuilder.a = new w_2();
        this.billingClient = taskBuilder.a();
        this.billingClient.e(new RewardListener(this));
    }

    @Override
    public final void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its activity window.
        if (loadingDialog != null) loadingDialog.dismiss();
        if (rewardedAd != null){
            // The callback is detached before the reference is dropped.
            rewardedAd.setFullScreenContentCallback(null);
        }
        rewardedAd = null;
        // Null when onCreate did not get as far as building the client.
        if (billingClient != null) {
            billingClient.b();
        }
        super.onDestroy();
    }

}
