/*
 * Shows transactions from every account with income, expense and balance totals, and exports them
 * as a PDF or XLS report. The filter state is held in four fields: startDate, endDate, query and
 * categories. The period tabs, the date-range dialog, the search view and the account picker each
 * change some of these fields and then reach refreshTotals. refreshTotals pushes the fields into
 * the view model's query LiveData and picks the matching sum queries. Export runs from
 * requestExportWithPermission to exportFile, which creates the target URI, and then to
 * exportInBackground, which shows a progress dialog and hands the work to a single background
 * thread.
 */
package cashbook.cashbook

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.media.session.AppStatus
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.picasso.Picasso

import app.cashbook.ui.ActivityHolder
import app.cashbook.ui.CashBookDialogListener
import app.cashbook.ui.CollapsibleSearchView
import app.cashbook.ui.DatePickerClickListener
import ui.DateSetListener
import app.cashbook.ui.DialogChoiceListener
import app.cashbook.ui.DialogClickListener2
import app.cashbook.ui.EntryViewModel
import app.cashbook.ui.ListObserver
import app.cashbook.ui.MultiChoiceListener
import app.cashbook.ui.OnClickDispatcher
import app.cashbook.ui.PermissionResultCallback
import app.cashbook.ui.AccountsViewModel
import app.cashbook.ui.QueryParams
import app.cashbook.ui.TransactionAdapter

import databinding.BindingBase
import app.ui.binding.CashBookBinding

import java.io.File
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import util.DateRangeUtil

import util.AmountFormatter

import app.task.UiTaskRunner

import util.BindingAdapters

import app.work.TaskRunnable

class AllAccountTransactionActivity : BaseActivity(), SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * Export format chosen by the user. onCreate sets it to "pdf". exportFile treats exactly "pdf"
     * as PDF and any other value, including null, as XLS.
     */
    @JvmField var exportFormat: String? = null
    lateinit var viewModel: AccountsViewModel
    lateinit var adapter: TransactionAdapter
    /**
     * Start of the date filter as "yyyy-MM-dd HH:mm:ss", the pattern that updateDateRangeLabel
     * parses. The date branches in refreshTotals run only when both startDate and endDate are
     * non-null.
     */
    @JvmField var startDate: String? = null
    @JvmField var endDate: String? = null
    /**
     * Account names used as a filter. Null means no account filter. Only selectAllTimeTab clears
     * it, so the period tabs and search keep the current selection.
     */
    @JvmField var categories: Array<String>? = null
    /**
     * Set only when onCreate applies a stored default period other than "All". The tab methods
     * never write it.
     */
    @JvmField var period: String? = null
    /**
     * Dialog shown while an export runs. onDestroy dismisses it if it is still showing.
     */
    @JvmField var progressDialog: AppCompatAlertDialog? = null
    @JvmField var searchView: CollapsibleSearchView? = null
    /**
     * Search text wrapped in percent signs, or null when there is no search. onQueryTextChange
     * writes it.
     */
    @JvmField var query: String? = null
    /**
     * Cleared at the start of each export in exportInBackground, so a value from an earlier export
     * is never kept.
     */
    @JvmField var exportedUri: Uri? = null
    lateinit var binding: BindingBase
    @JvmField var loadingDialog: Dialog? = null
    @JvmField var extraText: String? = null
    @JvmField var adView: AdView? = null
    /**
     * Target URI that exportFile creates for the report. exportFile sets it to null when creation
     * fails, and then ends without exporting.
     */
    @JvmField var fileUri: Uri? = null
    /**
     * Registered in a field initializer so that registerForActivityResult runs during
     * construction, before the activity reaches STARTED, as the Activity Result API requires.
     * requestExportWithPermission launches it with result code 0.
     */
    @JvmField val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        @Suppress("UNCHECKED_CAST")
        (PermissionResultCallback(this, 0) as ActivityResultCallback<Map<String, Boolean>>)
    )

    @JvmField val fileLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        @Suppress("UNCHECKED_CAST")
        (PermissionResultCallback(this, 1) as ActivityResultCallback<Map<String, Boolean>>)
    )

    companion object {
        const val DEFAULT_VALUE = 0
        @JvmStatic
        fun requestExportWithPermission(activity: AllAccountTransactionActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.exportFile()
            } else {
                val granted = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                if (granted == PackageManager.PERMISSION_GRANTED) {
                    activity.exportFile()
                } else {
                    activity.permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    )
                }
            }
        }
    }
    /**
     * Builds a dated report name, creates the destination URI for it and then starts the
     * background export with the current date filter and format. Every failure shows the
     * No_file_selected toast and returns before exportInBackground.
     */
    fun exportFile() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // The "00" pattern pads to at least two digits and does not shorten longer numbers. On 5
        // March 2024, Calendar.MONTH is 2 because it counts from zero, so the text becomes
        // "2024-03-05".
        val decimalFormat = DecimalFormat("00")
        decimalFormat.roundingMode = RoundingMode.DOWN
        val dateText = decimalFormat.format(year.toDouble()) + "-" +
                decimalFormat.format((month + 1).toDouble()) + "-" +
                decimalFormat.format(day.toDouble())
        val readableDate = BindingAdapters.formatDate(this, dateText)
        val folderName = resources.getString(R.string.folder_name)

        val fileName: String
        val mimeType: String
        if (exportFormat == "pdf") {
            fileName = "${resources.getString(R.string.CashBook_Report)} $readableDate.pdf"
            mimeType = "application/pdf"
        } else {
            fileName = "${resources.getString(R.string.CashBook_Report)} $readableDate.xls"
            mimeType = "application/vnd.ms-excel"
        }

        // On Q and later, the file is inserted into MediaStore under Documents/<folder_name>. On
        // earlier versions, the code creates that folder on public storage and wraps the file in a
        // FileProvider URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    "${Environment.DIRECTORY_DOCUMENTS}/$folderName"
                )
            }

            // An exception from insert clears fileUri. A null insert result ends the export at the
            // null check below.
            try {
                fileUri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
            } catch (_: Exception) {
                fileUri = null
            }
        } else {
            val documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            val folder = File(documentsDir, folderName)

            if (!folder.exists()) {
                // mkdirs returning false means the folder could not be created, so the export
                // stops with a toast.
                if (!folder.mkdirs()) {
                    Toast.makeText(this, resources.getString(R.string.No_file_selected), Toast.LENGTH_SHORT).show()
                    return
                }
            }

            val file = File(folder, fileName)
            fileUri = try {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for this authority. That case is turned into a toast.
                val authority = "${applicationContext.packageName}.provider"
                FileProvider.getUriForFile(this, authority, file)
            } catch (_: IllegalArgumentException) {
                Toast.makeText(this, resources.getString(R.string.No_file_selected), Toast.LENGTH_SHORT).show()
                return
            }
        }

        if (fileUri == null) {
            Toast.makeText(this, resources.getString(R.string.No_file_selected), Toast.LENGTH_SHORT).show()
            return
        }

        // Passes the field values, so the export uses whatever filter is active at this moment.
        exportInBackground(startDate, endDate, exportFormat)
    }

    /**
     * Recomputes the totals for the active filter. The filter fields are first pushed into
     * cashQueryLiveData, which LiveData requires to happen on the main thread. Then one of five
     * cases picks the pair of sum queries. The precedence is: full date range with search, full
     * date range, search alone, accounts alone, and no filter. Inside the first three cases, a
     * non-null categories adds the account filter. If only one of startDate and endDate is set,
     * the date is ignored and the query or account case applies.
     */
    fun refreshTotals() {
        viewModel.cashQueryLiveData.value = QueryParams(null, startDate, endDate, query, 0, 0, null, categories)

        val income: Double
        val expense: Double

        when {
            startDate != null && endDate != null && query != null -> {
                if (categories != null) {
                    income = viewModel.cashInForAccountsAndKeywordBetween(startDate!!, endDate!!, categories!!, query!!)
                    expense = viewModel.cashOutForAccountsAndKeywordBetween(startDate!!, endDate!!, categories!!, query!!)
                } else {
                    income = viewModel.cashInForKeywordBetween(startDate!!, endDate!!, query!!)
                    expense = viewModel.cashOutForKeywordBetween(startDate!!, endDate!!, query!!)
                }
            }
            startDate != null && endDate != null -> {
                if (categories != null) {
                    income = viewModel.cashInForAccountsBetween(startDate!!, categories!!, endDate!!)
                    expense = viewModel.cashOutForAccountsBetween(startDate!!, categories!!, endDate!!)
                } else {
                    income = viewModel.cashInBetween(startDate!!, endDate!!)
                    expense = viewModel.cashOutBetween(startDate!!, endDate!!)
                }
            }
            query != null -> {
                if (categories != null) {
                    income = viewModel.cashInForAccountsAndKeyword(query!!, categories!!)
                    expense = viewModel.cashOutForAccountsAndKeyword(query!!, categories!!)
                } else {
                    income = viewModel.cashInForKeyword(query!!)
                    expense = viewModel.cashOutForKeyword(query!!)
                }
            }
            categories != null -> {
                income = viewModel.cashInForAccounts(categories!!)
                expense = viewModel.cashOutForAccounts(categories!!)
            }
            else -> {
                income = viewModel.totalCashIn()
                expense = viewModel.totalCashOut()
            }
        }
        viewModel.accountAggregateLiveData.observe(this, ListObserver(this, 0))

        // Example: income 500.0 and expense 650.0 give a balance of -150.0, which is shown in red.
        val formattedIncome = AmountFormatter.format(income, this)
        val formattedExpense = AmountFormatter.format(expense, this)
        // Balance is income minus expense. A positive value is green, a negative one red, and
        // exactly zero black. NaN matches no branch and keeps the previous colour.
        val balance = income - expense
        val formattedBalance = AmountFormatter.format(balance, this)

        when {
            balance > 0 -> binding.balance.setTextColor(ContextCompat.getColor(this, R.color.amountColor_Green))
            balance < 0 -> binding.balance.setTextColor(ContextCompat.getColor(this, R.color.amountColor_Red))
            balance == 0.0 -> binding.balance.setTextColor(ContextCompat.getColor(this, R.color.black))
        }

        binding.expenseTotal.text = formattedExpense
        binding.incomeTotal.text = formattedIncome
        binding.balance.text = formattedBalance
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // enableEdgeToEdge is called before super.onCreate, and the insets listener below pads
        // the main layout so content isn't drawn under the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The view is inflated and set as content before setHolder and the toolbar setup, because
        // both of those read views from the binding.
        binding = BindingBase.inflate(layoutInflater)
        setContentView(binding.root)
        (binding as CashBookBinding).setHolder(ActivityHolder(this))
        window.setBackgroundDrawable(null)

        title = resources.getString(R.string.CashBook)
        setSupportActionBar(binding.toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.title = resources.getString(R.string.CashBook)
        }
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // Pad the main layout so it stays clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        // The onboarding layout is shown in a cancelable dialog whenever hasCompletedFirstRun
        // returns false. Nothing here changes that flag.
        if (!AppStatus.hasCompletedFirstRun(this)) {
            val inflater = this.layoutInflater
            val dialogView = inflater.inflate(R.layout.onboarding_guide, null)
            val adb = AppCompatAlertDialog.Builder(this, R.style.MyDialogTheme)
            adb.setView(dialogView)
            adb.setCancelable(true)
            adb.create().show()
        }

        var incomeLabel = resources.getString(R.string.inCOme)
        var expenseLabel = resources.getString(R.string.expenses)

        // The stored value defaults to "paRe". That value keeps the inCOme and expenses labels.
        // Any other stored value uses the expense and income strings instead.
        val sharedPref = getSharedPreferences("inexOrPaRe", MODE_PRIVATE)
        val inexOrPaRe = sharedPref.getString("inexOrPaRe", "paRe")
        if (inexOrPaRe != null) {
            if(inexOrPaRe=="paRe"){
                incomeLabel = resources.getString(R.string.inCOme)
                expenseLabel = resources.getString(R.string.expenses)
            }else {
                incomeLabel = resources.getString(R.string.expense)
                expenseLabel = resources.getString(R.string.income)
            }
        }

        binding.expenseTotal.text = incomeLabel
        binding.incomeTotal.text = expenseLabel

        loadingDialog = Dialog(this, R.style.MyDialogTheme)
        query = null

        val isNetworkAvailable = android.support.v4.media.session.a_2.L(this)
        if (isNetworkAvailable) {
            binding.adContainer.post(UiTaskRunner(this, 8))
        } else {
            binding.adContainer.visibility = View.GONE
        }
        // The view model is obtained through ViewModelProvider, so it is scoped to this activity
        // and survives configuration changes.
        viewModel = ViewModelProvider(this)[AccountsViewModel::class.java]
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TransactionAdapter(this)
        binding.recyclerView.adapter= adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Starts with no date, account or search filter and with PDF as the export format. The
        // default-period block below may then set a date range.
        startDate = null
        endDate = null
        categories = null
        exportFormat = "pdf"
        adapter.payload = ActivityHolder(this)
        val prefs = getSharedPreferences("defaultPeriod", MODE_PRIVATE)
        // Applies the stored default period, which is "All" when nothing is stored. "Daily",
        // "Weekly", "Monthly" and "Yearly" select their tab. Any other value falls through to the
        // all-time tab. Every branch ends in refreshTotals, either directly or through
        // updateDateRangeLabel.
        val defaultPeriod = prefs.getString("defaultPeriod", "All")

        when (defaultPeriod) {
            "Daily" -> {
                period = "Daily"
                selectDailyTab()
            }

            "Weekly" -> {
                period = "Weekly"
                selectWeeklyTab()
            }

            "Monthly" -> {
                period = "Monthly"
                selectMonthlyTab()
            }

            "Yearly" -> {
                period = "Yearly"
                selectYearlyTab()
            }
            else -> selectAllTimeTab()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        // COLLAPSE_ACTION_VIEW lets the menu item expand into the search view and collapse again.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)

        // Use ContextThemeWrapper to style the CollapsibleSearchView
        val themedContext = ContextThemeWrapper(this, R.style.CollapsibleSearchViewStyle)
        // The activity receives both text-change and close events from the search view. With
        // setIconifiedByDefault(false) the text field is open whenever the item is expanded.
        // maxWidth = Int.MAX_VALUE lets it span the toolbar.
        searchView = CollapsibleSearchView(themedContext, 0).apply {
            setOnQueryTextListener(this@AllAccountTransactionActivity)
            setOnCloseListener(this@AllAccountTransactionActivity)
            setSubmitButtonEnabled(true)
            isQueryRefinementEnabled = true
            queryHint = getString(R.string.type_query)
            setBackgroundColor(ContextCompat.getColor(this@AllAccountTransactionActivity, R.color.backgroudColor))
            setIconifiedByDefault(false)
            maxWidth = Int.MAX_VALUE
        }
        searchItem.actionView = searchView
        return true
    }


    /**
     * Releases the ad view and dismisses any open dialog before super.onDestroy, so no dialog
     * stays attached to the window being destroyed.
     */
    public override fun onDestroy() {
        if (adView != null) adView!!.destroy()
        if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
        if (loadingDialog != null && loadingDialog!!.isShowing) loadingDialog!!.dismiss()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.month -> {
                // Opens a date picker preset to today. DateSetListener receives the chosen date.
                val c = Calendar.getInstance()
                val year = c[Calendar.YEAR]
                val month = c[Calendar.MONTH]
                val day = c[Calendar.DAY_OF_MONTH]
                DatePickerDialog(
                    this,
                    DateSetListener(this, 6),
                    year,
                    month,
                    day
                ).show()
                return true
            }

            // Shows the date-range dialog. startDate and endDate are set at once to today from
            // 00:00:00 to 23:59:59, for example "2024-03-05 00:00:00" to "2024-03-05 23:59:59".
            // The previous values are captured first, and the cancel listener restores them, so
            // backing out leaves the earlier filter in place. The row listeners and the Done
            // dispatcher take over from there.
            R.id.dateRange -> {
                val inflater = this.layoutInflater
                val v = inflater.inflate(R.layout.export_cal_lay, null)
                val adb = AlertDialog.Builder(this, R.style.MyDialogTheme)
                adb.setView(v)
                adb.setCancelable(true)
                val ad = adb.show()
                val previousStart = startDate
                val previousEnd = endDate
                ad.setOnCancelListener { startDate = previousStart; endDate = previousEnd }
                val scalendar: Calendar = Calendar.getInstance()
                val syear = scalendar[Calendar.YEAR]
                val smonth = scalendar[Calendar.MONTH]
                val sday = scalendar[Calendar.DAY_OF_MONTH]
                val decimalFormat = DecimalFormat("00")
                decimalFormat.roundingMode = RoundingMode.DOWN
                val sb = java.lang.StringBuilder()
                sb.append(decimalFormat.format(syear.toDouble())).append("-")
                sb.append(decimalFormat.format((smonth + 1).toDouble())).append("-")
                sb.append(decimalFormat.format(sday.toDouble())).append(" ")
                sb.append(decimalFormat.format(0.0)).append(":")
                sb.append(decimalFormat.format(0.0)).append(":")
                sb.append(decimalFormat.format(0.0))
                startDate = sb.toString()

                val sb1 = java.lang.StringBuilder()
                sb1.append(decimalFormat.format(syear.toDouble())).append("-")
                sb1.append(decimalFormat.format((smonth + 1).toDouble())).append("-")
                sb1.append(decimalFormat.format(sday.toDouble())).append(" ")
                sb1.append(decimalFormat.format(23.0)).append(":")
                // 61 - 2.0 is 59.0, which formats as "59". The end time is therefore 23:59:59.
                sb1.append(decimalFormat.format(61 - 2.0)).append(":")
                sb1.append(decimalFormat.format(61 - 2.0))
                endDate = sb1.toString()
                val readableStart = BindingAdapters.formatDate(this, startDate!!)
                val readableEnd = BindingAdapters.formatDate(this, endDate!!)
                val s = v.findViewById<TextView>(R.id.startDate)
                val e = v.findViewById<TextView>(R.id.endDate)

                s.text = readableStart
                e.text = readableEnd

                val selectdate = v.findViewById<LinearLayout>(R.id.selectdate)
                selectdate.setOnClickListener(
                    DatePickerClickListener(
                        this,decimalFormat,s,0
                    )
                )
                val enddate = v.findViewById<LinearLayout>(R.id.enddate)
                enddate.setOnClickListener(
                    DatePickerClickListener(
                        this,decimalFormat,e,1
                    )
                )

                val done = v.findViewById<Button>(R.id.done)
                done.setOnClickListener( OnClickDispatcher(this,ad,1))
                return true
            }

            // Lists the account names from EntryViewModel in a multi-choice dialog with nothing
            // checked at first. MultiChoiceListener collects the checked names in selectedItems,
            // and the positive button passes that list to DialogChoiceListener.
            R.id.category -> {
                val entryViewModel: EntryViewModel =
                    ViewModelProvider(this)[EntryViewModel::class.java]
                val ca = entryViewModel.accountNames().toTypedArray()
                val items = listOf(*ca)
                val selectedItems: ArrayList<String> = ArrayList()

                MaterialAlertDialogBuilder(this, R.style.MyDialogTheme)
                    .setTitle(this.resources.getString(R.string.ATransaction_Categories))
                    .setCancelable(true)
                    .setMultiChoiceItems(ca, null, MultiChoiceListener(items, selectedItems))
                    .setPositiveButton(
                        this.resources.getString(R.string.All),
                        DialogChoiceListener(this,selectedItems,1)
                    )
                    .setNegativeButton(this.resources.getString(R.string.Cancel),  DialogClickListener2(1))
                    .show()
                return true
            }

            R.id.exportFormat -> {
                // The format list comes from the exportFormatList array resource.
                // CashBookDialogListener handles the tapped item.
                MaterialAlertDialogBuilder(this, R.style.MyDialogTheme)
                    .setTitle(this.getResources().getString(R.string.Choose_Export_Format))
                    .setItems(R.array.exportFormatList, CashBookDialogListener(this, 2))
                    .show()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    public override fun onPause() {
        if (adView != null) adView!!.pause()
        super.onPause()
    }

    /**
     * Returns false so the SearchView's default submit handling runs. Filtering already happens in
     * onQueryTextChange.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }


    /**
     * Runs on every keystroke. The text is wrapped in percent signs, so "rent" becomes "%rent%".
     * Text that is empty or made only of characters up to a space sets query to null. The date
     * range is cleared and every tab is deselected, but the account selection is kept.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        query = '%'.toString() + newText + '%'

        if (newText.trim { it <= ' ' }.isEmpty()) query = null
        startDate = null
        endDate = null
        refreshTotals()
        binding.periodRow.visibility = View.GONE
        binding.periodIcon.visibility = View.GONE
        binding.periodText.text = resources.getString(R.string.This_Month)
        resetTabSelection()
        return false
    }

    /**
     * Returning false keeps the SearchView's default close behaviour.
     */
    override fun onClose(): Boolean {
        return false
    }

    /**
     * Recomputes totals on every resume, including the first one right after onCreate.
     */
    public override fun onResume() {
        super.onResume()
        refreshTotals()
        if (adView != null) adView!!.resume()
    }

    /**
     * Deselects all five tabs and gives each the unselected text colour. Unlike the select
     * methods, it does not change any filter.
     */
    fun resetTabSelection() {
        binding.dailyTab.isSelected = false
        binding.weeklyTab.isSelected = false
        binding.monthlyTab.isSelected = false
        binding.yearlyTab.isSelected = false
        binding.allTab.isSelected = false
        binding.dailyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.weeklyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.monthlyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.yearlyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.allTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
    }

    /**
     * The local loadingDialog shadows the field of the same name. Only progressDialog is updated,
     * and onDestroy dismisses it from there. The executor gets one TaskRunnable. shutdown() lets
     * that task run to the end but accepts no new tasks, so the thread stops once the export
     * finishes.
     */
    fun exportInBackground(startDate: String?, endDate: String?, exportFormat: String?) {
        exportedUri = null
        val loadingDialog = MaterialAlertDialogBuilder(
            this,
            R.style.MyDialogTheme
        )
            .setCancelable(true)
            .setView(
                LayoutInflater.from(this)
                    .inflate(R.layout.dialog_progress3, null)
            )
            .create()
        progressDialog = loadingDialog
        loadingDialog.show()
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute(TaskRunnable(this, startDate, endDate, exportFormat, 6))
        executor.shutdown()
    }

    /**
     * Clears every filter, including search and account selection, and hides the period row before
     * recomputing the totals.
     */
    fun selectAllTimeTab() {
        binding.dailyTab.isSelected = false
        binding.weeklyTab.isSelected = false
        binding.monthlyTab.isSelected = false
        binding.yearlyTab.isSelected = false
        binding.allTab.isSelected = true

        binding.dailyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.weeklyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.monthlyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.yearlyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.allTab.setTextColor(ContextCompat.getColor(this, R.color.backgroudColor))

        startDate = null
        endDate = null
        query = null
        categories = null

        binding.periodRow.visibility = View.GONE
        binding.periodIcon.visibility = View.GONE
        binding.periodText.text = resources.getString(R.string.This_Month)
        refreshTotals()
    }

    fun selectDailyTab() {
        binding.dailyTab.isSelected = true
        binding.weeklyTab.isSelected = false
        binding.monthlyTab.isSelected = false
        binding.yearlyTab.isSelected = false
        binding.allTab.isSelected = false

        binding.dailyTab.setTextColor(ContextCompat.getColor(this, R.color.backgroudColor))
        binding.weeklyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.monthlyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.yearlyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.allTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))

        // dailyRange returns the start at index 0 and the end at index 1. Passing the Today string
        // makes updateDateRangeLabel show "Today" instead of the two dates.
        val range = DateRangeUtil.dailyRange()
        startDate = range[0]
        endDate = range[1]
        updateDateRangeLabel(resources.getString(R.string.Today))
    }

    /**
     * Keeps the current search and account filter and replaces only the date range. The " " label
     * is not the Today string, so the row shows the formatted range.
     */
    fun selectMonthlyTab() {
        binding.dailyTab.isSelected = false
        binding.weeklyTab.isSelected = false
        binding.monthlyTab.isSelected = true
        binding.yearlyTab.isSelected = false
        binding.allTab.isSelected = false

        binding.dailyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.weeklyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.monthlyTab.setTextColor(ContextCompat.getColor(this, R.color.backgroudColor))
        binding.yearlyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.allTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))

        val range = DateRangeUtil.monthlyRange(this)
        startDate = range[0]
        endDate = range[1]
        updateDateRangeLabel(" ")
    }
    /**
     * Expects startDate and endDate to both hold "yyyy-MM-dd HH:mm:ss" text. If the start falls
     * after the end, the two are swapped, so "2024-03-10 00:00:00" and "2024-03-01 23:59:59"
     * become start 1 March and end 10 March. The label is "Today" only when the argument equals
     * that string, and any other argument shows "start -> end". On a ParseException the row and
     * the totals stay unchanged, because refreshTotals is skipped.
     */
    fun updateDateRangeLabel(label: String?) {
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        try {
            if (sdf.parse(startDate).after(sdf.parse(endDate))) {
                val temp = startDate
                startDate = endDate
                endDate = temp
            }
            val formattedStart = BindingAdapters.formatDate(this, startDate!!)
            val formattedEnd = BindingAdapters.formatDate(this, endDate!!)
            val displayText = "$formattedStart -> $formattedEnd"
            val finalLabel = if (label == resources.getString(R.string.Today)) {
                resources.getString(R.string.Today)
            } else {
                displayText
            }
            binding.periodRow.visibility = View.VISIBLE
            binding.periodIcon.visibility = View.VISIBLE
            binding.periodText.text = finalLabel
            refreshTotals()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Accepts either a content URI string or a file path. A content URI counts as valid only if a
     * stream can be opened on it. The stream is closed at once by use, and a null stream or any
     * exception yields null. A path must name an existing file that FileProvider can map. An empty
     * input, or no URI from either route, shows the No_file_to_Show toast.
     */
    fun openExportedFile(uriOrPath: String?) {
        if (uriOrPath.isNullOrEmpty()) {
            Toast.makeText(this, resources.getString(R.string.No_file_to_Show), Toast.LENGTH_SHORT).show()
            return
        }

        val fileUri: Uri? = when {
            uriOrPath.startsWith("content://") -> {
                try {
                    contentResolver.openInputStream(uriOrPath.toUri())?.use {
                        uriOrPath.toUri()
                    }
                } catch (_: Exception) {
                    null
                }
            }
            else -> {
                val file = File(uriOrPath)
                if (file.exists()) {
                    try {
                        val authority = "${applicationContext.packageName}.provider"
                        FileProvider.getUriForFile(this, authority, file)
                    } catch (_: IllegalArgumentException) {
                        null
                    }
                } else null
            }
        }

        if (fileUri == null) {
            Toast.makeText(this, resources.getString(R.string.No_file_to_Show), Toast.LENGTH_SHORT).show()
            return
        }

        val mimeType = contentResolver.getType(fileUri)

        // Only a content type of exactly application/pdf goes to an external viewer, with read
        // access granted through the intent. A missing viewer gets a toast.
        if (mimeType == "application/pdf") {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(fileUri, "application/pdf")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            try {
                startActivity(intent)
            } catch (_: ActivityNotFoundException) {
                Toast.makeText(this, resources.getString(R.string.pdf_not_available), Toast.LENGTH_SHORT).show()
            }
        } else {
            // Any type other than application/pdf, including a null type, is loaded by Picasso
            // into the image view of a dialog.
            val imgAdb = AlertDialog.Builder(this, R.style.MyDialogTheme)
            val inflater = LayoutInflater.from(this)
            @SuppressLint("InflateParams")
            val imgDialogView = inflater.inflate(R.layout.export_lay, null)
            val img = imgDialogView.findViewById<ImageView>(R.id.img)

            Picasso.get().load(fileUri).into(img)
            imgAdb.setView(imgDialogView)
            imgAdb.show()
        }
    }

    /**
     * Same as the monthly tab but with the weekly range. This_Week does not equal the Today
     * string, so the label still shows the formatted dates.
     */
    fun selectWeeklyTab() {
        binding.dailyTab.isSelected = false
        binding.weeklyTab.isSelected = true
        binding.monthlyTab.isSelected = false
        binding.yearlyTab.isSelected = false
        binding.allTab.isSelected = false

        binding.dailyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.weeklyTab.setTextColor(ContextCompat.getColor(this, R.color.backgroudColor))
        binding.monthlyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.yearlyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.allTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))

        val range = DateRangeUtil.weeklyRange(this)
        startDate = range[0]
        endDate = range[1]
        updateDateRangeLabel(resources.getString(R.string.This_Week))
    }

    /**
     * Same as the monthly tab but with the yearly range and the " " label, so the row shows the
     * formatted dates.
     */
    fun selectYearlyTab() {
        binding.dailyTab.isSelected = false
        binding.weeklyTab.isSelected = false
        binding.monthlyTab.isSelected = false
        binding.yearlyTab.isSelected = true
        binding.allTab.isSelected = false

        binding.dailyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.weeklyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.monthlyTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))
        binding.yearlyTab.setTextColor(ContextCompat.getColor(this, R.color.backgroudColor))
        binding.allTab.setTextColor(ContextCompat.getColor(this, R.color.cardBackgrundColor))

        val range = DateRangeUtil.yearlyRange(this)
        startDate = range[0]
        endDate = range[1]
        updateDateRangeLabel(" ")
    }
}
