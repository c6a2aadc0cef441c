/*
 * Handles the period buttons of SummaryActivity. Modes 0 to 3 store a period name and call the
 * matching select method, mode 4 calls selectAllPeriod, mode 5 moves the range back one period,
 * and any other mode moves it forward. A move switches on period, passes startDate or endDate to a
 * DateRangeUtil helper that returns a new start and end, writes both back, and then calls
 * applyDateRange with the localized label. The English names stored in period are the keys those
 * moves match, so they must stay the same as the strings set by modes 0 to 3.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import cashbook.cashbook.SummaryActivity;
import util.DateRangeUtil;

/** Click handler of the SummaryActivity period buttons; the mode selects the button. */
public final class SummaryPeriodClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final SummaryActivity activity;

    public SummaryPeriodClickListener(SummaryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (mode) {
            case 0:
                SummaryActivity a0 = activity;
                // period is the value that modes 5 and above later switch on.
                a0.period = "Daily";
                a0.selectDailyPeriod();
                break;
            case 1:
                SummaryActivity a1 = activity;
                a1.period = "Weekly";
                a1.selectWeeklyPeriod();
                break;
            case 2:
                SummaryActivity a2 = activity;
                a2.period = "Monthly";
                a2.selectMonthlyPeriod();
                break;
            case 3:
                SummaryActivity a3 = activity;
                a3.period = "Yearly";
                a3.selectYearlyPeriod();
                break;
            case 4:
                // period is left unchanged here, so later back and forward clicks keep using the
                // last named period.
                activity.selectAllPeriod();
                break;
            case 5:
                SummaryActivity a5 = activity;
                String[] range;
                // A period outside the four names matches no case and the click does nothing; a
                // null period makes the switch throw NullPointerException.
                switch (a5.period) {
                    case "Daily":
                        range = DateRangeUtil.previousDayRange(a5.startDate);
                        // Element 0 of the returned array is the new start and element 1 is the
                        // new end.
                        a5.startDate = range[0];
                        a5.endDate = range[1];
                        a5.applyDateRange(a5.getResources().getString(R.string.period_daily));
                        break;
                    case "Weekly":
                        range = DateRangeUtil.previousWeekRange(a5.startDate);
                        a5.startDate = range[0];
                        a5.endDate = range[1];
                        a5.applyDateRange(a5.getResources().getString(R.string.period_weekly));
                        break;
                    case "Monthly":
                        range = DateRangeUtil.previousMonthRange(a5.startDate);
                        a5.startDate = range[0];
                        a5.endDate = range[1];
                        a5.applyDateRange(a5.getResources().getString(R.string.period_monthly));
                        break;
                    case "Yearly":
                        range = DateRangeUtil.previousYearRange(a5.startDate);
                        a5.startDate = range[0];
                        a5.endDate = range[1];
                        a5.applyDateRange(a5.getResources().getString(R.string.period_yearly));
                        break;
                }
                break;
            default:
                SummaryActivity a6 = activity;
                String[] range6;
                // Forward moves start from endDate for Daily and Monthly but from startDate for
                // Weekly and Yearly, while backward moves always start from startDate.
                switch (a6.period) {
                    case "Daily":
                        range6 = DateRangeUtil.nextDayRange(a6.endDate);
                        a6.startDate = range6[0];
                        a6.endDate = range6[1];
                        a6.applyDateRange(a6.getResources().getString(R.string.period_daily));
                        break;
                    case "Weekly":
                        range6 = DateRangeUtil.nextWeekRange(a6.startDate);
                        a6.startDate = range6[0];
                        a6.endDate = range6[1];
                        a6.applyDateRange(a6.getResources().getString(R.string.period_weekly));
                        break;
                    case "Monthly":
                        range6 = DateRangeUtil.nextMonthRange(a6.endDate);
                        a6.startDate = range6[0];
                        a6.endDate = range6[1];
                        a6.applyDateRange(a6.getResources().getString(R.string.period_monthly));
                        break;
                    case "Yearly":
                        range6 = DateRangeUtil.nextYearRange(a6.startDate);
                        a6.startDate = range6[0];
                        a6.endDate = range6[1];
                        a6.applyDateRange(a6.getResources().getString(R.string.period_yearly));
                        break;
                }
                break;
        }
    }
}
