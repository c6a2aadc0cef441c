/*
 * Wraps a target object and an integer mode so that one of several unrelated actions can be handed
 * around as a Runnable, for example posted to the main thread, and executed later. Each branch
 * casts target without checking, so the caller must pair every mode with a target of the matching
 * type or run() throws ClassCastException.
 */
package app.callback

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast

import androidx.core.app.ActivityCompat

import cashbook.cashbook.MyApplication
import cashbook.cashbook.NoteBookActivity
import cashbook.cashbook.R

import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.common.collect.ImmutableList
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings

import app.cashbook.ui.AdMobInitListener
import app.cashbook.ui.DialogClickListener2
import app.cashbook.ui.PurchaseCallback
import app.cashbook.ui.RewardListener
import app.support.ConsentHelper

import kotlinx.coroutines.Job

// Runs one of several deferred actions on target, selected by mode.
internal class DispatchRunnable(
    val target: Any?,
    val mode: Int,
) : Runnable {
    override fun run() {
        // Any mode value without a branch falls through this when, so run() returns without doing
        // anything.
        when (mode) {
            // Recreates the activity, so the target must be a non-null Activity.
            1 -> ActivityCompat.recreate(target as Activity)
            // The nullable cast lets a null target pass silently, and cancel(null) cancels the job
            // without a specific cause.
            5 -> (target as Job?)?.cancel(null)
            12 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            26 -> {
                val app = target as MyApplication
                // This branch sets privacy and consent flags on the Vungle and Mintegral SDKs
                // before initializing Mintegral and AdMob.
                VunglePrivacySettings.setGDPRStatus(true, "v1.0.0")
                VunglePrivacySettings.setCCPAStatus(true)
                val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
                mBridgeSDK.setConsentStatus(app, 1)
                mBridgeSDK.setDoNotTrackStatus(false)
                // The Mintegral app id and key are read from string resources of the application
                // passed as target.
                val configurationMap = mBridgeSDK.getMBConfigurationMap(
                    app.resources.getString(R.string.mintegral_app_id),
                    app.resources.getString(R.string.mintegral_api_key)
                )
                mBridgeSDK.init(configurationMap, app, ConsentHelper())
                // AdMobInitListener(0) receives the completion callback, and ads are then muted
                // for the whole app.
                MobileAds.initialize(app, AdMobInitListener(0))
                MobileAds.setAppMuted(true)
            }
            27 -> {
                val activity = target as NoteBookActivity
                // Skips all UI work once the activity is finishing or destroyed, where showing a
                // dialog could fail.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val progressDialog = activity.waitDialog
                    if (progressDialog != null && progressDialog.isShowing) {
                        activity.waitDialog?.dismiss()
                    }
                    // A non-null pickedUri counts as a successful save, so a confirmation dialog
                    // is shown and the file is opened.
                    if (activity.pickedUri != null) {
                        MaterialAlertDialogBuilder(
                            activity,
                            R.style.AppTheme
                        )
                            .setTitle(activity.resources.getString(R.string.file_saved_title))
                            .setMessage(activity.resources.getString(R.string.file_saved_body))
                            .setPositiveButton(
                                activity.resources.getString(R.string.ok),
                                DialogClickListener2(11)
                            )
                            .show()
                        // ACTION_VIEW with the PDF MIME type asks the system for any app that can
                        // display the saved document.
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            // Without this read grant, the viewer app could be denied access to
                            // the content behind pickedUri.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            setDataAndType(activity.pickedUri, "application/pdf")
                        }
                        // If no PDF viewer is installed, the exception is swallowed and only the
                        // confirmation dialog remains.
                        try {
                            activity.startActivity(intent)
                        } catch (ignored: ActivityNotFoundException) {
                        }
                    } else {
                        // A null pickedUri means saving failed, which is reported with a short
                        // toast.
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.file_saving_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // The target is a RewardListener, whose activity supplies both the billing client and
            // the four subscription product ids.
            28 -> {
                val activity = (target as RewardListener).activity
                val products = ArrayList<Any>()
                val firstProduct = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(activity.resources.getString(R.string.monthly_product_id))
                    .setProductType("subs")
                    .build()
                val secondProduct = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(activity.resources.getString(R.string.monthly_product_id_2))
                    .setProductType("subs")
                    .build()
                val thirdProduct = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(activity.resources.getString(R.string.yearly_product_id))
                    .setProductType("subs")
                    .build()
                val fourthBuilder = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(activity.resources.getString(R.string.yearly_product_id_2))
                    .setProductType("subs")
                // All four products have type subs and are queried together in one request.
                val productList = ImmutableList.of(firstProduct, secondProduct, thirdProduct, fourthBuilder.build())
                // build() refuses a missing or empty product list.
                val query = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
                // The query runs asynchronously, and its results arrive in PurchaseCallback rather
                // than in this method.
                activity.billingClient.queryProductDetailsAsync(query, PurchaseCallback(activity, products, 0))
            }
        }
    }
}
