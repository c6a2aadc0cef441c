/*
 * Handles the popup menu for one account row in AccountsActivity, opening one of three dialogs
 * chosen by the clicked item's id. Record asks for confirmation and passes the row position to
 * ConfirmDialogListener. Edit shows an EditText filled with the current label and passes it, the
 * account names and both view models to RenameAccountListener. Balance adjust runs a query for the
 * account on the database executor and waits for the result. It then fills an amount dialog from
 * that result and passes it to SaveBalanceListener. Along the way, the balance path writes the
 * activity's shared date and dateTime fields.
 */
package app.cashbook.ui

import android.annotation.SuppressLint
import android.os.Build
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.callback.AccountItem
import util.AmountFormatter
import util.BindingAdapters
import cashbook.cashbook.AccountsActivity
import cashbook.cashbook.CashBookRoomDatabase
import cashbook.cashbook.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * The position is fixed when the listener is built, and the edit and balance branches use it as an
 * index into parent.adapter.items; host.activity must be an AccountsActivity or the cast in each
 * branch throws.
 */
class AccountMenuListener(private val host: AccountItem, private val position: Int) :
    PopupMenu.OnMenuItemClickListener {

    /**
     * Every path returns true, including ids that match no branch, so the menu treats any click as
     * handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_record -> {
                val parent = host.activity as AccountsActivity
                MaterialAlertDialogBuilder(
                    parent, R.style.DialogThemeOverlay
                )
                    .setTitle("${parent.resources.getString(R.string.menu_record)}")
                    .setMessage("${parent.resources.getString(R.string.delete_account_confirm)}")
                    .setPositiveButton(
                        "${parent.resources.getString(R.string.menu_record)}",
                        ConfirmDialogListener(parent, position)
                    )
                    .setNegativeButton(
                        "${parent.resources.getString(R.string.discard_changes)}",
                        DialogDismissClickListener(2)
                    )
                    .show()
                return true
            }

            R.id.menu_edit -> {
                val parent = host.activity as AccountsActivity
                // Both view models come from a ViewModelProvider scoped to the activity, so they
                // are the same instances the activity itself gets for these classes.
                val entryListViewModel = ViewModelProvider(parent)[AccountsViewModel::class.java]
                val entryViewModel: EntryViewModel = ViewModelProvider(parent)[EntryViewModel::class.java]
                // The non-null assertion throws if the adapter is null, and the cast throws if the
                // item at this position is not a LabelHolder.
                val accountItem = parent.adapter!!.items[position] as LabelHolder
                val oldLabel = accountItem.label
                // The account names are read once, before the dialog opens, and the rename
                // listener receives this value.
                val accountNames = entryViewModel.accountNames()
                val input = EditText(
                    ContextThemeWrapper(
                        parent,
                        R.style.DialogThemeOverlay
                    )
                )
                input.setTextColor(ContextCompat.getColor(parent, R.color.accentColor))
                input.textAlignment = View.TEXT_ALIGNMENT_CENTER
                // oldLabel is passed separately because the user may overwrite the EditText text
                // before pressing save.
                input.setText(oldLabel)

                MaterialAlertDialogBuilder(
                    parent, R.style.DialogThemeOverlay
                )
                    .setView(input)
                    .setCancelable(true)
                    .setPositiveButton(
                        "${parent.resources.getString(R.string.save_new)}",
                        RenameAccountListener(
                            parent,
                            input,
                            accountNames,
                            accountItem,
                            entryViewModel,
                            oldLabel,
                            entryListViewModel
                        )
                    )
                    .setNegativeButton(
                        "${parent.resources.getString(R.string.discard_changes)}",
                        DialogDismissClickListener(1)
                    )
                    .show()
                return true
            }

            R.id.balance_adjust -> {
                val parent = host.activity as AccountsActivity
                val accountItem = parent.adapter!!.items[position] as LabelHolder
                val account = accountItem.label
                val inflater = parent.layoutInflater
                val convertView = inflater.inflate(R.layout.entry_dialog, null)
                val editRemarks = convertView.findViewById<EditText>(R.id.etRemarks)
                editRemarks.visibility = View.GONE
                val editAmount = convertView.findViewById<EditText>(R.id.etAmount)

                editAmount.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                // The default locale's decimal separator is used only to decide the keypad
                // fallback below.
                val decimalFormatSymbols = DecimalFormatSymbols.getInstance()
                val decimalSeparator = decimalFormatSymbols.decimalSeparator

                // Accept digits and both decimal separators
                editAmount.keyListener = DigitsKeyListener.getInstance("0123456789.,")

                // On Samsung and LG devices with a comma decimal separator,
                // fall back to the phone keypad.
                val manufacturer = (Build.MANUFACTURER).lowercase()
                // The manufacturer string is lowercased first, so "Samsung" with separator ','
                // gives true, while the same device with '.' gives false.
                val forceFallback = (manufacturer == "samsung" || manufacturer == "lge") && decimalSeparator == ','

                if (forceFallback) {
                    editAmount.inputType = InputType.TYPE_CLASS_PHONE
                }

                var entries: CashbookEntry?

                val calendar = Calendar.getInstance()
                // These lines build today's date as yyyy-MM-dd and store it in parent.date; it
                // stays there unless a matching entry is found.
                val year = calendar[Calendar.YEAR]
                val monthOfYear = calendar[Calendar.MONTH]
                val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
                val nf = DecimalFormat("00")
                nf.roundingMode = RoundingMode.DOWN
                val builder = StringBuilder()
                val yearStr = nf.format(year)
                // Calendar.MONTH counts from zero, so 1 is added; the "00" pattern then pads index
                // 0 to "01", and a four-digit year keeps all its digits.
                val monthStr = nf.format(monthOfYear + 1)
                val dayStr = nf.format(dayOfMonth)
                builder.append(yearStr).append("-").append(monthStr).append("-").append(dayStr)
                parent.date = builder.toString()
                @SuppressLint("SimpleDateFormat")
                val timeFormat: SimpleDateFormat = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                )
                // This holds the display text for today's date and is replaced below when an entry
                // is found.
                var szDate = BindingAdapters.formatDate(parent, parent.date)
                // SaveBalanceListener titles the entry opening_balance; the lookup uses the same title.
                val title = parent.resources.getString(R.string.opening_balance)
                // The non-null assertion throws if the activity has no list view model.
                val repository = parent.listViewModel!!.accountRepository
                // Look up the latest entry of this account on the database executor
                val future: Future<*> = CashBookRoomDatabase.ioExecutor.submit(
                    PairQueryCallable(repository, title, account, 5)
                )
                // future.get() blocks the calling thread until the query finishes. An interrupt or
                // a failure inside the callable prints its stack trace and gives null, which is
                // handled exactly like finding no entry.
                entries = try {
                    future.get() as CashbookEntry?
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    null
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                    null
                }
                val balance: Double
                val amount: Double
                // When an entry is found, its timestamp, read as milliseconds by Date, replaces
                // both parent.dateTime and parent.date, so the dialog shows the entry's date
                // instead of today.
                if (entries != null) {
                    balance = entries.balance
                    amount = entries.amount
                    val timestamp = entries.timestamp
                    val dateFormat: SimpleDateFormat = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    )
                    val netDate = Date(timestamp)
                    parent.dateTime = dateFormat.format(netDate)
                    szDate = BindingAdapters.formatDate(parent, parent.dateTime)
                    val ftf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    parent.date = ftf.format(netDate)
                } else {
                    // With no entry, both values are zero, so the branch below selects credit and
                    // shows a formatted 0.
                    amount = 0.0
                    balance = 0.0
                }
                val calDate = convertView.findViewById<ImageButton>(R.id.calDate)
                val tvDate = convertView.findViewById<TextView>(R.id.tvDate)
                val rgEntry = convertView.findViewById<RadioGroup>(R.id.rgEntry)
                // A nonzero amount (cash out) selects debit and fills in that amount. Otherwise
                // credit (cash in) is selected and the balance is filled in. With no entry, this
                // shows credit and 0.
                if (amount != 0.0) {
                    rgEntry.check(R.id.rbDebit)
                    editAmount.setText("${AmountFormatter.formatAmount(amount, parent)}")
                } else {
                    rgEntry.check(R.id.rbCredit)
                    editAmount.setText("${AmountFormatter.formatAmount(balance, parent)}")
                }
                tvDate.text = szDate
                // The same entry (or null) and account label go to SaveBalanceListener, so saving
                // works from what was shown here.
                val dialogBuilder = MaterialAlertDialogBuilder(parent, R.style.DialogThemeOverlay)
                    .setTitle("${parent.resources.getString(R.string.balance_adjust)}")
                    .setView(convertView)
                    .setCancelable(true)
                    .setPositiveButton(
                        "${parent.resources.getString(R.string.save_new)}",
                        SaveBalanceListener(
                            parent, editAmount,
                            rgEntry, entries, account
                        )
                    )
                    .setNegativeButton(
                        "${parent.resources.getString(R.string.discard_changes)}",
                        DialogDismissClickListener(0)
                    )
                    .show()

                // This builds the current time as HH:mm:ss with the same two-digit formatter, so
                // hour 9 becomes "09".
                val currentTime = Calendar.getInstance()
                val hour = currentTime[Calendar.HOUR_OF_DAY]
                val minute = currentTime[Calendar.MINUTE]
                val second = currentTime[Calendar.SECOND]
                val timeBuilder = StringBuilder()
                val hh = nf.format(hour)
                val mm = nf.format(minute)
                val ss = nf.format(second)
                timeBuilder.append(hh).append(":").append(mm).append(":").append(ss)
                val timeStr = timeBuilder.toString()
                // parent.dateTime pairs parent.date with the current clock time; parent.date is
                // the found entry's date if there is one, otherwise today. The dateTime taken from
                // the entry's timestamp earlier is overwritten here.
                parent.dateTime = parent.date + " " + timeStr
                // The calendar button receives the two-digit formatter, the time string built
                // above and the date TextView, all from this dialog.
                calDate.setOnClickListener(
                    DatePickerClickListener3(
                        parent, nf,
                        timeStr, tvDate, 1
                    )
                )
                return true
            }
        }
        // Item ids that match no branch also return true without doing anything.
        return true
    }
}
