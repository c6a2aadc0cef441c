/*
 * Handles two activity results for the PIN screen. Mode 0, on RESULT_OK, marks the PIN as enabled
 * and fingerprint as disabled in preferences, confirms with a toast, opens CashBookActivity and
 * closes this screen; any other result only shows a "not enabled" toast. Any other mode, on
 * RESULT_OK, checks whether the device has a secure lock screen. If it does, it toasts and calls
 * requestDeviceCredential; if not, it only shows a toast.
 */
package app.cashbook.ui;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.PinPassword;
import cashbook.cashbook.R;

public final class PinPasswordResultCallback implements ActivityResultCallback<ActivityResult> {

    public PinPasswordResultCallback(PinPassword activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult o) {
        PinPassword activity = this.activity;
        switch (mode) {
            case 0:
                if (((ActivityResult) o).getResultCode() == Activity.RESULT_OK) {
                    // Each flag lives in its own preferences file named after its key, opened with
                    // mode 0 (private). apply writes asynchronously.
                    activity.prefsEditor = activity.getSharedPreferences("passwordPinEnabled", 0).edit();
                    activity.prefsEditor.putInt("passwordPinEnabled", 1);
                    activity.prefsEditor.apply();
                    // Turning the PIN on writes fingerprintEnabled as 0, so the stored flags show
                    // PIN on and fingerprint off.
                    activity.passwordEditor = activity.getSharedPreferences("fingerprintEnabled", 0).edit();
                    activity.passwordEditor.putInt("fingerprintEnabled", 0);
                    activity.passwordEditor.apply();
                    Toast.makeText(activity, activity.getResources().getString(R.string.password_enabled), Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity, CashBookActivity.class));
                    // finish removes this screen, so Back from CashBookActivity does not return to
                    // it.
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.password_not_enabled), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                if (((ActivityResult) o).getResultCode() == Activity.RESULT_OK) {
                    // isKeyguardSecure is true only when a PIN, pattern or password secures the
                    // lock screen, or the SIM is locked.
                    if (((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure()) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.lock_screen_authenticated), Toast.LENGTH_SHORT).show();
                        activity.requestDeviceCredential();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_lock_screen_authentication), Toast.LENGTH_SHORT).show();
                    }
                }
                // A non-OK result in this mode does nothing, with no toast.
                break;
        }
    }

    public final PinPassword activity;

    public final int mode;
}
