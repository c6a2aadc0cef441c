/*
 * Handles the result of an activity launched from the calculator. On RESULT_OK with returned data,
 * it resets the counts and then recreates the activity so the screen is rebuilt.
 */
package app.cashbook.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cashbook.cashbook.CashCalculatorActivity;

public final class CashCalculatorResultCallback implements ActivityResultCallback<ActivityResult> {

    public CashCalculatorResultCallback(CashCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled result, or an OK result without data, leaves the screen unchanged.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            activity.resetCounts();
            activity.recreate();
        }
    }

    public final CashCalculatorActivity activity;
}
