/*
 * Counts cash by currency note and adds a typed amount to give a grand total. onCreate reads the
 * saved country code and queries note values on the database I/O executor. Each value becomes a
 * CurrencyNotesDetail with zero count and total, shown in a RecyclerView through
 * CurrencyNotesAdapter. The adapter, the amount-field text watcher and the reset and done click
 * listeners are each handed this activity and a mode number, and the public fields below hold the
 * totals that updateTotals and resetCounts rebuild. If no note values come back, the country
 * picker opens instead and screenState becomes 0. Back and Up both go through showAdThenExit, and
 * a checkable menu item toggles an online banner stored in the "Online" preferences.
 */
package cashbook.cashbook

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.hbb20.CountryCodePicker

import app.cashbook.ui.CashCalculatorClickListener
import app.cashbook.ui.CashCalculatorResultCallback
import app.cashbook.ui.CashCalculatorTimerTask
import app.cashbook.ui.CashBookCallbacks
import app.cashbook.ui.CashBookViewModel
import app.cashbook.ui.CountryDialogListener
import app.cashbook.ui.CurrencyNotesAdapter
import app.cashbook.ui.MultiTextWatcher
import app.cashbook.ui.InterstitialLoadCallback
import app.cashbook.ui.TransactionQueryCallable

import app.task.UiTaskRunner

import databinding.ActivityCashCalculatorBinding

import util.AmountFormatter

import java.text.DecimalFormat
import java.util.Timer
import java.util.concurrent.ExecutionException

class CashCalculatorActivity : BaseActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    lateinit var viewModel: CashBookViewModel
    lateinit var adapter: CurrencyNotesAdapter
    lateinit var countryCodePicker: CountryCodePicker
    private val df = DecimalFormat("00")
    /**
     * Sum of total over every note whose count is above zero. It is rebuilt from 0.0 on each
     * updateTotals call.
     */
    @JvmField var notesTotal = 0.0
    /**
     * notesTotal plus the parsed amount field. It stays equal to notesTotal when the field is
     * empty or holds only "." or ",".
     */
    @JvmField var grandTotal = 0.0
    /**
     * One entry per note value, in the order the query returns them. The adapter holds this same
     * list instance, so resetCounts can zero the counts in place.
     */
    lateinit var notes: ArrayList<CurrencyNotesDetail>
    /**
     * Amount typed into amountInput, parsed as a Double. It is 0.0 when the field is blank or
     * holds a lone separator.
     */
    @JvmField var enteredAmount = 0.0
    /**
     * Number of physical notes across all denominations, so 3 of one value and 2 of another give
     * 5. Only the non-empty path of updateTotals resets and refills it.
     */
    @JvmField var noteCount = 0
    /**
     * Newline-terminated lines of the form "value X count = total", one for each note with a
     * nonzero count.
     */
    @JvmField var summary = ""
    /**
     * Starts as the stored "countryNameCode" preference, or "0" if none is stored.
     * showCountryPickerDialog overwrites it with the picker's current selection.
     */
    @JvmField var countryCode: String? = null
    /**
     * Built in onCreate only on the branch that sets adState to 1. That is also the only state in
     * which showAdThenExit calls show on it.
     */
    @JvmField var loadingDialog: AlertDialog? = null
    lateinit var binding: ActivityCashCalculatorBinding
    @JvmField var adView: AdView? = null
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * 0 makes exit finish at once. onCreate sets it to 1 at the same moment it starts an
     * interstitial load.
     */
    @JvmField var adState = 0
    @JvmField var progressDialog: Dialog? = null
    /**
     * 1 shows the online banner and checks the menu item. It is persisted under key "show" in the
     * "Online" preferences.
     */
    @JvmField var showOnline = 0
    @JvmField var onlineMenuItem: MenuItem? = null
    /**
     * Set to 1 early in onCreate. It is set back to 0 when no note values exist and the country
     * picker is shown instead.
     */
    @JvmField var screenState = 0
    @JvmField var prefsEditor: SharedPreferences.Editor? = null

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    @JvmField val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), CashCalculatorResultCallback(this))

    /**
     * Returning true marks Up as handled, so default Up navigation never runs and exit always
     * passes through the ad logic.
     */
    override fun onSupportNavigateUp(): Boolean {
        showAdThenExit()
        return true
    }

    /**
     * Back and Up both end here. With adState 1 the loading dialog is shown and a CashCalculatorTimerTask
     * is scheduled on a separate Timer thread: 750 ms if interstitialAd is already loaded, 3000 ms
     * while it is still null. Any other adState finishes at once.
     */
    fun showAdThenExit() {
        when (adState) {
            1 -> if (interstitialAd != null) {
                loadingDialog!!.show()
                val timer = Timer()
                timer.schedule(CashCalculatorTimerTask(this, 0), 750L)
            } else {
                loadingDialog!!.show()
                val timer = Timer()
                timer.schedule(CashCalculatorTimerTask(this, 1), 3000L)
            }

            else -> finish()
        }
    }

    /**
     * Recomputes totals from notes and amountInput and writes them to views. Example: notes 10 X 3
     * and 5 X 2 with 7.5 typed give notesTotal 40.0, noteCount 5 and grandTotal 47.5. With no
     * notes, only grandTotal is set, from the amount, and two views are cleared. With notes but
     * every count zero, the four binding views are cleared. Otherwise the sums go to the summary,
     * grand_total and noteCount views and to grandTotalView.
     */
    fun updateTotals() {
        try {
            var noteTotal: Double
            summary = ""
            notesTotal = 0.0
            grandTotal = 0.0
            enteredAmount = 0.0
            // With an empty list only the typed amount counts. The return skips the loop and the
            // view writes below.
            if (notes.isEmpty()) {
                notesTotal = 0.0
                val amountText = binding.amountInput.text.toString()
                if (amountText.isNotEmpty() && !amountText.equals(".") && !amountText.equals(",")) {
                    enteredAmount = amountText.toDouble()
                    grandTotal = notesTotal + enteredAmount
                }
                binding.notesTotalView.text = ""
                binding.summaryView.text = ""
                return
            }
            noteCount = 0
            for (i in 0 until notes.size) {
                noteTotal = notes[i].total
                val noteTotalFormatted = AmountFormatter.format(notes[i].total, this)
                // Notes with a zero count add nothing to the totals, the note count or the
                // summary.
                if (notes[i].count > 0) {
                    val noteValue = AmountFormatter.format(notes[i].value, this)
                    val noteCountValue = notes[i].count
                    noteCount += noteCountValue
                    notesTotal += noteTotal
                    // grandTotal follows notesTotal through the loop, so it is already correct
                    // when no amount is typed.
                    grandTotal = notesTotal
                    summary += noteValue + " X " + noteCountValue + " = " + noteTotalFormatted + "\n"
                }
            }
            val amountText = binding.amountInput.text.toString()
            if (amountText.isNotEmpty() && !amountText.equals(".") && !amountText.equals(",")) {
                enteredAmount = amountText.toDouble()
                grandTotal = notesTotal + enteredAmount
            }
            // notesTotal stays 0.0 when every count is zero. A typed amount alone therefore fills
            // none of these views, and the fall-through below clears them.
            if (notesTotal != 0.0) {
                noteTotal = notesTotal
                val noteTotalFormatted = AmountFormatter.format(noteTotal, this)
                val grandTotalFormatted = AmountFormatter.format(grandTotal, this)
                (findViewById<View?>(R.id.summary) as TextView).text = noteTotalFormatted
                (findViewById<View?>(R.id.grand_total) as TextView).text = grandTotalFormatted
                (findViewById<View?>(R.id.noteCount) as TextView).text = "$noteCount"
                binding.grandTotalView.text = grandTotalFormatted
                return
            }
            binding.notesTotalView.text = ""
            binding.totalsView.text = ""
            binding.summaryView.text = ""
            binding.grandTotalView.text = ""
        } catch (_: NumberFormatException) {
            grandTotal = 0.0
            notesTotal = 0.0
            for (i in 0 until notes.size) {
                notesTotal += notes[i].total
                grandTotal = notesTotal
            }
            val amountText = binding.amountInput.text.toString()
            if (amountText.isNotEmpty() && !amountText.equals(".") && !amountText.equals(",")) {
                val parsedAmount = amountText.toDoubleOrNull() ?: 0.0
                grandTotal = notesTotal + parsedAmount
            }
            binding.summaryView.text = ""

            // On this path the sums go to notesTotalView and totalsView rather than the
            // findViewById targets used in the try block.
            if (notesTotal != 0.0) {
                val notesTotalFormatted = AmountFormatter.format(notesTotal, this)
                val grandTotalFormatted = AmountFormatter.format(grandTotal, this)
                binding.notesTotalView.text = notesTotalFormatted
                binding.totalsView.text = grandTotalFormatted
                binding.grandTotalView.text = grandTotalFormatted
            } else {
                (findViewById<View?>(R.id.summary) as TextView).text =
                    ""
                (findViewById<View?>(R.id.grand_total) as TextView).text =
                    ""
                binding.grandTotalView.text = " "
            }
        }
    }

    /**
     * Zeroes count and total on every note in place and hands the same list back to the adapter to
     * redraw. It then clears the amount field and the summary views. Clearing amountInput with
     * setText also notifies the MultiTextWatcher attached in onCreate.
     */
    fun resetCounts() {
        for (i in 0 until notes.size) {
            notes[i].count = 0
            notes[i].total = 0.0
        }
        adapter.notes = notes
        adapter.notifyDataSetChanged()
        adapter.notifyDataSetChanged()
        binding.amountInput.setText("")
        summary = ""
        binding.summaryView.text = ""
        binding.notesTotalView.text = ""
        binding.totalsView.text = ""
    }

    /**
     * Order matters: enableEdgeToEdge runs before super.onCreate, the binding is inflated before
     * setContentView, and notes is filled before the adapter is built from it. The note query
     * blocks the main thread on Future.get until the I/O executor returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityCashCalculatorBinding.inflate(layoutInflater)
        val root: View = binding.root
        setContentView(root)
        window.setBackgroundDrawable(null)
        title = resources.getString(R.string.currencyCalculator)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val mainLayout: RelativeLayout = binding.rootLayout
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, CashBookCallbacks(8))
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        // Registered with this activity as lifecycle owner, so it is removed on destroy. Every
        // Back press goes to showAdThenExit instead of finishing directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showAdThenExit()
            }
        })
        this.screenState = 1
        progressDialog = Dialog(this, R.style.FullScreenDialogStyle)

        viewModel = ViewModelProvider(this)[CashBookViewModel::class.java]
        val ioExecutorThread = CashBookRoomDatabase.ioExecutor
        countryCode =
            getSharedPreferences("countryNameCode", MODE_PRIVATE).getString("countryNameCode", "0")

        notes = ArrayList()
        // Mode 1 of TransactionQueryCallable. Its result is read below as a list of Double note
        // values.
        val listFuture =
            ioExecutorThread.submit(TransactionQueryCallable(viewModel.repository, countryCode, 1))
        var list: List<*>?
        try {
            // get() blocks until the query finishes. On interruption or a failed query, list
            // becomes null.
            list = listFuture.get() as List<*>?
        } catch (e: InterruptedException) {
            e.printStackTrace()
            list = null
        } catch (e: ExecutionException) {
            e.printStackTrace()
            list = null
        }

        var i = 0
        // Each element is cast to Double and becomes a note with zero count and zero total.
        while (i < list!!.size) {
            val n = CurrencyNotesDetail()
            n.value = list[i] as Double
            n.count = 0
            n.total = 0.0
            notes.add(n)
            ++i
        }

        if (notes == null) {
            showCountryPickerDialog()
            screenState = 0
        } else if (notes.size == 0) {
            showCountryPickerDialog()
            screenState = 0
        } else {
            // On a true result, a UiTaskRunner with mode 15 is posted to the ad container's
            // message queue; otherwise the container is hidden.
            if (android.support.v4.media.session.a_2.L(this)) {
                binding.adContainer.post(UiTaskRunner(this, 15))
            } else {
                binding.adContainer.visibility = View.GONE
            }

            // adState becomes 1 only together with starting the load and building loadingDialog.
            // This guarantees loadingDialog exists whenever showAdThenExit reaches
            // loadingDialog!!.
            adState = 0
            if (android.support.v4.media.session.a_2.M(this)) {
                adState = 1
                val adRequest = AdRequest.Builder().build()
                val adUnitId: String = resources.getString(R.string.mobile_ad_unit_id)
                // The load completes asynchronously through InterstitialLoadCallback with mode 1.
                InterstitialAd.load(this, adUnitId, adRequest, InterstitialLoadCallback(this, 1))

                val builder = AlertDialog.Builder(this, R.style.FullScreenDialogStyle)
                val inflater = LayoutInflater.from(this)
                val alertView: View = inflater.inflate(R.layout.loading_dialog, null)

                // Not cancelable, so Back cannot dismiss the loading dialog while the exit timer
                // is pending.
                builder.setCancelable(false)
                builder.setView(alertView)
                loadingDialog = builder.create()
            }
        }

        // The adapter shares the notes list instance. It gets its own
        // CashCalculatorResultCallback, separate from the one held by resultLauncher.
        adapter = CurrencyNotesAdapter(this, notes, CashCalculatorResultCallback(this))
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        this.window.statusBarColor = resources.getColor(R.color.status_bar_color)

        val onlineViewSettings: SharedPreferences = getSharedPreferences("Online", MODE_PRIVATE)
        // The default is 0, so the banner starts hidden until the menu turns it on.
        showOnline = onlineViewSettings.getInt("show", 0)

        if (showOnline == 1) {
            binding.onlineBanner.visibility = View.VISIBLE
        } else {
            binding.onlineBanner.visibility = View.GONE
        }

        notesTotal = 0.0
        binding.amountInput.addTextChangedListener(MultiTextWatcher(this, 1))
        binding.resetButton.setOnClickListener(CashCalculatorClickListener(this, 0))
        binding.doneButton.setOnClickListener(CashCalculatorClickListener(this, 1))
    }

    /**
     * Keeps the online item so onOptionsItemSelected can flip its check mark. Both branches return
     * true so the menu is displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        val menuItem = menu.findItem(R.id.menuShowOnline)
        onlineMenuItem = menuItem
        if (showOnline == 1) {
            menuItem.isChecked = true
            return true
        } else {
            menuItem.isChecked = false
            return true
        }
    }

    /**
     * Dismisses dialogs still showing before the window goes away. loadingDialog can still be open
     * if the activity is destroyed while the exit timer is pending. It also releases the banner
     * AdView.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
        if (adView != null) {
            adView!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * The online toggle writes the flipped flag, updates the check mark and the field, then
     * rereads the preference to set banner visibility. Hiding the banner also clears a non-empty
     * amount field.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menuShowOnline) {
            if (showOnline == 1) {
                val sharedSettings2 = getSharedPreferences("Online", MODE_PRIVATE)
                val editor = sharedSettings2.edit()
                editor.putInt("show", 0)
                editor.apply()
                onlineMenuItem!!.isChecked = false
                this.showOnline = 0
            } else {
                val sharedSettings2 = getSharedPreferences("Online", MODE_PRIVATE)
                val editor = sharedSettings2.edit()
                editor.putInt("show", 1)
                editor.apply()
                onlineMenuItem!!.isChecked = true
                this.showOnline = 1
            }
            val onlineViewSettings: SharedPreferences =
                getSharedPreferences("Online", MODE_PRIVATE)
            val showOnline = onlineViewSettings.getInt("show", 1)
            if (showOnline == 1) {
                binding.onlineBanner.visibility = View.VISIBLE
            } else {
                binding.onlineBanner.visibility = View.GONE
                if (binding.amountInput.text.toString().isNotEmpty()) binding.amountInput.setText("")
            }
            return true
        }
        if (id == R.id.editDenomination) {
            val intent = Intent(this, EditDenominationActivity::class.java)
            // The result goes to CashCalculatorResultCallback. EditDenominationActivity returns RESULT_OK on
            // both back and Up.
            resultLauncher.launch(intent)
            return true
        } else if (id == R.id.menuCountryCode) {
            showCountryPickerDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * adView stays null until assigned, so pause and resume are skipped until then.
     */
    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    /**
     * Inflates a fresh picker on each call and sets countryCode to the picker's preselected
     * country straight away, before the user chooses. The dialog cannot be cancelled, so only OK
     * (CountryDialogListener mode 0) or Cancel (mode 1) closes it.
     */
    fun showCountryPickerDialog() {
        val inflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.country_picker_dialog, null)

        countryCodePicker = customView.findViewById(R.id.ccp_select)
        countryCode = countryCodePicker.selectedCountryNameCode

        val materialAlertDialogBuilder =
            MaterialAlertDialogBuilder(this, R.style.FullScreenDialogStyle)
                .setTitle(resources.getString(R.string.selectedCountry))
                .setView(customView).setCancelable(false).setPositiveButton(
                    resources.getString(R.string.ok), CountryDialogListener(this, 0)
                )
                .setNegativeButton(resources.getString(R.string.cancel), CountryDialogListener(this, 1))

        materialAlertDialogBuilder.show()
    }
}
