/*
 * Runs one ad-related action on a target object, chosen by an integer kind when the runnable
 * executes. Eleven kinds build an anchored adaptive banner inside an activity's container and load
 * it. The other eight take a timer or refresh task, dismiss its activity's progress dialog, and
 * then either show the activity's interstitial ad or finish the activity. All state lives in the
 * target's own fields (adView, the dialogs, interstitialAd), and the banner paths add views, so
 * run must execute on the UI thread.
 */
package app.task

import cashbook.cashbook.R
import android.os.Build
import android.util.DisplayMetrics
import app.cashbook.ui.CashCalculatorTimerTask
import app.cashbook.ui.UiRefreshTask
import app.cashbook.ui.UiRefreshTask2
import app.cashbook.ui.UiUpdateTimerTask
import cashbook.cashbook.AccountSummaryActivity
import cashbook.cashbook.AllAccountTransactionActivity
import cashbook.cashbook.CalendarActivity
import cashbook.cashbook.CashBookActivity
import cashbook.cashbook.CashCalculatorActivity
import cashbook.cashbook.CashEntryActivity
import cashbook.cashbook.EditActivity
import cashbook.cashbook.EditNoteBookActivity
import cashbook.cashbook.NoteBookActivity
import cashbook.cashbook.RecyclerBinActivity
import cashbook.cashbook.SummaryActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * Holds the object to act on and the selector for the action; neither is validated at
 * construction, so a mismatch only surfaces when run is called.
 */
class UiTaskRunner(
    val target: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Kinds outside 7 to 25 fall through the when without an else and do nothing, and a null
     * target fails on the cast for every listed kind.
     */
    override fun run() {
        // The kind must match the runtime type of target, or the cast throws ClassCastException.
        when (kind) {
            7 -> (target as AccountSummaryActivity).setupBannerKeyword()
            8 -> (target as AllAccountTransactionActivity).setupBannerLarge()
            // Kinds 9 and 10, 13 and 14, 16 and 17, and 21 and 22 each reach two methods whose
            // bodies are identical, so either kind of a pair gives the same result.
            9 -> (target as UiRefreshTask).adClosePrimary()
            10 -> (target as UiRefreshTask).adCloseBanner()
            11 -> (target as CalendarActivity).setupBannerClosing()
            12 -> (target as CashBookActivity).setupBanner()
            13 -> (target as CashCalculatorTimerTask).adCloseBackup()
            14 -> (target as CashCalculatorTimerTask).adCloseNavigate()
            15 -> (target as CashCalculatorActivity).setupBannerInline()
            16 -> (target as UiUpdateTimerTask).adCloseTransition()
            17 -> (target as UiUpdateTimerTask).adCloseTitle()
            18 -> (target as CashEntryActivity).setupBannerList()
            19 -> (target as EditActivity).setupBannerCompact()
            20 -> (target as EditNoteBookActivity).setupBanner2()
            21 -> (target as UiRefreshTask2).adCloseScript()
            22 -> (target as UiRefreshTask2).adCloseDocument()
            23 -> (target as NoteBookActivity).setupBanner4()
            24 -> (target as RecyclerBinActivity).setupBannerRow()
            25 -> (target as SummaryActivity).setupBannerFill()
        }
    }

    /**
     * Closes the progress dialog only when it exists and is showing, so calling it twice or before
     * the dialog was created does not throw; the activity is finished only when no interstitial is
     * loaded.
     */
    private fun UiRefreshTask.adClosePrimary() {
        if (activity.adDialog != null && activity.adDialog!!.isShowing) activity.adDialog!!.dismiss()
        val ad = activity.interstitialAd
        // Reading the interstitial into a local val lets the null check and the show call see the
        // same value even if the activity's field changes.
        if (ad != null) ad.show(activity) else activity.finish()
    }

    /**
     * Same sequence as the other close paths but targets the activity's loadingDialog rather than
     * adDialog or waitDialog.
     */
    private fun CashCalculatorTimerTask.adCloseBackup() {
        if (activity.loadingDialog != null && activity.loadingDialog!!.isShowing) activity.loadingDialog!!.dismiss()
        val ad = activity.interstitialAd
        if (ad != null) ad.show(activity) else activity.finish()
    }

    private fun UiUpdateTimerTask.adCloseTransition() {
        if (activity.loadingDialog != null && activity.loadingDialog!!.isShowing) activity.loadingDialog!!.dismiss()
        val ad = activity.interstitialAd
        if (ad != null) ad.show(activity) else activity.finish()
    }

    /**
     * Uses waitDialog, the field that the UiRefreshTask2 activity exposes.
     */
    private fun UiRefreshTask2.adCloseScript() {
        if (activity.waitDialog != null && activity.waitDialog!!.isShowing) activity.waitDialog!!.dismiss()
        val ad = activity.interstitialAd
        if (ad != null) ad.show(activity) else activity.finish()
    }

    /**
     * Builds a banner whose width in dp is the window width divided by the screen density,
     * truncated; for example 1080 px at density 2.75 gives 392.7, so 392 dp is requested.
     */
    private fun AllAccountTransactionActivity.setupBannerLarge() {
        // The activity's adView field and the local both point at the new view, so later code on
        // the activity can reach the banner being set up here.
        val adView = AdView(this).also { this.adView = it }
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_1)
        // Clearing the container first means running this kind again replaces the banner instead
        // of stacking a second one.
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(adView)
        val mDisplayMetrics = resources.displayMetrics
        val mDensity = mDisplayMetrics.widthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.bounds.width() else mDensity) /
                    mDisplayMetrics.density)).toInt()
        )
        adView.setAdSize(adSize)
        // This path alone builds an AdManagerAdRequest; every other banner path uses a plain
        // AdRequest.
        val adRequest = AdManagerAdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Assigns the activity's adView field first and then works through that property rather than
     * through a local, unlike most other banner paths.
     */
    private fun AccountSummaryActivity.setupBannerKeyword() {
        adView = AdView(this)
        // The same unit id string is also used by the SummaryActivity banner.
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_6)
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(adView)
        val mDisplayMetrics = resources.displayMetrics
        val mDensity = mDisplayMetrics.widthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.bounds.width() else mDensity) /
                    mDisplayMetrics.density)).toInt()
        )
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Follows the common banner steps, but the container is reached through a nullable binding, so
     * a null binding throws at the forced unwrap before anything is added.
     */
    private fun CalendarActivity.setupBannerClosing() {
        val adView = AdView(this).also { this.adView = it }
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_2)
        binding!!.adView.removeAllViews()
        binding!!.adView.addView(adView)
        val mDisplayMetrics = resources.displayMetrics
        val mDensity = mDisplayMetrics.widthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.bounds.width() else mDensity) /
                    mDisplayMetrics.density)).toInt()
        )
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Sets the size before the unit id and attaches the view afterwards; the order is free as long
     * as both size and unit id are set before loadAd is called.
     */
    private fun CashBookActivity.setupBanner() {
        adView = AdView(this)
        val mDisplayMetrics = resources.displayMetrics
        val mDensity = mDisplayMetrics.widthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.bounds.width() else mDensity) /
                    mDisplayMetrics.density)).toInt()
        )
        adView.setAdSize(adSize)
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_5)
        // The banner goes into contentView, which is emptied first, so any other children of that
        // view are removed as well.
        binding.contentView.removeAllViews()
        binding.contentView.addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * The same dialog check and show-or-finish fallback as adClosePrimary.
     */
    private fun UiRefreshTask.adCloseBanner() {
        if (activity.adDialog != null && activity.adDialog!!.isShowing) activity.adDialog!!.dismiss()
        val ad = activity.interstitialAd
        if (ad != null) ad.show(activity) else activity.finish()
    }

    /**
     * Shares its unit id with the CalendarActivity banner; the size again follows the window or
     * display width in dp.
     */
    private fun CashCalculatorActivity.setupBannerInline() {
        val adView = AdView(this).also { this.adView = it }
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_2)
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(adView)
        val mDisplayMetrics = resources.displayMetrics
        val mDensity = mDisplayMetrics.widthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.bounds.width() else mDensity) /
                    mDisplayMetrics.density)).toInt()
        )
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * If the interstitial is loaded it is shown over the activity, and closing that activity is
     * left to code elsewhere.
     */
    private fun UiUpdateTimerTask.adCloseTitle() {
        if (activity.loadingDialog != null && activity.loadingDialog!!.isShowing) activity.loadingDialog!!.dismiss()
        val ad = activity.interstitialAd
        if (ad != null) ad.show(activity) else activity.finish()
    }

    /**
     * The banner is placed in a container named container rather than adContainer, after that
     * container has been emptied.
     */
    private fun CashEntryActivity.setupBannerList() {
        val adView = AdView(this).also { this.adView = it }
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_4)
        binding.container.removeAllViews()
        binding.container.addView(adView)
        val mDisplayMetrics = resources.displayMetrics
        val mDensity = mDisplayMetrics.widthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.bounds.width() else mDensity) /
                    mDisplayMetrics.density)).toInt()
        )
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * The banner goes in bottomBar, which is cleared first, so other views inside the bottom bar
     * are removed too.
     */
    private fun EditActivity.setupBannerCompact() {
        val adView = AdView(this).also { this.adView = it }
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_3)
        binding.bottomBar.removeAllViews()
        binding.bottomBar.addView(adView)
        val mDisplayMetrics = resources.displayMetrics
        val mDensity = mDisplayMetrics.widthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.bounds.width() else mDensity) /
                    mDisplayMetrics.density)).toInt()
        )
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Uses its own unit id; the rest matches the common banner steps.
     */
    private fun EditNoteBookActivity.setupBanner2() {
        val adView = AdView(this).also { this.adView = it }
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_7)
        binding.container.removeAllViews()
        binding.container.addView(adView)
        val mDisplayMetrics = resources.displayMetrics
        val mDensity = mDisplayMetrics.widthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.bounds.width() else mDensity) /
                    mDisplayMetrics.density)).toInt()
        )
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Same behaviour as adCloseScript for the UiRefreshTask2 activity.
     */
    private fun UiRefreshTask2.adCloseDocument() {
        if (activity.waitDialog != null && activity.waitDialog!!.isShowing) activity.waitDialog!!.dismiss()
        val ad = activity.interstitialAd
        if (ad != null) ad.show(activity) else activity.finish()
    }

    /**
     * Shares its unit id with the EditActivity banner.
     */
    private fun NoteBookActivity.setupBanner4() {
        val adView = AdView(this).also { this.adView = it }
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_3)
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(adView)
        val mDisplayMetrics = resources.displayMetrics
        val mDensity = mDisplayMetrics.widthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.bounds.width() else mDensity) /
                    mDisplayMetrics.density)).toInt()
        )
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Sizes the banner from the container's measured width instead of the window width, which only
     * gives a real value once layout has happened.
     */
    private fun RecyclerBinActivity.setupBannerRow() {
        val adView = AdView(this).also { this.adView = it }
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_8)
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(adView)
        // Density and the fallback width come from the default display's metrics, not from
        // resources.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // Container width, falling back to the screen width before layout.
        val adWidthPixels = binding.adContainer.width.toFloat()
        // A zero width means layout has not run yet, so the screen width is used instead; for
        // example, a container width of 0 with 1080 px at density 2.625 gives 411.4, which becomes
        // 411 dp, while a laid-out 720 px container gives 274 dp.
        val adWidth = if (adWidthPixels == 0F) outMetrics.widthPixels.toFloat() else adWidthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (adWidth / density).toInt()
        )
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Uses the same unit id as the AccountSummaryActivity banner, with the same width calculation
     * from window or display width.
     */
    private fun SummaryActivity.setupBannerFill() {
        val adView = AdView(this).also { this.adView = it }
        adView.adUnitId = resources.getString(R.string.ad_unit_banner_6)
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(adView)
        val mDisplayMetrics = resources.displayMetrics
        val mDensity = mDisplayMetrics.widthPixels
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.bounds.width() else mDensity) /
                    mDisplayMetrics.density)).toInt()
        )
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Same as adCloseBackup: the loading dialog is dismissed if it is visible, then the
     * interstitial is shown or the activity is finished.
     */
    private fun CashCalculatorTimerTask.adCloseNavigate() {
        if (activity.loadingDialog != null && activity.loadingDialog!!.isShowing) activity.loadingDialog!!.dismiss()
        val ad = activity.interstitialAd
        if (ad != null) ad.show(activity) else activity.finish()
    }
}
