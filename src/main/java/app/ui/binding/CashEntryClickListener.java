/*
 * Handles every click on the cash entry screen with one class: the int action chosen at
 * construction selects a branch of onClick, and each branch works on the CashEntryActivity reached
 * through holder. Actions 0 and 3 move the entry date a day forward or back, 1 asks for
 * confirmation, 2 shows the saved attachment, 4 and 5 save the entry, 6 opens an itemised amount
 * dialog, and any other code opens the camera. holder must be set before the first click because
 * every branch dereferences it; CashEntryBindingImpl sets it before attaching the listener.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.BindingAdapters;

import app.cashbook.ui.ActionParams;
import app.cashbook.ui.CashbookEntry;
import app.cashbook.ui.DialogActionListener;
import app.cashbook.ui.DialogClickListener;
import app.cashbook.ui.DialogDismissClickListener;
import app.cashbook.ui.EntityLoadCallable;
import app.cashbook.ui.SaveEntryClickListener;
import app.cashbook.ui.SpeechResultCallback;
import app.cashbook.ui.SummaryListAdapter;
import app.callback.AccountRepository;

import cashbook.cashbook.CashBookRoomDatabase;
import cashbook.cashbook.CashEntryActivity;

import com.google.android.gms.internal.consent_sdk.NumberFormatUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import country.CountryHelper;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CashEntryClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime; any code outside 0 to 6 reaches the default camera
     * branch.
     */
    public final int action;
    /**
     * Public and mutable so the binding can repoint a cached listener at a new holder without
     * recreating it.
     */
    public SpeechResultCallback holder;

    public CashEntryClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        int i2;
        String str;
        CashbookEntry entry;
        switch (this.action) {
            case 0:
                SpeechResultCallback speechResultCallback = this.holder;
                CashEntryActivity cashEntryActivity = speechResultCallback.activity;
                String str2 = "yyyy-MM-dd";
                Locale locale = Locale.getDefault();
                Date date = null;
                // The pattern covers only the date, and DateFormat.parse(String) stops once the
                // pattern is matched, so the time after the space in dateTimeText is ignored.
                DateFormat dateFormat = new SimpleDateFormat(str2, locale);
                try {
                    date = dateFormat.parse(cashEntryActivity.dateTimeText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar instance = Calendar.getInstance(Locale.getDefault());
                instance.setTime(date);
                // Calendar.add carries into month and year: adding a day to day 31 of a 31-day
                // month gives day 1 of the next month.
                instance.add(Calendar.DAY_OF_MONTH, 1);
                i2 = instance.get(Calendar.YEAR);
                int i3 = instance.get(Calendar.MONTH);
                int i4 = instance.get(Calendar.DAY_OF_MONTH);
                // The "00" pattern pads single digits, so month 3 prints as 03.
                DecimalFormat decimalFormat = new DecimalFormat("00");
                StringBuilder sb = NumberFormatUtils.newBuilder(decimalFormat, RoundingMode.DOWN);
                NumberFormatUtils.appendPart(i2, decimalFormat, sb, "-");
                // Calendar.MONTH is zero-based, so January (0) is written as 1.
                NumberFormatUtils.appendPart(i3 + 1, decimalFormat, sb, "-");
                str = NumberFormatUtils.appendLast(i4, decimalFormat, sb);
                cashEntryActivity.dateText = str;
                // Rebuilt from the new date and the unchanged timeText, so the time of day
                // survives the date change and the next click parses the new date.
                cashEntryActivity.dateTimeText = cashEntryActivity.dateText + " " + cashEntryActivity.timeText;
                cashEntryActivity.binding.footer.setText(BindingAdapters.formatDisplayDate(cashEntryActivity, cashEntryActivity.dateText));
                return;
            case 1:
                SpeechResultCallback speechResultCallback2 = this.holder;
                CashEntryActivity cashEntryActivity2 = speechResultCallback2.activity;
                // Confirmation dialog: Yes goes to DialogClickListener with code 0 and Cancel to
                // DialogDismissClickListener with code 7; what each does is decided in those
                // classes.
                AlertDialog.Builder builder = new AlertDialog.Builder(cashEntryActivity2, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
                builder.setMessage(cashEntryActivity2.getResources().getString(R.string.are_you_sure));
                DialogClickListener dialogClickListener = new DialogClickListener(cashEntryActivity2, 0);
                builder.setPositiveButton(cashEntryActivity2.getResources().getString(R.string.dialog_yes), dialogClickListener);
                DialogDismissClickListener dialogDismissClickListener = new DialogDismissClickListener(7);
                builder.setNegativeButton(cashEntryActivity2.getResources().getString(R.string.dialog_cancel), dialogDismissClickListener);
                builder.create().show();
                return;
            case 2:
                SpeechResultCallback speechResultCallback3 = this.holder;
                CashEntryActivity cashEntryActivity3 = speechResultCallback3.activity;
                // Both a photo URI and an id other than -1 are required; if either is missing the
                // branch falls through to the no-attachment toast at the end.
                if (cashEntryActivity3.photoUriText != null) {
                    int i5 = cashEntryActivity3.emptyId;
                    if (i5 != -1) {
                        AccountRepository accountRepository = cashEntryActivity3.viewModel.accountRepository;
                        EntityLoadCallable entityLoadCallable = new EntityLoadCallable(accountRepository, i5, 0);
                        // The entity loads on the shared ioExecutor, but get() blocks this click
                        // until it finishes; an interrupt or a failure inside the load is logged
                        // and handled like a missing entry.
                        Future submit = CashBookRoomDatabase.ioExecutor.submit(entityLoadCallable);
                        try {
                            entry = (CashbookEntry) submit.get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            entry = null;
                        } catch (ExecutionException e2) {
                            e2.printStackTrace();
                            entry = null;
                        }
                        if (entry == null) {
                            Toast.makeText(cashEntryActivity3, cashEntryActivity3.getResources().getString(R.string.no_attachment), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The entry's category field holds the attachment URI string here.
                        String str3 = entry.category;
                        // An entry without a URI also clears fileUri and photoUriText, so the next
                        // click fails the first check and shows the toast directly.
                        if (str3 == null || str3.length() == 0) {
                            Toast.makeText(cashEntryActivity3, cashEntryActivity3.getResources().getString(R.string.no_attachment), Toast.LENGTH_SHORT).show();
                            cashEntryActivity3.fileUri = null;
                            cashEntryActivity3.photoUriText = null;
                            return;
                        }
                        Uri parse = Uri.parse(str3);
                        // Visibility 0 is View.VISIBLE; the preview is loaded into the screen's
                        // icon before the type check, so it appears for PDFs and images alike.
                        cashEntryActivity3.binding.frame.setVisibility(0);
                        Picasso.get().load(parse).into(cashEntryActivity3.binding.icon);
                        if (parse != null) {
                            // The MIME type comes from the content resolver; when it is null the
                            // branch returns after showing only the preview.
                            String type = cashEntryActivity3.getContentResolver().getType(parse);
                            if (type != null) {
                                // Any type containing pdf, such as application/pdf, goes to an
                                // external viewer; the read grant lets that app open the content
                                // URI.
                                if (type.contains("pdf")) {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(parse, "application/pdf");
                                    try {
                                        cashEntryActivity3.startActivity(intent);
                                        return;
                                    } catch (ActivityNotFoundException unused2) {
                                        // With no PDF viewer installed the user gets a toast.
                                        Toast.makeText(cashEntryActivity3, cashEntryActivity3.getResources().getString(cashbook.cashbook.R.string.pdf_not_available), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // Every other known type is shown in a dialog built from
                                // attachment_view, with Picasso loading the URI into its image.
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(cashEntryActivity3, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
                                View inflate = LayoutInflater.from(cashEntryActivity3).inflate(R.layout.attachment_view, null);
                                ImageView imageView = (ImageView) inflate.findViewById(R.id.attachment_image);
                                Picasso.get().load(parse).into(imageView);
                                builder2.setView(inflate);
                                // OK uses DialogDismissClickListener code 11, while the negative
                                // button, labelled with dialog_yes, goes to DialogClickListener
                                // code 2.
                                DialogDismissClickListener dialogDismissClickListener2 = new DialogDismissClickListener(11);
                                builder2.setPositiveButton(cashEntryActivity3.getResources().getString(R.string.ok_label), dialogDismissClickListener2);
                                DialogClickListener dialogClickListener2 = new DialogClickListener(cashEntryActivity3, 2);
                                builder2.setNegativeButton(cashEntryActivity3.getResources().getString(R.string.dialog_yes), dialogClickListener2);
                                builder2.show();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                // Reached when photoUriText is null or emptyId is -1.
                Toast.makeText(cashEntryActivity3, cashEntryActivity3.getResources().getString(R.string.no_attachment), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                SpeechResultCallback speechResultCallback4 = this.holder;
                CashEntryActivity cashEntryActivity4 = speechResultCallback4.activity;
                String str22 = "yyyy-MM-dd";
                Locale locale2 = Locale.getDefault();
                Date date3 = null;
                DateFormat dateFormat2 = new SimpleDateFormat(str22, locale2);
                try {
                    date3 = dateFormat2.parse(cashEntryActivity4.dateTimeText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar instance2 = Calendar.getInstance(Locale.getDefault());
                instance2.setTime(date3);
                instance2.add(Calendar.DAY_OF_MONTH, -1);
                i2 = instance2.get(Calendar.YEAR);
                int i6 = instance2.get(Calendar.MONTH);
                int i7 = instance2.get(Calendar.DAY_OF_MONTH);
                DecimalFormat decimalFormat2 = new DecimalFormat("00");
                StringBuilder sb2 = NumberFormatUtils.newBuilder(decimalFormat2, RoundingMode.DOWN);
                NumberFormatUtils.appendPart(i2, decimalFormat2, sb2, "-");
                NumberFormatUtils.appendPart(i6 + 1, decimalFormat2, sb2, "-");
                str = NumberFormatUtils.appendLast(i7, decimalFormat2, sb2);
                cashEntryActivity4.dateText = str;
                cashEntryActivity4.dateTimeText = cashEntryActivity4.dateText + " " + cashEntryActivity4.timeText;
                cashEntryActivity4.binding.footer.setText(BindingAdapters.formatDisplayDate(cashEntryActivity4, cashEntryActivity4.dateText));
                return;
            case 4:
                SpeechResultCallback speechResultCallback5 = this.holder;
                CashEntryActivity cashEntryActivity5 = speechResultCallback5.activity;
                // Sets finishAfterSave to 1 before calling saveTransaction; action 5 calls the
                // same save without touching this field.
                cashEntryActivity5.finishAfterSave = 1;
                cashEntryActivity5.saveTransaction();
                return;
            case 5:
                SpeechResultCallback speechResultCallback6 = this.holder;
                speechResultCallback6.activity.saveTransaction();
                return;
            case 6:
                SpeechResultCallback speechResultCallback7 = this.holder;
                CashEntryActivity cashEntryActivity6 = speechResultCallback7.activity;
                // Rebuilt on every click from the current default locale and stored on the
                // activity.
                cashEntryActivity6.numberFormat = NumberFormat.getInstance(Locale.getDefault());
                // For Arabic the en-US format replaces it, so numbers are formatted and parsed
                // with en-US symbols.
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    cashEntryActivity6.numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
                }
                NumberFormat numberFormat = cashEntryActivity6.numberFormat;
                boolean z = numberFormat instanceof DecimalFormat;
                // With setParseBigDecimal(true), parse returns BigDecimal values instead of Long
                // or Double, so a decimal amount is not rounded through a double.
                if (z) {
                    ((DecimalFormat) numberFormat).setParseBigDecimal(true);
                }
                String str5 = "ru";
                String str6 = "de";
                // Languages that switch the amount fields to the phone keypad on the listed
                // manufacturers; the loop below stops at the first match.
                String[] strArr = {str5, str6, "fr", "es", "it", "pl", "pt", "in", "nl", "tr", "vi"};
                LayoutInflater layoutInflater = cashEntryActivity6.getLayoutInflater();
                View inflate2 = layoutInflater.inflate(R.layout.item_entry_dialog, null);
                EditText labelEdit = ((TextInputLayout) inflate2.findViewById(R.id.item_title_layout)).getEditText();
                EditText amountEdit = ((TextInputLayout) inflate2.findViewById(R.id.item_quantity_layout)).getEditText();
                EditText noteEdit = ((TextInputLayout) inflate2.findViewById(R.id.item_note_layout)).getEditText();
                EditText unitAmountEdit = ((TextInputLayout) inflate2.findViewById(R.id.item_rate_layout)).getEditText();
                Button btnAdd = (Button) inflate2.findViewById(R.id.add_item_button);
                RecyclerView recyclerView = (RecyclerView) inflate2.findViewById(R.id.item_list);
                TextView totalsView = (TextView) inflate2.findViewById(R.id.items_total);
                // Taken from the default locale's symbols, for example ',' for German and '.' for
                // US English.
                char decimal_separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
                // Both amount fields accept only digits, comma and dot whatever keyboard is shown,
                // so either separator can be typed.
                amountEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
                unitAmountEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
                String str7 = Build.MANUFACTURER;
                // Input type 3 is InputType.TYPE_CLASS_PHONE. Three separate checks can switch to
                // it on samsung or lge devices: a comma decimal separator, a language in strArr,
                // or a country code in country_code_values; repeating the switch changes nothing
                // further.
                if ((str7.toLowerCase().equals("samsung") || str7.toLowerCase().equals("lge")) && Character.compare(decimal_separator, ',') == 0) {
                    amountEdit.setInputType(3);
                    unitAmountEdit.setInputType(3);
                }
                String language = Locale.getDefault().getLanguage();
                int length = strArr.length;
                int i8 = 0;
                while (i8 < length) {
                    if (language.equals(strArr[i8])) {
                        if (str7.toLowerCase().equals("samsung") || str7.toLowerCase().equals("lge")) {
                            amountEdit.setInputType(3);
                            unitAmountEdit.setInputType(3);
                        }
                        break;
                    } else {
                        i8++;
                    }
                }
                // A saved country code wins; CountryHelper supplies the value only when the
                // preference is absent.
                String string = cashEntryActivity6.getSharedPreferences("countryCode", 0).getString("countryCode", CountryHelper.getCountryCode(cashEntryActivity6));
                for (String str8 : cashEntryActivity6.getResources().getStringArray(R.array.country_code_values)) {
                    // If string is null, no entry matches and the input type stays as set above.
                    if (string != null && string.equals(str8)) {
                        if (str7.toLowerCase().equals("samsung") || str7.toLowerCase().equals("lge")) {
                            amountEdit.setInputType(3);
                            unitAmountEdit.setInputType(3);
                        }
                        break;
                    }
                }
                // This one list is shared by the adapter, ActionParams, the add button's
                // SaveEntryClickListener and the OK DialogActionListener, so the items added in
                // the dialog are the ones seen when it is confirmed.
                ArrayList arrayList = new ArrayList();
                SummaryListAdapter summaryListAdapter = new SummaryListAdapter(arrayList);
                summaryListAdapter.items = new ActionParams(cashEntryActivity6, arrayList, summaryListAdapter, totalsView, 0);
                recyclerView.setLayoutManager(new LinearLayoutManager(cashEntryActivity6));
                recyclerView.setAdapter(summaryListAdapter);
                // Called once with the still empty list to fill totalsView before any item is
                // added.
                cashEntryActivity6.showTotal(arrayList, totalsView);
                SaveEntryClickListener saveEntryClickListener = new SaveEntryClickListener(cashEntryActivity6, labelEdit, amountEdit, unitAmountEdit, noteEdit, arrayList, summaryListAdapter, totalsView, 0);
                btnAdd.setOnClickListener(saveEntryClickListener);
                // Cancelable, so the back key closes the dialog without running the positive
                // DialogActionListener.
                new MaterialAlertDialogBuilder(cashEntryActivity6, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(cashEntryActivity6.getResources().getString(R.string.itemised_amount)).setView(inflate2).setCancelable(true).setPositiveButton(cashEntryActivity6.getResources().getString(R.string.ok_label), new DialogActionListener(cashEntryActivity6, arrayList, 2)).setNegativeButton(cashEntryActivity6.getResources().getString(R.string.dialog_cancel), new DialogDismissClickListener(10)).show();
                return;
            default:
                // Covers action 7 from the binding and any other code; the clicked view is passed
                // on to openCamera.
                this.holder.activity.openCamera(v);
                return;
        }
    }
}
