/*
 * Click handler for the retry dialog that RewardedVideoLoadCallback shows when a rewarded ad fails
 * to load. Kind 0 cancels the dialog and finishes the activity, and any other kind reloads the ad
 * and dismisses the dialog.
 */
package app.cashbook.ui;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final RewardedVideoLoadCallback owner;
    public final int kind;

    public DialogButtonListener(RewardedVideoLoadCallback loadCallback, int idx) {
        this.kind = idx;
        this.owner = loadCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // cancel() is used rather than dismiss(), so any cancel listener on the dialog
                // also fires.
                dialog.cancel();
                owner.activity.finish();
                break;
            default:
                owner.activity.loadRewardedAd();
                dialog.dismiss();
                break;
        }
    }
}
