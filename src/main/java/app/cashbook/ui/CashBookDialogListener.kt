/*
 * One dialog click listener serves several screens; kind chooses the branch and also decides what
 * context is cast to, so a mismatched pair throws ClassCastException. The export-choice kinds 0, 2
 * and 7 map item 0 to "pdf" and item 1 to "excel" before calling the screen's static access
 * helper. The database kinds submit a callable to CashBookRoomDatabase.ioExecutor and then wait on
 * get(), so later steps run only after that work finishes. Where a future fails, its exception is
 * caught and the local count keeps its initial value of 0.
 */
package app.cashbook.ui

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import cashbook.cashbook.AccountSummaryActivity
import cashbook.cashbook.AllAccountTransactionActivity
import cashbook.cashbook.CashBookRoomDatabase
import cashbook.cashbook.EditNoteBookActivity
import cashbook.cashbook.R
import cashbook.cashbook.RecyclerBinActivity
import cashbook.cashbook.SettingsActivity
import cashbook.cashbook.SummaryActivity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException

/** Shared dialog button listener; [kind] selects the handler and the type of [context]. */
class CashBookDialogListener(val context: Any?, val kind: Int) :
    DialogInterface.OnClickListener {


    /**
     * which is the index of the clicked item or button; only the export kinds read it.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = context as AccountSummaryActivity
                // Indices other than 0 and 1 only dismiss the dialog without setting reportType.
                if (which == 0) {
                    activity.reportType = "pdf"
                    AccountSummaryActivity.ensureStorageAccess(activity)
                } else if (which == 1) {
                    activity.reportType = "excel"
                    AccountSummaryActivity.ensureStorageAccess(activity)
                }
                dialog.dismiss()
            }

            1 -> {
                // Here context is a ConfirmDialogListener whose mode serves as the adapter
                // position of the chosen row.
                val a = context as ConfirmDialogListener
                val activity = a.accountsActivity
                val viewModel = ViewModelProvider(activity)[AccountsViewModel::class.java]
                // The row at that position must hold a LabelHolder, or the cast throws.
                val obj = activity.adapter!!.items[a.mode] as LabelHolder
                val label = obj.label
                val previewCallable =
                    CashQueryCallable(
                        viewModel.accountRepository,
                        label, 0
                    )
                val delete = CashBookRoomDatabase.ioExecutor.submit(previewCallable)
                try {
                    // The returned Int is discarded; get() only waits for the first callable to
                    // complete, and its failures are ignored.
                    delete.get() as Int
                } catch (e: ExecutionException) {
                } catch (e: InterruptedException) {
                }
                // This callable is submitted only after the first has completed, because the
                // preceding get() waits.
                val cashCountCallable = CashBookCallable(activity.cashViewModel!!.repository, obj, 1)
                val countFuture = CashBookRoomDatabase.ioExecutor.submit(cashCountCallable)
                try {
                    countFuture.get() as Int
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                }
                val intent = Intent()
                intent.putExtra("accountsName", "")
                // Result code -1 equals Activity.RESULT_OK, and "accountsName" is returned empty
                // before the screen closes.
                activity.setResult(-1, intent)
                activity.finish()
            }

            2 -> {
                val activity = context as AllAccountTransactionActivity
                if (which == 0) {
                    activity.exportFormat = "pdf"
                    AllAccountTransactionActivity.requestExportWithPermission(activity)
                } else if (which == 1) {
                    activity.exportFormat = "excel"
                    AllAccountTransactionActivity.requestExportWithPermission(activity)
                }
                dialog.dismiss()
            }

            3 -> {
                val d = context as DialogClickListener
                // Clearing both photo fields and hiding the frame removes the attached picture
                // from the screen; nothing is written to the database.
                d.activity.fileUri = null
                d.activity.photoUriText = null
                d.activity.binding.frame.visibility = View.GONE
            }

            4 -> {
                val activity = context as EditNoteBookActivity
                val viewModel = activity.viewModel
                val entry = activity.entry
                val cashDeleteCallable = DatabaseCountCallable(
                    viewModel.driveHolder,
                    entry, 0
                )
                // The activity finishes only when the callable reports more than 0 rows; a failed
                // future leaves deleted at 0 and keeps the screen open.
                var deleted = 0
                val future = CashBookRoomDatabase.ioExecutor.submit(cashDeleteCallable)
                try {
                    // A null result makes !! throw NullPointerException, which these catch blocks
                    // do not handle.
                    deleted = (future.get() as Int?)!!
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                }
                if (deleted > 0) {
                    activity.finish()
                }
            }

            5 -> {
                val activity = context as RecyclerBinActivity
                val databaseQueryCallable = DatabaseQueryCallable(
                    activity.viewModel.accountRepository, 10
                )
                val callable = CashBookRoomDatabase.ioExecutor.submit(databaseQueryCallable)
                var c = 0
                try {
                    c = (callable.get() as Int?)!!
                } catch (e: ExecutionException) {
                } catch (e: InterruptedException) {
                }
                // The noData toast is shown only when the callable returns a count above 0.
                if (c > 0) Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.noData),
                    Toast.LENGTH_SHORT
                ).show()
            }

            6 -> {
                val searchQuery = context as SettingsActivity
                val viewModel = ViewModelProvider(searchQuery)[AccountsViewModel::class.java]
                val startDate = searchQuery.pendingValue
                val query = viewModel.accountRepository
                // When neither pending value is set, query variant 11 runs with no date range;
                // otherwise the pending values are parsed as a start and end time.
                if (startDate == null && searchQuery.pendingName == null) {
                    val databaseQueryCallable = DatabaseQueryCallable(query, 11)
                    val future2 = CashBookRoomDatabase.ioExecutor.submit(databaseQueryCallable)
                    var count = 0
                    try {
                        count = (future2.get() as Int?)!!
                    } catch (e: ExecutionException) {
                    } catch (e: InterruptedException) {
                    }
                    if (count > 0) {
                        Toast.makeText(
                            searchQuery,
                            searchQuery.resources.getString(R.string.noData),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    val endDate = searchQuery.pendingName
                    val simpleDateFormat =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    var start: Date? = null
                    var end: Date? = null
                    try {
                        // A null start makes !! throw NullPointerException, which this handler does
                        // not catch; a null end stays 0. A failed start parse skips the end parse,
                        // so both bounds stay 0.
                        start = simpleDateFormat.parse(startDate!!)
                        if (endDate != null) end = simpleDateFormat.parse(endDate)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val time1 = start?.time ?: 0L
                    val time3 = end?.time ?: 0L
                    // Bounds that failed to parse reach the query as 0 milliseconds, alongside
                    // variant 3.
                    val cashTransactionQuery = CashTransactionQuery(query, time1, time3, 3)
                    val future3 = CashBookRoomDatabase.ioExecutor.submit(cashTransactionQuery)
                    var count = 0
                    try {
                        count = (future3.get() as Int?)!!
                    } catch (e: ExecutionException) {

                    } catch (e: InterruptedException) {

                    }
                    if (count > 0)
                        Toast.makeText(
                            searchQuery,
                            searchQuery.resources.getString(R.string.noData),
                            Toast.LENGTH_SHORT
                        ).show()
                }
            }

            7 -> {
                val activity = context as SummaryActivity
                // Same mapping as kind 0: item 0 selects "pdf", item 1 selects "excel", and each
                // then goes through requestExportAccess.
                if (which == 0) {
                    activity.reportType = "pdf"
                    SummaryActivity.requestExportAccess(activity)
                } else if (which == 1) {
                    activity.reportType = "excel"
                    SummaryActivity.requestExportAccess(activity)
                }
                dialog.dismiss()
            }

        }
    }
}
