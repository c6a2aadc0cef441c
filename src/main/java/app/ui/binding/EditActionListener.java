/*
 * Carries out one edit-screen action per click, chosen by the integer code fixed at construction.
 * The actions are stepping the entry date forward or back a day, opening confirmation dialogs,
 * showing the stored attachment, validating and saving the amount into the activity's transaction,
 * opening the itemised-amount dialog, or, for any other code, opening the camera. Every branch
 * reaches the screen through callback.activity, so the callback must be assigned before the first
 * click. The binding implementation creates one listener per code and sets that field during
 * executeBindings. The branches share state only through EditActivity fields such as dateText,
 * timeText, dateTimeText, imageUrl and transaction.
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cashbook.cashbook.EditActivity;

import app.cashbook.ui.ActionParams;
import app.cashbook.ui.CashbookEntry;
import app.cashbook.ui.DialogActionListener;
import app.cashbook.ui.DialogDismissClickListener;
import app.cashbook.ui.EditDialogClickListener;
import app.cashbook.ui.SaveEntryClickListener;
import app.cashbook.ui.SpeechResultCallback2;
import app.cashbook.ui.SummaryListAdapter;

import com.google.android.gms.internal.consent_sdk.NumberFormatUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import util.AmountFormatter;
import util.BindingAdapters;
import country.CountryHelper;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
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

/**
 * Click handler for the edit screen; each instance performs the action selected by its code.
 */
public final class EditActionListener implements View.OnClickListener {
    /**
     * Gives every branch its EditActivity. The binding reassigns it on each rebind but keeps the
     * same listener object, so it must be set before the view can be clicked.
     */
    public SpeechResultCallback2 callback;
    /**
     * Set once at construction and never changed; onClick switches on it.
     */
    public final int action;

    public EditActionListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                EditActivity editActivity = this.callback.activity;
                // The positive button hands the decision to EditDialogClickListener with code 2 on
                // this activity, and the negative button goes to DialogDismissClickListener with
                // code 15. Nothing is changed until one of them runs.
                new MaterialAlertDialogBuilder(editActivity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(editActivity.getResources().getString(R.string.dialog_yes)).setPositiveButton(editActivity.getResources().getString(R.string.dialog_yes), new EditDialogClickListener(editActivity, 2)).setNegativeButton(editActivity.getResources().getString(R.string.dialog_cancel), new DialogDismissClickListener(15)).show();
                return;
            }
            case 1: {
                EditActivity editActivity2 = this.callback.activity;
                Date date = null;
                // Only the leading yyyy-MM-dd part of dateTimeText is read, because
                // DateFormat.parse(String) stops after the pattern and ignores the trailing time
                // text.
                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    date = inputFormat.parse(editActivity2.dateTimeText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.setTime(date);
                // Calendar.add rolls across month and year ends, so the last day of a month
                // becomes the first of the next month, and the last day of a year becomes the
                // first day of the next year.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DecimalFormat decimalFormat = new DecimalFormat("00");
                StringBuilder dateBuilder = NumberFormatUtils.newBuilder(decimalFormat, RoundingMode.DOWN);
                NumberFormatUtils.appendPart(year, decimalFormat, dateBuilder, "-");
                // Calendar months are zero-based, so 1 is added. With the two-digit format, a
                // month index of 2 is written as 03.
                NumberFormatUtils.appendPart(month + 1, decimalFormat, dateBuilder, "-");
                editActivity2.dateText = NumberFormatUtils.appendLast(day, decimalFormat, dateBuilder);
                // Recombining with timeText keeps dateTimeText in the "date time" shape that the
                // save branch parses with yyyy-MM-dd HH:mm:ss, so the time of day survives the
                // date change.
                editActivity2.dateTimeText = editActivity2.dateText + " " + editActivity2.timeText;
                // The visible label gets the display form from BindingAdapters, while dateText
                // keeps the machine form used for parsing and saving.
                String formattedDate = BindingAdapters.formatDisplayDate(editActivity2, editActivity2.dateText);
                editActivity2.binding.overspentValue.setText(formattedDate);
                return;
            }
            case 2:
                this.callback.activity.showConfirmDialog();
                return;
            case 3: {
                EditActivity editActivity3 = this.callback.activity;
                // An attachment is only looked up when the activity has an imageUrl and a
                // transaction id other than -1. Missing either ends in the same no_attachment
                // toast at the bottom of this branch.
                if (editActivity3.imageUrl != null) {
                    int transactionId = editActivity3.transactionId;
                    if (transactionId != -1) {
                        CashbookEntry stored = editActivity3.viewModel.findById(transactionId);
                        // The receipt location comes from the stored entry's category field, which
                        // is where the save branch writes imageUrl, not from the activity's
                        // in-memory value.
                        String receiptUrl = stored != null ? stored.category : null;
                        if (receiptUrl != null && !receiptUrl.isEmpty()) {
                            Uri receiptUri;
                            if (receiptUrl.startsWith("content://")) {
                                // Only use the content URI if it can actually be opened
                                try (InputStream inputStream = editActivity3.getContentResolver().openInputStream(Uri.parse(receiptUrl))) {
                                    receiptUri = inputStream != null ? Uri.parse(receiptUrl) : null;
                                } catch (Exception e2) {
                                    receiptUri = null;
                                }
                            } else {
                                // Plain paths must exist and be wrapped by the app's FileProvider,
                                // whose authority is the package name plus ".provider".
                                // getUriForFile throws IllegalArgumentException for a file outside
                                // the provider's configured roots, and that case is treated as no
                                // attachment.
                                File receiptFileValue = new File(receiptUrl);
                                if (receiptFileValue.exists()) {
                                    try {
                                        receiptUri = FileProvider.getUriForFile(editActivity3, editActivity3.getApplicationContext().getPackageName() + ".provider", receiptFileValue);
                                    } catch (IllegalArgumentException e3) {
                                        receiptUri = null;
                                    }
                                } else {
                                    receiptUri = null;
                                }
                            }
                            if (receiptUri == null) {
                                Toast.makeText(editActivity3, editActivity3.getResources().getString(R.string.no_attachment), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The MIME type comes from the content resolver for the resolved URI.
                            // Null, or anything other than application/pdf, falls through to the
                            // image preview dialog.
                            String mimeType = editActivity3.getContentResolver().getType(receiptUri);
                            if (mimeType != null && mimeType.equals("application/pdf")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(receiptUri, "application/pdf");
                                // The read grant lets the external viewer open the provider URI.
                                // When no app can handle the intent, ActivityNotFoundException
                                // shows pdf_not_available instead.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    editActivity3.startActivity(intent);
                                    return;
                                } catch (ActivityNotFoundException e4) {
                                    Toast.makeText(editActivity3, editActivity3.getResources().getString(cashbook.cashbook.R.string.pdf_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(editActivity3, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
                            View dialogView = LayoutInflater.from(editActivity3).inflate(R.layout.attachment_view, null);
                            ImageView imageView = (ImageView) dialogView.findViewById(R.id.attachment_image);
                            // Picasso loads the image asynchronously into the dialog's ImageView,
                            // so the dialog can appear before the image is drawn.
                            Picasso.get().load(receiptUri).into(imageView);
                            builder.setView(dialogView);
                            builder.setPositiveButton(editActivity3.getResources().getString(R.string.ok_label), new DialogDismissClickListener(13));
                            // Besides OK, the preview offers a second button routed to
                            // EditDialogClickListener with code 0 on this activity.
                            builder.setNegativeButton(editActivity3.getResources().getString(R.string.dialog_yes), new EditDialogClickListener(editActivity3, 0));
                            builder.show();
                            return;
                        }
                        Toast.makeText(editActivity3, editActivity3.getResources().getString(R.string.no_attachment), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(editActivity3, editActivity3.getResources().getString(R.string.no_attachment), Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                EditActivity editActivity4 = this.callback.activity;
                Date date = null;
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    date = dateFormat.parse(editActivity4.dateTimeText);
                } catch (ParseException e5) {
                    e5.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.setTime(date);
                // This matches the next-day branch except for the -1 offset. The first day of a
                // month steps back to the last day of the previous month, with Calendar handling
                // month lengths and leap years.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DecimalFormat decimalFormat = new DecimalFormat("00");
                StringBuilder append = NumberFormatUtils.newBuilder(decimalFormat, RoundingMode.DOWN);
                NumberFormatUtils.appendPart(year, decimalFormat, append, "-");
                NumberFormatUtils.appendPart(month + 1, decimalFormat, append, "-");
                editActivity4.dateText = NumberFormatUtils.appendLast(day, decimalFormat, append);
                editActivity4.dateTimeText = editActivity4.dateText + " " + editActivity4.timeText;
                String formatted = BindingAdapters.formatDisplayDate(editActivity4, editActivity4.dateText);
                editActivity4.binding.overspentValue.setText(formatted);
                return;
            }
            case 5: {
                EditActivity editActivity5 = this.callback.activity;
                // The amount is read from descriptionEdit and trimmed. An empty or blank field
                // makes the click do nothing, with no message.
                String cash = editActivity5.binding.descriptionEdit.getText().toString().trim();
                if (!cash.isEmpty()) {
                    NumberFormat amountNumberFormat = NumberFormat.getInstance(Locale.getDefault());
                    // For Arabic and Persian locales, parsing uses en-US rules, so "." is the
                    // decimal point and "," groups thousands.
                    if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("fa")) {
                        amountNumberFormat = NumberFormat.getInstance(new Locale("en", "US"));
                    }
                    // setParseBigDecimal makes parse return a BigDecimal, which the cast below
                    // relies on.
                    if (amountNumberFormat instanceof DecimalFormat) {
                        ((DecimalFormat) amountNumberFormat).setParseBigDecimal(true);
                    }
                    double doubleValue;
                    try {
                        // Everything except ASCII digits, "." and "," is stripped before parsing,
                        // then the value is rounded HALF_UP to AmountFormatter.decimalPlaces
                        // digits. Under en-US with two places, "$1,234.567" becomes "1,234.567",
                        // parses to 1234.567 and is kept as 1234.57.
                        doubleValue = ((BigDecimal) amountNumberFormat.parse(cash.replaceAll("[^\\d.,]", ""))).setScale(AmountFormatter.decimalPlaces(editActivity5), RoundingMode.HALF_UP).doubleValue();
                    } catch (ParseException e6) {
                        // Input made only of letters strips to an empty string, which fails to
                        // parse here. The field is cleared and nothing is saved.
                        Toast.makeText(editActivity5, editActivity5.getResources().getString(R.string.invalid_amount), Toast.LENGTH_SHORT).show();
                        editActivity5.binding.descriptionEdit.setText("");
                        return;
                    }
                    // Zero is rejected silently by clearing the field. The filter already removed
                    // any minus sign, and with two places "0.001" rounds to 0 and ends up here.
                    if (doubleValue > 0.0d) {
                        String category = editActivity5.binding.categoryInput.getText().toString().trim();
                        String paymentMethod = editActivity5.binding.currencyInput.getText().toString().trim();
                        String imagePath = editActivity5.imagePath;
                        // A picked image path replaces imageUrl with its FileProvider URI string.
                        // If the file no longer exists, imageUrl keeps its previous value, and any
                        // exception clears it.
                        if (imagePath != null && !imagePath.isEmpty()) {
                            try {
                                File imageFile = new File(editActivity5.imagePath);
                                if (imageFile.exists()) {
                                    editActivity5.imageUrl = FileProvider.getUriForFile(editActivity5, editActivity5.getApplicationContext().getPackageName() + ".provider", imageFile).toString();
                                }
                            } catch (Exception e7) {
                                editActivity5.imageUrl = null;
                            }
                        }
                        // Unlike the date-step branches, this parses the full date and time. A
                        // parse failure leaves the timestamp at 0 rather than aborting the save.
                        DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        Date parsedDate = null;
                        try {
                            parsedDate = dateFormat2.parse(editActivity5.dateTimeText);
                        } catch (ParseException e62) {
                            e62.printStackTrace();
                        }
                        long timestamp = parsedDate != null ? parsedDate.getTime() : 0L;
                        // The activity's transaction object is edited in place and then passed to
                        // viewModel.update. Its category field carries the attachment URI that the
                        // attachment branch reads back.
                        CashbookEntry entry = editActivity5.transaction;
                        entry.timestamp = timestamp;
                        entry.account = editActivity5.transactionTitle;
                        entry.title = category;
                        entry.note = paymentMethod;
                        entry.category = editActivity5.imageUrl;
                        // The selected second (cash-in) tab records the amount as cash in (balance),
                        // otherwise as cash out (amount). The other side is always set to zero.
                        if (editActivity5.binding.categoryBalanceValue.isSelected()) {
                            CashbookEntry entry2 = editActivity5.transaction;
                            entry2.amount = 0.0d;
                            entry2.balance = doubleValue;
                        } else {
                            CashbookEntry entry3 = editActivity5.transaction;
                            entry3.amount = doubleValue;
                            entry3.balance = 0.0d;
                        }
                        // update returning -1 keeps the activity open with no message.
                        if (editActivity5.viewModel.update(editActivity5.transaction) != -1L) {
                            Toast.makeText(editActivity5, editActivity5.getResources().getString(R.string.entry_updated), Toast.LENGTH_SHORT).show();
                            // The screen closes only after an update that did not return -1, once
                            // the toast is queued.
                            editActivity5.finish();
                        }
                    } else {
                        editActivity5.binding.descriptionEdit.setText("");
                    }
                }
                return;
            }
            case 6: {
                EditActivity activity = this.callback.activity;
                // The format is stored on the activity rather than in a local. Here only Arabic
                // falls back to en-US, while the save branch also does so for Persian.
                activity.numberFormat = NumberFormat.getInstance(Locale.getDefault());
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    activity.numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
                }
                NumberFormat numberFormat = activity.numberFormat;
                if (numberFormat instanceof DecimalFormat) {
                    ((DecimalFormat) numberFormat).setParseBigDecimal(true);
                }
                View dialogView = activity.getLayoutInflater().inflate(R.layout.item_entry_dialog, null);
                EditText titleEditText = ((TextInputLayout) dialogView.findViewById(R.id.item_title_layout)).getEditText();
                EditText quantityEditText = ((TextInputLayout) dialogView.findViewById(R.id.item_quantity_layout)).getEditText();
                EditText amountEditText = ((TextInputLayout) dialogView.findViewById(R.id.item_rate_layout)).getEditText();
                EditText categoryEditText = ((TextInputLayout) dialogView.findViewById(R.id.item_note_layout)).getEditText();
                Button addItemButton = (Button) dialogView.findViewById(R.id.add_item_button);
                RecyclerView summaryRecyclerView = (RecyclerView) dialogView.findViewById(R.id.item_list);
                TextView totalTextView = (TextView) dialogView.findViewById(R.id.items_total);
                // The separator comes from the default locale's symbols and is only used in the
                // manufacturer check below.
                char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
                // Both key listeners admit digits, "," and ".", so either separator can be typed
                // whatever the locale.
                quantityEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
                amountEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
                String deviceManufacturer = Build.MANUFACTURER;
                // Some keyboards on these devices cannot type the comma separator, so fall back to a phone keypad
                if ((deviceManufacturer.toLowerCase().equals("samsung") || deviceManufacturer.toLowerCase().equals("lge")) && Character.compare(decimalSeparator, ',') == 0) {
                    quantityEditText.setInputType(3);
                    amountEditText.setInputType(3);
                }
                String systemLanguage = Locale.getDefault().getLanguage();
                // The same manufacturer-gated keypad switch also applies when the system language
                // is one of these eleven codes. The loop stops at the first match.
                String[] languages = {"ru", "de", "fr", "es", "it", "pl", "pt", "in", "nl", "tr", "vi"};
                int languageIndex = 0;
                while (languageIndex < 11) {
                    if (!systemLanguage.equals(languages[languageIndex])) {
                        languageIndex++;
                        continue;
                    }
                    if (deviceManufacturer.toLowerCase().equals("samsung") || deviceManufacturer.toLowerCase().equals("lge")) {
                        quantityEditText.setInputType(3);
                        amountEditText.setInputType(3);
                    }
                    break;
                }
                // The country code comes from the countryCode preference and defaults to
                // CountryHelper's value. A match in the country_code_values array triggers the
                // same manufacturer-gated switch, and a null code never matches.
                String currentCountryCode = activity.getSharedPreferences("countryCode", 0).getString("countryCode", CountryHelper.getCountryCode(activity));
                String[] countryCodes = activity.getResources().getStringArray(R.array.country_code_values);
                int length = countryCodes.length;
                int countryCodeIndex = 0;
                while (countryCodeIndex < length) {
                    String countryCode = countryCodes[countryCodeIndex];
                    if (currentCountryCode == null || !currentCountryCode.equals(countryCode)) {
                        countryCodeIndex++;
                        continue;
                    }
                    if (deviceManufacturer.toLowerCase().equals("samsung") || deviceManufacturer.toLowerCase().equals("lge")) {
                        quantityEditText.setInputType(3);
                        amountEditText.setInputType(3);
                    }
                    break;
                }
                // One list backs the adapter, the add button's SaveEntryClickListener and the OK
                // handler, so the items added in the dialog are exactly the ones the OK button
                // receives.
                ArrayList summaryItems = new ArrayList<>();
                SummaryListAdapter summaryAdapter = new SummaryListAdapter(summaryItems);
                SummaryListAdapter summaryItemAdapter = summaryAdapter;
                summaryAdapter.items = new ActionParams(activity, summaryItems, summaryItemAdapter, totalTextView, 1);
                summaryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                summaryRecyclerView.setAdapter(summaryItemAdapter);
                // The total is computed once before any item exists, so the view starts from the
                // empty list's total.
                activity.updateTotal(summaryItems, totalTextView);
                addItemButton.setOnClickListener(new SaveEntryClickListener(activity, titleEditText, quantityEditText, amountEditText, categoryEditText, summaryItems, summaryItemAdapter, totalTextView, 1));
                // Only the positive button passes the item list on, to DialogActionListener with
                // code 3. Cancelling or dismissing discards it.
                new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert).setTitle(activity.getResources().getString(R.string.itemised_amount)).setView(dialogView).setCancelable(true).setPositiveButton(activity.getResources().getString(R.string.ok_label), new DialogActionListener(activity, summaryItems, 3)).setNegativeButton(activity.getResources().getString(R.string.dialog_cancel), new DialogDismissClickListener(17)).show();
                return;
            }
            default:
                // Any code outside 0 to 6, including the 7 that the binding assigns, opens the
                // camera with the clicked view.
                this.callback.activity.openCamera(view);
                return;
        }
    }
}
