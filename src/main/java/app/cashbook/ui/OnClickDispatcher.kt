/*
 * Routes clicks from the dialogs and bottom sheets of several activities to one handler, chosen by
 * an integer action code. Each code casts the target to one specific activity and the payload to
 * the dialog type it expects, so a mismatched pairing throws a ClassCastException when the click
 * arrives. Most codes put the stored start and end timestamp strings in order, write the formatted
 * range into the activity's binding, reset its preset-period controls and ask the activity to
 * reload. Two codes clear calculator input, one builds a range summary dialog from database
 * queries run on a shared executor, and the fallback opens a time picker.
 */
package app.cashbook.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cashbook.cashbook.AccountSummaryActivity
import cashbook.cashbook.AllAccountTransactionActivity
import cashbook.cashbook.CashBookActivity
import cashbook.cashbook.CashBookRoomDatabase
import cashbook.cashbook.CashEntryActivity
import cashbook.cashbook.EditActivity
import cashbook.cashbook.NoteBookActivity
import cashbook.cashbook.R
import cashbook.cashbook.SettingsActivity
import cashbook.cashbook.SummaryActivity
import cashbook.cashbook.TransferActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import util.BindingAdapters

/**
 * Click listener shared by several activities.
 *
 * [actionId] selects which action runs on [target]; [payload] is the dialog or
 * bottom sheet that is dismissed afterwards (or, for the time picker, unused).
 */
class OnClickDispatcher(
    val target: AppCompatActivity,
    val payload: Any?,
    val actionId: Int,
) : View.OnClickListener {

    /**
     * Codes 0, 3, 4, 5 and 7 expect a BottomSheetDialog payload, and codes 1, 2 and 6 expect an
     * AlertDialog payload. Any other code opens the time picker and never touches the payload. The
     * clicked view v is not read.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> { // AccountSummaryActivity: apply the chosen date range
                val t = target as AccountSummaryActivity
                // Both stored bounds must match this pattern. If either fails to parse,
                // ParseException skips every view update in the try block, but the dismiss after
                // the catch still closes the sheet.
                @SuppressLint("SimpleDateFormat") val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                try {
                    // Swaps the bounds when the start is later. A start at 18:00:00 and an end at
                    // 09:00:00 on the same day become 09:00:00 to 18:00:00, so the reload below
                    // gets an ascending range. Equal bounds are left as they are.
                    if (fmt.parse(t.startDate).after(fmt.parse(t.endDate))) {
                        val tmp = t.startDate; t.startDate = t.endDate; t.endDate = tmp
                    }
                    @SuppressLint("SimpleDateFormat") val display = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    // formatDate receives the raw stored strings, and the two formatted bounds are
                    // joined with an arrow to form the period label.
                    val line = BindingAdapters.formatDate(t, t.startDate) + " -> " + BindingAdapters.formatDate(t, t.endDate)
                    t.binding.periodText.text = line
                    // A custom range matches none of the preset periods. So the stepping buttons
                    // are hidden here, and below every tab is deselected and drawn in the inactive
                    // colour.
                    t.binding.previousButton.visibility = View.GONE
                    t.binding.nextButton.visibility = View.GONE
                    t.binding.periodText.text = line
                    t.binding.yearlyTab.isSelected = false
                    t.binding.weeklyTab.isSelected = false
                    t.binding.monthlyTab.isSelected = false
                    t.binding.allTab.isSelected = false
                    t.binding.weeklyTab.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.binding.monthlyTab.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.binding.yearlyTab.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.binding.allTab.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    // Entries are recomputed for the ordered range and the activity's
                    // accountsData, then handed to the list adapter. loadSummary runs only after
                    // entries already holds the new range.
                    t.entries = t.accountViewModel.dailyTotalsForAccountBetween(t.startDate, t.endDate, t.accountsData)
                    t.adapter.setItems(t.entries)
                    t.loadSummary()
                } catch (e: ParseException) { e.printStackTrace() }
                (payload as BottomSheetDialog).dismiss()
            }
            // Same ordering and label as code 0, but here the period row and icon are hidden and
            // refreshTotals does the reload. formatDate gets the application context instead of
            // the activity.
            1 -> { // AllAccountTransactionActivity
                val t = target as AllAccountTransactionActivity
                @SuppressLint("SimpleDateFormat") val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                try {
                    if (fmt.parse(t.startDate).after(fmt.parse(t.endDate))) {
                        val tmp = t.startDate; t.startDate = t.endDate; t.endDate = tmp
                    }
                    @SuppressLint("SimpleDateFormat") val display = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val line = BindingAdapters.formatDate(t.applicationContext, t.startDate) + " -> " + BindingAdapters.formatDate(t.applicationContext, t.endDate)
                    t.binding.periodRow.visibility = View.GONE
                    t.binding.periodIcon.visibility = View.GONE
                    t.binding.periodText.text = line
                    t.refreshTotals()
                } catch (e: ParseException) { e.printStackTrace() }
                (payload as AlertDialog).dismiss()
            }
            // Follows the code 1 pattern: the range goes into sortBy, and the filter window and
            // its close control are hidden before refreshTotals runs.
            2 -> { // CashBookActivity
                val t = target as CashBookActivity
                @SuppressLint("SimpleDateFormat") val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                try {
                    if (fmt.parse(t.startDate).after(fmt.parse(t.endDate))) {
                        val tmp = t.startDate; t.startDate = t.endDate; t.endDate = tmp
                    }
                    @SuppressLint("SimpleDateFormat") val display = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val line = BindingAdapters.formatDate(t.applicationContext, t.startDate) + " -> " + BindingAdapters.formatDate(t.applicationContext, t.endDate)
                    t.binding.filterWindow.visibility = View.GONE
                    t.binding.closeFilterWindow.visibility = View.GONE
                    t.binding.sortBy.text = line
                    t.refreshTotals()
                } catch (e: ParseException) { e.printStackTrace() }
                (payload as AlertDialog).dismiss()
            }
            // Moves convertedText into the input field, then clears it, the amount field and the
            // three flags. A later open of the sheet therefore starts from empty calculator state.
            3 -> { // CashEntryActivity
                val t = target as CashEntryActivity
                t.binding.inputText.setText(t.convertedText)
                t.convertedText = ""
                t.amountInput.setText("")
                t.amountEntered = false
                t.amountInvalid = false
                t.isPending = false
                (payload as BottomSheetDialog).dismiss()
            }
            // Mirror of code 3 for EditActivity: resultText is copied into the description field
            // before it and the calculator state are reset.
            4 -> { // EditActivity
                val t = target as EditActivity
                t.binding.descriptionEdit.setText(t.resultText)
                t.resultText = ""
                t.amountInput.setText("")
                t.canCalculate = false
                t.hasError = false
                t.pendingUpdate = false
                (payload as BottomSheetDialog).dismiss()
            }
            // Same flow as code 0, using NoteBookActivity's range views and filters. loadData
            // alone does the reload, and no adapter is updated here.
            5 -> { // NoteBookActivity
                val t = target as NoteBookActivity
                @SuppressLint("SimpleDateFormat") val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                try {
                    if (fmt.parse(t.startDate).after(fmt.parse(t.endDate))) {
                        val tmp = t.startDate; t.startDate = t.endDate; t.endDate = tmp
                    }
                    @SuppressLint("SimpleDateFormat") val display = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val line = BindingAdapters.formatDate(t, t.startDate) + " -> " + BindingAdapters.formatDate(t, t.endDate)
                    t.binding.rangeText.text = line
                    t.binding.previousRangeButton.visibility = View.GONE
                    t.binding.nextRangeButton.visibility = View.GONE
                    t.binding.rangeText.text = line
                    t.binding.yearlyFilter.isSelected = false
                    t.binding.weeklyFilter.isSelected = false
                    t.binding.monthlyFilter.isSelected = false
                    t.binding.dailyFilter.isSelected = false
                    t.binding.yearlyFilter.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.binding.weeklyFilter.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.binding.monthlyFilter.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.binding.dailyFilter.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.loadData()
                } catch (e: ParseException) { e.printStackTrace() }
                (payload as BottomSheetDialog).dismiss()
            }
            6 -> { // SettingsActivity: show the totals for the chosen range in a dialog
                val t = target as SettingsActivity
                // The range comes from pendingValue as the start and pendingName as the end. The
                // swap runs only when both are set, and it writes the ordered pair back to the
                // activity so later reads see the same order.
                var startRaw = t.pendingValue
                var endRaw = t.pendingName
                if (startRaw != null && endRaw != null) {
                    @SuppressLint("SimpleDateFormat") val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    try {
                        if (fmt.parse(startRaw).after(fmt.parse(endRaw))) {
                            val tmp = startRaw; startRaw = endRaw; endRaw = tmp
                            t.pendingValue = startRaw
                            t.pendingName = endRaw
                        }
                    } catch (e: ParseException) { e.printStackTrace() }
                }
                // Inflated with no parent; it holds the summary list that the confirmation dialog
                // below will show.
                val dialogView = t.layoutInflater.inflate(R.layout.dialog_monthly_summary, null)
                // A ViewModelProvider scoped to the activity returns its existing
                // AccountsViewModel if one was already created.
                val vm = ViewModelProvider(t).get(AccountsViewModel::class.java)
                val repository = vm.accountRepository
                var items: List<*>? = try {
                    // submit hands the query to the shared ioExecutor, and get blocks the clicking
                    // thread until the result returns. An interrupt or a failed query leaves items
                    // null.
                    CashBookRoomDatabase.ioExecutor.submit(DatabaseQueryCallable(repository, 1)).get() as List<*>?
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    null
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                    null
                }
                // When a start is set, the first result is replaced by a range query that takes
                // epoch milliseconds. A missing end, or a bound that fails to parse, stays at
                // Date(0), which is 0 ms.
                if (startRaw != null) {
                    @SuppressLint("SimpleDateFormat") val fmt2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    var startDate = Date(0)
                    var endDate = Date(0)
                    try { startDate = fmt2.parse(startRaw!!); if (endRaw != null) endDate = fmt2.parse(endRaw) } catch (e: ParseException) { e.printStackTrace() }
                    items = try {
                        CashBookRoomDatabase.ioExecutor.submit(
                            CashTransactionQuery(repository, startDate.time, endDate.time, 1)
                        ).get() as List<*>?
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        null
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                        null
                    }
                }
                // items can be null here when the queries failed. notifyDataSetChanged forces a
                // full rebind once the list is assigned.
                val adapter = SummaryListAdapter(t)
                val list = dialogView.findViewById<RecyclerView>(R.id.monthlySummary)
                list.layoutManager = LinearLayoutManager(t)
                list.adapter = adapter
                adapter.items = items
                adapter.notifyDataSetChanged()
                // The confirmation dialog is shown before the range dialog in payload is
                // dismissed. Its yes button goes to CashBookDialogListener with code 6, and cancel
                // goes to DialogDismissClickListener with code 23.
                MaterialAlertDialogBuilder(t, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert)
                    .setTitle(t.resources.getString(R.string.are_you_sure))
                    .setView(dialogView)
                    .setCancelable(true)
                    .setPositiveButton(t.resources.getString(R.string.dialog_yes), CashBookDialogListener(t, 6))
                    .setNegativeButton(t.resources.getString(R.string.dialog_cancel),
                        DialogDismissClickListener(23))
                    .show()
                (payload as AlertDialog).dismiss()
            }
            // Same flow as code 0 for SummaryActivity, with a daily tab in place of an all tab and
            // reloadSummary as the only reload call.
            7 -> { // SummaryActivity
                val t = target as SummaryActivity
                @SuppressLint("SimpleDateFormat") val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                try {
                    if (fmt.parse(t.startDate).after(fmt.parse(t.endDate))) {
                        val tmp = t.startDate; t.startDate = t.endDate; t.endDate = tmp
                    }
                    @SuppressLint("SimpleDateFormat") val display = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val line = BindingAdapters.formatDate(t, t.startDate) + " -> " + BindingAdapters.formatDate(t, t.endDate)
                    t.binding.periodText.text = line
                    t.binding.previousButton.visibility = View.GONE
                    t.binding.nextButton.visibility = View.GONE
                    t.binding.periodText.text = line
                    t.binding.yearlyTab.isSelected = false
                    t.binding.weeklyTab.isSelected = false
                    t.binding.monthlyTab.isSelected = false
                    t.binding.dailyTab.isSelected = false
                    t.binding.weeklyTab.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.binding.monthlyTab.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.binding.yearlyTab.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.binding.dailyTab.setTextColor(ContextCompat.getColor(t, R.color.tab_text_inactive))
                    t.reloadSummary()
                } catch (e: ParseException) { e.printStackTrace() }
                (payload as BottomSheetDialog).dismiss()
            }
            else -> { // TransferActivity time picker
                // Every actionId outside 0 to 7 ends up here, including negative ones. The picker
                // opens at the current hour and minute from the default calendar and uses the
                // activity's 24-hour setting.
                val cal = Calendar.getInstance()
                val hour = cal.get(Calendar.HOUR_OF_DAY)
                val minute = cal.get(Calendar.MINUTE)
                val t = target as TransferActivity
                // This dispatcher itself is passed into TimeSetListener with code 3, and payload
                // is neither cast nor dismissed on this path.
                TimePickerDialog(t, R.style.DateTimePickerTheme,
                    TimeSetListener(3, this),
                    hour, minute, t.is24HourFormat).show()
            }
        }
    }
}
