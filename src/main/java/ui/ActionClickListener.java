package ui;

import android.view.View;

import cashbook.cashbook.R;
import cashbook.cashbook.RewardedVideoActivity;

import listeners.RowClickListener;

/** The premium screen's two buttons: kind 0 buys the one-time "remove ads" product, kind 1 plays a rewarded video. */
public final class ActionClickListener implements View.OnClickListener {
    public final RewardedVideoActivity activity;
    public final int kind;

    public ActionClickListener(RewardedVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            new RowClickListener(activity, 4).purchase(activity.getResources().getString(R.string.product_id_basic_1));
        } else {
            activity.loadRewardedAd();
        }
    }
}
