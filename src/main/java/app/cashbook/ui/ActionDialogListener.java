/*
 * Click handler for the cash book screen's action dialog; the kind chosen at construction picks
 * one of five actions, and each ends by closing that dialog. Kind 0 builds and shows a
 * cash-in/cash-out entry dialog and seeds the activity's start and end date labels with the
 * current date and time. Kind 1 opens the accounts screen, kind 2 orders the report range and
 * produces the PDF or asks for storage permission, kind 3 hides the monthly period view and
 * records a skip time, and other kinds request Drive authorization.
 */
package app.cashbook.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import util.BindingAdapters;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ActionDialogListener implements View.OnClickListener {

    public final CashBookActivity activity;
    public final AlertDialog dialog;
    /**
     * Selects the branch in onClick: 0 to 3 as described, and any other value requests Drive
     * authorization.
     */
    public final int kind;

    public ActionDialogListener(CashBookActivity cashBookActivity, AlertDialog alertDialog, int n) {
        kind = n;
        activity = cashBookActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CashBookActivity activity2 = this.activity;
                View layout = activity2.getLayoutInflater().inflate(R.layout.dialog_cashin_cashout, null);
                TextInputLayout textLayout1 = layout.findViewById(R.id.amountEditTextLay1);
                TextInputLayout textLayout2 = layout.findViewById(R.id.noteEditTextLay1);

                EditText amountText = textLayout1.getEditText();
                EditText descriptionText = textLayout2.getEditText();
                // The hint joins two string resources with a space. The amount field accepts only
                // digits plus '.' and ',', so either decimal separator can be typed.
                textLayout1.setHint(activity2.getResources().getString(R.string.cashLine45) + " " + activity2.getResources().getString(R.string.cashLine2));
                // The locale's decimal separator decides below whether the phone keypad replaces
                // the decimal keypad.
                char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
                amountText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                amountText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
                String manufacturer = Build.MANUFACTURER;
                // Samsung and LG devices get the phone keypad when the decimal separator is a comma
                if (manufacturer.toLowerCase().equals("samsung") || manufacturer.toLowerCase().equals("lge")) {
                    // This applies only to the two matched manufacturer strings and only when the
                    // separator is a comma; otherwise the decimal input type set above stays.
                    if (Character.compare(separator, ',') == 0) {
                        amountText.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                }
                // Pads each date and time part to at least two digits. For example, month index 2
                // plus 1 gives 03 and hour 9 gives 09.
                DecimalFormat decimalFormat1 = new DecimalFormat("00");
                decimalFormat1.setRoundingMode(RoundingMode.DOWN);
                RadioGroup radGrp2 = layout.findViewById(R.id.radio_buttonPayment);
                radGrp2.check(R.id.radioCashIn1);
                ImageButton datePickerButton1 = layout.findViewById(R.id.datePickerButton1);
                TextView dateLabelView = layout.findViewById(R.id.dateEditTextLabel1);
                new ContextThemeWrapper(activity2, R.style.AppTheme);
                MaterialAlertDialogBuilder dialogBuilder1 = new MaterialAlertDialogBuilder(activity2, R.style.AppTheme);

                // The save button hands the note, amount and radio group to AddAccountSaveListener
                // with selector 2. The date label and picker button are set up after show(), on
                // views already inflated into the layout.
                dialogBuilder1.setTitle(activity2.getResources().getString(R.string.cashLine19)).setView(layout).setCancelable(true).setPositiveButton(activity2.getResources().getString(R.string.cashLine37), new AddAccountSaveListener(activity2, descriptionText, amountText, radGrp2, 2)).setNegativeButton(activity2.getResources().getString(R.string.cashLine23), new DialogDismissClickListener(5)).show();
                Calendar cal6 = Calendar.getInstance();
                int year6 = cal6.get(Calendar.YEAR);
                int month6 = cal6.get(Calendar.MONTH);
                int day6 = cal6.get(Calendar.DAY_OF_MONTH);
                StringBuilder p1 = com.google.android.gms.internal.consent_sdk.NumberFormatUtils.newBuilder(decimalFormat1, RoundingMode.DOWN);
                com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(year6, decimalFormat1, p1, "-");
                // Calendar.MONTH is zero-based, hence the plus one.
                com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(month6 + 1, decimalFormat1, p1, "-");
                // The year-month-day text is stored on the activity as dateLabelStart and shown
                // through BindingAdapters.formatDate.
                activity2.dateLabelStart = com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendLast(day6, decimalFormat1, p1);
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                dateLabelView.setText(BindingAdapters.formatDate(activity2, activity2.dateLabelStart));
                Calendar cal7 = Calendar.getInstance();
                int hour7 = cal7.get(Calendar.HOUR_OF_DAY);
                int min9 = cal7.get(Calendar.MINUTE);
                int sec10 = cal7.get(Calendar.SECOND);
                StringBuilder p2 = new StringBuilder();
                com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(hour7, decimalFormat1, p2, ":");
                com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(min9, decimalFormat1, p2, ":");
                String dateLabelTail2 = com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendLast(sec10, decimalFormat1, p2);
                // dateLabelEnd joins the stored date and the time text with one space. For
                // example, 9:05:07 becomes 09:05:07 after the date.
                activity2.dateLabelEnd = activity2.dateLabelStart + " " + dateLabelTail2;
                datePickerButton1.setOnClickListener(new ClickHandler(activity2, decimalFormat1, dateLabelTail2, dateLabelView));
                // The outer action dialog closes once the entry dialog is up.
                this.dialog.dismiss();
                break;
            }
            case 1: {
                CashBookActivity activity3 = this.activity;
                Intent intent1 = new Intent(activity3, AccountsActivity.class);
                // The accounts screen is started through the activity's pdfSaveLauncher, so its
                // result returns to whatever callback that launcher registers.
                activity3.pdfSaveLauncher.launch(intent1);
                this.dialog.dismiss();
                break;
            }
            case 2: {
                CashBookActivity activity4 = this.activity;
                // Keep the report range in chronological order
                if (activity4.reportAccount != null && activity4.reportSubtitle != null) {
                    // Both bounds must use this pattern. A ParseException leaves them in their
                    // current order, and the PDF step below still runs.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    try {
                        Date sa1 = dateFormat.parse(activity4.reportAccount);
                        Date sa2 = dateFormat.parse(activity4.reportSubtitle);
                        // If the stored start is later than the end, the two strings are swapped
                        // so that reportAccount holds the earlier bound.
                        if (sa1.after(sa2)) {
                            String temp = activity4.reportAccount;
                            activity4.reportAccount = activity4.reportSubtitle;
                            activity4.reportSubtitle = temp;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // From API 29 the PDF is created without a storage permission check. Below that, a
                // granted WRITE_EXTERNAL_STORAGE (result 0) proceeds; otherwise both storage
                // permissions are requested through backupPickerLauncher, and the dialog is
                // dismissed either way.
                if (Build.VERSION.SDK_INT >= 29) {
                    activity4.createPdfFile();
                } else if (ContextCompat.checkSelfPermission(activity4, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    activity4.createPdfFile();
                } else {
                    String[] strings = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                    activity4.backupPickerLauncher.launch(strings);
                }
                this.dialog.dismiss();
                break;
            }
            case 3: {
                CashBookActivity activity5 = this.activity;
                // Hides the monthly period view and stores the current epoch milliseconds under
                // driveSkipTime in the private skipDrive preferences; apply() writes
                // asynchronously.
                activity5.binding.monthlyPeriod.setVisibility(View.GONE);
                Date date = new Date();
                SharedPreferences preferences = activity5.getSharedPreferences("skipDrive", 0);
                SharedPreferences.Editor driveEditor = preferences.edit();
                driveEditor.putLong("driveSkipTime", date.getTime());
                driveEditor.apply();
                this.dialog.dismiss();
                break;
            }
            default: {
                // Any unmatched kind starts Drive authorization and uses cancel rather than
                // dismiss, so a cancel listener on the dialog, if set, also fires.
                this.activity.requestDriveAuthorization();
                this.dialog.cancel();
                break;
            }
        }
    }

}
