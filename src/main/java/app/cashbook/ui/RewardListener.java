/*
 * Listens for Play Billing connection setup and for the rewarded-ad reward on behalf of
 * RewardedVideoActivity. A setup with response code 0 posts a DispatchRunnable to the UI thread; a
 * disconnect is ignored. Earning a reward stores the current epoch-millisecond time under key
 * adTime in the private adTime preferences.
 */
package app.cashbook.ui;

import android.content.SharedPreferences;

import app.callback.DispatchRunnable;

import cashbook.cashbook.RewardedVideoActivity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.Date;

public final class RewardListener implements BillingClientStateListener, OnUserEarnedRewardListener {

	public final RewardedVideoActivity activity;

    public RewardListener(RewardedVideoActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == 0) {
            DispatchRunnable runnable = new DispatchRunnable(this, 28);
            this.activity.runOnUiThread(runnable);
        }
    }

	@Override
	public final void onBillingServiceDisconnected() {
    }

	// com.google.android.gms.ads.OnUserEarnedRewardListener
	@Override
    public final void onUserEarnedReward(RewardItem item) {
        Date currentTime = new Date();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = this.activity.getSharedPreferences("adTime", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("adTime", currentTime.getTime());
        // apply() writes to disk in the background; readers in this process see the new value at
        // once.
        editor.apply();
    }
}
