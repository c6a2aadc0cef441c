/*
 * Switches the cash-entry screen between the outgoing and incoming transaction types. Mode 0
 * selects the outgoing side and any other mode the incoming side. Each click highlights one of the
 * subtitle and summary views and resets the other, and sets the activity title and the hint of the
 * amount input layout. typeCode picks the wording: "paRe" gives payment and receipt, and any other
 * code gives cash out and cash in. The hint color marks the side, red for outgoing and blue for
 * incoming.
 */
package app.cashbook.ui;

import android.content.res.ColorStateList;
import android.view.View;

import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.R;

import com.google.android.material.textfield.TextInputLayout;

import androidx.core.content.ContextCompat;

public final class TransactionTypeToggleListener implements View.OnClickListener{

    public final CashEntryActivity activity;
    public final int mode;
    /**
     * Compared with "paRe" only; every other value gets the cash out and cash in wording.
     */
    public final String typeCode;

    public TransactionTypeToggleListener(CashEntryActivity activity, String typeCode, int mode){
        this.activity = activity;
        this.mode = mode;
        this.typeCode = typeCode;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0: {
                CashEntryActivity activity = this.activity;
                activity.binding.subtitle.setTextColor(ContextCompat.getColor(activity, R.color.pdf_few_days_bg_color));
                // The selected state lets state-based drawables on the subtitle show it as the
                // active choice.
                activity.binding.subtitle.setSelected(true);

                TextInputLayout textInputLayout = activity.binding.inputLayout;

                // Outgoing side: "paRe" is labeled payment, and every other code is labeled cash
                // out.
                if(this.typeCode.equals("paRe")){
                    activity.setTitle(activity.getResources().getString(R.string.payment));
                    textInputLayout.setHint(activity.getResources().getString(R.string.payment));
                }else{
                    activity.setTitle(activity.getResources().getString(R.string.cash_out));
                    textInputLayout.setHint(activity.getResources().getString(R.string.cash_out));
                }
                // Resets the summary to the unselected color and state, so only one side looks
                // active.
                activity.binding.summary.setTextColor(ContextCompat.getColor(activity, R.color.PppleBlue));
                activity.binding.summary.setSelected(false);
                // The hint color is given as a single-color list, so it stays the same in every
                // state of the layout.
                textInputLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor (activity, R.color.neutralRed)));
                break;
            }


            default: {
                CashEntryActivity activity = this.activity;
                activity.binding.summary.setTextColor(ContextCompat.getColor(activity, R.color.pdf_few_days_bg_color));
                activity.binding.summary.setSelected(true);

                TextInputLayout textInputLayout = activity.binding.inputLayout;

                // Incoming side: "paRe" is labeled receipt, and every other code is labeled cash
                // in.
                if(this.typeCode.equals("paRe")){
                    activity.setTitle(activity.getResources().getString(R.string.receipt));
                    textInputLayout.setHint(activity.getResources().getString(R.string.receipt));
                }else{
                    activity.setTitle(activity.getResources().getString(R.string.cash_in));
                    textInputLayout.setHint(activity.getResources().getString(R.string.cash_in));
                }
                activity.binding.subtitle.setTextColor(ContextCompat.getColor(activity,R.color.PppleBlue));
                activity.binding.subtitle.setSelected(false);
                // Blue hint marks the incoming side, to match the red used for outgoing.
                textInputLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.neutralBlue)));
                break;
            }
        }
    }
}
