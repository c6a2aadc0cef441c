/*
 * Device-credential screen. onCreate sets up the toolbar, up navigation and insets, then at once
 * calls requestDeviceCredential. That launches the system confirm-credential screen through
 * credentialLauncher. If the launch throws, it tries the security settings screen through
 * settingsLauncher and ignores a second failure. Results reach PinPasswordResultCallback with
 * index 0 or 1, and the OK button is handed to ActionClickListener with code 7.
 */
package cashbook.cashbook;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.cashbook.ui.ActionClickListener;
import app.cashbook.ui.CashBookCallbacks;
import app.cashbook.ui.PinPasswordResultCallback;

public class PinPassword extends AppCompatActivity {

    /**
     * Both launchers are registered as field initializers, which androidx requires before the
     * activity starts. They share the StartActivityForResult contract; callback index 0 or 1 tells their results
     * apart.
     */
    public final ActivityResultLauncher<Intent> credentialLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new PinPasswordResultCallback(this, 0));
    /**
     * Index 1 marks results returning from the security settings screen opened by the fallback
     * path.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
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
        String message = getResources().getString(R.string.confirm_device_credential);
        // KeyguardManager returns null from createConfirmDeviceCredentialIntent when the device
        // has no secure lock screen.
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(message, "");
        // Any exception from this launch, of whatever type, leads to the security settings
        // fallback.
        try {
            credentialLauncher.launch(intent);
        } catch (Exception e) {
            Intent intent2 = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            try {
                getResources().getString(R.string.security_settings_message);
                // If this launch fails too, its exception is caught, and the user stays on this
                // screen with nothing launched.
                settingsLauncher.launch(intent2);
            } catch (Exception e1) {
                getResources().getString(R.string.security_settings_message);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pin_password);
        setTitle(R.string.app_name);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is shown only when a support action bar exists after
            // setSupportActionBar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View parentLayout = this.findViewById(R.id.root_layout);
        CashBookCallbacks insetsListener = new CashBookCallbacks(
                15);
        ViewCompat.setOnApplyWindowInsetsListener(parentLayout, insetsListener);
        Window window = getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        Window secondWindow = getWindow();
        new WindowInsetsControllerCompat(secondWindow, secondWindow.getDecorView()).setAppearanceLightStatusBars(false);
        // Runs after setContentView and the toolbar setup, so the screen behind the prompt is
        // already built. The launchers can be used here because they were registered when the
        // activity was constructed.
        requestDeviceCredential();
        Button ok = findViewById(R.id.ok_button);
        ok.setOnClickListener(new ActionClickListener(this,
                7));

    }
}
