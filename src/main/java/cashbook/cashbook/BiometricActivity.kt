/*
 * Gates entry behind a biometric or device-credential check. onCreate sets up the toolbar and
 * insets, then asks BiometricManager whether weak biometrics can be used. If the answer is 11, it
 * clears the stored fingerprint flag, sends the user to CashBookActivity and finishes without
 * prompting. Otherwise it builds the prompt info and a main-thread executor, stores both in the
 * lateinit fields and passes them, with a BiometricNavigator callback, to showPrompt, which starts
 * authentication.
 */
package cashbook.cashbook

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.material.color.DynamicColors

import app.cashbook.ui.BiometricNavigator

import java.util.concurrent.Executor

class BiometricActivity : AppCompatActivity() {

    /**
     * Assigned only on the prompt path of onCreate; after the early exit both stay uninitialized,
     * and reading them then throws.
     */
    lateinit var executor: Executor
    lateinit var promptInfo: BiometricPrompt.PromptInfo
    override fun onCreate(savedInstanceState: Bundle?) {
        DynamicColors.applyToActivityIfAvailable(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.biometric_layout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar?
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.back)
        // Pad the root view by the system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.root_layout)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false

        // Only the exact result 11 takes this exit; every other result, success or another error
        // code, continues to the prompt.
        if (BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)==11) {
            val prefsEditor: SharedPreferences.Editor
            // The preferences file and the key share the name "fingerprintEnabled", and 0 is
            // written under that key; apply() saves asynchronously.
            val sharedPreferences: SharedPreferences = getSharedPreferences("fingerprintEnabled", MODE_PRIVATE)
            prefsEditor = sharedPreferences.edit()
            prefsEditor.putInt("fingerprintEnabled", 0)
            prefsEditor.apply()
            Toast.makeText(this, resources.getString(R.string.toast_notset_biometrics), Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, CashBookActivity::class.java))
            finish()
            // Returning here keeps the rest of onCreate from building and showing a prompt on an
            // activity that is already finishing.
            return
        }

        val title:String = resources.getString(R.string.change_biometrics)

        val subtitle2 = resources.getString(R.string.log_back)

        // Create a prompt info object for the BiometricPrompt dialog.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle2)
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            .build()
        // The info allows device credential alongside weak biometrics, so the user can fall back
        // to a PIN, pattern or password, and no negative button is set, as the AndroidX builder
        // requires for that combination.
        this.promptInfo = promptInfo

        // The executor on which the authentication callback will be run.
        val executor =  ContextCompat.getMainExecutor(this)
        // The main executor makes the BiometricNavigator callbacks run on the UI thread.
        this.executor = executor

        // Create the authentication callback.
        val callback = BiometricNavigator(this)

        showPrompt(promptInfo, executor, callback)

    }
    /**
     * Builds a new BiometricPrompt bound to this activity on each call and starts it at once, so
     * results arrive through the given callback on the given executor.
     */
    private fun showPrompt(
        promptInfo: BiometricPrompt.PromptInfo,
        executor: Executor,
        callback: BiometricNavigator
    ) {
        // Instantiate a BiometricPrompt for this activity and start authentication.
        val biometricPrompt = BiometricPrompt(this, executor, callback)
        biometricPrompt.authenticate(promptInfo)
    }

    companion object {
        const val requestCode = 0
    }
}
