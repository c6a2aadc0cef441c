/*
 * Handles taps on the settings screen: one listener class, with the int action chosen at
 * construction picking the branch. Some branches flip a value in SharedPreferences and mirror it
 * onto a switch in the activity's binding. Others call a toggle method on SettingsActivity, and
 * several pairs of action values reach the same toggle. The rest open dialogs whose choices go to
 * other listener classes, which receive an editor, the activity and a mode number. Every branch
 * reads owner.activity, so owner must be set before the first click.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cashbook.cashbook.SettingsActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.ump.UserMessagingPlatform;

import androidx.core.content.ContextCompat;
import util.AmountFormatter;

import app.cashbook.ui.DriveHolder;

import app.cashbook.ui.ClickHandler;
import app.cashbook.ui.DateRangeToggleListener;
import app.cashbook.ui.DatePickListener;
import app.cashbook.ui.DialogChoiceListener;
import app.cashbook.ui.OnClickDispatcher;
import app.cashbook.ui.PreferenceChoiceListener;
import app.cashbook.ui.PrivacyFormListener;
import app.cashbook.ui.SettingsChoiceListener;
import app.cashbook.ui.SettingsDatePickerListener;
import app.cashbook.ui.SettingsHolder;

import androidx.appcompat.app.AppCompatDelegate;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public final class SettingsClickHandler implements View.OnClickListener {
    /**
     * Must be assigned before the listener can fire; no branch checks for null, so a click while
     * owner is unset throws NullPointerException.
     */
    public SettingsHolder owner;
    /**
     * Fixed at construction. Values 0 to 24 each have a branch, and any other value, negative ones
     * included, opens the date format picker.
     */
    public final int action;

    public SettingsClickHandler(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // action selects which settings row this listener serves
        switch (this.action) {
            // Actions 0 and 6 both call toggleFingerprint.
            case 0 :
                this.owner.activity.toggleFingerprint();
                return;
            case 1 : {
                SettingsActivity activity = this.owner.activity;
                // Mode 0 is Context.MODE_PRIVATE. The preferences file and its key share the name
                // timeInReports.
                SharedPreferences.Editor editor = activity.getSharedPreferences("timeInReports", 0).edit();
                // A missing key reads as 0, so the first click stores 1 and checks the switch. Any
                // stored value other than 0, not only 1, resets to 0.
                if (activity.getSharedPreferences("timeInReports", 0).getInt("timeInReports", 0) == 0) {
                    editor.putInt("timeInReports", 1);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the switch can be set right after without waiting.
                    editor.apply();
                    activity.binding.timeInReportsSwitch.setChecked(true);
                } else {
                    editor.putInt("timeInReports", 0);
                    editor.apply();
                    activity.binding.timeInReportsSwitch.setChecked(false);
                }
                return;
            }
            case 2 : {
                Context context = this.owner.activity;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://appsite.example/home"));
                // Starting a VIEW intent that no activity can handle throws
                // ActivityNotFoundException. The page is opened only when at least one handler
                // resolves; otherwise the click does nothing.
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    context.startActivity(intent);
                }
                return;
            }
            case 3 :
                this.owner.activity.toggleBalanceAfterTrans();
                return;
            case 4 :
                this.owner.activity.toggleShowDescription();
                return;
            case 5 :
                // The consent SDK shows its privacy options form over this activity and reports to
                // PrivacyFormListener when the form closes.
                UserMessagingPlatform.showPrivacyOptionsForm(this.owner.activity, new PrivacyFormListener());
                return;
            case 6 :
                this.owner.activity.toggleFingerprint();
                return;
            case 7 :
                this.owner.activity.toggleBalance();
                return;
            case 8 : {
                SettingsActivity activity = this.owner.activity;
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_financial_year, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
                builder.setView(dialogView);
                builder.setCancelable(true);
                // Pads day and month numbers to two digits, e.g. 7 becomes 07, and DOWN truncates
                // any fraction instead of rounding. One instance is shared by the range toggle and
                // both date pickers.
                DecimalFormat twoDigits = new DecimalFormat("00");
                twoDigits.setRoundingMode(RoundingMode.DOWN);
                TextView firstOption = (TextView) dialogView.findViewById(R.id.financial_year_option);
                TextView rangeOption = (TextView) dialogView.findViewById(R.id.custom_range_option);
                Button doneButton = (Button) dialogView.findViewById(R.id.done_button);
                TextView firstDateText = (TextView) dialogView.findViewById(R.id.start_date_text);
                TextView secondDateText = (TextView) dialogView.findViewById(R.id.end_date_text);
                LinearLayout rangeLayout = (LinearLayout) dialogView.findViewById(R.id.custom_range_layout);
                // Clears the pending values on the activity each time the dialog opens, so nothing
                // chosen in an earlier dialog carries into this one.
                activity.pendingValue = null;
                activity.pendingName = null;
                // The first option starts selected and highlighted with the custom range rows
                // hidden. The listeners attached below get these same views.
                firstOption.setSelected(true);
                firstOption.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_active));
                rangeLayout.setVisibility(View.GONE);
                firstOption.setOnClickListener(new ClickHandler(activity, rangeLayout, firstOption, rangeOption, 2));
                rangeOption.setOnClickListener(new DateRangeToggleListener(activity, firstOption, rangeOption, rangeLayout, twoDigits, firstDateText, secondDateText, 1));
                ((LinearLayout) dialogView.findViewById(R.id.start_date_layout)).setOnClickListener(new SettingsDatePickerListener(activity, twoDigits, firstDateText, 0));
                ((LinearLayout) dialogView.findViewById(R.id.end_date_layout)).setOnClickListener(new SettingsDatePickerListener(activity, twoDigits, secondDateText, 1));
                // show() builds and displays the dialog in one call. The Done listener is attached
                // afterwards because it is given this dialog instance, which exists only once
                // show() returns.
                AlertDialog dialog = builder.show();
                doneButton.setOnClickListener(new OnClickDispatcher(activity, dialog, 6));
                return;
            }
            case 9 : {
                SettingsActivity activity = this.owner.activity;
                // Item order fixes the index the listener receives: 0 for 12-hour, 1 for 24-hour.
                String[] items = new String[]{activity.getResources().getString(R.string.time_12_hour), activity.getResources().getString(R.string.time_24_hour)};
                SharedPreferences.Editor editor = activity.getSharedPreferences("timeFormat", 0).edit();
                // An item list closes the dialog on the first tap. PreferenceChoiceListener gets
                // the uncommitted editor for the timeFormat file and mode 0, and case 21 reuses
                // this listener with mode 1.
                new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(activity.getResources().getString(R.string.time_format))
                        .setItems(items, new PreferenceChoiceListener(editor, 0)).show();
                return;
            }
            case 10 :
                this.owner.activity.togglePasswordPin();
                return;
            case 11 : {
                SettingsActivity activity = this.owner.activity;
                // The editor is kept in an activity field rather than passed in, because
                // SettingsChoiceListener receives only the activity and a mode.
                activity.darkModeEditor = activity.getSharedPreferences("firstDayOfMonth", 0).edit();
                new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(activity.getResources().getString(R.string.first_day_of_month))
                        .setItems(R.array.first_day_of_month_values, new SettingsChoiceListener(activity, 2)).show();
                return;
            }
            case 12 :
                this.owner.activity.toggleBalanceAfterTrans();
                return;
            case 13 : {
                SettingsActivity activity = this.owner.activity;
                // Same pattern as case 11, with the firstDayOfWeek file and mode 1.
                activity.timeInReportsEditor = activity.getSharedPreferences("firstDayOfWeek", 0).edit();
                new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(activity.getResources().getString(R.string.first_day_of_week))
                        .setItems(R.array.week_day_values, new SettingsChoiceListener(activity, 1)).show();
                return;
            }
            case 14 :
                this.owner.activity.togglePasswordPin();
                return;
            case 15 : {
                SettingsActivity activity = this.owner.activity;
                // Five periods. Positions 0 to 4 are the indexes DialogChoiceListener receives,
                // along with the defaultPeriod editor.
                String[] items = new String[]{activity.getResources().getString(R.string.period_daily), activity.getResources().getString(R.string.period_weekly), activity.getResources().getString(R.string.period_monthly), activity.getResources().getString(R.string.period_yearly), activity.getResources().getString(R.string.period_all)};
                SharedPreferences.Editor editor = activity.getSharedPreferences("defaultPeriod", 0).edit();
                new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(activity.getResources().getString(R.string.default_period))
                        .setItems(items, new DialogChoiceListener(activity, editor, 2)).show();
                return;
            }
            case 16 : {
                SettingsActivity activity = this.owner.activity;
                // Stored as the strings Yes and No rather than as an int. A missing key counts as
                // Yes, so the first click turns notes off.
                String showNotes = activity.getSharedPreferences("showNotes", 0).getString("showNotes", "Yes");
                activity.showNotesEditor = activity.getSharedPreferences("showNotes", 0).edit();
                // equals is case-sensitive, so any value other than exactly Yes flips back to Yes.
                if (showNotes.equals("Yes")) {
                    activity.showNotesEditor.putString("showNotes", "No");
                    activity.showNotesEditor.apply();
                    activity.binding.showNotesSwitch.setChecked(false);
                } else {
                    activity.showNotesEditor.putString("showNotes", "Yes");
                    activity.showNotesEditor.apply();
                    activity.binding.showNotesSwitch.setChecked(true);
                }
                return;
            }
            case 17 :
                this.owner.activity.toggleScreenOn();
                return;
            case 18 : {
                SettingsActivity activity = this.owner.activity;
                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so today's
                // date is preselected without adding or subtracting one.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(activity, new DatePickListener(activity, calendar), year, month, day).show();
                return;
            }
            case 19 :
                this.owner.activity.toggleBalance();
                return;
            case 20 : {
                SettingsActivity activity = this.owner.activity;
                DriveHolder choiceHolder = new DriveHolder(12, false);
                // Records the current device language code on the activity before the picker
                // opens.
                activity.selectedPeriod = Locale.getDefault().getLanguage();
                // The array size must match the 37 entries assigned below. Index 0 is the device
                // language, and the order fixes the index each choice listener receives.
                String[] languages = new String[37];
                languages[0] = activity.getResources().getString(R.string.lang_device);
                languages[1] = activity.getResources().getString(R.string.lang_english);
                languages[2] = activity.getResources().getString(R.string.lang_hinglish);
                languages[3] = activity.getResources().getString(R.string.lang_spanish);
                languages[4] = activity.getResources().getString(R.string.lang_french);
                languages[5] = activity.getResources().getString(R.string.lang_german);
                languages[6] = activity.getResources().getString(R.string.lang_indonesian);
                languages[7] = activity.getResources().getString(R.string.lang_italian);
                languages[8] = activity.getResources().getString(R.string.lang_uzbek);
                languages[9] = activity.getResources().getString(R.string.lang_russian);
                languages[10] = activity.getResources().getString(R.string.lang_portuguese);
                languages[11] = activity.getResources().getString(R.string.lang_polish);
                languages[12] = activity.getResources().getString(R.string.lang_romanian);
                languages[13] = activity.getResources().getString(R.string.lang_dutch);
                languages[14] = activity.getResources().getString(R.string.lang_turkish);
                languages[15] = activity.getResources().getString(R.string.lang_vietnamese);
                languages[16] = activity.getResources().getString(R.string.lang_greek);
                languages[17] = activity.getResources().getString(R.string.lang_hindi);
                languages[18] = activity.getResources().getString(R.string.lang_arabic);
                languages[19] = activity.getResources().getString(R.string.lang_persian);
                languages[20] = activity.getResources().getString(R.string.lang_bengali);
                languages[21] = activity.getResources().getString(R.string.lang_gujarati);
                languages[22] = activity.getResources().getString(R.string.lang_punjabi);
                languages[23] = activity.getResources().getString(R.string.lang_assamese);
                languages[24] = activity.getResources().getString(R.string.lang_marathi);
                languages[25] = activity.getResources().getString(R.string.lang_odia);
                languages[26] = activity.getResources().getString(R.string.lang_tamil);
                languages[27] = activity.getResources().getString(R.string.lang_telugu);
                languages[28] = activity.getResources().getString(R.string.lang_kannada);
                languages[29] = activity.getResources().getString(R.string.lang_malayalam);
                languages[30] = activity.getResources().getString(R.string.lang_urdu);
                languages[31] = activity.getResources().getString(R.string.lang_japanese);
                languages[32] = activity.getResources().getString(R.string.lang_korean);
                languages[33] = activity.getResources().getString(R.string.lang_chinese_simplified);
                languages[34] = activity.getResources().getString(R.string.lang_chinese_traditional);
                languages[35] = activity.getResources().getString(R.string.lang_thai);
                languages[36] = activity.getResources().getString(R.string.lang_myanmar);
                // With checkedItem -1 no row starts selected. Tapping a row goes to
                // SettingsChoiceListener with mode 3 without closing the dialog. OK goes to
                // DialogChoiceListener with a new DriveHolder and mode 3.
                new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(activity.getResources().getString(R.string.select_language))
                        .setSingleChoiceItems(languages, -1, new SettingsChoiceListener(activity, 3))
                        .setPositiveButton(activity.getResources().getString(R.string.ok_label), new DialogChoiceListener(activity, choiceHolder, 3)).show();
                return;
            }
            case 21 : {
                SettingsActivity activity = this.owner.activity;
                // Uses the device locale's number format; only the currency and the fraction
                // digits are changed below.
                NumberFormat numberFormat = NumberFormat.getInstance();
                // Falls back to the device language when no language has been saved.
                String language = activity.getSharedPreferences("language", 0).getString("language", Locale.getDefault().getLanguage());
                try {
                    // Currency.getInstance throws IllegalArgumentException when it cannot map its
                    // argument to a currency, and the catch then uses the US dollar instead.
                    Currency currency = Currency.getInstance(AmountFormatter.forLanguage(activity, language));
                    numberFormat.setMaximumFractionDigits(currency.getDefaultFractionDigits());
                    numberFormat.setMinimumFractionDigits(currency.getDefaultFractionDigits());
                    // Max is raised to 2 after min was set, so min keeps the currency default
                    // while up to two decimals may show. This check reads the device language, not
                    // the saved one, and Java's Locale reports Indonesian as in.
                    if (Locale.getDefault().getLanguage().equals("in") || Locale.getDefault().getLanguage().equals("vi")) {
                        numberFormat.setMaximumFractionDigits(2);
                    }
                    numberFormat.setCurrency(currency);
                } catch (IllegalArgumentException e) {
                    // The US dollar has 2 default fraction digits, so on an en-US device 1234.0
                    // formats as 1,234.00. This is a number format, not a currency format, so no
                    // symbol is added.
                    Currency fallback = Currency.getInstance(Locale.US);
                    numberFormat.setMaximumFractionDigits(fallback.getDefaultFractionDigits());
                    numberFormat.setMinimumFractionDigits(fallback.getDefaultFractionDigits());
                    numberFormat.setCurrency(fallback);
                }

                // Index 0 is the plain number and index 1 the formatted sample. These are the
                // choices PreferenceChoiceListener handles in mode 1.
                String[] items = new String[]{"1234", numberFormat.format(1234.0)};
                SharedPreferences.Editor editor = activity.getSharedPreferences("currencyFormat", 0).edit();
                new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(activity.getResources().getString(R.string.currency_format))
                        .setItems(items, new PreferenceChoiceListener(editor, 1)).show();
                return;
            }
            case 22 :
                this.owner.activity.toggleScreenOn();
                return;
            case 23 :
                this.owner.activity.toggleShowDescription();
                return;
            case 24 : {
                SettingsActivity activity = this.owner.activity;
                SharedPreferences.Editor editor = activity.getSharedPreferences("darkmode", 0).edit();
                // A missing key reads as 0, meaning dark mode is off, so the first click turns it
                // on.
                if (activity.getSharedPreferences("darkmode", 0).getInt("darkmode", 0) == 0) {
                    editor.putInt("darkmode", 1);
                    editor.apply();
                    // 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO. The mode is the default for all
                    // AppCompat activities in the app, not only this screen.
                    AppCompatDelegate.setDefaultNightMode(2);
                    activity.binding.darkModeSwitch.setChecked(true);
                } else {
                    editor.putInt("darkmode", 0);
                    editor.apply();
                    AppCompatDelegate.setDefaultNightMode(1);
                    activity.binding.darkModeSwitch.setChecked(false);
                }
                return;
            }
            // Reached by any action outside 0 to 24. It follows the editor-on-activity pattern of
            // cases 11 and 13, with the dateFormat file and mode 0.
            default: {
                SettingsActivity activity = this.owner.activity;
                activity.showNotesEditor = activity.getSharedPreferences("dateFormat", 0).edit();
                new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(activity.getResources().getString(R.string.select_date_format))
                        .setItems(R.array.date_format_values, new SettingsChoiceListener(activity, 0)).show();
                return;
            }
        }

    }
}
