/*
 * Runnable that records premium status for RewardedVideoActivity by writing premiumStatus = 1 into
 * the isPremium preferences file. All three kind branches perform the identical write, so the kind
 * value does not change the outcome.
 */
package app.cashbook.ui;

import cashbook.cashbook.RewardedVideoActivity;

public final class PremiumStatusRunnable implements Runnable {
    public final int kind;
    public final RewardedVideoActivity activity;

    public PremiumStatusRunnable(RewardedVideoActivity activity, int idx) {
        this.kind = idx;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RewardedVideoActivity activity1 = this.activity;
                // Mode 0 is Context.MODE_PRIVATE. The editor is stored on the activity's field,
                // replacing any earlier one.
                activity1.editor = activity1.getSharedPreferences("isPremium", 0).edit();
                activity1.editor.putInt("premiumStatus", 1);
                // apply() commits in memory at once and writes to disk asynchronously, so a read
                // right after this sees status 1.
                activity1.editor.apply();
                break;
            case 1:
                RewardedVideoActivity activity2 = this.activity;
                activity2.editor = activity2.getSharedPreferences("isPremium", 0).edit();
                activity2.editor.putInt("premiumStatus", 1);
                activity2.editor.apply();
                break;
            default:
                RewardedVideoActivity activity3 = this.activity;
                activity3.editor = activity3.getSharedPreferences("isPremium", 0).edit();
                activity3.editor.putInt("premiumStatus", 1);
                activity3.editor.apply();
        }
    }
}
