package cashbook.cashbook;

import T0.i_2;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.F0_2;
import androidx.core.view.G0_2;
import androidx.core.view.H0_2;
import androidx.core.view.I0_2;
import androidx.core.view.O_2;
import androidx.core.view.Y_2;
import androidx.fragment.app.W;

import d.o_2;

import f.b_2;

import app.cashbook.ui.ActionClickListener;
import app.cashbook.ui.CashBookCallbacks;
import app.cashbook.ui.PinPasswordResultCallback;

import i.a_2;
import i.m_2;

import java.util.WeakHashMap;

/**
 * Screen that asks for the device credential through the system confirm-credential prompt.
 */
public class PinPassword extends m_2 {

    /**
     * Both launchers are registered as field initializers, which androidx requires before the
     * activity starts. They share the W(5) contract; callback index 0 or 1 tells their results
     * apart.
     */
    public final b_2 credentialLauncher = registerForActivityResult(
            new W(5),
            new PinPasswordResultCallback(this, 0));
    public final b_2 settingsLauncher = registerForActivityResult(
            new W(5),
            new PinPasswordResultCallback(this, 1));
    public SharedPreferences.Editor passwordEditor;
    public SharedPreferences.Editor prefsEditor;
    public static final int INITIAL_VALUE = 0;

    /**
     * Requests device credential from the user using the KeyguardManager's
     * createConfirmDeviceCredentialIntent method. This will prompt the user to
     * authenticate using their device credential, such as a PIN or password. The result is handled
     * by the credentialLauncher or settingsLauncher callback.
     */
    public final void requestDeviceCredential() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        String message = getResources().getString(2131951877);
        // createConfirmDeviceCredentialIntent returns null when the device has no secure lock
        // screen.
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(message, "");
        try {
            credentialLauncher.a(intent);
        } catch (Exception e) {
            // Any exception from the first launch opens the security settings through
            // settingsLauncher. If that launch also throws, the failure is dropped.
            Intent intent2 = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            try {
                getResources().getString(2131952206);
                settingsLauncher.a(intent2);
            } catch (Exception e1) {
                getResources().getString(2131952206);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        o_2.a(this);
        super.onCreate(savedInstanceState);
        this.setContentView(2131558445);
        setTitle(2131951733);
        Toolbar toolbar = this.findViewById(2131362871);
        l(toolbar);
        a_2 actionBar = j();
        if (actionBar != null) {
            actionBar.m(true);
        }
        View parentLayout = this.findViewById(2131362341);
        CashBookCallbacks insetsListener = new CashBookCallbacks(
                15);
        WeakHashMap viewCompatMap = Y_2.a;
        O_2.k(parentLayout, insetsListener);
        Window window = getWindow();
        i_2 keyboardController = new i_2(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 35 ? new I0_2(window, keyboardController)
                : sdkInt >= 30 ? new H0_2(window, keyboardController)
                : sdkInt >= 26 ? new G0_2(window, keyboardController)
                : new F0_2(window, keyboardController)).b0(false);
        Window secondWindow = getWindow();
        i_2 secondKeyboardController = new i_2(getWindow().getDecorView());
        int secondSdkInt = Build.VERSION.SDK_INT;
        (secondSdkInt >= 35 ? new I0_2(secondWindow, secondKeyboardController)
                : secondSdkInt >= 30 ? new H0_2(secondWindow, secondKeyboardController)
                : secondSdkInt >= 26 ? new G0_2(secondWindow, secondKeyboardController)
                : new F0_2(secondWindow, secondKeyboardController)).b0(false);
        // Runs on every onCreate, so the prompt appears again whenever the activity is recreated.
        requestDeviceCredential();
        Button ok = findViewById(2131362020);
        ok.setOnClickListener(new ActionClickListener(this,
                7));

    }
}
