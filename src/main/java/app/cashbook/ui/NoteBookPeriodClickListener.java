/*
 * Drives the period filter of the notebook screen: it selects Daily, Weekly, Monthly, Yearly or
 * All, steps the current range back or forward, and opens the edit screen. Each selection stores a
 * period name in activity.period, marks the matching filter button, gets a two-element start/end
 * range from DateRangeUtil and writes it to activity.startDate and activity.endDate before calling
 * updateDateRange with a label. The step modes read activity.period back to choose which
 * DateRangeUtil step to apply, so they depend on an earlier selection.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import util.DateRangeUtil;

import cashbook.cashbook.EditNoteBookActivity;
import cashbook.cashbook.NoteBookActivity;

public final class NoteBookPeriodClickListener implements View.OnClickListener {
   /**
    * 0 to 4 select a period, 5 steps back, 6 steps forward, and any other value opens
    * EditNoteBookActivity.
    */
   public final int mode;
   public final NoteBookActivity activity;

   public NoteBookPeriodClickListener(NoteBookActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Stays -1 when the stored period is not one of the four steppable names, and then modes 5
      // and 6 do nothing.
      int periodIndex = -1;
      NoteBookActivity activity = this.activity;
      String[] range;
      // Each period branch selects exactly one button and gives it colour R.color.tab_text_active; the other
      // four get 2131099688. Adding a button means updating every branch.
      switch(this.mode) {
      case 0:
         activity.period = "Daily";
         activity.binding.dailyFilter.setSelected(true);
         activity.binding.weeklyFilter.setSelected(false);
         activity.binding.monthlyFilter.setSelected(false);
         activity.binding.yearlyFilter.setSelected(false);
         activity.binding.lastSevenDaysFilter.setSelected(false);
         activity.binding.dailyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_active));
         activity.binding.weeklyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.monthlyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.yearlyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.lastSevenDaysFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         // Element 0 is the start and element 1 the end; both fields are set before
         // updateDateRange is called.
         range = DateRangeUtil.dailyRange();
         activity.startDate = range[0];
         activity.endDate = range[1];
         activity.updateDateRange(activity.getResources().getString(R.string.period_today));
         return;
      case 1:
         activity.period = "Weekly";
         activity.binding.dailyFilter.setSelected(false);
         activity.binding.weeklyFilter.setSelected(true);
         activity.binding.monthlyFilter.setSelected(false);
         activity.binding.yearlyFilter.setSelected(false);
         activity.binding.lastSevenDaysFilter.setSelected(false);
         activity.binding.dailyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.weeklyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_active));
         activity.binding.monthlyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.yearlyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.lastSevenDaysFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         // weeklyRange and yearlyRange take the activity as an argument, while dailyRange takes
         // none.
         range = DateRangeUtil.weeklyRange(activity);
         activity.startDate = range[0];
         activity.endDate = range[1];
         activity.updateDateRange(activity.getResources().getString(R.string.period_weekly));
         return;
      case 2:
         activity.period = "Monthly";
         // The monthly range and the button styling are left to selectMonthly on the activity.
         activity.selectMonthly();
         return;
      case 3:
         activity.period = "Yearly";
         activity.period = "Yearly";
         activity.binding.dailyFilter.setSelected(false);
         activity.binding.weeklyFilter.setSelected(false);
         activity.binding.monthlyFilter.setSelected(false);
         activity.binding.yearlyFilter.setSelected(true);
         activity.binding.lastSevenDaysFilter.setSelected(false);
         activity.binding.dailyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.weeklyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.monthlyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.yearlyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_active));
         activity.binding.lastSevenDaysFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         range = DateRangeUtil.yearlyRange(activity);
         activity.startDate = range[0];
         activity.endDate = range[1];
         // A yearly selection passes a single space as the label, whereas a yearly step below
         // passes period_yearly.
         activity.updateDateRange(" ");
         return;
      case 4:
         // "All" is not one of the names matched in modes 5 and 6, so stepping has no effect while
         // it is selected.
         activity.period = "All";
         activity.binding.dailyFilter.setSelected(false);
         activity.binding.weeklyFilter.setSelected(false);
         activity.binding.monthlyFilter.setSelected(false);
         activity.binding.yearlyFilter.setSelected(false);
         activity.binding.lastSevenDaysFilter.setSelected(true);
         activity.binding.dailyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.weeklyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.monthlyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.yearlyFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         activity.binding.lastSevenDaysFilter.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_active));
         // The null bounds, the cleared search and the zeroed income and expense flags reset every
         // filter before loadData runs.
         activity.startDate = null;
         activity.endDate = null;
         activity.searchQuery = null;
         activity.incomeOnly = 0;
         activity.expenseOnly = 0;
         // 8 is View.GONE; both step buttons are hidden because an unbounded range has nothing to
         // step to.
         activity.binding.nextRangeButton.setVisibility(8);
         activity.binding.previousRangeButton.setVisibility(8);
         // This branch does not use updateDateRange; it sets the label itself and then calls
         // loadData.
         activity.binding.rangeText.setText(activity.getResources().getString(R.string.period_all));
         activity.loadData();
         return;
      case 5:
         // Step back one period from the current start date
         switch(activity.period) {
         case "Weekly":
            periodIndex = 0;
            break;
         case "Yearly":
            periodIndex = 1;
            break;
         case "Monthly":
            periodIndex = 2;
            break;
         case "Daily":
            periodIndex = 3;
            break;
         default:
            break;
         }

         // Each previous helper takes the current start date and returns the new start and end.
         switch(periodIndex) {
         case 0:
            range = DateRangeUtil.previousWeek(activity.startDate);
            activity.startDate = range[0];
            activity.endDate = range[1];
            activity.updateDateRange(activity.getResources().getString(R.string.period_weekly));
            return;
         case 1:
            range = DateRangeUtil.previousYear(activity.startDate);
            activity.startDate = range[0];
            activity.endDate = range[1];
            activity.updateDateRange(activity.getResources().getString(R.string.period_yearly));
            return;
         case 2:
            range = DateRangeUtil.previousMonth(activity.startDate);
            activity.startDate = range[0];
            activity.endDate = range[1];
            activity.updateDateRange(activity.getResources().getString(R.string.period_monthly));
            return;
         case 3:
            range = DateRangeUtil.previousDay(activity.startDate);
            activity.startDate = range[0];
            activity.endDate = range[1];
            activity.updateDateRange(activity.getResources().getString(R.string.period_daily));
            return;
         default:
            // An unknown period leaves the range untouched.
            return;
         }
      case 6:
         // Step forward one period
         switch(activity.period) {
         case "Weekly":
            periodIndex = 0;
            break;
         case "Yearly":
            periodIndex = 1;
            break;
         case "Monthly":
            periodIndex = 2;
            break;
         case "Daily":
            periodIndex = 3;
            break;
         default:
            break;
         }

         // Weekly and yearly steps start from startDate, while monthly and daily steps start from
         // endDate.
         switch(periodIndex) {
         case 0:
            range = DateRangeUtil.nextWeek(activity.startDate);
            activity.startDate = range[0];
            activity.endDate = range[1];
            activity.updateDateRange(activity.getResources().getString(R.string.period_weekly));
            break;
         case 1:
            range = DateRangeUtil.nextYear(activity.startDate);
            activity.startDate = range[0];
            activity.endDate = range[1];
            activity.updateDateRange(activity.getResources().getString(R.string.period_yearly));
            break;
         case 2:
            range = DateRangeUtil.nextMonth(activity.endDate);
            activity.startDate = range[0];
            activity.endDate = range[1];
            activity.updateDateRange(activity.getResources().getString(R.string.period_monthly));
            break;
         case 3:
            range = DateRangeUtil.nextDay(activity.endDate);
            activity.startDate = range[0];
            activity.endDate = range[1];
            activity.updateDateRange(activity.getResources().getString(R.string.period_daily));
            break;
         default:
            break;
         }

         return;
      default:
         // Opens the edit screen with no extras.
         activity.startActivity(new Intent(activity, EditNoteBookActivity.class));
         return;
      }
   }
}
