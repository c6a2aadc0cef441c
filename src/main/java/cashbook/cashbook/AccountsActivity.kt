/*
 * Shows the account list screen. onCreate wires a RecyclerView to an AccountsAdapter, runs a
 * CashBookQueryCallable on the shared database executor and blocks on its Future to get the
 * account LiveData, then observes it through ListObserver3 while a MultiTextWatcher follows the
 * search field. The activity itself is handed to the adapter's listener, the observer, the watcher
 * and the dialog listeners, and these share its public fields such as adapter, total, date and
 * dateTime. The options menu opens a yearly-sum dialog. Before the dialog's date button gets its
 * listener, the handler builds today's date and the current time.
 */
package cashbook.cashbook

import app.callback.AccountItem

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import app.cashbook.ui.AddAccountSaveListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.color.DynamicColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

import app.cashbook.ui.AccountsAdapter
import app.cashbook.ui.AccountsViewModel
import app.cashbook.ui.CashBookQueryCallable
import app.cashbook.ui.DatePickerClickListener3
import app.cashbook.ui.DialogDismissClickListener
import app.cashbook.ui.EntryViewModel
import app.cashbook.ui.ListObserver3
import app.cashbook.ui.MultiTextWatcher

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

import util.BindingAdapters

class AccountsActivity : BaseActivity() {

    @JvmField var cashViewModel: EntryViewModel? = null
    @JvmField var listViewModel: AccountsViewModel? = null
    /**
     * Cached result of totalCount(), refreshed in onCreate and again on every onResume.
     */
    @JvmField var total = 0
    @JvmField var adapter: AccountsAdapter? = null
    /**
     * Today's date as zero-padded year-month-day, set only when the yearly dialog opens; dateTime
     * is this value followed by a space and the current time.
     */
    @JvmField var date: String? = null
    @JvmField var dateTime: String? = null
    @JvmField var prefsEditor:SharedPreferences.Editor? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and setContentView so the dynamic color overlay is in the
        // theme before any view is inflated.
        DynamicColors.applyToActivityIfAvailable(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_layout)
        window.setBackgroundDrawable(null)
        title = resources.getString(R.string.action_ditails)
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Pad the root view by the system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.root_layout)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // False means the status bar icons are drawn in a light color.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        val listDetails = findViewById<RecyclerView>(R.id.listDetail)
        adapter = AccountsAdapter(this)
        listDetails.adapter = adapter
        listDetails.layoutManager = LinearLayoutManager(this)
        // Both view models are scoped to this activity, so the later lookup used for total returns
        // this same EntryViewModel instance.
        cashViewModel = ViewModelProvider(this)[EntryViewModel::class.java]
        listViewModel = ViewModelProvider(this)[AccountsViewModel::class.java]
        // Load the account list on the database executor and observe it.
        val repository = cashViewModel!!.repository
        var accounts: LiveData<Any?>? = null
        // get() blocks the main thread until the query has finished on the database executor, and
        // it returns whatever the callable produced, cast here to LiveData.
        val future: Future<*> = CashBookRoomDatabase.ioExecutor.submit(CashBookQueryCallable(repository, 2))
        try {
            @Suppress("UNCHECKED_CAST")
            accounts = future.get() as LiveData<Any?>
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
        // If get() was interrupted or threw, the catch blocks only print the trace, accounts stays
        // null and this !! throws.
        accounts!!.observe(this, ListObserver3(this, 0))
        val searchView = findViewById<EditText>(R.id.search)
        // The item listener receives the total count as it is when the screen is created; later
        // changes to total are not passed to it.
        adapter!!.listener = AccountItem(cashViewModel!!.totalCount(), 6, this)
        searchView.addTextChangedListener(MultiTextWatcher(this, 0))
        total  = ViewModelProvider(this)[EntryViewModel::class.java].totalCount()
        val formatter = NumberFormat.getInstance()
        formatter.format(total.toLong())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_account_details, menu)
        return true
    }

    /**
     * Only action_year is handled here; every other item falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_year) {
            val factory: LayoutInflater = layoutInflater
            val dialogView: View = factory.inflate(R.layout.entry_layout, null)
            val headingEditText = dialogView.findViewById<TextInputLayout>(R.id.inputText)!!
            val rateEditText = dialogView.findViewById<TextInputLayout>(R.id.rate)!!
            val rateEdit = rateEditText.editText
            val headingLay = headingEditText.editText
            headingEditText.hint =
                resources.getString(R.string.summ_txt) + " " + resources.getString(R.string.yearly)
            headingLay!!.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
            val decimalSeparator: Char = DecimalFormatSymbols.getInstance().decimalSeparator
            // Digits plus both '.' and ',' are accepted, so either decimal separator can be typed
            // whatever the locale.
            headingLay.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"))
            // On devices reporting either of these two manufacturer strings, and only when the
            // locale's decimal separator is a comma, the field switches to a phone-class input
            // type.
            if ((Build.MANUFACTURER.lowercase(Locale.getDefault()) == "samsung") || (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "lge")) {
                if (decimalSeparator == ',') {
                    headingLay.inputType = InputType.TYPE_CLASS_PHONE
                }
            }

            // Pattern "00" pads to at least two digits and keeps longer numbers whole: January's
            // month index 0 becomes 1 and then "01", minute 7 becomes "07", and a four-digit year
            // prints unchanged.
            val nf = DecimalFormat("00")
            nf.roundingMode = RoundingMode.DOWN

            val switcher = dialogView.findViewById<RadioGroup>(R.id.switcher)
            // The "out" option is preselected every time the dialog opens.
            switcher.check(R.id.out)
            val dateBtn = dialogView.findViewById<ImageButton>(R.id.outdate)
            val dateText = dialogView.findViewById<TextView>(R.id.dateText)
            val builder =
                MaterialAlertDialogBuilder(this, R.style.DialogStyle)
                    .setTitle(resources.getString(R.string.action_year_sum_report))
                    .setView(dialogView)
                    .setCancelable(true)
                    .setPositiveButton(
                        resources.getString(R.string.go_on),
                        AddAccountSaveListener(this, rateEdit, headingLay, switcher, 1)
                    )
                    .setNegativeButton(
                        resources.getString(R.string.action_cancel),
                        DialogDismissClickListener(4)
                    )
            // The dialog is shown before its date text is filled in; the text is set on the same
            // views later in this handler.
            builder.show()
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            nf.roundingMode = RoundingMode.DOWN
            // Calendar months start at 0, hence month + 1; with day 5 and month index 2 the tail
            // reads "-03-05".
            date = StringBuilder()
                .append(nf.format(year.toLong())).append("-")
                .append(nf.format((month + 1).toLong())).append("-")
                .append(nf.format(day.toLong()))
                .toString()
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // The label shows the date run through BindingAdapters.formatDate, while the field
            // date keeps the raw yyyy-MM-dd text.
            dateText.text = BindingAdapters.formatDate(this, date!!)
            val cal = Calendar.getInstance()
            val hour = cal[Calendar.HOUR_OF_DAY]
            val minutes = cal[Calendar.MINUTE]
            val second = cal[Calendar.SECOND]
            val time = StringBuilder()
                .append(nf.format(hour.toLong())).append(":")
                .append(nf.format(minutes.toLong())).append(":")
                .append(nf.format(second.toLong())).toString()
            dateTime = "$date $time"
            // The date button's listener receives the formatter and this time string, so a newly
            // picked date can be combined with the time captured here.
            dateBtn.setOnClickListener(
                DatePickerClickListener3(this, nf, time, dateText, 0)
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        // Recomputed before super.onResume so the count reflects entries added while the activity
        // was paused.
        total = cashViewModel!!.totalCount()

        super.onResume()
    }

    companion object {
        const val requestCode = 0
    }
}
