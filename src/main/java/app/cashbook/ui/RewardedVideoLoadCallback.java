/*
 * Ad-load callback for RewardedVideoActivity. On failure it closes the loading dialog, clears the
 * stored ad and asks the user whether to retry or leave, using DialogButtonListener instances for
 * the buttons. On success it stores the ad, closes the loading dialog, attaches the full-screen
 * callback and shows the ad at once with a RewardListener for the reward.
 */
package app.cashbook.ui;

import android.app.Dialog;

import cashbook.cashbook.R;
import cashbook.cashbook.RewardedVideoActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class RewardedVideoLoadCallback extends RewardedAdLoadCallback {
    public final RewardedVideoActivity activity;

    public RewardedVideoLoadCallback(RewardedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        RewardedVideoActivity activity1 = this.activity;
        Dialog dialog = activity1.loadingDialog;
        // The dialog is dismissed only when it exists and is on screen.
        if (dialog != null && dialog.isShowing()) {
            activity1.loadingDialog.dismiss();
        }
        // Cleared so that the activity holds no ad after a failed load.
        activity1.rewardedAd = null;
        // The positive button (kind 1) retries the load, and the negative one (kind 0) cancels and
        // finishes the activity. setCancelable(true) lets back or an outside tap close the dialog
        // with neither action.
        new MaterialAlertDialogBuilder(activity1,
                R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert)
                .setTitle(activity1.getResources().getString(R.string.reward_video_not_available))
                .setCancelable(true)
                .setPositiveButton(activity1.getResources().getString(R.string.start),
                        new DialogButtonListener(this, 1))
                .setNegativeButton(activity1.getResources().getString(R.string.not_now),
                        new DialogButtonListener(this, 0))
                .show();
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAd rewarded = (RewardedAd) rewardedAd;
        RewardedVideoActivity activity1 = this.activity;
        activity1.rewardedAd = rewarded;
        Dialog dialog = activity1.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The full-screen callback is attached before show(), so it is in place when the ad
        // appears.
        activity1.rewardedAd.setFullScreenContentCallback(new InterstitialAdCallback(this, 4));
        RewardedAd ad = activity1.rewardedAd;
        // The activity field is read again before showing, and the null check guards that read.
        if (ad != null) {
            ad.show(activity1, new RewardListener(activity1));
        }
    }
}
