/*
 * One class serves as a task, consent and activity-result callback for CashBookActivity, and the
 * integer kind fixed at construction picks the branch each callback runs. An instance therefore
 * only behaves as intended through the callbacks its kind was built for; any other kind falls into
 * a method's else branch. Authorization results are routed by an account count to upload or
 * restore, or are turned into a unique Drive backup work request. Success branches record the
 * backup time or reselect the first account after a restore. Permission maps gate the export and
 * PDF paths. All shared state is read from and written to the activity passed in.
 */
package app.cashbook.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.ViewModelProvider
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import cashbook.cashbook.CashBookActivity
import cashbook.cashbook.DriveBackupWorkManager
import cashbook.cashbook.R

import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.api.services.drive.model.FileList

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Shared task, consent and activity-result callback for [CashBookActivity]; [kind] selects the handler. */
class CashBookActivityCallback(
    val activity: CashBookActivity,
    val kind: Int,
) : OnSuccessListener<Any?>, OnFailureListener, OnCompleteListener<Any?>,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ActivityResultCallback<Any?> {

    /**
     * Kinds 0, 2, 3, 5 and 6 have their own branches; every other kind, including 1, 4 and 7, runs
     * the restore-finished branch at the end.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            0 -> {
                // A null list or an empty one shows no dialog and only dismisses a progress dialog
                // that is showing.
                val fileList = value as FileList?
                if (fileList != null && fileList.files.size > 0) {
                    // Only the first returned file's id is used, and it is handed to
                    // DialogActionListener for the positive button.
                    val id = fileList.files[0].id
                    val dialog = AlertDialog.Builder(activity, R.style.AlertDialog)
                    dialog.setTitle(activity.resources.getString(R.string.backupDataAvailable))
                    dialog.setMessage(activity.resources.getString(R.string.loginToRestore))
                    dialog.setPositiveButton(
                        activity.resources.getString(R.string.yesUpper),
                        DialogActionListener(activity, id, 0)
                    )
                    dialog.setNegativeButton(
                        activity.resources.getString(R.string.no),
                        CashBookDialogListener2(activity, 0)
                    )
                    dialog.create().show()
                } else if (activity.progressDialog != null && activity.progressDialog.isShowing) {
                    activity.progressDialog.dismiss()
                }
            }

            2 -> {
                // The cast assumes the task delivered an AuthorizationResult; any other type
                // throws ClassCastException.
                val authorizationResult = value as AuthorizationResult
                // When the user still has to grant access, the pending intent is launched through
                // filePickerLauncher and the result arrives at whatever callback that launcher was
                // registered with, not here.
                if (authorizationResult.hasResolution()) {
                    val pendingIntent = authorizationResult.pendingIntent
                    activity.filePickerLauncher
                        .launch(IntentSenderRequest.Builder(pendingIntent!!.intentSender).build())
                } else {
                    val viewModel =
                        ViewModelProvider(activity)[AccountsViewModel::class.java]
                    // A count below 5 uploads and a count above 5 restores; for example, 3
                    // uploads, 7 restores, and exactly 5 does neither.
                    val i = viewModel.count()
                    if (i < 5) {
                        activity.uploadBackup(authorizationResult)
                    } else if (i > 5) {
                        activity.restoreBackup(authorizationResult)
                    }
                }
            }

            3 -> {
                val authorizationResult = value as AuthorizationResult
                // If a resolution is still pending, this branch enqueues nothing.
                if (!authorizationResult.hasResolution()) {
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                    // The access token reaches the worker only through its input data, under the
                    // key "accessToken".
                    val accessToken = authorizationResult.accessToken
                    val inputData = Data.Builder()
                        .putString("accessToken", accessToken)
                        .build()
                    val workRequest = OneTimeWorkRequest.Builder(DriveBackupWorkManager::class.java)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .build()
                    // REPLACE under the name "DriveBackup" cancels any queued or running work of
                    // that name, so only the newest request survives; the CONNECTED constraint
                    // holds it until a network is available.
                    WorkManager.getInstance(activity)
                        .beginUniqueWork("DriveBackup", ExistingWorkPolicy.REPLACE, workRequest)
                        .enqueue()
                }
            }

            5 -> {
                // Kinds 5 and 6 run identical steps: cancel the progress dialog, toast, and store
                // the current local time as text.
                activity.progressDialog.cancel()
                activity.showToast(activity.resources.getString(R.string.uploadCompleted))
                val simpleDateFormat =
                    SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault())
                // The pattern gives the time first, then day, abbreviated month and four-digit
                // year, with month names from the default locale.
                val date = simpleDateFormat.format(Date())
                // Mode 0 is MODE_PRIVATE; apply() writes the preference asynchronously, so there
                // is no success result to check.
                activity.sortEditor =
                    activity.getSharedPreferences("lastBackupTime", 0).edit()
                activity.sortEditor.putString("lastBackupTime", date)
                activity.sortEditor.apply()
            }

            6 -> {
                activity.progressDialog.cancel()
                activity.showToast(activity.resources.getString(R.string.uploadCompleted))
                val simpleDateFormat =
                    SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault())
                val date = simpleDateFormat.format(Date())
                activity.sortEditor =
                    activity.getSharedPreferences("lastBackupTime", 0).edit()
                activity.sortEditor.putString("lastBackupTime", date)
                activity.sortEditor.apply()
            }

            else -> {
                if (activity.progressDialog != null && activity.progressDialog.isShowing) {
                    activity.progressDialog.dismiss()
                }
                // A null or empty name list leaves the current account unchanged, but the
                // restore-finished toast is still shown.
                val category = activity.balanceViewModel.accountNames()
                if (category != null && category.isNotEmpty()) {
                    // The first name becomes the selected account, is persisted under "accounts",
                    // is shown in the header, and the list is reloaded for the full period.
                    CashBookActivity.accountName = category[0]
                    activity.accountPrefsEditor = activity.getSharedPreferences(
                        "accounts", Context.MODE_PRIVATE
                    ).edit()
                    activity.accountPrefsEditor
                        .putString("accounts", CashBookActivity.accountName)
                    activity.accountPrefsEditor.apply()
                    activity.binding.walletHeader.text = CashBookActivity.accountName
                    activity.selectAllPeriod()
                }
                activity.showToast(activity.resources.getString(R.string.restoreFinished))
            }
        }
    }

    /**
     * Kind 1 and the default branch do the same thing; kind 7 only cancels the progress dialog and
     * shows no toast.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            1 -> {
                activity.showToast(activity.resources.getString(R.string.restoreFailed) + " " + activity.resources.getString(R.string.exportFailed))
                if (activity.progressDialog != null && activity.progressDialog
                        .isShowing
                ) {
                    activity.progressDialog.dismiss()
                }
            }

            7 -> activity.progressDialog.cancel()
            else -> {
                activity.showToast(activity.resources.getString(R.string.restoreFailed) + " " + activity.resources.getString(R.string.exportFailed))
                if (activity.progressDialog != null && activity.progressDialog.isShowing) {
                    activity.progressDialog.dismiss()
                }
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            4 -> {
                // A failed review-info task changes nothing; any kind other than 4 finishes the
                // activity whether or not the task succeeded.
                if (task.isSuccessful) {
                    activity.reviewInfo = task.result as ReviewInfo?
                    val currentTimeMillis = Date(System.currentTimeMillis()).time
                    val edit = activity.getSharedPreferences("rateDialogTime", 0).edit()
                    edit.putLong("rateDialogTime", currentTimeMillis).apply()
                }
            }

            else -> activity.finish()
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        // The consent form is loaded and shown only when the consent library reports that one is
        // required; ConsentFormDismissListener handles its closing.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentFormDismissListener(activity)
        )
    }

    override fun onActivityResult(result: Any?) {
        // The flag is used only by the default permission branch.
        var bool = true
        when (kind) {
            12 -> {
                val res = result as ActivityResult
                // Any result other than RESULT_OK, such as a cancelled consent screen, does
                // nothing.
                if (res.resultCode == Activity.RESULT_OK) {
                    val viewModel = ViewModelProvider(activity)[AccountsViewModel::class.java]
                    val i = viewModel.count()
                    val result2: AuthorizationResult?
                    try {
                        // An ApiException is rethrown unchecked, so this callback does not handle
                        // it.
                        result2 = Identity.getAuthorizationClient(activity)
                            .getAuthorizationResultFromIntent(res.data)
                    } catch (e: ApiException) {
                        throw RuntimeException(e)
                    }
                    // These are the same count thresholds as onSuccess kind 2, but the restore
                    // additionally requires pageIndex to be 1.
                    if (i < 5) {
                        activity.uploadBackup(result2)
                    } else if (i > 5) {
                        if (activity.pageIndex == 1) {
                            activity.restoreBackup(result2)
                        }
                    }
                }
            }

            13 -> {
                var granted = true
                // The result is read as a map from permission name to granted flag; any false
                // clears granted, and an empty map counts as granted.
                for (entry in (result as Map<*, *>).entries) {
                    if (!(entry.value as Boolean)) {
                        granted = false
                    }
                }
                if (granted) {
                    // A fileKind of "picture" takes precedence over exportFormat, and any format
                    // other than "pdf" exports Excel.
                    if (activity.fileKind == "picture") {
                        activity.openExportedFile(activity.pictureFilePath)
                    } else if (activity.exportFormat == "pdf") {
                        activity.exportPdf()
                    } else {
                        activity.exportExcel()
                    }
                }
            }

            else -> {
                // If any permission is denied, the denial toast is shown.
                for (entry in (result as Map<*, *>).entries) {
                    if (!(entry.value as Boolean)) {
                        bool = false
                    }
                }
                if (bool) {
                    // Even with every entry granted, the PDF is created only if the map holds
                    // WRITE_EXTERNAL_STORAGE as true; a map without that key, where the lookup
                    // yields null, gets the denial toast.
                    if ((result["android.permission.WRITE_EXTERNAL_STORAGE"] == true))
                        activity.createPdfFile()
                    else Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.permissionDeny),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.permissionDeny),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
