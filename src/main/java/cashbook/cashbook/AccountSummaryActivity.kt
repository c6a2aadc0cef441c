/*
 * Shows one account's totals grouped by period, lets the user switch period or pick a custom
 * range, and exports the rows. onCreate wires the views and restores the saved period. Choosing a
 * period sets startDate and endDate, updateDateRange orders and shows them, and loadSummary
 * fetches the rows through AccountsViewModel and sums them into the totals. The listener classes
 * receive the activity itself and work through its public fields and methods. Exporting reads
 * entries and period, and it runs either at once or after the storage permission answer comes back
 * to storageLauncher.
 */
package cashbook.cashbook

import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.cashbook.ui.AccountSummaryDatePickerListener
import app.cashbook.ui.AccountsViewModel
import app.cashbook.ui.CashBookCallbacks
import app.cashbook.ui.CashBookDialogListener
import app.cashbook.ui.Amounts
import app.cashbook.ui.OnClickDispatcher
import app.cashbook.ui.SummaryExport
import app.cashbook.ui.SummaryListAdapter
import app.cashbook.ui.SummaryPeriodClickListener2
import app.task.UiTaskRunner
import app.ui.binding.TransactionListBinding

import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import util.AmountFormatter
import util.BindingAdapters
import util.DateRangeUtil

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One account's cash in, cash out and balance per day (week and month), per month (year) or per
 * year (all), with the totals of the period.
 */
class AccountSummaryActivity : BaseActivity() {

    companion object {
        /** Exports the rows once storage may be written (before Android 10 it asks first). */
        @JvmStatic
        fun ensureStorageAccess(activity: AccountSummaryActivity) {
            // From Android 10 the check is skipped. Before that, export starts at once only if the
            // write permission is already granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                // Any reportType other than "pdf" exports Excel.
                if (activity.reportType == "pdf") activity.exportPdf() else activity.exportExcel()
            } else {
                // Asks for both storage permissions. The answer arrives in storageLauncher, which
                // then repeats the same pdf-or-Excel choice.
                activity.storageLauncher.launch(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                )
            }
        }
    }

    /**
     * Set in onCreate; reading any of these lateinit fields before that throws.
     */
    lateinit var binding: TransactionListBinding
    lateinit var adapter: SummaryListAdapter
    lateinit var accountViewModel: AccountsViewModel
    lateinit var prefsEditor: SharedPreferences.Editor
    /**
     * Never assigned in this class, so onPause, onResume and onDestroy check isInitialized before
     * touching it.
     */
    lateinit var adView: AdView
    /** Range as "yyyy-MM-dd HH:mm:ss"; both null for "all". */
    @JvmField var startDate: String? = null
    /**
     * If either date is null, loadSummary loads the all-years view whatever period says.
     */
    @JvmField var endDate: String? = null
    /** "week", "month", "year" or "all". */
    @JvmField var period: String = "month"
    /** The account shown. */
    @JvmField var accountsData: String = CashBookActivity.accountName
    /** Amounts rows of the list. */
    @JvmField var entries: List<*>? = null
    /** "pdf" or "excel". */
    @JvmField var reportType: String = "pdf"

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    @JvmField val storageLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            if (granted.values.all { it }) {
                // Exports only if every answer is true. An empty result map also passes, because
                // all is true on no elements.
                if (reportType == "pdf") exportPdf() else exportExcel()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and then set as the content, so binding.root is
        // the whole screen.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_account_summary, null, false)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, CashBookCallbacks(0))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // ViewModelProvider returns the same AccountsViewModel for this activity across
        // configuration changes.
        accountViewModel = ViewModelProvider(this)[AccountsViewModel::class.java]
        adapter = SummaryListAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Reads the saved account and falls back to CashBookActivity.accountName when the key is
        // missing or null.
        accountsData = getSharedPreferences("accounts", MODE_PRIVATE).getString("accounts", CashBookActivity.accountName) ?: CashBookActivity.accountName
        binding.nameText.text = accountsData
        // Each listener gets a kind number. Kinds 2, 4 and 5 are reused below to restore a saved
        // weekly, yearly or all period.
        binding.nameText.setOnClickListener(SummaryPeriodClickListener2(this, 6))
        binding.previousButton.setOnClickListener(SummaryPeriodClickListener2(this, 0))
        binding.nextButton.setOnClickListener(SummaryPeriodClickListener2(this, 1))
        binding.weeklyTab.setOnClickListener(SummaryPeriodClickListener2(this, 2))
        binding.monthlyTab.setOnClickListener(SummaryPeriodClickListener2(this, 3))
        binding.yearlyTab.setOnClickListener(SummaryPeriodClickListener2(this, 4))
        binding.allTab.setOnClickListener(SummaryPeriodClickListener2(this, 5))

        // post queues the task on the UI thread to run after the current layout pass.
        binding.adContainer.post(UiTaskRunner(this, 7))

        // The last period chosen comes back.
        when (getSharedPreferences("summaryPeriod", MODE_PRIVATE).getString("summaryPeriod", "monthly")) {
            "weekly" -> SummaryPeriodClickListener2(this, 2).onClick(null)
            "yearly" -> SummaryPeriodClickListener2(this, 4).onClick(null)
            "all" -> SummaryPeriodClickListener2(this, 5).onClick(null)
            else -> { period = "month"; selectMonthPeriod() }
        }
    }

    /**
     * Selects the month tab, sets the current month's range, saves "monthly" and reloads. It does
     * not set period, so the caller must set period to "month" first; otherwise loadSummary would
     * group by the old period.
     */
    fun selectMonthPeriod() {
        binding.weeklyTab.isSelected = false
        binding.monthlyTab.isSelected = true
        binding.yearlyTab.isSelected = false
        binding.allTab.isSelected = false
        binding.weeklyTab.setTextColor(ContextCompat.getColor(this, R.color.text_dark))
        binding.monthlyTab.setTextColor(ContextCompat.getColor(this, R.color.primary_dark))
        binding.yearlyTab.setTextColor(ContextCompat.getColor(this, R.color.text_dark))
        binding.allTab.setTextColor(ContextCompat.getColor(this, R.color.text_dark))
        // The range comes back as [start, end] strings in the "yyyy-MM-dd HH:mm:ss" form that
        // updateDateRange parses.
        val range = DateRangeUtil.monthlyRange(this)
        startDate = range[0]
        endDate = range[1]
        prefsEditor = getSharedPreferences("summaryPeriod", MODE_PRIVATE).edit()
        prefsEditor.putString("summaryPeriod", "monthly")
        // apply writes the preference in the background, and the next onCreate reads it back.
        prefsEditor.apply()
        updateDateRange(resources.getString(R.string.all_accounts))
    }

    /** Orders the range, shows it as "start -> end" with previous and next, and reloads. */
    fun updateDateRange(label: String) {
        // This pattern must match the stored dates, or parse throws and the swap is skipped.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        try {
            // Both dates must be non-null here: the !! would throw, and only ParseException is
            // caught. If the start is later than the end, the two are swapped so the range always
            // runs forward.
            if (sdf.parse(startDate!!)!!.after(sdf.parse(endDate!!))) {
                val temp = startDate; startDate = endDate; endDate = temp
            }
        } catch (e: ParseException) {
            // An unparsable date leaves the order unchanged, and the range is still shown and
            // loaded.
            e.printStackTrace()
        }
        // Shows the range after the swap, so the displayed start is never after the end.
        binding.periodText.text = BindingAdapters.formatDate(this, startDate) + " -> " + BindingAdapters.formatDate(this, endDate)
        binding.previousButton.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        loadSummary()
    }

    /**
     * Reloads the rows of the account for the period (days for a week or month or a custom range,
     * months for a year, years for all) and the totals.
     */
    fun loadSummary() {
        binding.nameText.text = accountsData
        val start = startDate
        val end = endDate
        entries = when {
            // The all-years query is used when period is "all" or when either date is missing. For
            // example, "year" with a null start still lists years.
            period == "all" || start == null || end == null -> accountViewModel.yearlyTotalsForAccount(accountsData)
            // For a year, rows are per month between the dates. Week, month and any other period
            // fall to per-day rows.
            period == "year" -> accountViewModel.monthlyTotalsForAccountBetween(start, end, accountsData)
            else -> accountViewModel.dailyTotalsForAccountBetween(start, end, accountsData)
        }
        // The adapter gets the same list the totals are summed from, so the list and the totals
        // always agree.
        adapter.setItems(entries)
        var cashIn = 0.0
        var cashOut = 0.0
        // A null result counts as an empty list, giving totals of zero.
        for (row in entries ?: emptyList<Any>()) {
            if (row is Amounts) {
                // amount holds cash in and balance holds cash out. For example, rows (100, 40) and
                // (50, 70) give 150 in, 110 out and 40 as the balance.
                cashIn += row.amount
                cashOut += row.balance
            }
        }
        binding.incomeTotal.text = AmountFormatter.formatAmount(cashIn, this)
        binding.expenseTotal.text = AmountFormatter.formatAmount(cashOut, this)
        binding.balanceTotal.text = AmountFormatter.formatAmount(cashIn - cashOut, this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.summary_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            // A custom range from the whole of today; Done applies it (OnClickDispatcher 0).
            R.id.dateRange -> {
                // "00" pads day and month numbers to two digits, so 7 becomes "07". Rounding down
                // keeps whole numbers from rounding up.
                val format = DecimalFormat("00")
                format.roundingMode = RoundingMode.DOWN
                val range = DateRangeUtil.dailyRange()
                // The current range is saved so that cancelling the sheet puts it back.
                val previousStart = startDate
                val previousEnd = endDate
                // The fields change at once, so while the sheet is open startDate and endDate hold
                // today's range.
                startDate = range[0]; endDate = range[1]
                val view = layoutInflater.inflate(R.layout.export_cal_lay, null)
                val sheet = BottomSheetDialog(this)
                sheet.setOnCancelListener { startDate = previousStart; endDate = previousEnd }
                sheet.setContentView(view)
                val startView = view.findViewById<TextView>(R.id.startDate)
                val endView = view.findViewById<TextView>(R.id.endDate)
                startView.text = BindingAdapters.formatDate(this, startDate)
                endView.text = BindingAdapters.formatDate(this, endDate)
                // Kind 0 edits the start date and kind 1 edits the end date, each writing to its
                // own TextView.
                view.findViewById<LinearLayout>(R.id.selectdate).setOnClickListener(AccountSummaryDatePickerListener(this, format, startView, 0))
                view.findViewById<LinearLayout>(R.id.enddate).setOnClickListener(AccountSummaryDatePickerListener(this, format, endView, 1))
                view.findViewById<Button>(R.id.done).setOnClickListener(OnClickDispatcher(this, sheet, 0))
                sheet.show()
                return true
            }
            R.id.exportFormat -> {
                MaterialAlertDialogBuilder(this, R.style.MyDialogTheme)
                    .setTitle(resources.getString(R.string.Choose_Export_Format))
                    .setItems(R.array.exportFormatList, CashBookDialogListener(this, 0))
                    .show()
                return true
            }
        }
        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * These skip the permission check, so they are called directly only once storage may be
     * written.
     */
    fun exportPdf() = export(true)

    fun exportExcel() = export(false)

    /** Writes the rows (period, cash in, cash out, balance) as PDF or Excel and opens the file. */
    private fun export(pdf: Boolean) {
        // If no file could be made, only the toast is shown and nothing is written.
        val uri = SummaryExport.createUri(this, accountsData, pdf)
        if (uri == null) {
            Toast.makeText(this, resources.getString(R.string.error_directory), Toast.LENGTH_SHORT).show()
            return
        }
        // The date pattern follows the grouping from loadSummary: month and year for a year view,
        // year only for all, and the full date otherwise.
        val pattern = when (period) {
            "year" -> "MMM yyyy"
            "all" -> "yyyy"
            else -> "yyyy-MM-dd"
        }
        // Only Amounts rows are exported. Each row holds the period label, cash in, cash out, and
        // cash in minus cash out.
        val rows = (entries ?: emptyList<Any>()).filterIsInstance<Amounts>().map {
            listOf(
                SimpleDateFormat(pattern, Locale.getDefault()).format(Date(it.timestamp)),
                AmountFormatter.formatAmount(it.amount, this),
                AmountFormatter.formatAmount(it.balance, this),
                AmountFormatter.formatAmount(it.amount - it.balance, this)
            )
        }
        // The first header cell is left blank above the period labels.
        val header = listOf("", resources.getString(R.string.inCOme), resources.getString(R.string.expenses), resources.getString(R.string.balance))
        // The title is the account name followed by the range text as currently shown.
        SummaryExport.write(this, uri, pdf, accountsData + " " + binding.periodText.text, header, rows)
    }

    override fun onPause() {
        // The ad is paused before super.onPause.
        if (this::adView.isInitialized) adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The ad is resumed after super.onResume.
        if (this::adView.isInitialized) adView.resume()
    }

    override fun onDestroy() {
        // The ad is destroyed before super.onDestroy.
        if (this::adView.isInitialized) adView.destroy()
        super.onDestroy()
    }
}
