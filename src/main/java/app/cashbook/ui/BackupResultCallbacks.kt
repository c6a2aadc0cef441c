/*
 * Handles the outcomes of the backup and restore steps and acts on BackupRestoreActivity. One
 * class serves as failure listener, activity-result callback and success listener, and the action
 * code given at construction picks the branch inside whichever method is called. Each instance
 * must therefore be registered where its code matches the payload type that branch casts to.
 * Authorization results either launch their consent resolution through signInLauncher or
 * driveAuthLauncher, or go straight to restoreBackup, uploadBackup or a background TaskRunnable.
 * Completion branches close the progress dialog, tell the user, and then record the last backup
 * time or finish the activity.
 */
package app.cashbook.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import cashbook.cashbook.BackupRestoreActivity
import cashbook.cashbook.R
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import app.billing.tasks.TaskRunnable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BackupResultCallbacks(private val activity: BackupRestoreActivity, private val action: Int) :
    OnFailureListener, ActivityResultCallback<Any?>, OnSuccessListener<Any?> {
    override fun onFailure(e: Exception) {
        val s = this@BackupResultCallbacks
        val a = s.activity
        when (s.action) {
            // Codes 0 and 3 report an upload failure and dismiss the dialog only if it exists and
            // is showing. Other codes call cancel on it without that check.
            0 -> {
                a.showToast(a.resources.getString(R.string.unable_to) + " "
                        + a.resources.getString(R.string.upload))
                val pBar = a.dialog
                if (pBar != null && pBar.isShowing) pBar.dismiss()
            }
            3 -> {
                a.showToast(a.resources.getString(R.string.unable_to) + " " + a.resources.getString(R.string.upload))
                val pBar = a.dialog
                if (pBar != null && pBar.isShowing) pBar.dismiss()
            }
            else -> {
                a.dialog.cancel()
                a.showToast(a.resources.getString(R.string.error_message))
            }
        }
    }

    override fun onActivityResult(o: Any?) {
        val s = this@BackupResultCallbacks
        val a = s.activity
        when (s.action) {
            // Codes 9 and 1 read an AuthorizationResult from the returned intent after RESULT_OK
            // and differ only in the next step: 9 uploads, 1 restores. A cancelled result does
            // nothing, and an ApiException is rethrown unchecked.
            9 -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val authorizationResult: AuthorizationResult
                    try {
                        authorizationResult = Identity.getAuthorizationClient(a)
                            .getAuthorizationResultFromIntent(result.data)
                    } catch (e: ApiException) {
                        throw RuntimeException(e)
                    }
                    a.uploadBackup(authorizationResult)
                }
            }
            1 -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val authorizationResult: AuthorizationResult
                    try {
                        authorizationResult = Identity.getAuthorizationClient(a)
                            .getAuthorizationResultFromIntent(result.data)
                    } catch (e: ApiException) {
                        throw RuntimeException(e)
                    }
                    a.restoreBackup(authorizationResult)
                }
            }
            10 -> {
                // Here the payload is the permission map from a multiple-permission request, not
                // an ActivityResult; a missing entry counts as denied.
                val result = o as Map<String, Boolean>
                // The backup starts if storage permission was granted or the device runs Android
                // 10 or later; otherwise a long toast is shown.
                if (result.getOrElse(Manifest.permission.WRITE_EXTERNAL_STORAGE) { false }) a.startBackup()
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) a.startBackup()
                else Toast.makeText(
                    a, a.resources.getString(R.string.backup_msg), Toast.LENGTH_LONG
                ).show()
            }
            else -> {
                val result = o as ActivityResult
                val data: Intent
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing intent or URI returns silently. The URI is stored in the static
                    // pendingUri before runBackupFlow is called, so it is already set when that
                    // flow starts.
                    data = result.data ?: return
                    val uri = data.data ?: return
                    BackupRestoreActivity.pendingUri = uri
                    a.runBackupFlow()
                }
            }
        }
    }

    override fun onSuccess(o: Any?) {
        val s = this@BackupResultCallbacks
        val a = s.activity
        when (s.action) {
            4 -> {
                val authorizationResult = o as AuthorizationResult
                // The upload thread starts only when no consent resolution is pending; if one is
                // pending, this branch does nothing.
                if (!authorizationResult.hasResolution()) {
                    val backup = Thread(TaskRunnable(a, 11, authorizationResult, false))
                    backup.start()
                }
            }
            5 -> {
                val authorizationResult = o as AuthorizationResult
                // When consent is still needed, its PendingIntent is sent through signInLauncher;
                // otherwise the granted result goes straight to restoreBackup.
                if (authorizationResult.hasResolution()) {
                    val pendingIntent = authorizationResult.pendingIntent
                    val intentSender = pendingIntent!!.intentSender
                    val sendRequest = IntentSenderRequest.Builder(intentSender).build()
                    a.signInLauncher.launch(sendRequest)
                } else a.restoreBackup(authorizationResult)
            }
            6 -> {
                // Codes 6 and 7 run identical steps: close the dialog, store the current time in
                // the lastBackupTime preferences file under the same key, and show it in
                // backupDataTitle. The pattern puts the time first, then the day, the short month
                // name and the year.
                a.dialog.cancel()
                a.showToast(a.resources.getString(R.string.success))
                val now: String =
                    SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault()).format(Date())
                // Mode 0 is Context.MODE_PRIVATE. apply writes asynchronously, so the title
                // updates without waiting for the disk write.
                a.editor = a.getSharedPreferences("lastBackupTime", 0).edit()
                a.editor.putString("lastBackupTime", now)
                a.editor.apply()
                a.binding.backupDataTitle.text = now
            }
            7 -> {
                a.dialog.cancel()
                a.showToast(a.resources.getString(R.string.success))
                val now: String =
                    SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault()).format(Date())
                a.editor = a.getSharedPreferences("lastBackupTime", 0).edit()
                a.editor.putString("lastBackupTime", now)
                a.editor.apply()
                a.binding.backupDataTitle.text = now
            }
            2 -> {
                val pBar = a.dialog
                if (pBar != null && pBar.isShowing) pBar.dismiss()
                a.showToast(a.resources.getString(R.string.restore_success))
                // The caller receives RESULT_OK with backupOrRestore set to restore, and then the
                // activity closes.
                val resultStr = Intent()
                resultStr.putExtra("backupOrRestore", "restore")
                a.setResult(Activity.RESULT_OK, resultStr)
                a.finish()
            }
            else -> {
                val authorizationResult = o as AuthorizationResult
                // Same as code 5 but for uploads: consent is resolved through driveAuthLauncher,
                // or else uploadBackup is called directly.
                if (authorizationResult.hasResolution()) {
                    val pendingIntent = authorizationResult.pendingIntent
                    val intentSender = pendingIntent!!.intentSender
                    val sendRequest = IntentSenderRequest.Builder(intentSender).build()
                    a.driveAuthLauncher.launch(sendRequest)
                } else a.uploadBackup(authorizationResult)
            }
        }
    }
}
