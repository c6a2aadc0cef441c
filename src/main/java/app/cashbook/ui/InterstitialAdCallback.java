/*
 * Reacts to full screen ad events for five screens, chosen by type. Types 0 to 3 serve
 * interstitial ads on the calendar, calculator, cash entry and notebook screens; any other type
 * serves the rewarded video screen. Showing an interstitial clears the activity's ad reference and
 * stores the show time in shared preferences, and dismissing it finishes the activity. For the
 * rewarded screen, showing or failing to show closes the loading dialog, a failure also shows a
 * toast, and dismissal clears the ad and finishes the activity.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Toast;

import cashbook.cashbook.CalendarActivity;
import cashbook.cashbook.CashCalculatorActivity;
import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.NoteBookActivity;
import cashbook.cashbook.RewardedVideoActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Date;

/** Full screen ad callback; types 0 to 3 serve interstitial ads, the default type a rewarded ad. */
public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final int type;

    /**
     * Gives access to the activity: it must be an InterstitialLoadCallback for types 0 to 3 and a
     * RewardedVideoLoadCallback otherwise, or the casts below throw.
     */
    public final AdLoadCallback callback;

    public InterstitialAdCallback(AdLoadCallback adLoadCallback, int type) {
        this.type = type;
        this.callback = adLoadCallback;
    }

    private final void onFirstAdError(AdError adError) {
    }

    private final void onSecondAdError(AdError adError) {
    }

    private final void onThirdAdError(AdError adError) {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Dismissing the ad ends the hosting screen, so the user returns to whatever is below it
        // on the back stack.
        switch (this.type) {
            case 0:
                CalendarActivity calendarActivity = (CalendarActivity) ((InterstitialLoadCallback) this.callback).activity;
                calendarActivity.finish();
                return;
            case 1:
                CashCalculatorActivity cashCalculatorActivity = (CashCalculatorActivity) ((InterstitialLoadCallback) this.callback).activity;
                cashCalculatorActivity.finish();
                return;
            case 2:
                CashEntryActivity cashEntryActivity = (CashEntryActivity) ((InterstitialLoadCallback) this.callback).activity;
                cashEntryActivity.finish();
                return;
            case 3:
                NoteBookActivity noteBookActivity = (NoteBookActivity) ((InterstitialLoadCallback) this.callback).activity;
                noteBookActivity.finish();
                return;
            default:
                RewardedVideoActivity rewardedVideoActivity = ((RewardedVideoLoadCallback) this.callback).activity;
                // Clearing rewardedAd before finish leaves the activity holding no ad object.
                if (rewardedVideoActivity.rewardedAd != null) {
                    rewardedVideoActivity.rewardedAd = null;
                }
                rewardedVideoActivity.finish();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Types 0 to 3 take no action on a failed show, so their screen stays open because only
        // dismissal finishes it.
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
            default:
                RewardedVideoActivity rewardedVideoActivity = ((RewardedVideoLoadCallback) this.callback).activity;
                RewardedVideoActivity rewardedVideoActivity2 = rewardedVideoActivity;
                // The loading dialog is closed only if it exists and is on screen, so dismiss is
                // never called on a null dialog.
                Dialog dialog = rewardedVideoActivity.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    rewardedVideoActivity2.loadingDialog.dismiss();
                }
                // The toast tells the user the ad could not be shown, and the rewarded screen
                // stays open.
                Toast.makeText(rewardedVideoActivity, rewardedVideoActivity.getResources().getString(R.string.ad_not_loaded), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    private final void onFourthAdError(AdError adError) {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // For the interstitial types the ad reference is dropped as soon as it shows, so the same
        // ad object is not shown a second time.
        switch (this.type) {
            case 0:
                InterstitialLoadCallback interstitialLoadCallback = (InterstitialLoadCallback) this.callback;
                ((CalendarActivity) interstitialLoadCallback.activity).interstitialAd = null;
                // Date built from currentTimeMillis and read back with getTime yields that same
                // millisecond count since the epoch.
                Date date = new Date(System.currentTimeMillis());
                // Mode 0 is Context.MODE_PRIVATE; the file and the key share the name
                // interstitialShowTime, and apply() writes in the background without blocking the
                // UI thread.
                SharedPreferences.Editor editor = ((CalendarActivity) interstitialLoadCallback.activity)
                        .getSharedPreferences("interstitialShowTime", 0).edit();
                editor.putLong("interstitialShowTime", date.getTime());
                editor.apply();
                return;
            case 1:
                InterstitialLoadCallback interstitialLoadCallback2 = (InterstitialLoadCallback) this.callback;
                ((CashCalculatorActivity) interstitialLoadCallback2.activity).interstitialAd = null;
                // Same as case 0, for the calculator screen.
                Date date2 = new Date(System.currentTimeMillis());
                SharedPreferences.Editor editor2 = ((CashCalculatorActivity) interstitialLoadCallback2.activity)
                        .getSharedPreferences("interstitialShowTime", 0).edit();
                editor2.putLong("interstitialShowTime", date2.getTime());
                editor2.apply();
                return;
            case 2:
                InterstitialLoadCallback interstitialLoadCallback3 = (InterstitialLoadCallback) this.callback;
                ((CashEntryActivity) interstitialLoadCallback3.activity).interstitialAd = null;
                // Same as case 0, for the cash entry screen.
                Date date3 = new Date(System.currentTimeMillis());
                SharedPreferences.Editor editor3 = ((CashEntryActivity) interstitialLoadCallback3.activity)
                        .getSharedPreferences("interstitialShowTime", 0).edit();
                editor3.putLong("interstitialShowTime", date3.getTime());
                editor3.apply();
                return;
            case 3:
                InterstitialLoadCallback interstitialLoadCallback4 = (InterstitialLoadCallback) this.callback;
                ((NoteBookActivity) interstitialLoadCallback4.activity).interstitialAd = null;
                // Same as case 0, for the notebook screen.
                Date date4 = new Date(System.currentTimeMillis());
                SharedPreferences.Editor editor4 = ((NoteBookActivity) interstitialLoadCallback4.activity)
                        .getSharedPreferences("interstitialShowTime", 0).edit();
                editor4.putLong("interstitialShowTime", date4.getTime());
                editor4.apply();
                return;
            default:
                RewardedVideoLoadCallback rewardedVideoLoadCallback = (RewardedVideoLoadCallback) this.callback;
                // Once the rewarded ad is visible the loading dialog is no longer needed, so it is
                // closed if it is showing.
                Dialog dialog = rewardedVideoLoadCallback.activity.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    rewardedVideoLoadCallback.activity.loadingDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
