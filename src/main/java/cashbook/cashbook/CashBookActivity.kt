package cashbook.cashbook

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import app.cashbook.ui.DriveHolder
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.cashbook.ui.AccountsViewModel
import app.cashbook.ui.ActionClickListener
import app.cashbook.ui.ActivityResultCallback
import app.cashbook.ui.CashBookActivityCallback
import app.cashbook.ui.CashBookAdapter
import app.cashbook.ui.CashBookCallbacks
import app.cashbook.ui.CashBookDatePickerListener
import app.cashbook.ui.CashBookDialogListener2
import app.cashbook.ui.CashBookStartupTask
import app.cashbook.ui.CashQueryTask
import app.cashbook.ui.CashbookEntry
import app.cashbook.ui.DialogActionListener
import app.cashbook.ui.DrawerItemListener
import app.cashbook.ui.DriveAuthSuccessListener
import app.cashbook.ui.EntryViewModel
import app.cashbook.ui.ListObserver
import app.cashbook.ui.OnClickDispatcher
import app.cashbook.ui.PairQueryCallable
import app.cashbook.ui.ReportExportTask
import app.cashbook.ui.SummaryQueryCallable
import app.cashbook.ui.TransactionListItem
import app.cashbook.ui.TransactionQueryCallable2
import app.task.UiTaskRunner
import app.ui.binding.DrawerScreenBinding
import app.work.TaskRunnable

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentInformation
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.FileList
import com.squareup.picasso.Picasso

import ui.DateSetListener
import util.AmountFormatter
import util.BindingAdapters
import util.DateRangeUtil

import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * The main cash book: the entries of the current account under day headers with a running
 * balance, the cash in / cash out / balance totals of the chosen period, and the drawer to every
 * other screen. Most fields are read and written directly by the listener classes.
 */
@Suppress("UNCHECKED_CAST")
class CashBookActivity : BaseActivity(), PurchasesUpdatedListener {

    companion object {
        const val TAG = "CashBookActivity"

        /** The app's starting account: stored when the database is created (RoomCallback). */
        const val START_ACCOUNT = "Cash Book"

        /** The current account, shared by every screen; saved under "accounts" in "accounts". */
        @JvmField
        var accountName: String = START_ACCOUNT

        /** Exports the current list as PDF or Excel once storage may be written. */
        @JvmStatic
        fun exportReportFile(activity: CashBookActivity) {
            // From Android 10 the file goes through MediaStore and needs no storage permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                if (activity.exportFormat == "pdf") activity.exportPdf() else activity.exportExcel()
            } else {
                activity.permissionLauncher.launch(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                )
            }
        }
    }

    lateinit var binding: DrawerScreenBinding
    lateinit var transactionAdapter: CashBookAdapter
    lateinit var mainViewModel: AccountsViewModel
    lateinit var balanceViewModel: EntryViewModel
    lateinit var drawerLayout: DrawerLayout
    lateinit var progressDialog: Dialog
    lateinit var accountPrefsEditor: SharedPreferences.Editor
    lateinit var sortEditor: SharedPreferences.Editor
    lateinit var premiumEditor: SharedPreferences.Editor
    lateinit var tempEditor: SharedPreferences.Editor
    lateinit var editor: SharedPreferences.Editor
    lateinit var consentInformation: ConsentInformation
    lateinit var billingClient: BillingClient
    lateinit var adView: AdView

    /** "date_descending" (newest first) or "date_ascending". */
    @JvmField var sortOrder: String = "date_descending"
    /** Balance of the account at the end of the shown range; the rows count back from it. */
    @JvmField var displayTotal: Double = 0.0
    /** Range as "yyyy-MM-dd HH:mm:ss"; both null means all entries. */
    @JvmField var startDate: String? = null
    @JvmField var endDate: String? = null
    /** "Daily", "Weekly", "Monthly" or "Yearly": what previous and next step by. */
    @JvmField var periodName: String = ""
    /** Start and end of the report range chosen in the drawer's report dialog. */
    @JvmField var reportAccount: String? = null
    @JvmField var reportSubtitle: String? = null
    @JvmField var rangeMode: Int = 0
    @JvmField var exportFormat: String = "pdf"
    /** "report" or "picture": what the storage permission was asked for. */
    @JvmField var fileKind: String = "report"
    @JvmField var pictureFilePath: String? = null
    /** Date, and date with time, of the quick cash in / cash out dialog. */
    @JvmField var dateLabelStart: String = ""
    @JvmField var dateLabelEnd: String = ""
    @JvmField var pdfUri: Uri? = null
    @JvmField var xlsUri: Uri? = null
    @JvmField var outputUri: Uri? = null
    @JvmField var shareUri: Uri? = null
    @JvmField var viewMode: Int = 0
    /** Formatted totals of the shown range for the reports: cash in, cash out, difference. */
    @JvmField var expenseText: String = ""
    @JvmField var incomeText: String = ""
    @JvmField var differenceText: String = ""
    @JvmField var closingBalance: String = ""
    @JvmField var showBalance: Int = 1
    @JvmField var openingBalance: Double = 0.0
    @JvmField var driveService: DriveHolder? = null
    @JvmField var driveStatus: Int = 0
    @JvmField var showBackupReminder: Boolean = false
    @JvmField var pageIndex: Int = 0
    @JvmField var reviewInfo: ReviewInfo? = null
    @JvmField var accountInput: AutoCompleteTextView? = null

    /** The list shown now; replaced on every refresh. */
    var entries: LiveData<List<Any>>? = null

    /** Accounts screen: the chosen account comes back as "accountsName". */
    @JvmField val pdfSaveLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback(this, 0))

    /** Backup and restore screen: "backupOrRestore" = "restore" reloads the data. */
    @JvmField val xlsSaveLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback(this, 1))

    /** Settings screen: "languageChanged" = "yes" recreates the screen. */
    @JvmField val backupFileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback(this, 2))

    /** Storage permissions for the drawer's report. */
    @JvmField val backupPickerLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            CashBookActivityCallback(this, 14).onActivityResult(it)
        }

    /** Storage permissions for exporting the list or opening a picture. */
    @JvmField val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            CashBookActivityCallback(this, 13).onActivityResult(it)
        }

    /** Google consent screen of the Drive authorization. */
    @JvmField val filePickerLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            CashBookActivityCallback(this, 12).onActivityResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_cash_book, null, false)
        setContentView(binding.root)
        // The holder is set before the first pass of the binding, which wires the period tabs,
        // previous/next, the add buttons and the backup and premium banners to it.
        binding.activity = ActivityResultCallback(this, 0)
        binding.executePendingBindings()
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, CashBookCallbacks(1))

        setSupportActionBar(binding.filterWindowHeader)
        drawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, binding.filterWindowHeader,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        val labelItem = binding.navigationView.menu.findItem(R.id.action_payment_or_receive)
        binding.navigationView.setNavigationItemSelectedListener(DrawerItemListener(this, labelItem))

        progressDialog = Dialog(this, R.style.MyDialogTheme)
        progressDialog.setContentView(R.layout.dialog_progress3)
        progressDialog.setCancelable(false)

        mainViewModel = ViewModelProvider(this)[AccountsViewModel::class.java]
        balanceViewModel = ViewModelProvider(this)[EntryViewModel::class.java]

        accountName = getSharedPreferences("accounts", MODE_PRIVATE).getString("accounts", accountName) ?: accountName
        binding.walletHeader.text = accountName
        binding.walletHeader.setOnClickListener(ActionClickListener(this, 3))
        showBalance = getSharedPreferences("balance", MODE_PRIVATE).getInt("balance", 1)

        // Totals are labelled income/expense or payment/receipt after the drawer's choice.
        val inexOrPaRe = getSharedPreferences("inexOrPaRe", MODE_PRIVATE).getString("inexOrPaRe", "paRe")
        val paRe = inexOrPaRe == "paRe"
        binding.incomeSummary.text = resources.getString(if (paRe) R.string.inCOme else R.string.expense)
        binding.summaryHeader.text = resources.getString(if (paRe) R.string.expenses else R.string.income)
        labelItem?.title = resources.getString(R.string.payment_or_receipt) + " " +
                resources.getString(if (paRe) R.string.payment_or_receipt1 else R.string.income_and_expense)

        transactionAdapter = CashBookAdapter(this)
        transactionAdapter.itemClickListener = ActivityResultCallback(this, 0)
        binding.transactionList.layoutManager = LinearLayoutManager(this)
        binding.transactionList.adapter = transactionAdapter
        transactionAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                binding.emptyTransactionsLayout.visibility =
                    if (transactionAdapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        })

        // Billing first; with no purchase it goes on to consent and the banner.
        CashBookStartupTask(this, 0).run()
        checkDriveBackup()
        ReviewManagerFactory.create(this).requestReviewFlow()
            .addOnCompleteListener { CashBookActivityCallback(this, 4).onComplete(it as Task<Any?>) }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawers()
                } else if (reviewInfo != null) {
                    // The screen closes once the review flow is over (CashBookActivityCallback).
                    ReviewManagerFactory.create(this@CashBookActivity)
                        .launchReviewFlow(this@CashBookActivity, reviewInfo!!)
                        .addOnCompleteListener { CashBookActivityCallback(this@CashBookActivity, 10).onComplete(it as Task<Any?>) }
                } else {
                    finish()
                }
            }
        })
        reloadData()
    }

    /** Applies the default period of the settings, which loads the list and the totals. */
    fun reloadData() {
        when (getSharedPreferences("defaultPeriod", MODE_PRIVATE).getString("defaultPeriod", "All")) {
            "Daily" -> { periodName = "Daily"; selectDailyPeriod() }
            "Weekly" -> { periodName = "Weekly"; selectWeekPeriod() }
            "Monthly" -> { periodName = "Monthly"; selectMonthPeriod() }
            "Yearly" -> { periodName = "Yearly"; selectYearPeriod() }
            else -> selectAllPeriod()
        }
    }

    override fun onResume() {
        super.onResume()
        // Entries added or edited on another screen, or another current account, show at once.
        binding.walletHeader.text = accountName
        refreshTotals()
        if (this::adView.isInitialized) adView.resume()
    }

    /**
     * Reloads the list of the current account for the range and the sort order, and the cash in,
     * cash out and balance of the range. The rows count their running balance back from the
     * balance at the end of the range.
     */
    fun refreshTotals() {
        val repo = mainViewModel.accountRepository
        val start = startDate
        val end = endDate
        val income: Double
        val expense: Double
        val source: LiveData<*>
        if (start != null && end != null) {
            val from = toMillis(start)
            val to = toMillis(end)
            income = sum(SummaryQueryCallable(repo, from, to, accountName, 6))
            expense = sum(SummaryQueryCallable(repo, from, to, accountName, 1))
            displayTotal = sum(SummaryQueryCallable(repo, 0L, to, accountName, 6)) -
                    sum(SummaryQueryCallable(repo, 0L, to, accountName, 1))
            source = TransactionQueryCallable2(repo, from, to, accountName, sortOrder, 1).call() as LiveData<*>
        } else {
            income = mainViewModel.cashInForAccount(accountName)
            expense = mainViewModel.cashOutForAccount(accountName)
            displayTotal = income - expense
            source = PairQueryCallable(repo, accountName, sortOrder, 6).call() as LiveData<*>
        }
        openingBalance = displayTotal - (income - expense)

        entries?.removeObservers(this)
        @Suppress("UNCHECKED_CAST")
        val rows = source.map { CashQueryTask(11).invoke(it) as List<Any> }
        entries = rows
        rows.observe(this, ListObserver(this, 1))

        val balance = income - expense
        binding.navMetaDataTitle.text = AmountFormatter.formatAmount(income, this)
        binding.expense.text = AmountFormatter.formatAmount(expense, this)
        binding.txtBalance.text = AmountFormatter.formatAmount(balance, this)
        // The report prints expenseText beside "total received" and incomeText beside "total paid".
        expenseText = AmountFormatter.formatAmount(income, this)
        incomeText = AmountFormatter.formatAmount(expense, this)
        differenceText = binding.txtBalance.text.toString()
        closingBalance = AmountFormatter.formatAmount(displayTotal, this)
        when {
            balance > 0 -> binding.txtBalance.setTextColor(ContextCompat.getColor(this, R.color.amountColor_Green))
            balance < 0 -> binding.txtBalance.setTextColor(ContextCompat.getColor(this, R.color.amountColor_Red))
            else -> binding.txtBalance.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
    }

    private fun toMillis(date: String): Long =
        try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }

    /** Runs a sum query on the database thread; a failed or empty sum counts as 0. */
    private fun sum(task: Callable<*>): Double =
        try {
            (CashBookRoomDatabase.ioExecutor.submit(task).get() as Double?) ?: 0.0
        } catch (e: ExecutionException) {
            0.0
        } catch (e: InterruptedException) {
            0.0
        }

    /**
     * Orders the range, shows it ("Today" for the daily label, otherwise "start -> end") with the
     * previous and next buttons, and reloads.
     */
    fun showPeriodRange(label: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        try {
            if (sdf.parse(startDate!!)!!.after(sdf.parse(endDate!!))) {
                val temp = startDate
                startDate = endDate
                endDate = temp
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val text = if (label == resources.getString(R.string.Today)) label
        else BindingAdapters.formatDate(this, startDate) + " -> " + BindingAdapters.formatDate(this, endDate)
        binding.sortBy.text = text
        binding.closeFilterWindow.visibility = View.VISIBLE
        binding.filterWindow.visibility = View.VISIBLE
        refreshTotals()
    }

    /**
     * Marks one period tab. The binding's names follow slot order, not meaning: the Daily tab is
     * totalTransactions, Weekly nonDismissibleFooterTitle, Monthly weeklyPeriod, Yearly
     * nonDismissibleFooterMessage and All expenseSummary.
     */
    private fun selectTab(selected: TextView) {
        val tabs = arrayOf(
            binding.totalTransactions, binding.nonDismissibleFooterTitle, binding.weeklyPeriod,
            binding.nonDismissibleFooterMessage, binding.expenseSummary
        )
        for (tab in tabs) {
            tab.isSelected = tab === selected
            tab.setTextColor(ContextCompat.getColor(this, if (tab === selected) R.color.backgroudColor else R.color.cardBackgrundColor))
        }
    }

    fun selectDailyPeriod() = selectPeriod(binding.totalTransactions, DateRangeUtil.dailyRange(), resources.getString(R.string.Today))

    fun selectWeekPeriod() = selectPeriod(binding.nonDismissibleFooterTitle, DateRangeUtil.weeklyRange(this), resources.getString(R.string.This_Week))

    fun selectMonthPeriod() = selectPeriod(binding.weeklyPeriod, DateRangeUtil.monthlyRange(this), " ")

    fun selectYearPeriod() = selectPeriod(binding.nonDismissibleFooterMessage, DateRangeUtil.yearlyRange(this), " ")

    /** Marks the period's tab and shows the range [start, end] under the label. */
    private fun selectPeriod(tab: TextView, range: Array<String>, label: String) {
        selectTab(tab)
        startDate = range[0]
        endDate = range[1]
        showPeriodRange(label)
    }

    /** All entries: no range, so previous and next are hidden. */
    fun selectAllPeriod() {
        selectTab(binding.expenseSummary)
        startDate = null
        endDate = null
        binding.closeFilterWindow.visibility = View.GONE
        binding.filterWindow.visibility = View.GONE
        binding.sortBy.text = resources.getString(R.string.AllPeriod)
        refreshTotals()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.cash_book_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val calendar = Calendar.getInstance()
        val decimalFormat = DecimalFormat("00")
        decimalFormat.roundingMode = RoundingMode.DOWN
        when (item.itemId) {
            // One day: DateSetListener 8 sets the day's range and the Daily tab.
            R.id.month -> {
                DatePickerDialog(
                    this, DateSetListener(this, 8),
                    calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
                ).show()
                return true
            }
            // A custom range, starting from the whole of today; Done applies it (OnClickDispatcher 2).
            R.id.dateRange -> {
                val view = layoutInflater.inflate(R.layout.export_cal_lay, null)
                val dialog = AlertDialog.Builder(this, R.style.MyDialogTheme).setView(view).setCancelable(true).show()
                val today = decimalFormat.format(calendar[Calendar.YEAR].toLong()) + "-" +
                        decimalFormat.format((calendar[Calendar.MONTH] + 1).toLong()) + "-" +
                        decimalFormat.format(calendar[Calendar.DAY_OF_MONTH].toLong())
                val previousStart = startDate
                val previousEnd = endDate
                dialog.setOnCancelListener { startDate = previousStart; endDate = previousEnd }
                startDate = "$today 00:00:00"
                endDate = "$today 23:59:59"
                val startView = view.findViewById<TextView>(R.id.startDate)
                val endView = view.findViewById<TextView>(R.id.endDate)
                startView.text = BindingAdapters.formatDate(this, startDate)
                endView.text = BindingAdapters.formatDate(this, endDate)
                view.findViewById<LinearLayout>(R.id.selectdate).setOnClickListener(CashBookDatePickerListener(this, decimalFormat, startView, 3))
                view.findViewById<LinearLayout>(R.id.enddate).setOnClickListener(CashBookDatePickerListener(this, decimalFormat, endView, 0))
                view.findViewById<Button>(R.id.done).setOnClickListener(OnClickDispatcher(this, dialog, 2))
                return true
            }
            R.id.sortOrder -> {
                sortOrder = if (sortOrder == "date_descending") "date_ascending" else "date_descending"
                refreshTotals()
                return true
            }
            R.id.exportFormat -> {
                MaterialAlertDialogBuilder(this, R.style.MyDialogTheme)
                    .setTitle(resources.getString(R.string.Choose_Export_Format))
                    .setItems(R.array.exportFormatList, CashBookDialogListener2(this, 1))
                    .show()
                return true
            }
            // Name and address printed at the top of the reports.
            R.id.nameAddress -> {
                val input = EditText(this)
                input.setText(getSharedPreferences("nameAddress", MODE_PRIVATE).getString("nameAddress", ""))
                MaterialAlertDialogBuilder(this, R.style.MyDialogTheme)
                    .setTitle(resources.getString(R.string.enter_address))
                    .setView(input)
                    .setPositiveButton(resources.getString(R.string.ok), DialogActionListener(this, input, 1))
                    .setNegativeButton(resources.getString(R.string.Cancel), CashBookDialogListener2(this, 0))
                    .show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** Builds the list's report in the background (ReportExportTask) into a new file. */
    fun exportPdf() {
        if (createOutputUri("pdf")) startReport(0)
    }

    fun exportExcel() {
        if (createOutputUri("excel")) startReport(3)
    }

    private fun startReport(mode: Int) {
        val rows = ArrayList<CashbookEntry>()
        for (row in transactionAdapter.items ?: emptyList<Any>()) {
            if (row is TransactionListItem) rows.add(row.transaction)
        }
        // The report's balance runs on from the opening balance, so it lists the oldest first.
        if (sortOrder == "date_descending") rows.reverse()
        progressDialog.show()
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(ReportExportTask(this, rows, mode))
        executor.shutdown()
    }

    /**
     * The drawer's report over reportAccount .. reportSubtitle (TaskRunnable 7), shown and shared
     * by BackgroundTask 12.
     */
    fun createPdfFile() {
        if (!createOutputUri(exportFormat)) return
        shareUri = null
        progressDialog.show()
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(TaskRunnable(this, reportAccount, reportSubtitle, exportFormat, 7))
        executor.shutdown()
    }

    /** Makes the output file Documents/<folder_name>/<report name> <date>.pdf|.xls in outputUri. */
    private fun createOutputUri(format: String): Boolean {
        val calendar = Calendar.getInstance()
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
        val time = SimpleDateFormat("HHmmss", Locale.getDefault()).format(calendar.time)
        val folderName = resources.getString(R.string.folder_name)
        val pdf = format == "pdf"
        val fileName = "${resources.getString(R.string.CashBook_Report)} ${BindingAdapters.formatDate(this, date)} $time" + if (pdf) ".pdf" else ".xls"
        val mimeType = if (pdf) "application/pdf" else "application/vnd.ms-excel"
        outputUri = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOCUMENTS}/$folderName")
            outputUri = contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
        } else {
            val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), folderName)
            if (folder.exists() || folder.mkdirs()) {
                try {
                    outputUri = FileProvider.getUriForFile(this, "${applicationContext.packageName}.provider", File(folder, fileName))
                } catch (e: IllegalArgumentException) {
                    outputUri = null
                }
            }
        }
        if (outputUri == null) {
            showToast(resources.getString(R.string.No_file_selected))
            return false
        }
        return true
    }

    /** Opens an exported report or an entry's picture: a PDF in a viewer, a picture in a dialog. */
    fun openExportedFile(uriOrPath: String?) {
        if (uriOrPath.isNullOrEmpty()) {
            showToast(resources.getString(R.string.No_file_to_Show))
            return
        }
        val fileUri: Uri? = if (uriOrPath.startsWith("content://")) {
            try {
                contentResolver.openInputStream(uriOrPath.toUri())?.use { uriOrPath.toUri() }
            } catch (e: Exception) {
                null
            }
        } else {
            val file = File(uriOrPath)
            if (file.exists()) {
                try {
                    FileProvider.getUriForFile(this, "${applicationContext.packageName}.provider", file)
                } catch (e: IllegalArgumentException) {
                    null
                }
            } else null
        }
        if (fileUri == null) {
            showToast(resources.getString(R.string.No_file_to_Show))
            return
        }
        if (contentResolver.getType(fileUri) == "application/pdf") {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(fileUri, "application/pdf")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showToast(resources.getString(R.string.pdf_not_available))
            }
        } else {
            val view = LayoutInflater.from(this).inflate(R.layout.export_lay, null)
            Picasso.get().load(fileUri).into(view.findViewById<ImageView>(R.id.img))
            AlertDialog.Builder(this, R.style.MyDialogTheme).setView(view).show()
        }
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** Shows the banner once consent allows ads (UiTaskRunner 12 = setupBanner). */
    fun initializeAds() {
        binding.contentView.post(UiTaskRunner(this, 12))
    }

    /** A purchase made from the premium screen removes the ads at once. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            app.callback.BoundTask(26, this, ArrayList(purchases)).run()
        }
    }

    private fun driveRequest(): AuthorizationRequest =
        AuthorizationRequest.builder()
            .setRequestedScopes(listOf(Scope("https://www.googleapis.com/auth/drive.file"), Scope("email")))
            .build()

    /**
     * At start: decides whether the Drive backup reminder shows, and with an authorization at
     * hand schedules the Drive backup.
     */
    private fun checkDriveBackup() {
        val now = Date(System.currentTimeMillis()).time
        Identity.getAuthorizationClient(this)
            .authorize(driveRequest())
            .addOnSuccessListener(DriveAuthSuccessListener(this, now))
            .addOnSuccessListener(CashBookActivityCallback(this, 3))
    }

    /** Asks for Drive access; the answer backs up or restores (CashBookActivityCallback 2). */
    fun requestDriveAuthorization() {
        pageIndex = 1
        Identity.getAuthorizationClient(this)
            .authorize(driveRequest())
            .addOnSuccessListener(CashBookActivityCallback(this, 2))
            .addOnFailureListener(CashBookActivityCallback(this, 7))
    }

    private fun openDrive(result: AuthorizationResult?): DriveHolder {
        val credential = GoogleCredential().setAccessToken(result?.accessToken)
            .createScoped(Collections.singletonList("https://www.googleapis.com/auth/drive.file"))
        val drive = Drive.Builder(NetHttpTransport(), GsonFactory(), credential)
            .setRootUrl(getSharedPreferences("driveRootUrl", MODE_PRIVATE).getString("driveRootUrl", Drive.DEFAULT_ROOT_URL))
            .setApplicationName(resources.getString(R.string.app_name))
            .build()
        val helper = DriveHolder(drive, 10)
        driveService = helper
        return helper
    }

    /** Uploads the database over the newest Drive backup, or as a new file. */
    fun uploadBackup(result: AuthorizationResult?) {
        val helper = openDrive(result)
        progressDialog.show()
        val fileName = resources.getString(R.string.db_file_name) + ".db"
        helper.findBackupFile(fileName)
            .addOnSuccessListener { list ->
                val files = (list as FileList?)?.files
                val fileId = if (files.isNullOrEmpty()) null else files[0].id
                helper.upload(fileName, applicationContext, fileId)
                    .addOnSuccessListener(CashBookActivityCallback(this, 5))
                    .addOnFailureListener(CashBookActivityCallback(this, 1))
            }
            .addOnFailureListener(CashBookActivityCallback(this, 1))
    }

    /** Looks for a Drive backup and offers to restore it (CashBookActivityCallback 0). */
    fun restoreBackup(result: AuthorizationResult?) {
        val helper = openDrive(result)
        progressDialog.show()
        helper.findBackupFile(resources.getString(R.string.db_file_name) + ".db")
            .addOnSuccessListener(CashBookActivityCallback(this, 0))
            .addOnFailureListener(CashBookActivityCallback(this, 1))
    }

    override fun onPause() {
        if (this::adView.isInitialized) adView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        if (this::adView.isInitialized) adView.destroy()
        if (this::progressDialog.isInitialized && progressDialog.isShowing) progressDialog.dismiss()
        super.onDestroy()
    }
}
