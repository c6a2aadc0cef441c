/*
 * Receives the result of an interstitial ad load and hands it to the screen that asked for it,
 * chosen by the integer kind: 0 for CalendarActivity, 1 for CashCalculatorActivity, 2 for
 * CashEntryActivity and any other value for NoteBookActivity. On success the ad is stored in that
 * activity's interstitialAd field and given an InterstitialAdCallback carrying a matching code, so
 * later full-screen events reach the same screen. On failure the field is cleared and the
 * activity's ad state flag is set back to 0. The activity passed in must be of the type its kind
 * selects, or the cast throws ClassCastException.
 */
package app.cashbook.ui;

import androidx.appcompat.app.AppCompatActivity;

import cashbook.cashbook.CalendarActivity;
import cashbook.cashbook.CashCalculatorActivity;
import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.NoteBookActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
	public final AppCompatActivity activity;
	public final int kind;

	public InterstitialLoadCallback(AppCompatActivity c, int action) {
		kind = action;
		activity = c;
	}

	@Override
	public void onAdLoaded(InterstitialAd ad)
	{
		switch (kind) {
			default: {
				NoteBookActivity n = (NoteBookActivity) activity;
				n.interstitialAd = ad;
				// The default branch passes code 3 rather than its own kind, so
				// InterstitialAdCallback receives 3 for NoteBookActivity whatever unlisted kind
				// was used.
				InterstitialAdCallback callback = new InterstitialAdCallback(this, 3);
				n.interstitialAd.setFullScreenContentCallback(callback);
				break;
			}

			case 2: {
				CashEntryActivity entryActivity = (CashEntryActivity) activity;
				entryActivity.interstitialAd = ad;
				InterstitialAdCallback callback = new InterstitialAdCallback(this, 2);
				entryActivity.interstitialAd.setFullScreenContentCallback(callback);
				break;
			}

			case 1: {
				CashCalculatorActivity calculatorActivity = (CashCalculatorActivity) activity;
				calculatorActivity.interstitialAd = ad;
				InterstitialAdCallback callback = new InterstitialAdCallback(this, 1);
				calculatorActivity.interstitialAd.setFullScreenContentCallback(callback);
				break;
			}

			case 0: {
				CalendarActivity calendarActivity = (CalendarActivity) activity;
				calendarActivity.interstitialAd = ad;
				InterstitialAdCallback callback = new InterstitialAdCallback(this, 0);
				calendarActivity.interstitialAd.setFullScreenContentCallback(callback);
			}
		}
	}

	@Override
	public void onAdFailedToLoad(LoadAdError ad) {
		// The flag has a different name on each screen (adState, adStatus, exitAdState), but every
		// branch resets it to 0 and nulls the stored ad.
		switch (kind) {
			case 1: {
				CashCalculatorActivity calculatorActivity = (CashCalculatorActivity) activity;
				calculatorActivity.interstitialAd = null;
				calculatorActivity.adState = 0;
				break;
			}
			case 0: {
				CalendarActivity calendarActivity = (CalendarActivity) activity;
				calendarActivity.interstitialAd = null;
				calendarActivity.adStatus = 0;
				break;
			}
			case 2: {
				CashEntryActivity entryActivity = (CashEntryActivity) activity;
				entryActivity.interstitialAd = null;
				entryActivity.exitAdState = 0;
				break;
			}
			default: {
				NoteBookActivity n = (NoteBookActivity) activity;
				n.interstitialAd = null;
				n.adState = 0;
			}
		}
	}
}
