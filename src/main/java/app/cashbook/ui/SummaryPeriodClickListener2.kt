/*
 * Handles clicks on the account summary screen, with the action code given at construction picking
 * one of seven behaviours: step the current period back (0) or forward (1), switch to the week
 * (2), month (3), year (4) or all-time (5) view, or, for any other code, open a dialog of account
 * names. All state it reads and writes lives on the shared AccountSummaryActivity: period,
 * startDate, endDate, entries, adapter, prefsEditor and binding. A step recomputes the range with
 * DateRangeUtil and reloads totals from the activity's accountViewModel. It then pushes them to
 * the adapter, saves the period choice to preferences and finally refreshes the shown range
 * through updateDateRange.
 */
package app.cashbook.ui

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import cashbook.cashbook.AccountSummaryActivity
import cashbook.cashbook.R

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import util.DateRangeUtil

/**
 * Holds the activity it acts on and a fixed action code; both are set once, so a listener's
 * behaviour cannot change after construction.
 */
class SummaryPeriodClickListener2(
    @JvmField val activity: AccountSummaryActivity,
    @JvmField val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is not used; the result depends only on action and the activity's current
     * period, and each numbered branch returns right after its work.
     */
    override fun onClick(v: View?) {
        val act = activity
        when (action) {
            // Action 0 moves one period back, chosen by act.period; when period is "all" or any
            // other string no case matches and the click changes nothing.
            0 -> {
                when (act.period) {
                    "month" -> {
                        // The result is read as a pair: index 0 becomes the new start date and
                        // index 1 the new end date.
                        val m = DateRangeUtil.previousMonth(act.startDate)
                        act.startDate = m[0]; act.endDate = m[1]
                        act.entries = act.accountViewModel.dailyTotalsForAccountBetween(act.startDate, act.endDate, act.accountsData)
                        act.adapter.setItems(act.entries)
                        // The preference file and key are both "summaryPeriod", and the stored
                        // value is the adjective form ("monthly") while the period field holds
                        // "month"; a fresh editor is made on each click and kept on the activity,
                        // and apply() writes without reporting failure.
                        act.prefsEditor = act.getSharedPreferences("summaryPeriod", Context.MODE_PRIVATE).edit()
                        act.prefsEditor.putString("summaryPeriod", "monthly")
                        act.prefsEditor.apply()
                        // updateDateRange runs last, after the range and entries are already set,
                        // and receives the all-accounts label.
                        act.updateDateRange(act.resources.getString(R.string.all_accounts))
                    }
                    "year" -> {
                        val y = DateRangeUtil.previousYear(act.startDate)
                        act.startDate = y[0]; act.endDate = y[1]
                        // A year range is summarized with monthly totals, whereas week and month
                        // ranges use daily totals.
                        act.entries = act.accountViewModel.monthlyTotalsForAccountBetween(act.startDate, act.endDate, act.accountsData)
                        act.adapter.setItems(act.entries)
                        act.prefsEditor = act.getSharedPreferences("summaryPeriod", Context.MODE_PRIVATE).edit()
                        act.prefsEditor.putString("summaryPeriod", "yearly")
                        act.prefsEditor.apply()
                        act.updateDateRange(act.resources.getString(R.string.all_accounts))
                    }
                    "week" -> {
                        val w = DateRangeUtil.previousWeek(act.startDate)
                        act.startDate = w[0]; act.endDate = w[1]
                        act.entries = act.accountViewModel.dailyTotalsForAccountBetween(act.startDate, act.endDate, act.accountsData)
                        act.adapter.setItems(act.entries)
                        act.prefsEditor = act.getSharedPreferences("summaryPeriod", Context.MODE_PRIVATE).edit()
                        act.prefsEditor.putString("summaryPeriod", "weekly")
                        act.prefsEditor.apply()
                        act.updateDateRange(act.resources.getString(R.string.all_accounts))
                    }
                }
                return
            }
            // Action 1 moves one period forward with the same sequence of steps as action 0.
            1 -> {
                when (act.period) {
                    "month" -> {
                        // Unlike the week and year cases, the next month is computed from the
                        // current end date rather than the start date.
                        val m = DateRangeUtil.nextMonth(act.endDate)
                        act.startDate = m[0]; act.endDate = m[1]
                        act.entries = act.accountViewModel.dailyTotalsForAccountBetween(act.startDate, act.endDate, act.accountsData)
                        act.adapter.setItems(act.entries)
                        act.prefsEditor = act.getSharedPreferences("summaryPeriod", Context.MODE_PRIVATE).edit()
                        act.prefsEditor.putString("summaryPeriod", "monthly")
                        act.prefsEditor.apply()
                        act.updateDateRange(act.resources.getString(R.string.all_accounts))
                    }
                    "year" -> {
                        val y = DateRangeUtil.nextYear(act.startDate)
                        act.startDate = y[0]; act.endDate = y[1]
                        act.entries = act.accountViewModel.monthlyTotalsForAccountBetween(act.startDate, act.endDate, act.accountsData)
                        act.adapter.setItems(act.entries)
                        act.prefsEditor = act.getSharedPreferences("summaryPeriod", Context.MODE_PRIVATE).edit()
                        act.prefsEditor.putString("summaryPeriod", "yearly")
                        act.prefsEditor.apply()
                        act.updateDateRange(act.resources.getString(R.string.all_accounts))
                    }
                    "week" -> {
                        val w = DateRangeUtil.nextWeek(act.startDate)
                        act.startDate = w[0]; act.endDate = w[1]
                        act.entries = act.accountViewModel.dailyTotalsForAccountBetween(act.startDate, act.endDate, act.accountsData)
                        act.adapter.setItems(act.entries)
                        act.prefsEditor = act.getSharedPreferences("summaryPeriod", Context.MODE_PRIVATE).edit()
                        act.prefsEditor.putString("summaryPeriod", "weekly")
                        act.prefsEditor.apply()
                        act.updateDateRange(act.resources.getString(R.string.all_accounts))
                    }
                }
                return
            }
            // Action 2 selects the week tab: all four tabs' selected flags and colors are set, so
            // only the weekly tab is selected and drawn in primary_dark.
            2 -> {
                act.period = "week"
                act.binding.yearlyTab.isSelected = false
                act.binding.weeklyTab.isSelected = true
                act.binding.monthlyTab.isSelected = false
                act.binding.allTab.isSelected = false
                act.binding.weeklyTab.setTextColor(ContextCompat.getColor(act, R.color.primary_dark))
                act.binding.monthlyTab.setTextColor(ContextCompat.getColor(act, R.color.text_dark))
                act.binding.yearlyTab.setTextColor(ContextCompat.getColor(act, R.color.text_dark))
                act.binding.allTab.setTextColor(ContextCompat.getColor(act, R.color.text_dark))
                // This branch sets no entries and calls no setItems; it only takes the range from
                // weeklyRange, given the activity, before saving and updateDateRange.
                val w = DateRangeUtil.weeklyRange(act)
                act.startDate = w[0]; act.endDate = w[1]
                act.prefsEditor = act.getSharedPreferences("summaryPeriod", Context.MODE_PRIVATE).edit()
                act.prefsEditor.putString("summaryPeriod", "weekly")
                act.prefsEditor.apply()
                act.updateDateRange(act.resources.getString(R.string.all_accounts))
                return
            }
            3 -> {
                // Only the period is set here; tab styling, range and saving are left to the
                // activity's selectMonthPeriod.
                act.period = "month"
                act.selectMonthPeriod()
                return
            }
            4 -> {
                // Action 4 mirrors action 2 for the year tab and takes its range from yearlyRange.
                act.period = "year"
                act.binding.yearlyTab.isSelected = true
                act.binding.weeklyTab.isSelected = false
                act.binding.monthlyTab.isSelected = false
                act.binding.allTab.isSelected = false
                act.binding.weeklyTab.setTextColor(ContextCompat.getColor(act, R.color.text_dark))
                act.binding.monthlyTab.setTextColor(ContextCompat.getColor(act, R.color.text_dark))
                act.binding.yearlyTab.setTextColor(ContextCompat.getColor(act, R.color.primary_dark))
                act.binding.allTab.setTextColor(ContextCompat.getColor(act, R.color.text_dark))
                val y = DateRangeUtil.yearlyRange(act)
                act.startDate = y[0]; act.endDate = y[1]
                act.prefsEditor = act.getSharedPreferences("summaryPeriod", Context.MODE_PRIVATE).edit()
                act.prefsEditor.putString("summaryPeriod", "yearly")
                act.prefsEditor.apply()
                act.updateDateRange(act.resources.getString(R.string.all_accounts))
                return
            }
            // Action 5 shows all entries: the range is cleared, the previous and next buttons are
            // hidden and entries become yearly totals over accountsData.
            5 -> {
                act.period = "all"
                act.binding.yearlyTab.isSelected = false
                act.binding.weeklyTab.isSelected = false
                act.binding.monthlyTab.isSelected = false
                act.binding.allTab.isSelected = true
                act.binding.weeklyTab.setTextColor(ContextCompat.getColor(act, R.color.text_dark))
                act.binding.monthlyTab.setTextColor(ContextCompat.getColor(act, R.color.text_dark))
                act.binding.yearlyTab.setTextColor(ContextCompat.getColor(act, R.color.text_dark))
                act.binding.allTab.setTextColor(ContextCompat.getColor(act, R.color.primary_dark))
                // Both dates stay null while period is "all"; actions 0 and 1 have no "all" case,
                // so they never pass these nulls to DateRangeUtil.
                act.startDate = null
                act.endDate = null
                act.binding.previousButton.visibility = View.GONE
                act.binding.nextButton.visibility = View.GONE
                act.binding.periodText.text = act.resources.getString(R.string.all_entries)
                act.entries = act.accountViewModel.yearlyTotalsForAccount(act.accountsData)
                act.adapter.setItems(act.entries)
                act.prefsEditor = act.getSharedPreferences("summaryPeriod", Context.MODE_PRIVATE).edit()
                act.prefsEditor.putString("summaryPeriod", "all")
                act.prefsEditor.apply()
                // This path ends with loadSummary instead of updateDateRange.
                act.loadSummary()
                return
            }
            else -> {
                // Any action outside 0 to 5 lands here; ViewModelProvider scoped to the activity
                // returns the same EntryViewModel instance for every call with that owner.
                val ev = ViewModelProvider(act).get(EntryViewModel::class.java)
                val options = ev.accountNames()
                val optionsArray = options.toTypedArray()
                // The same array backs the adapter and is passed to DialogChoiceListener, so a
                // tapped position indexes the names in the same order.
                val adapter = ArrayAdapter(act, R.layout.select_dialog_singlechoice, optionsArray)
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
                // The dialog is titled with the date_range string, has only a cancel button, and
                // is shown at once without being kept in a field.
                MaterialAlertDialogBuilder(act, R.style.materialDialogRounded)
                    .setTitle(act.resources.getString(R.string.date_range))
                    .setAdapter(adapter, DialogChoiceListener(act, optionsArray, 0))
                    .setNegativeButton(act.resources.getString(R.string.btn_neg_cancel), DialogClickListener2(0))
                    .show()
            }
        }
    }
}
