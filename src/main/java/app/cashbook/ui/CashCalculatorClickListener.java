/*
 * Handles two calculator buttons. Mode 0 resets all counts. Any other mode shares a plain-text
 * report of the count through the system share chooser. The report starts with the activity's
 * summary, then a dashed rule and the counted total, and it adds entered-amount and grand-total
 * lines only when an amount was entered. Nothing is shared while the counted total is not above
 * zero.
 */
package app.cashbook.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import util.AmountFormatter;

import cashbook.cashbook.CashCalculatorActivity;
import cashbook.cashbook.R;

public final class CashCalculatorClickListener implements View.OnClickListener {

    public CashCalculatorClickListener(CashCalculatorActivity activity, int mode) {
        this.action = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String totalText;
        switch (action) {
            case 0:
                activity.resetCounts();
                break;

            default:
                double total = activity.notesTotal;
                // A zero or negative notesTotal ends the click with no share sheet.
                if (total > 0.00) {
                    totalText = AmountFormatter.formatAmount(total, activity);
                    // All three amounts go through AmountFormatter.formatAmount with the activity
                    // as context, so they share one format.
                    String enteredText = AmountFormatter.formatAmount(activity.enteredAmount, activity);
                    String grandTotalText = AmountFormatter.formatAmount(activity.grandTotal, activity);
                    StringBuilder builder;
                    String message;
                    // With an entered amount the message ends with three labelled lines: counted,
                    // entered and grand total. Otherwise it ends with the counted line alone.
                    if (activity.enteredAmount > 0.00) {
                        builder = new StringBuilder();
                        builder.append(activity.summary);
                        builder.append("----------------------------------------\n");
                        builder.append(activity.getResources().getString(R.string.counted_label));
                        builder.append(" ");
                        builder.append(totalText);
                        builder.append("\n");
                        builder.append(activity.getResources().getString(R.string.entered_label));
                        builder.append(" ");
                        builder.append(enteredText);
                        builder.append("\n");
                        builder.append(activity.getResources().getString(R.string.grand_total_label));
                        builder.append(" ");
                        builder.append(grandTotalText);
                        message = builder.toString();
                    } else {
                        builder = new StringBuilder();
                        builder.append(activity.summary);
                        builder.append("----------------------------------------\n");
                        builder.append(activity.getResources().getString(R.string.counted_label));
                        message = com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendTexts(builder, " ", totalText);
                    }

                    builder = new StringBuilder();
                    builder.append(message);
                    // An ACTION_SEND intent with EXTRA_TEXT and type text/plain lets any
                    // text-sharing app receive the report; createChooser shows the picker under
                    // the send_to title.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", builder.toString());
                    intent.setType("text/plain");

                    // If no app can receive the share, the ActivityNotFoundException is caught and
                    // the click ends silently.
                    try {
                        activity.startActivity(Intent.createChooser(intent, activity.getResources().getText(R.string.send_to)));
                    } catch (ActivityNotFoundException e) {
                    }
                }
                break;
        }
    }

    public final CashCalculatorActivity activity;

    public final int action;
}
