/*
 * Handles taps on two calendar lists through one class switched on tag. Tapping a day cell builds
 * and shows a bottom sheet with that day's credit and debit totals, its entries and two entry
 * buttons. Tapping an entry in that sheet opens EditActivity for it. The day-cell branch creates
 * the entry adapter and gives it a new HomeClickListener with tag 7, and the tag 7 branch casts
 * its slots to exactly that layout. The three slots are untyped and their meaning depends on tag,
 * so every read casts them, and a wrong slot layout fails with a ClassCastException at click time.
 */
package app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cashbook.cashbook.CalendarActivity
import cashbook.cashbook.EditActivity
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import util.AmountFormatter
import util.BindingAdapters
import app.text.StringBuilders
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.cashbook.ui.ListObserver3
import app.cashbook.ui.QueryParams
import app.cashbook.ui.TransactionAdapter
import app.cashbook.ui.CashbookEntry
import app.cashbook.ui.Amounts
import app.cashbook.ui.BottomSheetStateCallback
import app.cashbook.ui.CalendarEntryClickListener

/**
 * Click listener of the calendar (the role R8 merged into AppHelper): tag 8 a day cell of the month
 * grid, tag 7 an entry of the day sheet. first, second and third hold the role's objects.
 */
class HomeClickListener {
    /**
     * Selects the branch in onItemClick: 7 handles an entry in the day sheet, and any other value
     * is treated as a day-cell click.
     */
    @JvmField
    val tag: Int

    /**
     * For tag 7 this is the entry list's TransactionAdapter; for a day cell it is the list of
     * Amounts days that indexOf searches.
     */
    @JvmField
    var first: Any? = null

    /**
     * For tag 7 this is the BottomSheetDialog to cancel after the editor opens; for a day cell it
     * is the TransactionAdapter whose items hold the tapped day.
     */
    @JvmField
    var second: Any? = null

    /**
     * The calendar screen, which the constructor stores here in every case; both branches use it
     * for resources, its view model and starting activities.
     */
    @JvmField
    var third: Any? = null

    /**
     * The activity comes first in the arguments but is stored in third, so callers pass activity,
     * first, second, tag in that order.
     */
    constructor(cashBookActivity: CalendarActivity, firstValue: Any?, secondValue: Any?, tag: Int) {
        this.tag = tag
        this.third = cashBookActivity
        this.first = firstValue
        this.second = secondValue
    }

    /**
     * position indexes the items of the adapter held for the current tag.
     */
    fun onItemClick(position: Int, view: View) {
        when (tag) {
            // Tag 7 layout: first is the entry adapter, second is the sheet dialog and third is
            // the activity.
            7 -> {
                // Same -1 guard as for day cells; a null item at that position is skipped as well.
                if (position != -1) {
                    val item = (first as TransactionAdapter).items.get(position) as CashbookEntry?
                    if (item != null) {
                        // The entry's type field carries the transaction id, because
                        // BackupCountCallable's row reader stores the id column there.
                        val transId = item.type
                        val activity = third as CalendarActivity
                        val intent = Intent(activity, EditActivity::class.java)
                        val bundle = Bundle()
                        // The extras carry the caller label and the id of the entry to edit.
                        bundle.putString("Class", "CashBookActivity")
                        bundle.putInt("mCurrentTransId", transId)
                        intent.putExtras(bundle)
                        // Cancelling the sheet after starting the editor also dismisses it, which
                        // runs the dismiss listener set when the sheet was built and detaches its
                        // list observer.
                        activity.startActivity(intent)
                        (second as BottomSheetDialog).cancel()
                    }
                }
            }

            else -> {
                // A position of -1 means the item has no adapter position, so the click is
                // ignored.
                if (position != -1) {
                    // The tapped cell is read from the grid adapter's items, then looked up by
                    // equality in the days list; the element found there supplies the timestamp
                    // used below.
                    val selectedDay = ((second as TransactionAdapter).items as ArrayList<*>)[position] as Amounts
                    val days = first as ArrayList<*>
                    val indexOf = days.indexOf(selectedDay)
                    val activity = third as CalendarActivity
                    // string labels the cash-out button (view3) and string1 labels the cash-in
                    // button (view2).
                    var string = activity.resources.getString(cashbook.cashbook.R.string.payment)
                    var string1 = activity.resources.getString(cashbook.cashbook.R.string.receipt)
                    // If bookMode is null, the default string pair set above is kept.
                    val mode = activity.entryType
                    // Example: mode "paRe" gives payment and receipt, and any other non-null mode
                    // gives the cash-out and cash-in labels.
                    if (mode != null) {
                        if (mode == "paRe") {
                            string = activity.resources.getString(cashbook.cashbook.R.string.payment)
                            string1 = activity.resources.getString(cashbook.cashbook.R.string.receipt)
                        } else {
                            string = activity.resources.getString(cashbook.cashbook.R.string.cash_out_label)
                            string1 = activity.resources.getString(cashbook.cashbook.R.string.cash_in_label)
                        }
                    }
                    // Inflated without a parent because the dialog becomes its container in
                    // setContentView.
                    val sheetView = activity.layoutInflater.inflate(cashbook.cashbook.R.layout.calendar_summary_sheet, null)
                    val dialog = BottomSheetDialog(activity, cashbook.cashbook.R.style.BottomSheetDialog)
                    dialog.setContentView(sheetView)
                    // Back and taps outside close the sheet, which also fires the dismiss listener
                    // registered below.
                    dialog.setCancelable(true)
                    val view2 = dialog.findViewById<View>(cashbook.cashbook.R.id.sheet_cash_in_button) as TextView
                    view2.text = string1
                    val view3 = dialog.findViewById<View>(cashbook.cashbook.R.id.sheet_cash_out_button) as TextView
                    view3.text = string
                    val recyclerView = sheetView.findViewById<View>(cashbook.cashbook.R.id.sheet_list) as RecyclerView
                    // design_bottom_sheet is the material library's frame that hosts the dialog
                    // content; its behavior gets a state callback that holds both the dialog and
                    // the behavior.
                    val behavior = BottomSheetBehavior.from(
                        dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                    )
                    behavior.addBottomSheetCallback(BottomSheetStateCallback(dialog, behavior))
                    // The day's timestamp in milliseconds, also handed to both buttons below.
                    val dayMillis = (days[indexOf] as Amounts).timestamp
                    // A day with a zero date shows the sheet without totals or a list, but its two
                    // buttons are still wired.
                    if (dayMillis != 0L) {
                        val dayDate = Date(dayMillis)
                        // The date text uses the device's default locale and time zone, so the day
                        // boundaries follow that zone.
                        val dateText = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dayDate)
                        val format = DecimalFormat("00")
                        // The pattern pads each value to two digits and RoundingMode.DOWN drops
                        // any fraction instead of rounding up, so 0.0 becomes 00 and 59.0 stays
                        // 59.
                        format.roundingMode = RoundingMode.DOWN
                        // Day range from 00:00:00 to 23:59:59
                        val builder = StringBuilder()
                        builder.append(dateText)
                        builder.append(" ")
                        com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(0.0, format, builder, ":")
                        com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(0.0, format, builder, ":")
                        val rangeStart = com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendLast(0.0, format, builder)
                        // builder3 starts with the same date text as builder, so both bounds fall
                        // on the same calendar day.
                        val builder3 = StringBuilders.builderOf(dateText, " ")
                        com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(23.0, format, builder3, ":")
                        com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(59.0, format, builder3, ":")
                        val rangeEnd = com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendLast(59.0, format, builder3)
                        // The totals and the list share the same inclusive range, from the start
                        // to the end of the day.
                        val creditTotal = activity.viewModel!!.cashInForAccountBetween(rangeStart, rangeEnd, activity.accountName)
                        // The activity's viewModel must already be set here, because each !! on it
                        // throws otherwise; credit and debit are summed for the current account
                        // only.
                        val debitTotal = activity.viewModel!!.cashOutForAccountBetween(rangeStart, rangeEnd, activity.accountName)
                        // Both totals go through the app's amount formatter, with the activity as
                        // context, before they fill the sheet.
                        val creditText = AmountFormatter.format(creditTotal, activity)
                        val debitText = AmountFormatter.format(debitTotal, activity)
                        (sheetView.findViewById<View>(cashbook.cashbook.R.id.sheet_debit) as TextView).text = debitText
                        (sheetView.findViewById<View>(cashbook.cashbook.R.id.sheet_credit) as TextView).text = creditText
                        // The title is the short weekday name from pattern EE, a comma, then the
                        // app's formatted date of the range start.
                        val formattedDate = BindingAdapters.formatDate(activity, rangeStart)
                        val weekDay = SimpleDateFormat("EE", Locale.getDefault()).format(dayDate)
                        (sheetView.findViewById<View>(cashbook.cashbook.R.id.date_title) as TextView).text = "$weekDay, $formattedDate"
                        val viewModel = activity.viewModel!!
                        val book = activity.accountName
                        // Sets the sheet's query: sort key date_descending, the day range and the
                        // current account, with the other fields left null or 0.
                        val query = QueryParams("date_descending", rangeStart, rangeEnd, null, 0, 0, book, null)
                        viewModel.cashQueryLiveData.setValue(query)
                        val adapter = TransactionAdapter(activity as Context)
                        recyclerView.adapter = adapter
                        recyclerView.layoutManager = LinearLayoutManager(activity)
                        // The observer fills the new adapter from accountListLiveData with the
                        // activity as lifecycle owner. Removing it on dismiss keeps each closed
                        // sheet's observer from staying registered for as long as the activity
                        // lives.
                        val observer = ListObserver3(adapter, 1)
                        activity.viewModel!!.accountListLiveData.observe(activity, observer)
                        dialog.setOnDismissListener { activity.viewModel!!.accountListLiveData.removeObserver(observer) }
                        // Tag 7 makes a click on an entry open EditActivity for that transaction
                        // and close this sheet.
                        adapter.payload = HomeClickListener(activity, adapter, dialog, 7)
                    }
                    // The cash-in button gets kind 0 and the cash-out button gets kind 1, each
                    // with the day's millis and the dialog.
                    view2.setOnClickListener(CalendarEntryClickListener(activity, dayMillis, dialog, 0))
                    view3.setOnClickListener(CalendarEntryClickListener(activity, dayMillis, dialog, 1))
                    // Shown only after the content, labels and listeners are in place.
                    dialog.show()
                }
            }
        }
    }
}
