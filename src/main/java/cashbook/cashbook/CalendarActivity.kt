/*
 * Shows one account's daily amounts for a date interval as a seven-column calendar grid, with the
 * interval's cash-in, cash-out and net balance underneath. onCreate sets up the window, ads, back
 * handling and weekday headers. It also fills startDate, endDate, firstDayOfWeek and accountName,
 * and refreshCalendar reads all four to build the grid. onResume calls refreshCalendar again, so
 * the grid and totals are rebuilt each time the screen returns to the foreground. Back presses and
 * the Home arrow both leave through finishAfterAd, which either finishes at once or first shows a
 * progress dialog and schedules a delayed task.
 */
package cashbook.cashbook

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.cashbook.ui.UiRefreshTask
import app.cashbook.ui.Amounts
import app.cashbook.ui.CalendarRangeListener
import app.cashbook.ui.DialogClickListener2
import app.cashbook.ui.EntryViewModel
import app.HomeClickListener
import app.cashbook.ui.InterstitialLoadCallback
import app.cashbook.ui.SearchTextWatcher
import app.cashbook.ui.SpinnerItemClickListener
import app.cashbook.ui.AccountsViewModel
import app.cashbook.ui.TransactionAdapter
import app.task.UiTaskRunner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.CalendarBinding
import util.BindingAdapters
import util.AmountFormatter
import util.DateRangeUtil
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class CalendarActivity : BaseActivity() {

    /**
     * Nullable because it is only assigned in onCreate; every later access uses !!, so those
     * methods must not run before onCreate.
     */
    @JvmField var binding: CalendarBinding? = null
    @JvmField var viewModel: AccountsViewModel? = null
    /**
     * Both interval bounds are strings in "yyyy-MM-dd HH:mm:ss" form; refreshCalendar parses them
     * with that pattern.
     */
    @JvmField var startDate: String? = null
    @JvmField var endDate: String? = null
    /**
     * A Calendar day constant from 1 (Sunday) to 7 (Saturday), taken from the default locale;
     * refreshCalendar counts leading and trailing blank cells from it.
     */
    @JvmField var firstDayOfWeek: Int = 0
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var loadingDialog: Dialog? = null
    @JvmField var adDialog: AlertDialog? = null
    @JvmField var adView: AdView? = null
    /**
     * 0 means no interstitial was requested and finishAfterAd finishes at once; onCreate sets it
     * to 1 when it starts an interstitial load.
     */
    @JvmField var adStatus: Int = 0
    @JvmField var accountName: String? = null
    /**
     * Read from the "inexOrPaRe" preference; "paRe" (also the default) keeps the income/expense
     * labels, and any other value switches to the total-in/total-out labels.
     */
    @JvmField var entryType: String? = null

    // week day label views, in display order
    @JvmField val dayLabelIds = intArrayOf(
        R.id.day_label_1,
        R.id.day_label_2,
        R.id.day_label_3,
        R.id.day_label_4,
        R.id.day_label_5,
        R.id.day_label_6,
        R.id.day_label_7
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        // enableEdgeToEdge runs before super.onCreate, so whatever it sets up is already in place
        // when the base activity is created.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = CalendarBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setTitle(resources.getString(R.string.app_counter_name))
        setSupportActionBar(binding!!.mainAppBar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val rootView = binding!!.rootLayout

        // Pads the root by the larger set of keyboard and system-bar insets, so content stays
        // clear of the bars and of an open keyboard. Returning the insets unconsumed still lets
        // child views receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars()
            )
            view.updatePadding(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = insets.bottom
            )
            windowInsets
        }

        val windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.decorView)

        // False asks for light status-bar icons, which suit a dark bar drawn behind the
        // edge-to-edge content.
        windowInsetsControllerCompat.isAppearanceLightStatusBars = false
        viewModel = ViewModelProvider(this).get(AccountsViewModel::class.java)
        val sharedPrefAccount = getSharedPreferences("accounts", Context.MODE_PRIVATE)
        // Falls back to CashBookActivity.accountName when the preference has never been written.
        accountName = sharedPrefAccount.getString("accounts", CashBookActivity.accountName)

        loadingDialog = Dialog(this, R.style.ThemeOverlay_App_MaterialAlertDialog)
        /* ****************************************************************************************************************************************************
         *                                                             Ad View
         ****************************************************************************************************************************************************/

        adStatus = 0

        // The interstitial path runs only when a_2.M(this) is true. The non-cancelable progress
        // dialog is built here so that finishAfterAd can show it while the ad is pending.
        if (a_2.M(this)) {
            val adRequest = AdRequest.Builder().build()
            val builder = AlertDialog.Builder(this, R.style.ThemeOverlay_App_MaterialAlertDialog)
            builder.setCancelable(false)

            val dialogView =
                LayoutInflater.from(this).inflate(R.layout.progress_layout_, null)
            builder.setView(dialogView)
            adDialog = builder.create()
            adStatus = 1
            val adUnitId = resources.getString(R.string.calendar_interstitial_ad_unit_id)

            InterstitialAd.load(
                this,
                adUnitId,
                adRequest,
                InterstitialLoadCallback(this, 0)
            )
        }

        // The banner is set up only when a_2.L(this) is true; otherwise the view is removed from
        // layout entirely rather than left blank.
        if (a_2.L(this)) {
            binding!!.adView.post(UiTaskRunner(this, 11))
        } else {
            binding!!.adView.visibility = View.GONE
        }
        /*
         ***********************************************************************************************************************************************
         *                                                     OnBackPressed
         ***********************************************************************************************************************************************

        */
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishAfterAd()
                }
            }
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // start of the current week

        val cal1: Calendar = Calendar.getInstance(Locale.getDefault())
        cal1[Calendar.HOUR_OF_DAY] = 0
        cal1.clear(Calendar.MINUTE)
        cal1.clear(Calendar.SECOND)
        cal1.clear(Calendar.MILLISECOND)
        cal1[Calendar.DAY_OF_WEEK] = cal1.firstDayOfWeek
        // Kept in a field because refreshCalendar needs the same first day to align the grid with
        // the headers written below.
        firstDayOfWeek = cal1.firstDayOfWeek


        // set week day labels
        for (i in 0..6) {
            // cal1 starts on the first day of the current week and advances one day per pass. The
            // seven labels therefore follow the locale's order; with Monday first they run Mon to
            // Sun.
            val dayName = SimpleDateFormat("EEE", Locale.getDefault()).format(cal1.time)
            findViewById<TextView>(dayLabelIds[i]).text = dayName
            cal1.add(Calendar.DAY_OF_MONTH, 1)
        }

        /* ****************************************************************************************************************************************************
                                                               Date Interval
       ****************************************************************************************************************************************************/

        val listDate = DateRangeUtil.calendarInterval(this)
        // Index 0 is the interval start and index 1 its end; both must parse with the pattern
        // below or refreshCalendar will fail.
        startDate = listDate[0]
        endDate = listDate[1]

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var convertedCurrentDate: Date? = null
        var convertedEndDate: Date? = null
        try {
            // The full timestamps are reduced to yyyy-MM-dd before BindingAdapters.formatDate
            // builds the "start -> end" label; these local names shadow the fields.
            convertedCurrentDate = sdf.parse(startDate)
            convertedEndDate = sdf.parse(endDate)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val startDate = dateFormat.format(convertedCurrentDate)
            val endDate = dateFormat.format(convertedEndDate)
            val daysBetween = ("${BindingAdapters.formatDate(this, startDate)} -> ${
                BindingAdapters.formatDate(
                    this,
                    endDate
                )
            }")
            // Reached only when both bounds parse; on a ParseException the buttons keep the
            // visibility set in the layout and the interval label stays unset.
            binding!!.fabIncome.visibility = View.VISIBLE
            binding!!.fabExpense.visibility = View.VISIBLE
            binding!!.txtDateInterval.text = daysBetween

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // set data
        refreshCalendar()

        /* ****************************************************************************************************************************************************
                                                                 Calendar Inner Fab button
         ****************************************************************************************************************************************************/

        var lblIncome = resources.getString(R.string.menu_income)
        var lblExpense = resources.getString(R.string.menu_expense)
        entryType = getSharedPreferences("inexOrPaRe", Context.MODE_PRIVATE)
            .getString("inexOrPaRe", "paRe")

        // When the preference is null the block is skipped and the income/expense labels set above
        // remain.
        entryType?.let {
            when (it) {
                "paRe" -> {

                    lblIncome = resources.getString(R.string.menu_income)

                    lblExpense = resources.getString(R.string.menu_expense)
                }
                else -> {
                    lblIncome = resources.getString(R.string.total_in)
                    lblExpense = resources.getString(R.string.total_out)
                }
            }
        }

        binding!!.txtIncome.text = lblIncome
        binding!!.txtExpense.text = lblExpense

        // Both buttons share one listener class; the second argument (0 or 1) tells the two
        // instances apart.
        binding!!.fabIncome.setOnClickListener(CalendarRangeListener(this, 0))
        binding!!.fabExpense.setOnClickListener(CalendarRangeListener(this, 1))
    }

    /* *************************************************************************************************************************************************************************************************
                                                                     Refresh Calendar
     *************************************************************************************************************************************************************************************************

    */
    fun refreshCalendar() {
        // Cells are laid out row by row in a seven-column grid: leading blanks, one cell per day
        // of the interval, then trailing blanks.
        val cells: MutableList<Amounts> = ArrayList()
        val dateList: MutableList<Long> = ArrayList()

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date: Date? = try {
            sdf.parse(startDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.setTime(date!!)
        // Blank cells before the first day line it up under its weekday header. Example with
        // Monday first (2): a Sunday start (1) gives -1, wrapped to 6 blanks; a Wednesday start
        // (4) gives 2.
        var daysFirst = cal[Calendar.DAY_OF_WEEK] - firstDayOfWeek
        // Add days from last month
        if (daysFirst < 0) {
            daysFirst = 7 - abs(daysFirst)
        }
        if (daysFirst > 0) {
            for (i in 0 until daysFirst) {
                val amount = Amounts(0.0, 0.0, 0)
                cells.add(amount)
            }
        }

        var days = 0
        try {
            val datSll = sdf.parse(startDate)
            val datDue = sdf.parse(endDate)
            val tz = TimeZone.getDefault()
            // Each instant is shifted by its own zone offset before subtracting, so a
            // daylight-saving change inside the interval does not drop or add an hour to the
            // difference.
            val diff = (datDue.time + tz.getOffset(datDue.time)) - (datSll.time + tz.getOffset(datSll.time))
            val diffDays = (diff / (24 * 60 * 60 * 1000)).toInt()
            // toDays truncates. A start at midnight and an end at 23:59:59 thirty days later give
            // 30, and the inclusive loop below then makes 31 day cells.
            days = TimeUnit.MILLISECONDS.toDays(diff).toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val calendar = Calendar.getInstance(Locale.getDefault())

        calendar.time = date
        // Each pass records local midnight of one day as epoch millis, starting at the start
        // date's day and advancing one calendar day at a time.
        for (i in 0..days) {
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]

            // two-digit fields, time part set to zero
            val decimalFormat = DecimalFormat("00")
            decimalFormat.roundingMode = RoundingMode.DOWN
            // With pattern "00", month 3 becomes "03" and a four-digit year stays whole. The time
            // suffix is ignored by the yyyy-MM-dd parse below, because DateFormat.parse stops once
            // the pattern is matched.
            val formatCalDate = "${decimalFormat.format(year)}-${decimalFormat.format(month + 1)}-${
                decimalFormat.format(day)
            } ${decimalFormat.format(0.0)}:${decimalFormat.format(0.0)}:${decimalFormat.format(0.0)}"

            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            try {
                val calendarDate = format.parse(formatCalDate)
                val getDate = calendarDate.time
                dateList.add(getDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        //get all data
        @Suppress("UNCHECKED_CAST")
        val amountList = viewModel!!.dailyTotalsForAccountBetween(startDate, endDate, accountName) as List<Amounts>

        val sdfs = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val parseDate: Date? = try {
            sdfs.parse(endDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
        val caL = Calendar.getInstance(Locale.getDefault())
        caL.time = parseDate!!
        // Trailing blanks fill the row up to the week's last day, counted from firstDayOfWeek like
        // the leading blanks. With Sunday first, a Saturday (7) end adds 0 and a Thursday (5) end
        // adds 2.
        val lastDate: Int = caL[Calendar.DAY_OF_WEEK]
        val day: Int = Math.floorMod(firstDayOfWeek + 6 - lastDate, 7)

        // With Monday first (2), a Sunday end (1) gives floorMod(7, 7) = 0 blanks, and a Wednesday
        // end (4) gives 4 blanks for Thursday through Sunday.
        val cellsLastDate: MutableList<Amounts> = ArrayList()
        // Add in placeholder for next month
        if (day > 0) {
            for (i in 0 until day) {
                val amount = Amounts(0.0, 0.0, 0)
                cellsLastDate.add(amount)
            }
        }


        val amountDateList: MutableList<Amounts> = ArrayList()

        // Pairs each day with the first row of amountList, the view model's daily totals for the
        // account and interval, whose timestamp falls on the same local yyyy-MM-dd. Later rows for
        // the same day are ignored. The cost grows with days times rows.
        for (calDate in dateList) {
            var mAmount: Amounts? = null
            for (curObj in amountList) {
                val curCalDate = Date(calDate)
                val curObjDate = Date(curObj.timestamp)
                val formatSimple = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val formattedCalDate = formatSimple.format(curCalDate)
                val formattedObjDate = formatSimple.format(curObjDate)
                if (formattedCalDate == formattedObjDate) {
                    mAmount = curObj
                    break
                }
            }
            // To add dates which amount is 0
            if (mAmount == null) {
                // Days without a row still get a cell, carrying the day's own timestamp; padding
                // cells instead carry timestamp 0.
                mAmount = Amounts(0.0, 0.0, calDate)
            }
            amountDateList.add(mAmount)
        }
        // The list order is the grid order: leading blanks, days, trailing blanks.
        cells.addAll(amountDateList)
        cells.addAll(cellsLastDate)

        val adapter = TransactionAdapter(this)
        adapter.items = cells

        //set data to grid view
        adapter.notifyDataSetChanged()
        // A new adapter and layout manager are installed on each refresh, replacing whatever the
        // grid showed before.
        binding!!.grid.layoutManager = GridLayoutManager(this, 7)
        binding!!.grid.adapter = adapter

        // balance in the selected interval
        val expenseBalance = viewModel!!.cashOutForAccountBetween(startDate, endDate, accountName)
        val incomeBalance = viewModel!!.cashInForAccountBetween(startDate, endDate, accountName)
        // Net balance is cash-in minus cash-out for the same account and interval, e.g. 500.0 in
        // and 720.0 out gives -220.0, shown in the expense color.
        val balance = incomeBalance - expenseBalance

        val expenseSum: String =
            AmountFormatter.formatAmount(expenseBalance, this)
        val incomeSum: String =
            AmountFormatter.formatAmount(incomeBalance, this)
        val totalSum: String =
            AmountFormatter.formatAmount(balance, this)

        binding!!.incomeBalanceSum.text = incomeSum
        binding!!.expenseBalanceSum.text = expenseSum
        binding!!.balanceSum.text = totalSum
        if (balance > 0) { //income
            binding!!.balanceSum.setTextColor(ContextCompat.getColor(this,R.color.premium_stats_income))
        } else if (balance < 0) { //expense
            binding!!.balanceSum.setTextColor(ContextCompat.getColor(this,R.color.card_exp_clr))
        } else if (balance == 0.0) { // ZERO
            binding!!.balanceSum.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary_dark))
        }

        // Set after the adapter is attached, and given the same cells list that the adapter shows.
        adapter.payload = HomeClickListener(this, cells, adapter, 8)
    }

    // account selection
    @SuppressLint("StringFormatInvalid", "InflateParams")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Neither branch returns from the filter case, so it falls through to
        // super.onOptionsItemSelected like any unhandled item.
        when (item.itemId) {

            android.R.id.home -> {
                finishAfterAd()
                return true
            }
            R.id.actionbtn_filter_entry -> {

                val entryViewModel = ViewModelProvider(this).get(EntryViewModel::class.java)
                val nameSet = entryViewModel.accountNames()

                // With a null or empty list of account names no dialog is shown and the tap does
                // nothing further.
                if (nameSet?.isNotEmpty() == true) {
                    val itemAdapter = ArrayAdapter(this, R.layout.dialog_list_item, nameSet)

                    val inflater = layoutInflater
                    val categoryView = inflater.inflate(R.layout.dialog_account_list, null)
                    val listView = categoryView.findViewById<ListView>(R.id.dialog_listview)
                    val filterText =
                        categoryView.findViewById<EditText>(R.id.edittText_filter)
                    listView.adapter = itemAdapter

                    val materialAlertDialogBuilder =
                        MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_App_MaterialAlertDialog)
                    materialAlertDialogBuilder.setTitle(
                        resources.getString(R.string.message_account_title)
                    )
                    materialAlertDialogBuilder.setView(categoryView)
                    materialAlertDialogBuilder.setCancelable(true)

                    materialAlertDialogBuilder.setNegativeButton(
                        resources.getString(R.string.message_cancel),
                        DialogClickListener2(7)
                    )
                    val alertDialog = materialAlertDialogBuilder.create()

                    // The list listener and the text watcher share itemAdapter, so the list the
                    // watcher narrows is the one whose items the listener sees.
                    listView.onItemClickListener =
                        SpinnerItemClickListener(this, itemAdapter, alertDialog, 0)

                    filterText.addTextChangedListener(SearchTextWatcher(itemAdapter, 0))

                    alertDialog.show()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate on first launch, so the grid is built twice then; it
        // needs startDate, endDate and viewModel already set.
        refreshCalendar()
        if (adView != null) {
            adView!!.resume()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_activity, menu)
        return true
    }


    fun finishAfterAd() {
        // Shared exit path for Back and Home. With an interstitial requested, the dialog is shown
        // and a UiRefreshTask is scheduled: after 750 ms if the ad has loaded, otherwise after
        // 3000 ms while it may still arrive.
        if (adStatus == 1) {
            if (interstitialAd != null) {
                adDialog?.show()
                // java.util.Timer runs the task on its own background thread, and each call here
                // creates a new Timer.
                Timer().schedule(UiRefreshTask(this, 0), 750)
            } else {
                adDialog?.show()
                Timer().schedule(UiRefreshTask(this, 1), 3000)
            }
        } else {
            finish()
        }
    }

    /**
     * Dialogs still showing when the activity is destroyed would leak their windows, so they are
     * dismissed before super.onDestroy.
     */
    override fun onDestroy() {
        if (adDialog != null) {
            if (adDialog!!.isShowing) {
                adDialog!!.dismiss()
            }
        }
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
        if (adView != null) {
            adView!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * The banner is paused before super.onPause, mirroring onResume, which resumes it after
     * super.onResume.
     */
    override fun onPause() {
        if (adView != null) {
            adView!!.pause()
        }
        super.onPause()
    }

    companion object {
        @JvmField
        val NONE = 0
    }
}
