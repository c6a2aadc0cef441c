/*
 * Handles clicks on the period controls of AllAccountTransactionActivity, and the mode fixed at
 * construction decides the action. Modes 0 and 2 read the activity's current period string and map
 * it to an index. They ask DateRangeUtil for the previous or next range as a two-element start/end
 * array, store both ends on the activity and refresh the range label with the localized period
 * name. Mode 1 and modes 3 and above hand off to the activity's tab-selection methods; modes 3 and
 * above first overwrite the period string. The activity holder must be assigned before any click.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.view.View;

import app.cashbook.ui.ActivityHolder;
import cashbook.cashbook.AllAccountTransactionActivity;
import util.DateRangeUtil;

public final class FilterClickListener implements View.OnClickListener {
    /**
     * Public and never set by the constructor; a click before it is assigned throws
     * NullPointerException.
     */
    public ActivityHolder activity;
    // 0: previous period, 1: all time, 2: next period, 3-6: switch to yearly, daily, monthly or weekly
    public final int mode;

    public FilterClickListener(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(final View view) {
        // Starts at 3 so that "Daily", which has no assignment of its own, reaches the day branch.
        int periodIndex = 3;
        switch (this.mode) {
            case 0: {
                final AllAccountTransactionActivity activity = this.activity.activity;
                final String period = activity.period;
                // A switch on a String throws NullPointerException when period is null; an
                // unrecognised value yields -1, which changes nothing.
                switch (period) {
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
                        break;
                    default:
                        periodIndex = -1;
                        break;
                }
                switch (periodIndex) {
                    case 0: {
                        // Indexes 0 to 3 select week, year, month and day; each result replaces
                        // both startDate and endDate, so the next click steps from the new range.
                        final String[] previousWeek = DateRangeUtil.previousWeek(activity.startDate);
                        activity.startDate = previousWeek[0];
                        activity.endDate = previousWeek[1];
                        activity.updateDateRangeLabel(activity.getResources().getString(R.string.period_weekly));
                        break;
                    }
                    case 1: {
                        final String[] previousYear = DateRangeUtil.previousYear(activity.startDate);
                        activity.startDate = previousYear[0];
                        activity.endDate = previousYear[1];
                        activity.updateDateRangeLabel(activity.getResources().getString(R.string.period_yearly));
                        break;
                    }
                    case 2: {
                        final String[] previousMonth = DateRangeUtil.previousMonth(activity.startDate);
                        activity.startDate = previousMonth[0];
                        activity.endDate = previousMonth[1];
                        activity.updateDateRangeLabel(activity.getResources().getString(R.string.period_monthly));
                        break;
                    }
                    case 3: {
                        final String[] previousDay = DateRangeUtil.previousDay(activity.startDate);
                        activity.startDate = previousDay[0];
                        activity.endDate = previousDay[1];
                        activity.updateDateRangeLabel(activity.getResources().getString(R.string.period_daily));
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 1:
                // The all-time view is left entirely to the activity; the period and dates are not
                // touched here.
                this.activity.activity.selectAllTimeTab();
                return;
            case 2: {
                final AllAccountTransactionActivity activity2 = this.activity.activity;
                final String period = activity2.period;
                switch (period) {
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
                        break;
                    default:
                        periodIndex = -1;
                        break;
                }
                switch (periodIndex) {
                    case 0: {
                        // The week and year steps are computed from startDate, while the month and
                        // day steps below use endDate.
                        final String[] nextWeek = DateRangeUtil.nextWeek(activity2.startDate);
                        activity2.startDate = nextWeek[0];
                        activity2.endDate = nextWeek[1];
                        activity2.updateDateRangeLabel(activity2.getResources().getString(R.string.period_weekly));
                        break;
                    }
                    case 1: {
                        final String[] nextYear = DateRangeUtil.nextYear(activity2.startDate);
                        activity2.startDate = nextYear[0];
                        activity2.endDate = nextYear[1];
                        activity2.updateDateRangeLabel(activity2.getResources().getString(R.string.period_yearly));
                        break;
                    }
                    case 2: {
                        final String[] nextMonth = DateRangeUtil.nextMonth(activity2.endDate);
                        activity2.startDate = nextMonth[0];
                        activity2.endDate = nextMonth[1];
                        activity2.updateDateRangeLabel(activity2.getResources().getString(R.string.period_monthly));
                        break;
                    }
                    case 3: {
                        final String[] nextDay = DateRangeUtil.nextDay(activity2.endDate);
                        activity2.startDate = nextDay[0];
                        activity2.endDate = nextDay[1];
                        activity2.updateDateRangeLabel(activity2.getResources().getString(R.string.period_daily));
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 3: {
                // period is written before the tab is selected, so anything the selection reads
                // sees the new value.
                this.activity.activity.period = "Yearly";
                this.activity.activity.selectYearlyTab();
                return;
            }
            case 4: {
                this.activity.activity.period = "Daily";
                this.activity.activity.selectDailyTab();
                return;
            }
            case 5: {
                this.activity.activity.period = "Monthly";
                this.activity.activity.selectMonthlyTab();
                return;
            }
            default: {
                // Any mode other than 0 to 5, including 6 and negative values, ends up here and
                // selects weekly.
                this.activity.activity.period = "Weekly";
                this.activity.activity.selectWeeklyTab();
                return;
            }
        }
    }
}
