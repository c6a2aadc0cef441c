/*
 * Dispatches dialog clicks for several activities, with mode picking both the activity subtype to
 * cast to and how the payload is read. Mode 0 starts a background load through the activity's
 * drive holder and reports back through task listeners. Mode 1 saves an address to shared
 * preferences, and modes 2 and 3 replace an activity's item list and write a text summary and
 * total into its form. Mode 4 parses and stores a new denomination, and the default mode deletes
 * an entry. Each branch casts without checks, so the mode must match the activity and payload
 * passed in.
 */
package app.cashbook.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;


import util.AmountFormatter;

import cashbook.cashbook.BaseActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.CashBookRoomDatabase;
import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.EditActivity;
import cashbook.cashbook.EditDenominationActivity;
import cashbook.cashbook.R;
import cashbook.cashbook.RecyclerBinActivity;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseActivity activity;
    /**
     * Its type depends on mode: a String for mode 0, an EditText for modes 1 and 4, an ArrayList
     * of EntryRow for modes 2 and 3, and a CashbookEntry otherwise.
     */
    public final Object payload;

    public DialogActionListener(BaseActivity activity, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BaseActivity baseActivity = this.activity;
        switch (mode) {
            case 0: {
                CashBookActivity cashBookActivity = (CashBookActivity) baseActivity;
                // The progress dialog is shown before the load thread starts.
                // CashBookActivityCallback modes 8 and 9 then receive the success and failure
                // results.
                Dialog dialog = cashBookActivity.progressDialog;
                if (dialog != null) {
                    dialog.show();
                }

                DriveHolder drive = cashBookActivity.driveService;

                // LoadTask runs on its own thread and completes this source. Listeners attached
                // afterwards still fire if the task has already finished, as Task listeners do.
                TaskCompletionSource source = new TaskCompletionSource();
                Thread thread = new Thread(new LoadTask(drive, (String) this.payload, cashBookActivity, source));
                thread.start();
                source.getTask()
                        .addOnSuccessListener(new CashBookActivityCallback(cashBookActivity, 8))
                        .addOnFailureListener(new CashBookActivityCallback(cashBookActivity, 9));
                break;
            }

            case 1: {
                // Trimming makes whitespace-only input count as empty. The dismiss call below is
                // reached only for a non-empty address.
                String address = ((EditText) this.payload).getEditableText().toString().trim();
                CashBookActivity cashBookActivity = (CashBookActivity) baseActivity;

                if (TextUtils.isEmpty(address)) {
                    cashBookActivity.showToast(cashBookActivity.getResources().getString(R.string.enter_address));
                } else {
                    // The same name serves as both the preferences file and the key. apply()
                    // writes asynchronously.
                    cashBookActivity.tempEditor = cashBookActivity.getSharedPreferences("nameAddress", 0).edit();
                    cashBookActivity.tempEditor.putString("nameAddress", address);
                    cashBookActivity.tempEditor.apply();
                    dialogInterface.dismiss();
                }
                break;
            }

            case 2: {
                CashEntryActivity cashEntryActivity = (CashEntryActivity) baseActivity;
                // The list is cleared and refilled in place rather than reassigned, so the
                // activity keeps the same list object.
                cashEntryActivity.items.clear();
                cashEntryActivity.items.addAll((ArrayList) this.payload);

                StringBuilder builder = new StringBuilder();
                double total = 0.0;

                // Each row adds one line built from title, quantity, unit, rate and amount with
                // the separators shown, and the row amounts are summed. For example, rows with
                // amounts 100 and 50 give a total of 150, which is then formatted for the field.
                for (int i = 0; i < cashEntryActivity.items.size(); ++i) {
                    EntryRow row = (EntryRow) cashEntryActivity.items.get(i);
                    total += row.amount;
                    String rate = AmountFormatter.formatRate(row.rate, cashEntryActivity);
                    String amount = AmountFormatter.formatAmount(row.amount, cashEntryActivity);
                    String quantity = AmountFormatter.formatAmountPlain(row.quantity, cashEntryActivity);

                    AppUtils.INSTANCE.appendAll(builder, row.title, " ", quantity, " ");
                    AppUtils.INSTANCE.appendAll(builder, row.unit, " @ ", rate, " = ");
                    builder.append(amount);

                    // The newline goes only between rows, so there is no trailing break. An empty
                    // list yields empty text and a total of 0.
                    if (i < cashEntryActivity.items.size() - 1) {
                        builder.append("\n");
                    }
                }

                cashEntryActivity.binding.dropdown.setText(builder.toString());
                String totalText = AmountFormatter.formatAmount(total, cashEntryActivity);
                cashEntryActivity.binding.inputText.setText(totalText);
                break;
            }

            case 3: {
                // Works like mode 2, but for EditActivity: the summary goes into currencyInput and
                // the total into descriptionEdit.
                EditActivity editActivity = (EditActivity) baseActivity;
                editActivity.items.clear();
                editActivity.items.addAll((ArrayList) this.payload);
                StringBuilder builder = new StringBuilder();
                double total = 0.0;

                for (int i = 0; i < editActivity.items.size(); ++i) {
                    EntryRow row = (EntryRow) editActivity.items.get(i);
                    total += row.amount;
                    String rate = AmountFormatter.formatRate(row.rate, editActivity);
                    String amount = AmountFormatter.formatAmount(row.amount, editActivity);
                    String quantity = AmountFormatter.formatAmountPlain(row.quantity, editActivity);

                    AppUtils.INSTANCE.appendAll(builder, row.title, " ", quantity, " ");
                    AppUtils.INSTANCE.appendAll(builder, row.unit, " @ ", rate, " = ");
                    builder.append(amount);
                    if (i < editActivity.items.size() - 1) {
                        builder.append("\n");
                    }
                }

                editActivity.binding.currencyInput.setText(builder.toString());
                String totalText = AmountFormatter.formatAmount(total, editActivity);
                editActivity.binding.descriptionEdit.setText(totalText);
                break;
            }

            case 4: {
                EditDenominationActivity denominationActivity = (EditDenominationActivity) baseActivity;
                EditText valueField = (EditText) this.payload;
                String text = valueField.getEditableText().toString().trim();

                Locale locale = Locale.getDefault();
                NumberFormat numberFormat = NumberFormat.getInstance(locale);
                // For Arabic, Urdu and Persian default locales, parsing switches to US English
                // rules, so '.' is the decimal point and ',' groups thousands.
                if (locale.getLanguage().equals("ar") || locale.getLanguage().equals("ur") || locale.getLanguage().equals("fa")) {
                    numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
                }

                // With parseBigDecimal on, DecimalFormat.parse returns a BigDecimal, which the
                // cast below relies on.
                if (numberFormat instanceof DecimalFormat) {
                    ((DecimalFormat) numberFormat).setParseBigDecimal(true);
                }

                // Empty input does nothing and simply leaves the switch.
                if (!TextUtils.isEmpty(text)) {
                    double number;
                    try {
                        // Everything except digits, '.' and ',' is stripped first, so a minus sign
                        // or currency symbol is dropped. For example, "1,234.567" under US rules
                        // parses to 1234.567 and, with 2 decimal places, rounds HALF_UP to
                        // 1234.57. Text with no digits becomes empty, throws ParseException and
                        // clears the field.
                        BigDecimal bigDecimal = (BigDecimal) numberFormat.parse(text.replaceAll("[^\\d.,]", ""));
                        number = bigDecimal.setScale(AmountFormatter.getDecimalPlaces(denominationActivity), RoundingMode.HALF_UP).doubleValue();
                    } catch (ParseException e) {
                        valueField.setText("");
                        return;
                    }
                    // Duplicates are found by exact double equality after rounding, so inputs "5"
                    // and "5.00" both become 5.0 and count as the same denomination.
                    Iterator iterator = denominationActivity.denominations.iterator();
                    while (iterator.hasNext()) {
                        DenominationEntry denominationEntry = (DenominationEntry) iterator.next();
                        double value = denominationEntry.denomination;
                        if (value == number) {
                            Toast.makeText(denominationActivity, denominationActivity.getResources().getString(R.string.already_denomination_added), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    DenominationEntry denomination = new DenominationEntry(denominationActivity.countryCode, "show", number);
                    DriveHolder repository = denominationActivity.viewModel.repository;
                    DatabaseCallable insertTask = new DatabaseCallable(repository, denomination, 0);

                    // The insert runs on the database executor, but get() waits for it to finish.
                    // That way loadDenominations reads a table that already holds the new row. An
                    // interruption or insert failure is only printed, and the reload still runs.
                    Future futureResult = CashBookRoomDatabase.ioExecutor.submit(insertTask);
                    try {
                        futureResult.get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    denominationActivity.loadDenominations();
                }
                break;
            }

            default: {
                // A nonzero result from delete shows the confirmation toast; zero shows nothing.
                RecyclerBinActivity recyclerBinActivity = (RecyclerBinActivity) baseActivity;
                long result = recyclerBinActivity.viewModel.delete((CashbookEntry) this.payload);
                if (result != 0L) {
                    Toast.makeText(recyclerBinActivity, recyclerBinActivity.getResources().getString(R.string.entry_deleted), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }

    }
}
