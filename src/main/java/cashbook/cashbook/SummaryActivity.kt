/*
 * Shows each account's income, expense and balance for a chosen period, with the totals of all
 * accounts, and exports those rows as a PDF or Excel file. Choosing a period tab or a custom range
 * sets startDate and endDate, and applyDateRange or selectAllPeriod then calls reloadSummary.
 * reloadSummary queries the accounts on the database executor and stores the rows in summaries,
 * which the list adapter, the totals and the export all read. An export goes through
 * requestExportAccess, then prepareExportUri, then export, which writes the stored rows to a fresh
 * file and clears the file reference.
 */
package cashbook.cashbook

import android.Manifest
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

import app.cashbook.ui.AccountsViewModel
import app.cashbook.ui.CashBookCallbacks
import app.cashbook.ui.CashBookDialogListener
import app.cashbook.ui.CashTransactionQuery
import app.cashbook.ui.DatePickerClickListener2
import app.cashbook.ui.OnClickDispatcher
import app.cashbook.ui.PermissionResultHandler
import app.cashbook.ui.Summary
import app.cashbook.ui.SummaryExport
import app.cashbook.ui.SummaryListAdapter
import app.cashbook.ui.SummaryPeriodClickListener
import app.task.UiTaskRunner
import app.ui.binding.ListBinding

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
import java.util.Locale
import java.util.concurrent.ExecutionException

/** Income, expense and balance of every account over a period, with the totals of all of them. */
class SummaryActivity : BaseActivity() {

    companion object {
        /** Exports the summary once storage may be written (before Android 10 it asks first). */
        @JvmStatic
        fun requestExportAccess(activity: SummaryActivity) {
            // From Android 10 on, no storage permission is requested. Below it, export runs at
            // once only if writing is already granted; otherwise both storage permissions are
            // requested and PermissionResultHandler receives the answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                activity.prepareExportUri()
            } else {
                activity.storageLauncher.launch(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                )
            }
        }
    }

    /**
     * Set in onCreate before any click handler can run, so the other methods may use it directly.
     */
    lateinit var binding: ListBinding
    lateinit var adapter: SummaryListAdapter
    lateinit var viewModel: AccountsViewModel
    /**
     * Nothing in this class assigns adView, so each lifecycle override checks isInitialized before
     * touching it.
     */
    lateinit var adView: AdView
    /** Range as "yyyy-MM-dd HH:mm:ss"; both null means all entries. */
    @JvmField var startDate: String? = null
    /**
     * Set together with startDate, always as a pair, by the period selectors and by the custom
     * range sheet.
     */
    @JvmField var endDate: String? = null
    /** "Daily", "Weekly", "Monthly" or "Yearly": what previous and next step by. */
    @JvmField var period: String = ""
    /** "pdf" or "excel". */
    @JvmField var reportType: String = "pdf"
    /**
     * The last rows loaded by reloadSummary; export reads these, so the file holds exactly what
     * the screen shows.
     */
    @JvmField var summaries: List<Summary> = emptyList()
    /**
     * Made by prepareExportUri or by export itself, and cleared after each write so the next
     * export gets a new file.
     */
    private var exportUri: android.net.Uri? = null

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    @JvmField val storageLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            PermissionResultHandler(this, 0).onActivityResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Inflated without a parent and then set as the content view, so the binding's root is the
        // whole screen.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_summary, null, false)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, CashBookCallbacks(20))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(R.string.summ_txt)

        viewModel = ViewModelProvider(this)[AccountsViewModel::class.java]
        adapter = SummaryListAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // The five period tabs and the previous and next buttons all share one listener class,
        // told apart by the indexes 0 to 6.
        binding.dailyTab.setOnClickListener(SummaryPeriodClickListener(this, 0))
        binding.weeklyTab.setOnClickListener(SummaryPeriodClickListener(this, 1))
        binding.monthlyTab.setOnClickListener(SummaryPeriodClickListener(this, 2))
        binding.yearlyTab.setOnClickListener(SummaryPeriodClickListener(this, 3))
        binding.allTab.setOnClickListener(SummaryPeriodClickListener(this, 4))
        binding.previousButton.setOnClickListener(SummaryPeriodClickListener(this, 5))
        binding.nextButton.setOnClickListener(SummaryPeriodClickListener(this, 6))

        // With the stored value "paRe" (also the default), the first column reads inCOme and the
        // second expenses; with any other value the two labels are swapped. The totals and the
        // export header follow the labels.
        val paRe = getSharedPreferences("inexOrPaRe", MODE_PRIVATE).getString("inexOrPaRe", "paRe") == "paRe"
        binding.incomeLabel.text = resources.getString(if (paRe) R.string.inCOme else R.string.expense)
        binding.expenseLabel.text = resources.getString(if (paRe) R.string.expenses else R.string.income)

        // Posted to the ad container's queue, so it runs after onCreate has finished building the
        // views.
        binding.adContainer.post(UiTaskRunner(this, 25))

        // Each named period is stored in period before its selector runs, because the selector
        // loads data straight away. The default "All" and any unknown value show every entry and
        // leave period unchanged.
        when (getSharedPreferences("defaultPeriod", MODE_PRIVATE).getString("defaultPeriod", "All")) {
            "Daily" -> { period = "Daily"; selectDailyPeriod() }
            "Weekly" -> { period = "Weekly"; selectWeeklyPeriod() }
            "Monthly" -> { period = "Monthly"; selectMonthlyPeriod() }
            "Yearly" -> { period = "Yearly"; selectYearlyPeriod() }
            else -> selectAllPeriod()
        }
    }

    /**
     * Exactly one tab ends up selected. It gets the highlight colour and every other tab gets the
     * plain colour.
     */
    private fun selectTab(selected: TextView) {
        for (tab in arrayOf(binding.dailyTab, binding.weeklyTab, binding.monthlyTab, binding.yearlyTab, binding.allTab)) {
            tab.isSelected = tab === selected
            tab.setTextColor(ContextCompat.getColor(this, if (tab === selected) R.color.backgroudColor else R.color.cardBackgrundColor))
        }
    }

    fun selectDailyPeriod() {
        selectTab(binding.dailyTab)
        val range = DateRangeUtil.dailyRange()
        // DateRangeUtil returns the start at index 0 and the end at index 1, both as "yyyy-MM-dd
        // HH:mm:ss".
        startDate = range[0]; endDate = range[1]
        applyDateRange(resources.getString(R.string.Today))
    }

    fun selectWeeklyPeriod() {
        selectTab(binding.weeklyTab)
        val range = DateRangeUtil.weeklyRange(this)
        startDate = range[0]; endDate = range[1]
        applyDateRange(resources.getString(R.string.This_Week))
    }

    fun selectMonthlyPeriod() {
        selectTab(binding.monthlyTab)
        val range = DateRangeUtil.monthlyRange(this)
        startDate = range[0]; endDate = range[1]
        // A blank label never matches the Today string, so the period line shows the "start ->
        // end" form.
        applyDateRange(" ")
    }

    fun selectYearlyPeriod() {
        selectTab(binding.yearlyTab)
        val range = DateRangeUtil.yearlyRange(this)
        startDate = range[0]; endDate = range[1]
        applyDateRange(" ")
    }

    /** No range: every entry counts, and previous and next are hidden. */
    fun selectAllPeriod() {
        selectTab(binding.allTab)
        startDate = null
        endDate = null
        binding.previousButton.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        binding.periodText.text = resources.getString(R.string.AllPeriod)
        reloadSummary()
    }

    /** Orders the range, shows it ("Today" as is, otherwise "start -> end") and reloads. */
    fun applyDateRange(label: String) {
        // Needs both startDate and endDate set. If a date picker left the start after the end, the
        // two are swapped. If either fails to parse, the order stays as it was.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        try {
            if (sdf.parse(startDate!!)!!.after(sdf.parse(endDate!!))) {
                val temp = startDate; startDate = endDate; endDate = temp
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Only the daily selector passes the Today string. Every other label is ignored and the
        // two formatted dates are shown instead.
        binding.periodText.text = if (label == resources.getString(R.string.Today)) label
        else BindingAdapters.formatDate(this, startDate) + " -> " + BindingAdapters.formatDate(this, endDate)
        binding.previousButton.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        reloadSummary()
    }

    /** One row per account (CashTransactionQuery 5), and the totals of all accounts. */
    fun reloadSummary() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Without a range the query spans 0 to Long.MAX_VALUE. A parse failure keeps any bound not
        // yet set: if the start parses but the end fails, the query runs from that start to
        // Long.MAX_VALUE.
        var from = 0L
        var to = Long.MAX_VALUE
        try {
            if (startDate != null && endDate != null) {
                from = sdf.parse(startDate!!)!!.time
                to = sdf.parse(endDate!!)!!.time
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        @Suppress("UNCHECKED_CAST")
        summaries = try {
            // get() blocks the UI thread until the query finishes. A null result, a failed query
            // or an interrupt all give an empty list, which shows zero totals.
            CashBookRoomDatabase.ioExecutor.submit(CashTransactionQuery(viewModel.accountRepository, from, to, 5)).get() as List<Summary>? ?: emptyList()
        } catch (e: ExecutionException) {
            emptyList()
        } catch (e: InterruptedException) {
            emptyList()
        }
        adapter.setItems(summaries)
        // The totals are sums over the loaded rows. For example, rows with income 300 and 200 and
        // expense 100 and 100 give 500, 200 and a balance of 300.
        val income = summaries.sumOf { it.income }
        val expense = summaries.sumOf { it.expense }
        binding.incomeTotal.text = AmountFormatter.formatAmount(income, this)
        binding.expenseTotal.text = AmountFormatter.formatAmount(expense, this)
        binding.balanceTotal.text = AmountFormatter.formatAmount(income - expense, this)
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
            // A custom range from the whole of today; Done applies it (OnClickDispatcher 7).
            R.id.dateRange -> {
                // Pads each number to two digits and truncates any fraction (7 becomes "07"). The
                // date picker listeners use it to build date strings.
                val format = DecimalFormat("00")
                format.roundingMode = RoundingMode.DOWN
                val range = DateRangeUtil.dailyRange()
                // The current range is saved so that cancelling the sheet restores it. Until then
                // the range is the whole of today, so the sheet opens showing today.
                val previousStart = startDate
                val previousEnd = endDate
                startDate = range[0]; endDate = range[1]
                val view = layoutInflater.inflate(R.layout.export_cal_lay, null)
                val sheet = BottomSheetDialog(this)
                sheet.setOnCancelListener { startDate = previousStart; endDate = previousEnd }
                sheet.setContentView(view)
                val startView = view.findViewById<TextView>(R.id.startDate)
                val endView = view.findViewById<TextView>(R.id.endDate)
                startView.text = BindingAdapters.formatDate(this, startDate)
                endView.text = BindingAdapters.formatDate(this, endDate)
                // Index 0 edits the start date and index 1 the end date, each updating its own
                // text view.
                view.findViewById<LinearLayout>(R.id.selectdate).setOnClickListener(DatePickerClickListener2(this, format, startView, 0))
                view.findViewById<LinearLayout>(R.id.enddate).setOnClickListener(DatePickerClickListener2(this, format, endView, 1))
                view.findViewById<Button>(R.id.done).setOnClickListener(OnClickDispatcher(this, sheet, 7))
                sheet.show()
                return true
            }
            R.id.exportFormat -> {
                MaterialAlertDialogBuilder(this, R.style.MyDialogTheme)
                    .setTitle(resources.getString(R.string.Choose_Export_Format))
                    .setItems(R.array.exportFormatList, CashBookDialogListener(this, 7))
                    .show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** Makes the output file, then writes the report in the chosen format. */
    fun prepareExportUri() {
        exportUri = SummaryExport.createUri(this, resources.getString(R.string.summ_txt), reportType == "pdf")
        // When no file can be created, a toast is shown and nothing is written.
        if (exportUri == null) {
            Toast.makeText(this, resources.getString(R.string.error_directory), Toast.LENGTH_SHORT).show()
            return
        }
        if (reportType == "pdf") exportPdf() else exportExcel()
    }

    fun exportPdf() = export(true)

    fun exportExcel() = export(false)

    private fun export(pdf: Boolean) {
        // exportPdf and exportExcel can be called without prepareExportUri, so a missing file is
        // created here with the format just asked for.
        if (exportUri == null) exportUri = SummaryExport.createUri(this, resources.getString(R.string.summ_txt), pdf)
        val rows = summaries.map {
            listOf(it.name ?: "", AmountFormatter.formatAmount(it.income, this), AmountFormatter.formatAmount(it.expense, this), AmountFormatter.formatAmount(it.balance, this))
        }
        // Uses the current label texts, so a swapped income and expense order also appears in the
        // file's header.
        val header = listOf(resources.getString(R.string.all_accounts), binding.incomeLabel.text.toString(), binding.expenseLabel.text.toString(), resources.getString(R.string.balance))
        // The report title is the summary name followed by the period text on screen, for example
        // the name plus " Today".
        SummaryExport.write(this, exportUri, pdf, resources.getString(R.string.summ_txt) + " " + binding.periodText.text, header, rows)
        // Cleared so that a later export never writes into the same file again.
        exportUri = null
    }

    override fun onPause() {
        // The ad is paused before the activity pauses, resumed after it resumes, and destroyed
        // before it is destroyed.
        if (this::adView.isInitialized) adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (this::adView.isInitialized) adView.resume()
    }

    override fun onDestroy() {
        if (this::adView.isInitialized) adView.destroy()
        super.onDestroy()
    }
}
