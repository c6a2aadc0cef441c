/*
 * Carries out one backup or restore step of BackupRestoreActivity when a dialog button is pressed,
 * chosen by the action code fixed at construction. Codes 0 and 1 go ahead only when the
 * AccountsViewModel count exceeds 5. Code 0 starts a backup after a storage-permission check or
 * asks for drive authorization, and 1 requests authorization for a restore. Code 2 opens a file
 * picker, 3 requests authorization for an upload, and any other code opens a create-document
 * screen with a dated file name. Results return through the activity's launchers and the
 * BackupResultCallbacks objects created here.
 */
package app.cashbook.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import cashbook.cashbook.BackupRestoreActivity
import cashbook.cashbook.R
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import com.google.android.gms.internal.consent_sdk.NumberFormatUtils
import util.BindingAdapters
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar

/**
 * One instance performs one behaviour; the which argument of the click is ignored.
 */
class BackupClickListener(private val activity: BackupRestoreActivity, private val action: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val a = activity
        when (action) {
            0 -> {
                // The static mode is set before the count check, so it is already 1 even when the
                // flow goes on to requestDriveAuthorization instead.
                BackupRestoreActivity.backupMode = 1
                val backupSize = ViewModelProvider(activity)[AccountsViewModel::class.java].count()
                if (backupSize > 5) {
                    // From Android 10 (Q) the backup runs without WRITE_EXTERNAL_STORAGE. Earlier
                    // versions need that permission granted, or else it is requested through
                    // folderLauncher and the backup waits for the result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        a.startBackup()
                    } else if (ContextCompat.checkSelfPermission(
                            a, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        a.startBackup()
                    } else {
                        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        a.folderLauncher.launch(permissions)
                    }
                } else a.requestDriveAuthorization()
            }
            1 -> {
                val backupSize = ViewModelProvider(activity)[AccountsViewModel::class.java].count()
                if (backupSize > 5) {
                    // Both scopes go into one AuthorizationRequest. Success is handled by
                    // BackupResultCallbacks code 5, which either launches the consent resolution
                    // or calls restoreBackup directly.
                    val requestedScopes: MutableList<Scope> = ArrayList()
                    requestedScopes.add(Scope("https://www.googleapis.com/auth/drive.file"))
                    requestedScopes.add(Scope("email"))
                    val authorizationRequest =
                        AuthorizationRequest.builder().setRequestedScopes(requestedScopes).build()
                    Identity.getAuthorizationClient(a)
                        .authorize(authorizationRequest)
                        .addOnSuccessListener(BackupResultCallbacks(a, 5))
                        .addOnFailureListener(CashBookCallbacks(28))
                } else a.showToast(a.resources.getString(R.string.backup_msg2))
            }
            2 -> {
                Toast.makeText(a, a.resources.getString(R.string.processing), Toast.LENGTH_SHORT)
                    .show()
                a.pickLauncher.launch("*/*")
            }
            3 -> {
                val requestedScopes: MutableList<Scope> = ArrayList()
                requestedScopes.add(Scope("https://www.googleapis.com/auth/drive.file"))
                requestedScopes.add(Scope("email"))
                val authorizationRequest =
                    AuthorizationRequest.builder().setRequestedScopes(requestedScopes).build()
                // Same scopes as code 1, but success goes to BackupResultCallbacks code 4, which
                // starts the upload thread only when no consent is still pending.
                Identity.getAuthorizationClient(a)
                    .authorize(authorizationRequest)
                    .addOnSuccessListener(BackupResultCallbacks(a, 4))
                    .addOnFailureListener(CashBookCallbacks(27))
            }
            else -> {
                val backupFile = Intent(Intent.ACTION_CREATE_DOCUMENT)
                backupFile.addCategory(Intent.CATEGORY_OPENABLE)
                // The document provider is offered the sqlite3 MIME type here and the .db suffix
                // in the title below.
                backupFile.type = "application/x-sqlite3"
                val calendar = Calendar.getInstance()
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                val twoDigits = DecimalFormat("00")
                val builder = NumberFormatUtils.newBuilder(twoDigits, RoundingMode.DOWN)
                NumberFormatUtils.appendPart(year, twoDigits, builder, "-")
                // Calendar.MONTH is zero-based, so January (0) is written as 01 with the "00"
                // pattern; the day is appended last with no separator.
                NumberFormatUtils.appendPart(month + 1, twoDigits, builder, "-")
                val date = BindingAdapters.formatBackupName(
                    a,
                    builder.append(twoDigits.format(day.toDouble())).toString()
                )
                backupFile.putExtra(
                    Intent.EXTRA_TITLE,
                    activity.resources.getString(R.string.backup_file) + " " + date + ".db"
                )
                // launch throws ActivityNotFoundException when no app handles
                // ACTION_CREATE_DOCUMENT, and this catch turns that into a toast instead of a
                // crash.
                try {
                    a.restoreLauncher.launch(backupFile)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        a, a.resources.getString(R.string.no_location_picker), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
