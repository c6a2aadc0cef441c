/*
 * Shows a filtered, searchable list of cash book entries with income, expense and balance totals,
 * and can export that list to a PDF file. All filter state lives in activity fields: period
 * bounds, search pattern, income-only and expense-only flags, and sort order. Each control that
 * changes these fields ends by calling loadData. loadData publishes a NoteBookFilter to the view
 * model, re-attaches a single observer to the entries LiveData and recomputes the totals. Dates
 * travel as "yyyy-MM-dd HH:mm:ss" strings and become epoch millis only for search-within-range
 * totals. Leaving the screen goes through finishWithAd, and the companion's renderTextImage turns
 * text into an iText Image.
 */
package cashbook.cashbook

import callbacks.EntryAdapter
import util.AmountFormatter
import util.BindingAdapters
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.consent_sdk.NumberFormatUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.itextpdf.text.BadElementException
import com.itextpdf.text.Image
import app.cashbook.ui.CollapsibleSearchView
import app.cashbook.ui.InterstitialLoadCallback
import app.cashbook.ui.ListObserver2
import app.cashbook.ui.NoteBookDatePickerListener
import ui.NoteBookFilter
import app.cashbook.ui.NoteBookPeriodClickListener
import ui.NoteBookViewModel
import app.cashbook.ui.NoteQueryCallable
import app.cashbook.ui.NotebookQuery
import app.cashbook.ui.OnClickDispatcher
import app.cashbook.ui.TransactionAdapter
import app.cashbook.ui.UiRefreshTask2
import app.cashbook.ui.CashBookCallbacks
import app.tasks.BackgroundTask
import app.task.UiTaskRunner
import databinding.NoteBookBinding
import app.cashbook.ui.DriveHolder
import util.DateRangeUtil
import android.support.v4.media.session.a_2 as SessionUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Listens to its own search view, where onClose and onQueryTextSubmit both return false, so only
 * text changes drive filtering.
 */
class NoteBookActivity : AppCompatActivity(), SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * Set to 1 only in onCreate, when an interstitial load is started. finishWithAd reads it to
     * decide between finishing at once (0) and the delayed ad path (1).
     */
    @JvmField var adState: Int = 0
    @JvmField var adView: AdView? = null
    lateinit var adapter: TransactionAdapter
    lateinit var binding: NoteBookBinding
    /**
     * Upper bound of the period as "yyyy-MM-dd HH:mm:ss". If it or startDate is null, loadData
     * uses the all-dates branches instead of the range queries.
     */
    @JvmField var endDate: String? = null
    @JvmField var exportUri: Uri? = null
    /**
     * expenseOnly and incomeOnly are 0/1 flags that the menu sets so that each clears the other.
     * loadData tests incomeOnly first, so if both were 1 the income branch would win.
     */
    @JvmField var expenseOnly: Int = 0
    /**
     * Last totals computed by loadData and passed on to updateTotals.
     */
    @JvmField var expenseTotal: Int = 0
    @JvmField var incomeOnly: Int = 0
    @JvmField var incomeTotal: Int = 0
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * exportPdf passes whatever this holds, null included, to the export task.
     */
    @JvmField var entries: List<*>? = null
    @JvmField var loadingDialog: Dialog? = null
    /**
     * Registered while the activity is constructed, as registerForActivityResult requires before
     * the activity starts. The grant result is delivered to EntryAdapter(this, 23).
     */
    @JvmField val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        EntryAdapter(this, 23)
    )
    @JvmField var period: String? = null
    @JvmField var pickedUri: Uri? = null
    /**
     * Search text wrapped in % signs by onQueryTextChange, or null when the search box is blank.
     */
    @JvmField var searchQuery: String? = null
    @JvmField var searchView: CollapsibleSearchView? = null
    /**
     * This class sets it only to "date_ascending" or "date_descending". The starting value comes
     * from the "sortorder" preference, and onQueryTextChange resets any other value to
     * "date_descending".
     */
    @JvmField var sortOrder: String? = null
    @JvmField var startDate: String? = null
    lateinit var viewModel: NoteBookViewModel
    /**
     * Serves two roles: the non-cancelable wait dialog built in onCreate for the ad path, and the
     * export dialog that exportPdf stores here, replacing the first.
     */
    @JvmField var waitDialog: AlertDialog? = null
    /**
     * Returning false keeps the default close behaviour; no filter field changes here.
     */
    override fun onClose(): Boolean {
        return false
    }

    /**
     * enableEdgeToEdge runs before super.onCreate. viewModel, sortOrder and adapter are all set
     * before selectMonthly, because selectMonthly ends in updateDateRange and thus loadData.
     * Moving that call earlier would read the lateinit viewModel before it is initialized and
     * throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        this.binding = NoteBookBinding.inflate(getLayoutInflater())
        setContentView(this.binding.root)
        getWindow().setBackgroundDrawable(null)
        setTitle(getResources().getString(R.string.dashnav_notebook))
        setSupportActionBar(this.binding.toolbar)
        val supportActionBar = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        ViewCompat.setOnApplyWindowInsetsListener(
            this.binding.coordinatorLayout,
            CashBookCallbacks(14)
        )
        val windowInsetsControllerCompat = WindowCompat.getInsetsController(
            getWindow(),
            getWindow().getDecorView()
        )
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false)

        this.adState = 0
        // Only when SessionUtils.M returns true is the wait dialog built and an interstitial
        // requested. adState becomes 1 right away, so finishWithAd takes the ad path even if the
        // load never delivers an ad.
        if (SessionUtils.M(this)) {
            val build = AdRequest.Builder().build()
            val builder = AlertDialog.Builder(this, R.style.Theme_CashBook)
            builder.setCancelable(false)
            builder.setView(
                LayoutInflater.from(this).inflate(R.layout.layout_wait_dialog, null as ViewGroup?)
            )
            this.waitDialog = builder.create()
            this.adState = 1
            InterstitialAd.load(
                this,
                getResources().getString(R.string.admob_detailed_id),
                build,
                InterstitialLoadCallback(this, 3)
            )
        }
        // The banner work is posted to adContainer's message queue, so it runs later on the UI
        // thread rather than inside onCreate. When SessionUtils.L is false, the container is
        // hidden instead.
        if (SessionUtils.L(this)) {
            this.binding.adContainer.post(UiTaskRunner(this, 23))
        } else {
            this.binding.adContainer.setVisibility(8)
        }
        // Back presses leave through finishWithAd, the same exit as the toolbar up item.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishWithAd()
                }
            }
        )
        this.loadingDialog = Dialog(this, R.style.Theme_CashBook)
        this.viewModel = ViewModelProvider(this).get(NoteBookViewModel::class.java)
        // Starts from a clean filter, with no range, no search, and zero totals and flags.
        // selectMonthly below fills in the range.
        this.startDate = null
        this.endDate = null
        this.expenseTotal = 0
        this.incomeTotal = 0
        this.incomeOnly = 0
        this.expenseOnly = 0
        this.searchQuery = null
        // The sort order survives restarts only through this preference; the sort menu items
        // change the field but never write the preference back.
        this.sortOrder = getSharedPreferences("sortorder", 0).getString(
            "sortorder", "date_descending"
        )
        this.adapter = TransactionAdapter(this)
        this.binding.recyclerView.setAdapter(this.adapter)
        this.binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        // Selects the monthly period, which sets the range and triggers the first load before any
        // listener is attached.
        selectMonthly()
        // All period buttons and range controls share one listener class, told apart by the index
        // 0 to 7.
        this.binding.dailyFilter.setOnClickListener(NoteBookPeriodClickListener(this, 0))
        this.binding.weeklyFilter.setOnClickListener(NoteBookPeriodClickListener(this, 1))
        this.binding.monthlyFilter.setOnClickListener(NoteBookPeriodClickListener(this, 2))
        this.binding.yearlyFilter.setOnClickListener(NoteBookPeriodClickListener(this, 3))
        this.binding.lastSevenDaysFilter.setOnClickListener(NoteBookPeriodClickListener(this, 4))
        this.binding.previousRangeButton.setOnClickListener(NoteBookPeriodClickListener(this, 5))
        this.binding.nextRangeButton.setOnClickListener(NoteBookPeriodClickListener(this, 6))
        this.binding.rangePickerButton.setOnClickListener(NoteBookPeriodClickListener(this, 7))
        this.adapter.payload = DriveHolder(this, 13)
    }

    /**
     * The search view is built in code with a themed context rather than taken from the menu XML,
     * then set as the item's action view. This activity receives both its text callbacks and its
     * close callback.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        getMenuInflater().inflate(R.menu.notebook_menu, menu)
        val item = menu!!.findItem(R.id.menu_item_search)
        item.setShowAsAction(9)
        val collapsibleSearchView = CollapsibleSearchView(
            ContextThemeWrapper(this, R.style.Widget_CashBook_SearchView),
            2
        )
        this.searchView = collapsibleSearchView
        collapsibleSearchView.setOnQueryTextListener(this)
        this.searchView!!.setOnCloseListener(this)
        this.searchView!!.setSubmitButtonEnabled(true)
        this.searchView!!.setQueryRefinementEnabled(true)
        this.searchView!!.setQueryHint(getString(R.string.enter_query))
        this.searchView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary2))
        this.searchView!!.setIconifiedByDefault(false)
        // Int.MAX_VALUE removes the width cap, so the search field can stretch across the toolbar.
        this.searchView!!.setMaxWidth(Int.MAX_VALUE)
        item.setActionView(this.searchView as View?)
        return true
    }

    /**
     * Dialogs that are still showing are dismissed before super.onDestroy, so their windows do not
     * outlive the activity. The banner is destroyed only if one was assigned.
     */
    override fun onDestroy() {
        val dialog = this.waitDialog
        if (dialog != null && dialog.isShowing()) {
            this.waitDialog!!.dismiss()
        }
        val dialog2 = this.loadingDialog
        if (dialog2 != null && dialog2.isShowing()) {
            this.loadingDialog!!.dismiss()
        }
        if (this.adView != null) {
            this.adView!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Each filter item changes one field and reloads through loadData; unhandled items go to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        // Like the back callback, this item leaves through finishWithAd.
        if (itemId == 16908332) {
            finishWithAd()
            return true
        }
        // Opens a bottom sheet preset to today's whole day. startDate and endDate are written
        // before the sheet shows, so they already hold today's bounds even if the sheet is
        // dismissed without searching. loadData is not called here.
        if (itemId == R.id.menu_item_datesearch) {
            val inflate = getLayoutInflater().inflate(R.layout.layout_search_dialog, null as ViewGroup?)
            val bottomSheetDialog = BottomSheetDialog(this, com.google.android.material.R.style.Theme_Design_BottomSheetDialog)
            bottomSheetDialog.setContentView(inflate)
            bottomSheetDialog.setCancelable(true)
            val instance = Calendar.getInstance()
            val i = instance.get(Calendar.YEAR)
            val i2 = instance.get(Calendar.MONTH)
            val i3 = instance.get(Calendar.DAY_OF_MONTH)
            // DecimalFormat("00") pads to at least two digits, so a day of 5 becomes "05".
            // Calendar months are zero-based, hence i2 + 1.
            val decimalFormat = DecimalFormat("00")
            val startBuilder = NumberFormatUtils.newBuilder(
                decimalFormat,
                RoundingMode.DOWN
            )
            NumberFormatUtils.appendPart(i.toDouble(), decimalFormat, startBuilder, "-")
            NumberFormatUtils.appendPart((i2 + 1).toDouble(), decimalFormat, startBuilder, "-")
            NumberFormatUtils.appendPart(i3.toDouble(), decimalFormat, startBuilder, " ")
            // The start string ends with three format(0.0) parts joined by ":", giving "00:00:00".
            this.startDate = startBuilder
                .append(decimalFormat.format(0.0))
                .append(":")
                .append(decimalFormat.format(0.0))
                .append(":")
                .append(decimalFormat.format(0.0))
                .toString()
            // The end string uses a plain StringBuilder, adds 23 after the day, then two
            // format(59.0) parts, giving "23:59:59" as its time.
            val endBuilder = StringBuilder()
            NumberFormatUtils.appendPart(i.toDouble(), decimalFormat, endBuilder, "-")
            NumberFormatUtils.appendPart((i2 + 1).toDouble(), decimalFormat, endBuilder, "-")
            NumberFormatUtils.appendPart(i3.toDouble(), decimalFormat, endBuilder, " ")
            NumberFormatUtils.appendPart(23.0, decimalFormat, endBuilder, ":")
            this.endDate = endBuilder
                .append(decimalFormat.format(59.0))
                .append(":")
                .append(decimalFormat.format(59.0))
                .toString()
            // The sheet shows both bounds through BindingAdapters.formatDate rather than the raw
            // "yyyy-MM-dd HH:mm:ss" strings.
            val formatDate = BindingAdapters.formatDate(this, this.startDate)
            val formatDate2 = BindingAdapters.formatDate(this, this.endDate)
            val findViewById = inflate.findViewById<View>(R.id.fromDateText) as TextView
            val findViewById2 = inflate.findViewById<View>(R.id.toDateText) as TextView
            findViewById.setText(formatDate)
            findViewById2.setText(formatDate2)
            (inflate.findViewById<View>(R.id.fromDate) as LinearLayout).setOnClickListener(
                NoteBookDatePickerListener(
                    this,
                    decimalFormat,
                    findViewById,
                    0
                )
            )
            (inflate.findViewById<View>(R.id.toDate) as LinearLayout).setOnClickListener(
                NoteBookDatePickerListener(
                    this,
                    decimalFormat,
                    findViewById2,
                    1
                )
            )
            (inflate.findViewById<View>(R.id.searchBtn) as Button).setOnClickListener(
                OnClickDispatcher(
                    this,
                    bottomSheetDialog,
                    5
                )
            )
            bottomSheetDialog.show()
            return true
        }
        // Income-only and expense-only clear each other, so at most one is set after a menu
        // choice.
        if (itemId == R.id.menu_item_exp_only) {
            this.expenseOnly = 1
            this.incomeOnly = 0
            loadData()
            return true
        }
        if (itemId == R.id.menu_item_inc_only) {
            this.expenseOnly = 0
            this.incomeOnly = 1
            loadData()
            return true
        }
        // Only the field changes; the list is re-sorted by the reload.
        if (itemId == R.id.menu_item_sort_asc) {
            this.sortOrder = "date_ascending"
            loadData()
            return true
        }
        if (itemId == R.id.menu_item_sort_desc) {
            this.sortOrder = "date_descending"
            loadData()
            return true
        }
        // From SDK 29 the export goes through MediaStore and asks for no permission. Below that,
        // it exports only when the WRITE_EXTERNAL_STORAGE check returns 0. Otherwise it requests
        // write and read permission instead.
        if (itemId == R.id.menu_item_printpdf) {
            if (Build.VERSION.SDK_INT >= 29) {
                exportPdf()
                return true
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == 0
            ) {
                exportPdf()
                return true
            }
            // The export does not start here; the request result goes to the launcher's callback.
            this.permissionLauncher.launch(
                arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Any text change turns the screen into a search across all dates. The range and both flags
     * are cleared, so loadData reaches its no-range branches. For example, "rent" becomes
     * "%rent%". Text of only spaces is empty after trim and sets searchQuery to null, which runs
     * the plain all-entries branch instead.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        this.searchQuery = "%" + newText + "%"
        if (newText!!.trim { it <= ' ' }.isEmpty()) {
            this.searchQuery = null
        }
        // Any sort value other than the two date orders falls back to "date_descending".
        this.sortOrder =
            if (this.sortOrder == "date_descending" || this.sortOrder == "date_ascending") this.sortOrder else "date_descending"
        this.startDate = null
        this.endDate = null
        this.expenseOnly = 0
        this.incomeOnly = 0
        loadData()
        // The range arrows are hidden and no period button stays selected, since the cleared dates
        // no longer describe a period.
        this.binding.previousRangeButton.setVisibility(8)
        this.binding.nextRangeButton.setVisibility(8)
        this.binding.rangeText.setText(getResources().getString(R.string.dateRange))
        this.binding.dailyFilter.setSelected(false)
        this.binding.weeklyFilter.setSelected(false)
        this.binding.monthlyFilter.setSelected(false)
        this.binding.yearlyFilter.setSelected(false)
        this.binding.lastSevenDaysFilter.setSelected(false)
        this.binding.dailyFilter.setTextColor(ContextCompat.getColor(this, R.color.alxprimarytext))
        this.binding.weeklyFilter.setTextColor(ContextCompat.getColor(this, R.color.alxprimarytext))
        this.binding.monthlyFilter.setTextColor(ContextCompat.getColor(this, R.color.alxprimarytext))
        this.binding.yearlyFilter.setTextColor(ContextCompat.getColor(this, R.color.alxprimarytext))
        this.binding.lastSevenDaysFilter.setTextColor(ContextCompat.getColor(this, R.color.alxprimarytext))
        return false
    }

    /**
     * Submitting adds nothing, because filtering already ran on each text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Reloads on every resume, so the list and totals are rebuilt after returning from another
     * screen. On first start this repeats the load already triggered by selectMonthly in onCreate.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * The balance is the plain sum expense + income of the two arguments. Each of the three values
     * is formatted through AmountFormatter.formatAmount.
     */
    fun updateTotals(income: Int, expense: Int) {
        val incomeText = AmountFormatter.formatAmount(income, this)
        val expenseText = AmountFormatter.formatAmount(expense, this)
        val totalText = AmountFormatter.formatAmount(expense + income, this)
        this.binding.expenseTotalText.setText(expenseText)
        this.binding.incomeTotalText.setText(incomeText)
        this.binding.balanceText.setText(totalText)
    }

    /**
     * With adState 1, the wait dialog shows and a java.util.Timer fires UiRefreshTask2 on the
     * Timer's own background thread. It waits 750 ms with mode 0 when an interstitial is held, or
     * 3000 ms with mode 1 when none is. With adState 0 the activity finishes at once.
     */
    fun finishWithAd() {
        if (this.adState == 1) {
            if (this.interstitialAd != null) {
                this.waitDialog?.show()
                Timer().schedule(UiRefreshTask2(this, 0), 750L)
            } else {
                this.waitDialog?.show()
                Timer().schedule(UiRefreshTask2(this, 1), 3000L)
            }
        } else {
            finish()
        }
    }

    /**
     * Makes Monthly the only selected and highlighted button and takes [start, end] from
     * DateRangeUtil.defaultRange. It passes " " to updateDateRange, so the label shows the
     * formatted range rather than the last-7 text.
     */
    fun selectMonthly() {
        this.period = "Monthly"
        this.binding.dailyFilter.setSelected(false)
        this.binding.weeklyFilter.setSelected(false)
        this.binding.monthlyFilter.setSelected(true)
        this.binding.yearlyFilter.setSelected(false)
        this.binding.lastSevenDaysFilter.setSelected(false)
        this.binding.dailyFilter.setTextColor(ContextCompat.getColor(this, R.color.alxprimarytext))
        this.binding.weeklyFilter.setTextColor(ContextCompat.getColor(this, R.color.alxprimarytext))
        this.binding.monthlyFilter.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary2))
        this.binding.yearlyFilter.setTextColor(ContextCompat.getColor(this, R.color.alxprimarytext))
        this.binding.lastSevenDaysFilter.setTextColor(ContextCompat.getColor(this, R.color.alxprimarytext))
        val calculateDateRange = DateRangeUtil.defaultRange(this)
        this.startDate = calculateDateRange[0]
        this.endDate = calculateDateRange[1]
        updateDateRange(" ")
    }

    /**
     * Orders the current range, refreshes the label and arrows, then reloads. The text argument
     * matters only when it equals the last-7 string, which is then shown instead of "start ->
     * end". If either bound fails to parse, the outer catch skips loadData and the list keeps its
     * previous contents.
     */
    fun updateDateRange(text: String) {
        val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        try {
            // Keep the range ordered so that the start never lies after the end
            if (simpleDateFormat.parse(this.startDate).after(simpleDateFormat.parse(this.endDate))) {
                val str = this.startDate
                this.startDate = this.endDate
                this.endDate = str
            }
            val simpleDateFormat3: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            try {
                val parse4 = simpleDateFormat3.parse(this.startDate)
                val parse5 = simpleDateFormat3.parse(this.endDate)
                // The label drops the time of day: both bounds are reformatted to "yyyy-MM-dd"
                // first. A one-day range from "00:00:00" to "23:59:59" therefore shows the same
                // date on both sides of the arrow.
                val simpleDateFormat4: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val format = simpleDateFormat4.format(parse4)
                val format2 = simpleDateFormat4.format(parse5)
                val displayText = BindingAdapters.formatDate(this, format) + " -> " + BindingAdapters.formatDate(this, format2)
                // The arrows are made visible again, because onQueryTextChange hides them.
                this.binding.previousRangeButton.setVisibility(0)
                this.binding.nextRangeButton.setVisibility(0)
                if (text == getResources().getString(R.string.last7)) {
                    this.binding.rangeText.setText(getResources().getString(R.string.last7))
                } else {
                    this.binding.rangeText.setText(displayText)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            loadData()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the list and totals from the current fields. Observers are removed first so that
     * repeated calls do not stack handlers on entriesLiveData. Then the filter is published and
     * one ListObserver2 is attached, its mode picked from range, search and flags. Search totals
     * run on CashBookRoomDatabase.ioExecutor and are awaited with get(), so this method blocks
     * until they finish.
     */
    fun loadData() {
        val noteBookViewModel: NoteBookViewModel = this.viewModel
        noteBookViewModel.entriesLiveData.removeObservers(this)

        val filter = NoteBookFilter(
            this.sortOrder,
            this.startDate,
            this.endDate,
            this.searchQuery,
            this.incomeOnly,
            this.expenseOnly
        )
        noteBookViewModel.filterLiveData.setValue(filter)
        // A range applies only when both bounds are non-null; if either is missing, control drops
        // to the all-dates branches below.
        val str = this.startDate
        if (str != null) {
            val str2 = this.endDate
            if (str2 != null) {
                // Without a search, totals come from the view model's range queries, and the side
                // that is filtered out is shown as 0.
                if (this.searchQuery == null) {
                    if (this.incomeOnly == 1) {
                        noteBookViewModel.entriesLiveData.observe(
                            this,
                            ListObserver2(
                                this,
                                5
                            )
                        )
                        this.incomeTotal = noteBookViewModel.incomeBetween(str, str2)
                        this.expenseTotal = 0
                        updateTotals(this.incomeTotal, this.expenseTotal)
                        return
                    }
                    if (this.expenseOnly == 1) {
                        noteBookViewModel.entriesLiveData.observe(
                            this,
                            ListObserver2(this, 6)
                        )
                        this.incomeTotal = 0
                        val expenseBetween = noteBookViewModel.expenseBetween(str, str2)
                        this.expenseTotal = expenseBetween
                        updateTotals(this.incomeTotal, expenseBetween)
                        return
                    }
                    noteBookViewModel.entriesLiveData.observe(
                        this,
                        ListObserver2(
                            this,
                            7
                        )
                    )
                    this.incomeTotal = noteBookViewModel.incomeBetween(str, str2)
                    val expenseBetween2 = noteBookViewModel.expenseBetween(str, str2)
                    this.expenseTotal = expenseBetween2
                    updateTotals(this.incomeTotal, expenseBetween2)
                    return
                }
                // Search inside a range uses observer mode 4, and both totals come from
                // NoteQueryCallable.
                noteBookViewModel.entriesLiveData.observe(
                    this,
                    ListObserver2(
                        this,
                        4
                    )
                )
                // Search within the date range: the dates are queried as epoch millis
                val incomeFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                var incomeFrom: Date? = null
                var incomeTo: Date? = null
                try {
                    incomeFrom = incomeFormat.parse(str)
                    incomeTo = incomeFormat.parse(str2)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // A bound that failed to parse is sent as 0L, the epoch start, and the query still
                // runs. The mode 1 result becomes incomeTotal.
                val callable = NoteQueryCallable(
                    noteBookViewModel.driveHolder,
                    if (incomeFrom != null) incomeFrom.getTime() else 0L,
                    if (incomeTo != null) incomeTo.getTime() else 0L,
                    this.searchQuery,
                    1
                )
                // An interrupted or failed query yields 0 for that total, so updateTotals still
                // runs.
                this.incomeTotal = try {
                    CashBookRoomDatabase.ioExecutor.submit(callable).get() as Int
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    0
                } catch (e2: ExecutionException) {
                    e2.printStackTrace()
                    0
                }
                // The same strings are parsed again for the mode 2 query, whose result becomes
                // expenseTotal.
                val expenseFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                var expenseFrom: Date? = null
                var expenseTo: Date? = null
                try {
                    expenseFrom = expenseFormat.parse(str)
                    expenseTo = expenseFormat.parse(str2)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                val callable2 = NoteQueryCallable(
                    noteBookViewModel.driveHolder,
                    if (expenseFrom != null) expenseFrom.getTime() else 0L,
                    if (expenseTo != null) expenseTo.getTime() else 0L,
                    this.searchQuery,
                    2
                )
                this.expenseTotal = try {
                    CashBookRoomDatabase.ioExecutor.submit(callable2).get() as Int
                } catch (e3: InterruptedException) {
                    e3.printStackTrace()
                    0
                } catch (e4: ExecutionException) {
                    e4.printStackTrace()
                    0
                }
                updateTotals(this.incomeTotal, this.expenseTotal)
                return
            }
        }
        // No complete range: the list covers all dates, optionally limited to income or expense.
        // Totals come from allIncome and allExpense.
        if (this.searchQuery == null) {
            if (this.incomeOnly == 1) {
                noteBookViewModel.entriesLiveData.observe(
                    this,
                    ListObserver2(
                        this,
                        1
                    )
                )
                this.incomeTotal = noteBookViewModel.allIncome()
                this.expenseTotal = 0
                updateTotals(this.incomeTotal, this.expenseTotal)
                return
            }
            if (this.expenseOnly == 1) {
                noteBookViewModel.entriesLiveData.observe(
                    this,
                    ListObserver2(
                        this,
                        2
                    )
                )
                this.incomeTotal = 0
                val allExpense = noteBookViewModel.allExpense()
                this.expenseTotal = allExpense
                updateTotals(this.incomeTotal, allExpense)
                return
            }
            noteBookViewModel.entriesLiveData.observe(
                this,
                ListObserver2(
                    this,
                    3
                )
            )
            this.incomeTotal = noteBookViewModel.allIncome()
            val allExpense2 = noteBookViewModel.allExpense()
            this.expenseTotal = allExpense2
            updateTotals(this.incomeTotal, allExpense2)
            return
        }
        // Search without a range runs NotebookQuery over all dates. The mode 4 result becomes
        // incomeTotal and the mode 1 result becomes expenseTotal.
        noteBookViewModel.entriesLiveData.observe(
            this,
            ListObserver2(
                this,
                0
            )
        )
        val callable3 = NotebookQuery(
            noteBookViewModel.driveHolder,
            this.searchQuery,
            4
        )
        this.incomeTotal = try {
            CashBookRoomDatabase.ioExecutor.submit(callable3).get() as Int
        } catch (e5: InterruptedException) {
            e5.printStackTrace()
            0
        } catch (e6: ExecutionException) {
            e6.printStackTrace()
            0
        }
        val callable4 = NotebookQuery(
            noteBookViewModel.driveHolder,
            this.searchQuery,
            1
        )
        this.expenseTotal = try {
            CashBookRoomDatabase.ioExecutor.submit(callable4).get() as Int
        } catch (e7: InterruptedException) {
            e7.printStackTrace()
            0
        } catch (e8: ExecutionException) {
            e8.printStackTrace()
            0
        }
        updateTotals(this.incomeTotal, this.expenseTotal)
    }


    /**
     * Builds a file name from today's date, then gets a target Uri and shows an export dialog. It
     * hands the Uri and current entries to BackgroundTask on a new single-thread executor. If no
     * Uri can be obtained, it shows an error toast and exports nothing.
     */
    fun exportPdf() {
        val instance = Calendar.getInstance()
        val i = instance.get(Calendar.YEAR)
        val i2 = instance.get(Calendar.MONTH)
        val i3 = instance.get(Calendar.DAY_OF_MONTH)
        val decimalFormat = DecimalFormat("00")
        // Name parts are year, month + 1 and day, each through the "00" format. For example, a
        // Calendar month of 2 and a day of 9 give "03" and "09". The joined string then goes
        // through BindingAdapters.formatDate.
        val dateBuilder = NumberFormatUtils.newBuilder(
            decimalFormat,
            RoundingMode.DOWN
        )
        NumberFormatUtils.appendPart(i.toDouble(), decimalFormat, dateBuilder, "-")
        NumberFormatUtils.appendPart((i2 + 1).toDouble(), decimalFormat, dateBuilder, "-")
        val formatDate = BindingAdapters.formatDate(
            this,
            dateBuilder.append(decimalFormat.format(i3.toDouble())).toString()
        )
        val string = getResources().getString(R.string.form_cd_dir)
        val str = getResources().getString(R.string.notebook) + " " + formatDate + ".pdf"
        // On SDK 29 and later, a MediaStore Files row is inserted under Documents/<form_cd_dir>
        // with the display name and PDF MIME type. Any exception from the insert leaves exportUri
        // null.
        if (Build.VERSION.SDK_INT >= 29) {
            val contentValues = ContentValues()
            contentValues.put("_display_name", str)
            contentValues.put("mime_type", "application/pdf")
            val sb = StringBuilder()
            sb.append(Environment.DIRECTORY_DOCUMENTS).append("/").append(string)
            contentValues.put("relative_path", sb.toString())
            try {
                this.exportUri = getContentResolver().insert(MediaStore.Files.getContentUri("external"), contentValues)
            } catch (unused: Exception) {
                this.exportUri = null
            }
        } else {
            // Older versions target the public Documents directory. If the folder cannot be
            // created, or FileProvider rejects the path with IllegalArgumentException, a toast is
            // shown and the method returns. The authority is the package name plus ".provider".
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                string
            )
            if (!file.exists() && !file.mkdirs()) {
                Toast.makeText(this, getResources().getString(R.string.error_directory), 0)
                    .show()
                return
            }
            try {
                this.exportUri = FileProvider.getUriForFile(
                    this,
                    getApplicationContext().getPackageName() + ".provider",
                    File(file, str)
                )
            } catch (e: IllegalArgumentException) {
                Toast.makeText(this, getResources().getString(R.string.error_directory), 0)
                    .show()
                return
            }
        }
        // A null here covers both a failed MediaStore insert and an insert that returned no row.
        val uri = this.exportUri
        if (uri == null) {
            Toast.makeText(this, getResources().getString(R.string.error_directory), Toast.LENGTH_SHORT).show()
        } else {
            // The current entries reference is read once and passed to the task together with the
            // Uri.
            val entryList = this.entries
            val builder = AlertDialog.Builder(this, R.style.Theme_CashBook)
            builder.setCancelable(true)
            builder.setView(
                LayoutInflater.from(this).inflate(R.layout.layout_export_dialog, null as ViewGroup?)
            )
            val alertDialog = builder.create()
            // Stored in waitDialog, so onDestroy dismisses it if the activity is destroyed during
            // the export.
            this.waitDialog = alertDialog
            alertDialog.show()
            // Calling shutdown right after execute lets the one queued task finish while the
            // executor accepts no further work.
            val exportExecutor = Executors.newSingleThreadExecutor()
            exportExecutor.execute(BackgroundTask(this, 13, uri, entryList))
            exportExecutor.shutdown()
        }
    }



    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Draws text centered within maxWidth into a bitmap, encodes it as PNG and wraps it as an
         * iText Image. It returns null if iText rejects the bytes. The paint's size and color are
         * changed and left that way for the caller.
         */
        @JvmStatic
        fun renderTextImage(
            textPaint: TextPaint,
            text: String,
            maxWidth: Int,
            textSize: Float,
            textColor: Int
        ): Image? {
            textPaint.setTextSize(textSize)
            textPaint.setColor(textColor)
            // Line height is -ascent + 3 truncated, plus descent, truncated again. For example,
            // ascent -20.4 and descent 5.2 give lineTop 23 and a line height of 28, so two lines
            // make a 56-pixel-tall bitmap. This height is computed apart from the StaticLayout's
            // own line spacing.
            val lineTop = (-textPaint.ascent() + 3.0f).toInt().toFloat()
            val build = StaticLayout.Builder.obtain(
                text,
                0,
                text.length,
                textPaint,
                maxWidth
            )
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(1.0f, 1.0f)
                .setIncludePad(false)
                .build()
            val lineCount = build.getLineCount()
            // The bitmap width is the layout width, which equals maxWidth as passed to
            // StaticLayout.Builder.obtain.
            val createBitmap = Bitmap.createBitmap(
                build.width,
                (textPaint.descent() + lineTop).toInt() * lineCount,
                Bitmap.Config.ARGB_8888
            )
            build.draw(Canvas(createBitmap))
            val byteArrayOutputStream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 does not change the output.
            createBitmap.compress(
                Bitmap.CompressFormat.PNG,
                100,
                byteArrayOutputStream
            )
            val image: Image? = try {
                Image.getInstance(byteArrayOutputStream.toByteArray())
            } catch (e: BadElementException) {
                e.printStackTrace()
                null
            } catch (e2: IOException) {
                e2.printStackTrace()
                null
            }
            // The bitmap is recycled only after its pixels have been copied into the byte stream
            // that the Image was built from.
            createBitmap.recycle()
            return image
        }
    }
}
