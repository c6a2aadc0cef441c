/*
 * When biometric authentication succeeds, starts CashBookActivity from the stored
 * BiometricActivity and then finishes that activity.
 */
package app.cashbook.ui;

import cashbook.cashbook.BiometricActivity;
import cashbook.cashbook.CashBookActivity;
import androidx.biometric.BiometricPrompt;

/** Callback that opens CashBookActivity and closes BiometricActivity. */
public final class BiometricNavigator extends BiometricPrompt.AuthenticationCallback {
    public final BiometricActivity activity;

    public BiometricNavigator(BiometricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        BiometricActivity act = activity;
        act.startActivity(new android.content.Intent(act, CashBookActivity.class));
        // The prompt screen is finished after the start request, so it is removed from the back
        // stack behind the new screen.
        act.finish();
    }
}
