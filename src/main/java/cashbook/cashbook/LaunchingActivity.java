/*
 * Shows a launch screen, then opens CashBookActivity either at once or after a five-second delay,
 * based on values saved in SharedPreferences. A premium flag skips the delay. Otherwise three
 * saved timestamps decide whether the delay path runs. On that path, a BillingClient connection is
 * started at most once per instance and a clock animation plays until launchRunnable fires.
 * onDestroy removes the pending post so openCashBookActivity cannot run after the activity is
 * gone.
 */
package cashbook.cashbook;

import common.ConnectionCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchingActivity extends BaseActivity implements PurchasesUpdatedListener {
    /**
     * Fallback for premiumStatus, so a missing key reads as not premium.
     */
    public static final int DEFAULT_VALUE = 0;

    public AppOpenAd appOpenAd = null;
    public BillingClient adLoader;
    public boolean isAdShowing = false;
    public boolean isLoadingAd = false;
    public long adLoadTime = 0;
    /**
     * getAndSet lets only the first check that finds it false build and connect the billing
     * client.
     */
    public final AtomicBoolean adRequestStarted = new AtomicBoolean(false);
    private Handler launchHandler;
    private final Runnable launchRunnable = this::openCashBookActivity;

    /**
     * True only when appOpenAd is set and loaded under four hours ago; for example, 3h59m gives
     * true and exactly 4h gives false because the comparison is strict.
     */
    public final boolean isAdAvailable() {
        if (appOpenAd != null) {
            long dateDifference = (new Date()).getTime() - this.adLoadTime;
            long numMilliSecondsPerHour = 3600000;
            return dateDifference < (numMilliSecondsPerHour * 4);
        } else {
            return false;
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }

    public final void openCashBookActivity() {
        Intent showCashBook = new Intent(LaunchingActivity.this, CashBookActivity.class);
        startActivity(showCashBook);
        // finish drops this screen from the back stack, so Back from CashBookActivity does not
        // return here.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launching);
        setTitle(getResources().getString(R.string.app_name));

        getWindow().setBackgroundDrawable(null);

        //premiumかどうかを表す変数を読み込み
        SharedPreferences premiumPrefs = getSharedPreferences("isPremium", Context.MODE_PRIVATE);
        int premiumInt = premiumPrefs.getInt("premiumStatus", DEFAULT_VALUE);

        Boolean isAdmobShow;
        // Only the exact value 1 counts as premium; any other stored number takes the timestamp
        // checks.
        if(premiumInt == 1) {
            isAdmobShow = false;
        }else{
            //アプリ起動時点の日付を取得
            Date todayDate = new Date(System.currentTimeMillis());

            //アップデート時点の日付を取得
            SharedPreferences updatePrefs = getSharedPreferences("updateDate", Context.MODE_PRIVATE);
            long updateLong = updatePrefs.getLong("updateDate",0);

            //最後に広告が表示された時間を取得
            SharedPreferences adPrefs = getSharedPreferences("adTime", Context.MODE_PRIVATE);
            long adShowLong = adPrefs.getLong("adTime",0);

            //AppOpen広告が最後に表示された時間を取得
            SharedPreferences appPrefs = getSharedPreferences("appOpenShowTime", Context.MODE_PRIVATE);
            long appLong = appPrefs.getLong("appOpenShowTime",0);

            //アップデートから30日以上、広告表示から8日超、AppOpen広告表示から7日超経過したとき表示する
            long numMilliSecondsPerDay = 86400000L;
            // Missing keys default to 0, so their differences equal the current epoch time and
            // pass every window. Example: updated 31 days ago, ad 9 days ago and app-open ad
            // exactly 7 days ago gives false, because the last test uses strict >.
            if((todayDate.getTime() - updateLong) < (numMilliSecondsPerDay * 30)){
                isAdmobShow = false;
            }else if((todayDate.getTime() - adShowLong) <= (numMilliSecondsPerDay * 8)) {
                isAdmobShow = false;
            }else{
                isAdmobShow = (todayDate.getTime() - appLong) > (numMilliSecondsPerDay * 7);
            }
        }

        if(isAdmobShow) {
            if (!adRequestStarted.getAndSet(true)) {

                Runnable backgroundRunnable = () -> {
                };
                new Thread(backgroundRunnable).start();

                PendingPurchasesParams adRequest = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
                Objects.requireNonNull(adRequest);

                // Passing this as listener routes purchase updates to onPurchasesUpdated.
                this.adLoader = BillingClient.newBuilder(LaunchingActivity.this).setListener(this).enablePendingPurchases(adRequest).build();

                adLoader.startConnection(new ConnectionCallback(this));
            }

            ImageView loading = findViewById(R.id.image);
            Animation loadingAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.clock_anim);
            loading.startAnimation(loadingAnim);

            launchHandler = new Handler();
            // The activity switches after 5000 ms whether or not the billing connection has
            // finished.
            launchHandler.postDelayed(launchRunnable, 5000);
        }else{
            openCashBookActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // launchHandler stays null when onCreate opened CashBookActivity directly, so there is
        // nothing to cancel.
        if (launchHandler != null) {
            launchHandler.removeCallbacks(launchRunnable);
        }
        super.onDestroy();
    }
}
