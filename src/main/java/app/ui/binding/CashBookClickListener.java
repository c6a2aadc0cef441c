/*
 * Carries out the cash book screen's actions, one instance per control, with option choosing the
 * branch. Every branch reaches CashBookActivity through cashBookActivity.activity, so that field
 * must be set before a click. Period buttons store a period name and call the activity's matching
 * select method; the step branches read that name, move startDate and endDate by one period
 * through DateRangeUtil, then redraw the range label. Other branches open CashEntryActivity for a
 * credit or a debit, start the rewarded video screen, or show an add-options dialog.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.RewardedVideoActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AlertDialog;

import util.DateRangeUtil;

import app.cashbook.ui.ActionDialogListener;
import app.cashbook.ui.ActivityResultCallback;

public final class CashBookClickListener implements View.OnClickListener {
    public ActivityResultCallback cashBookActivity;
    /**
     * Values 0 to 10 have their own branches; 11 and above step forward one period.
     */
    public final int option;

    public CashBookClickListener(int i2) {
        this.option = i2;
    }

    @Override
    public void onClick(View view) {
        switch (this.option) {
            case 0: {
                CashBookActivity activity = this.cashBookActivity.activity;
                // periodName is what the step branches switch on, so it must be one of their four
                // labels for stepping to have any effect.
                activity.periodName = "Daily";
                activity.selectDailyPeriod();
                return;
            }
            case 1: {
                CashBookActivity activity = this.cashBookActivity.activity;
                activity.periodName = "Monthly";
                activity.selectMonthPeriod();
                return;
            }
            case 2: {
                CashBookActivity activity = this.cashBookActivity.activity;
                // setVisibility(8) is View.GONE; the monthly period view is hidden once the
                // authorization call returns.
                activity.requestDriveAuthorization();
                activity.binding.monthlyPeriod.setVisibility(8);
                return;
            }
            case 3:
                // periodName is left as it was, so later steps still use the previously chosen
                // period kind.
                this.cashBookActivity.activity.selectAllPeriod();
                return;
            case 4: {
                CashBookActivity activity = this.cashBookActivity.activity;
                Intent intent = new Intent(activity, CashEntryActivity.class);
                Bundle bundle = new Bundle();
                // Extras mark the request as Add_Transaction on the debit side; option 10 sends
                // the same bundle with credit.
                bundle.putString("Class", "Add_Transaction");
                bundle.putString("creditOrDebit", "debit");
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;
            }
            case 5: {
                CashBookActivity activity = this.cashBookActivity.activity;
                activity.periodName = "Yearly";
                activity.selectYearPeriod();
                return;
            }
            case 6: {
                CashBookActivity activity = this.cashBookActivity.activity;
                activity.periodName = "Weekly";
                activity.selectWeekPeriod();
                return;
            }
            case 7: {
                CashBookActivity activity = this.cashBookActivity.activity;
                activity.binding.monthlyPeriod.setVisibility(8);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_add_options, null);
                TextView firstOptionView = (TextView) dialogView.findViewById(R.id.option_first);
                TextView secondOptionView = (TextView) dialogView.findViewById(R.id.option_second);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
                builder.setView(dialogView);
                builder.setCancelable(true);
                // The AlertDialog only exists once show() returns it, so the two option listeners,
                // given codes 3 and 4, are attached after the dialog is already visible.
                AlertDialog alertDialog = builder.show();
                firstOptionView.setOnClickListener(new ActionDialogListener(activity, alertDialog, 3));
                secondOptionView.setOnClickListener(new ActionDialogListener(activity, alertDialog, 4));
                return;
            }
            case 8: {
                CashBookActivity activity = this.cashBookActivity.activity;
                activity.startActivity(new Intent(activity, RewardedVideoActivity.class));
                // The parent layout is hidden right after the video screen is started.
                activity.binding.parentLayout.setVisibility(8);
                return;
            }
            case 9: {
                // Step back one period of the selected kind
                CashBookActivity activity = this.cashBookActivity.activity;
                // A switch on a String throws NullPointerException when periodName is null; names
                // other than the four labels fall to default and change nothing.
                switch (activity.periodName) {
                    case "Weekly": {
                        // Weekly and yearly steps go back from startDate, while monthly and daily
                        // steps go back from endDate; each helper returns the new start at index 0
                        // and the new end at index 1.
                        String[] prevWeek = DateRangeUtil.prevWeek(activity.startDate);
                        activity.startDate = prevWeek[0];
                        activity.endDate = prevWeek[1];
                        activity.showPeriodRange(activity.getResources().getString(R.string.period_weekly));
                        break;
                    }
                    case "Yearly": {
                        String[] prevYear = DateRangeUtil.prevYear(activity.startDate);
                        activity.startDate = prevYear[0];
                        activity.endDate = prevYear[1];
                        activity.showPeriodRange(activity.getResources().getString(R.string.period_yearly));
                        break;
                    }
                    case "Monthly": {
                        String[] prevMonth = DateRangeUtil.prevMonth(activity.endDate);
                        activity.startDate = prevMonth[0];
                        activity.endDate = prevMonth[1];
                        activity.showPeriodRange(activity.getResources().getString(R.string.period_monthly));
                        break;
                    }
                    case "Daily": {
                        String[] prevDay = DateRangeUtil.prevDay(activity.endDate);
                        activity.startDate = prevDay[0];
                        activity.endDate = prevDay[1];
                        activity.showPeriodRange(activity.getResources().getString(R.string.period_daily));
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 10: {
                CashBookActivity activity = this.cashBookActivity.activity;
                Intent intent = new Intent(activity, CashEntryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Class", "Add_Transaction");
                bundle.putString("creditOrDebit", "credit");
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;
            }
            default: {
                // Step forward one period of the selected kind
                CashBookActivity activity = this.cashBookActivity.activity;
                // Every forward step derives the next range from startDate, and a null periodName
                // fails here just as it does in option 9.
                switch (activity.periodName) {
                    case "Weekly": {
                        String[] nextWeek = DateRangeUtil.nextWeek(activity.startDate);
                        activity.startDate = nextWeek[0];
                        activity.endDate = nextWeek[1];
                        activity.showPeriodRange(activity.getResources().getString(R.string.period_weekly));
                        break;
                    }
                    case "Yearly": {
                        String[] nextYear = DateRangeUtil.nextYear(activity.startDate);
                        activity.startDate = nextYear[0];
                        activity.endDate = nextYear[1];
                        activity.showPeriodRange(activity.getResources().getString(R.string.period_yearly));
                        break;
                    }
                    case "Monthly": {
                        String[] nextMonth = DateRangeUtil.nextMonth(activity.startDate);
                        activity.startDate = nextMonth[0];
                        activity.endDate = nextMonth[1];
                        activity.showPeriodRange(activity.getResources().getString(R.string.period_monthly));
                        break;
                    }
                    case "Daily": {
                        String[] nextDay = DateRangeUtil.nextDay(activity.startDate);
                        activity.startDate = nextDay[0];
                        activity.endDate = nextDay[1];
                        activity.showPeriodRange(activity.getResources().getString(R.string.period_daily));
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
        }
    }
}
