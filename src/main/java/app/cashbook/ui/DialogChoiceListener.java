/*
 * Dialog click handler whose method number picks both the activity type the stored activity is
 * cast to and the type the data object must have. Branch 0 takes an account name from a String
 * array and reloads the summary. Branch 1 resets the period filter and installs a list of
 * categories on the all-transactions screen. Branch 2 writes the default period to preferences,
 * and any other value saves a language and restarts the settings screen. If the method, activity
 * and data do not match, onClick fails with ClassCastException.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;


import cashbook.cashbook.AccountSummaryActivity;
import cashbook.cashbook.AllAccountTransactionActivity;
import cashbook.cashbook.BaseActivity;
import cashbook.cashbook.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DialogChoiceListener implements DialogInterface.OnClickListener
{

    public final BaseActivity activity;
    /**
     * 0, 1 and 2 have their own branches; every other value takes the language path.
     */
    public final int method;
    public final Object data;

    public DialogChoiceListener(BaseActivity activity, Object o, int n)
    {
        method = n;
        this.activity = activity;
        data = o;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Object object = data;
        BaseActivity baseActivity = this.activity;
        switch (method)
        {
            case 0:
                int i = which;

                AccountSummaryActivity ac = (AccountSummaryActivity) baseActivity;
                String[] accounts = (String[]) object;
                List<String> account = Arrays.asList(accounts);
                // which, the tapped row, indexes the array directly, so the dialog's items must be
                // in the same order as the array.
                ac.accountsData = account.get(i);
                ac.binding.nameText.setText(ac.accountsData);
                ac.loadSummary();
                break;

            case 1:
                AllAccountTransactionActivity at = (AllAccountTransactionActivity) baseActivity;

                // The query, both dates and the period row are cleared and the label set to the
                // all period before the categories are applied and the totals refreshed.
                at.query = null;
                at.startDate = at.endDate = null;
                at.binding.periodRow.setVisibility(View.GONE);
                at.binding.periodIcon.setVisibility(View.GONE);
                at.binding.periodText.setText(at.getResources().getString(R.string.period_all));

                ArrayList<String>  rows = (ArrayList<String>) object;
                // Passing a zero-length array lets toArray allocate a String array of the right
                // size.
                String[] arr = new String[0];
                at.categories = rows.toArray(arr);
                at.refreshTotals();
                at.resetTabSelection();
                break;

            case 2:
                i = which;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) object;
                SettingsActivity setting = (SettingsActivity) baseActivity;
                // Rows 0 to 3 store Daily, Weekly, Monthly and Yearly; any other index, e.g. 4,
                // stores All. The stored value is a fixed English word, while the label shown
                // comes from the localized string resources.
                if(i == 0)
                {
                    editor.putString("defaultPeriod", "Daily");
                    setting.binding.defaultPeriodText.setText(setting.getResources().getString(R.string.period_daily));
                }
                else if(i == 1)
                {
                    editor.putString("defaultPeriod", "Weekly");
                    setting.binding.defaultPeriodText.setText(setting.getResources().getString(R.string.period_weekly));
                }
                else if(i == 2)
                {
                    editor.putString("defaultPeriod", "Monthly");
                    setting.binding.defaultPeriodText.setText(setting.getResources().getString(R.string.period_monthly));
                }
                else if(i == 3)
                {
                    editor.putString("defaultPeriod", "Yearly");
                    setting.binding.defaultPeriodText.setText(setting.getResources().getString(R.string.period_yearly));
                }
                else
                {
                    editor.putString("defaultPeriod", "All");
                    setting.binding.defaultPeriodText.setText(setting.getResources().getString(R.string.period_all));
                }
                // Applied once, after whichever branch put the value.
                editor.apply();
                break;

            default:
                setting = (SettingsActivity) baseActivity;
                // The language is read from the activity's selectedPeriod field, and which is not
                // used in this branch.
                String language = setting.selectedPeriod;
                DriveHolder h = (DriveHolder) object;
                h.saveLanguage(setting, language);
                // The languageChanged extra is attached with RESULT_OK before finish, so the
                // activity that started settings receives it.
                Intent i2 = new Intent();
                i2.putExtra("languageChanged", "yes");
                setting.setResult(Activity.RESULT_OK, i2);
                setting.recreate();
                setting.finish();
        }
    }

}
