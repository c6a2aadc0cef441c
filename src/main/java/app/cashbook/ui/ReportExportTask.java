/*
 * Builds a cash book report from a list of entries and then shows or shares it, using
 * CashBookActivity as shared state. A build mode reads the date range, labels and balances from
 * the activity and writes the report, PDF through PdfReportWriter or XLS through jxl. It stores
 * the resulting URI in the activity's pdfUri or xlsUri and posts a new task with the matching show
 * mode through runOnUiThread. The show mode reads that URI back, closes the progress dialog and
 * opens a viewer. Depending on viewMode, it then opens the viewer again or offers a share chooser
 * that bundles the report with each entry's attached file. A null URI produces a toast instead.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cashbook.cashbook.CashBookActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import pdf.PdfReportWriter;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import util.AmountFormatter;
import util.BindingAdapters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// mode 0 builds the PDF report, 1 shows or shares it, 2 shows or shares the XLS report, any other mode builds the XLS report
public final class ReportExportTask implements Runnable {
    /**
     * Each build mode never changes this field. It hands off by creating a fresh instance with
     * mode 1 or 2.
     */
    public final int mode;
    public final CashBookActivity activity;
    /**
     * Elements are cast to CashbookEntry. The same list is passed to the follow-up task, so the
     * shared attachments match the rows that went into the report.
     */
    public final List rows;

    public ReportExportTask(CashBookActivity activity, List rows, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CashBookActivity activity = this.activity;
                // Today's date, formatted through BindingAdapters, is used only when the activity
                // has no complete range.
                String currentDateStr = BindingAdapters.formatDate(activity, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
                String date;
                // Both ends must be set; if either is null, the report is labelled with today's
                // date. With both set, the label reads start, then the localized "to" string, then
                // end, each date formatted the same way.
                if (activity.startDate != null && activity.endDate != null) {
                    date = activity.getResources().getString(R.string.to);
                    date = BindingAdapters.formatDate(activity, activity.startDate) + " " + date + " " + BindingAdapters.formatDate(activity, activity.endDate);
                } else {
                    date = currentDateStr;
                }
                // The writer's return value, which may be null, becomes pdfUri. Mode 1 checks that
                // field to decide between showing the report and showing a toast.
                activity.pdfUri = PdfReportWriter.writeReport(activity, date, CashBookActivity.accountName, rows, activity.expenseText, activity.incomeText, activity.differenceText, activity.showBalance, activity.closingBalance, activity.openingBalance, activity.outputUri);
                // Showing the dialog, toast and intents happens in mode 1. That step is posted to
                // the UI thread with the same activity and rows.
                activity.runOnUiThread(new ReportExportTask(activity, rows, 1));
                break;
            }
            case 1: {
                CashBookActivity cashBookActivity = this.activity;
                // If the activity is finishing or destroyed, no dialog, toast or activity launch
                // is attempted, and the task simply ends.
                if (!cashBookActivity.isFinishing() && !cashBookActivity.isDestroyed()) {
                    Dialog dialog = cashBookActivity.progressDialog;
                    // Mode 1 checks isShowing before dismissing, which mode 2 does not.
                    if (dialog != null && dialog.isShowing()) {
                        cashBookActivity.progressDialog.dismiss();
                    }
                    if (cashBookActivity.pdfUri != null) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(cashBookActivity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
                        // The confirmation dialog is shown before any intent starts, so it sits
                        // under whatever viewer or chooser opens next.
                        builder.setTitle(cashBookActivity.getResources().getString(R.string.pdf_created)).setMessage(cashBookActivity.getResources().getString(R.string.pdf_saved_message)).setPositiveButton(cashBookActivity.getResources().getString(R.string.ok_label), new DialogClickListener2(9)).show();
                        // The PDF goes first, so it is the first stream the share target receives.
                        // Attachments follow in row order.
                        ArrayList attachedFiles = new ArrayList();
                        attachedFiles.add(cashBookActivity.pdfUri);

                        // Each entry's category field is read as an attachment location, either a
                        // content URI string or a plain file path. Null values are skipped.
                        for (CashbookEntry transaction : (List<CashbookEntry>) rows) {
                            String filePath = transaction.category;
                            if (filePath != null) {
                                if (filePath.startsWith("content://")) {
                                    // The stream is opened only as a readability probe.
                                    // try-with-resources closes it at once. Any failure, including
                                    // a revoked permission, drops that attachment without a
                                    // message.
                                    Uri fileUri = Uri.parse(filePath);

                                    // only attach content URIs that can still be opened
                                    try (InputStream stream = cashBookActivity.getContentResolver().openInputStream(fileUri)) {
                                        if (stream != null) {
                                            attachedFiles.add(fileUri);
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // Plain paths are attached only if the file still exists. They
                                    // are wrapped through FileProvider under the package name plus
                                    // ".provider", so the receiving app gets a content URI rather
                                    // than a raw path.
                                    File imgFile = new File(filePath);
                                    if (imgFile.exists()) {
                                        Uri uri = FileProvider.getUriForFile(cashBookActivity, cashBookActivity.getApplicationContext().getPackageName() + ".provider", imgFile);
                                        attachedFiles.add(uri);
                                    }
                                }
                            }
                        }

                        // This viewer intent starts on every successful PDF export, before the
                        // viewMode check. ActivityNotFoundException is swallowed when no PDF
                        // viewer is installed.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(cashBookActivity.pdfUri, "application/pdf");

                        try {
                            cashBookActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }

                        Intent viewIntent;
                        Intent intentShareFile;
                        // viewMode 1 starts a second view intent, then resets viewMode to 0, so a
                        // later export goes to the share path unless the flag is set again. Any
                        // other value shares.
                        if (cashBookActivity.viewMode == 1) {
                            viewIntent = new Intent("android.intent.action.VIEW");
                            viewIntent.setDataAndType(cashBookActivity.pdfUri, "application/pdf");
                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            try {
                                cashBookActivity.startActivity(viewIntent);
                            } catch (ActivityNotFoundException e) {
                            }

                            cashBookActivity.viewMode = 0;
                        } else {
                            intentShareFile = new Intent();
                            intentShareFile.setAction("android.intent.action.SEND_MULTIPLE");
                            intentShareFile.putParcelableArrayListExtra("android.intent.extra.STREAM", attachedFiles);
                            intentShareFile.setType("*/*");
                            intent = Intent.createChooser(intentShareFile, cashBookActivity.getResources().getText(R.string.share_report));
                            // The read grant is set on the chooser intent that is actually
                            // started, so the chosen target can open the streams.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            try {
                                cashBookActivity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    } else {
                        // pdfUri is null when PdfReportWriter produced nothing.
                        Toast.makeText(cashBookActivity, cashBookActivity.getResources().getString(R.string.file_not_selected), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // Mode 2 handles the XLS report the same way mode 1 handles the PDF, but shows no
            // confirmation dialog. Its toast branch sits outside the alive check.
            case 2: {
                CashBookActivity cashBookActivity2 = this.activity;
                Dialog progressDialog = cashBookActivity2.progressDialog;
                // The dialog is dismissed whenever it is set and the activity is still alive,
                // without checking isShowing.
                if (progressDialog != null && !cashBookActivity2.isFinishing() && !cashBookActivity2.isDestroyed()) {
                    progressDialog.dismiss();
                }

                // xlsUri is null when the default mode got no output stream or could not write
                // the workbook.
                if (cashBookActivity2.xlsUri != null) {
                    // The XLS is opened with the ms-excel MIME type every time xlsUri is set,
                    // before the viewMode branch.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(cashBookActivity2.xlsUri, "application/vnd.ms-excel");

                    try {
                        cashBookActivity2.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }

                    // As in mode 1, viewMode 1 opens the file a second time and resets the flag to
                    // 0.
                    if (cashBookActivity2.viewMode == 1) {
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(cashBookActivity2.xlsUri, "application/vnd.ms-excel");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            cashBookActivity2.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }

                        cashBookActivity2.viewMode = 0;
                    } else {
                        // Here the attachment list is built only on the share path, with the XLS
                        // first. Entry files are filtered by the same rules as in mode 1.
                        ArrayList attachedFiles = new ArrayList();
                        attachedFiles.add(cashBookActivity2.xlsUri);

                        for (CashbookEntry transaction : (List<CashbookEntry>) rows) {
                            String filePath2 = transaction.category;
                            if (filePath2 != null) {
                                if (filePath2.startsWith("content://")) {
                                    Uri fileUri2 = Uri.parse(filePath2);

                                    // only attach content URIs that can still be opened
                                    try (InputStream stream = cashBookActivity2.getContentResolver().openInputStream(fileUri2)) {
                                        if (stream != null) {
                                            attachedFiles.add(fileUri2);
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    File imgFile = new File(filePath2);
                                    if (imgFile.exists()) {
                                        Uri uri = FileProvider.getUriForFile(cashBookActivity2, cashBookActivity2.getApplicationContext().getPackageName() + ".provider", imgFile);
                                        attachedFiles.add(uri);
                                    }
                                }
                            }
                        }

                        Intent intentShareFile = new Intent();
                        intentShareFile.setAction("android.intent.action.SEND_MULTIPLE");
                        intentShareFile.putParcelableArrayListExtra("android.intent.extra.STREAM", attachedFiles);
                        intentShareFile.setType("*/*");
                        intent = Intent.createChooser(intentShareFile, cashBookActivity2.getResources().getText(R.string.share_report));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            cashBookActivity2.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                } else {
                    Toast.makeText(cashBookActivity2, cashBookActivity2.getResources().getString(R.string.file_not_selected), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Default build mode: writes the XLS workbook, stores its URI in xlsUri and posts mode
            // 2 in every case. A null xlsUri therefore still reaches mode 2, which shows a toast.
            default: {
                CashBookActivity cashBookActivity1 = this.activity;
                String currentDateStr1 = BindingAdapters.formatDate(cashBookActivity1, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
                String date1;
                if (cashBookActivity1.startDate != null && cashBookActivity1.endDate != null) {
                    date1 = cashBookActivity1.getResources().getString(R.string.to);
                    date1 = BindingAdapters.formatDate(cashBookActivity1, cashBookActivity1.startDate) + " " + date1 + " " + BindingAdapters.formatDate(cashBookActivity1, cashBookActivity1.endDate);
                } else {
                    date1 = currentDateStr1;
                }
                // These values are captured from the activity at start. balance starts as the
                // opening balance and becomes the running balance in the row loop.
                String expenseText = cashBookActivity1.expenseText;
                String incomeText = cashBookActivity1.incomeText;
                String accountName = CashBookActivity.accountName;
                int showBalance = cashBookActivity1.showBalance;
                String closingBalance = cashBookActivity1.closingBalance;
                double balance = cashBookActivity1.openingBalance;
                Uri outputUri = cashBookActivity1.outputUri;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The "00" pattern pads to at least two digits, and DOWN rounding keeps whole
                // numbers unchanged. For example, month index 2 gives "03", day 7 gives "07", and
                // a four-digit year is written as is.
                DecimalFormat mFormat = new DecimalFormat("00");
                mFormat.setRoundingMode(RoundingMode.DOWN);
                // m is today's date, used only in the file name. The sheet header uses date1,
                // which may be a range.
                String m = BindingAdapters.formatDate(cashBookActivity1, mFormat.format(Double.valueOf(year)) + "-" + mFormat.format(Double.valueOf(month + 1)) + "-" + mFormat.format(Double.valueOf(day)));
                String cashOutTitle = cashBookActivity1.getResources().getString(R.string.payment);
                String cashInTitle = cashBookActivity1.getResources().getString(R.string.receipt);
                String cashInRe = cashBookActivity1.getResources().getString(R.string.total_received);
                String cashOutRe = cashBookActivity1.getResources().getString(R.string.total_paid);
                // The initial label values already match the "paRe" set, so a null preference
                // leaves them in place. Any stored value other than "paRe" switches to the cash
                // in/out labels.
                String sp = cashBookActivity1.getSharedPreferences("inexOrPaRe", 0).getString("inexOrPaRe", "paRe");
                if (sp != null) {
                    if (sp.equals("paRe")) {
                        cashOutTitle = cashBookActivity1.getResources().getString(R.string.payment);
                        cashInTitle = cashBookActivity1.getResources().getString(R.string.receipt);
                        cashInRe = cashBookActivity1.getResources().getString(R.string.total_received);
                        cashOutRe = cashBookActivity1.getResources().getString(R.string.total_paid);
                    } else {
                        cashOutTitle = cashBookActivity1.getResources().getString(R.string.cash_out_label);
                        cashInTitle = cashBookActivity1.getResources().getString(R.string.cash_in_label);
                        cashInRe = cashBookActivity1.getResources().getString(R.string.total_in);
                        cashOutRe = cashBookActivity1.getResources().getString(R.string.total_out);
                    }
                }

                // The file name is used only on the pre-API-29 path. Newer devices write to the
                // caller's outputUri.
                String xlsFileName = cashBookActivity1.getResources().getString(R.string.db_file_name) + " " + m + ".xls";
                WorkbookSettings settings = new WorkbookSettings();
                new Locale("en", "EN");

                Uri xlsFileOutputUri = null;
                File xlsFile = null;
                // false when the content resolver gave no stream or the workbook could not be
                // written; then there is nothing to hand over
                boolean hasOutput = true;
                // The stream is declared outside the try, so the finally block can close it on
                // every exit path.
                OutputStream outputStream = null;
                try {
                    WritableWorkbook outputWorkbook = null;
                    // On API 29 and above, the workbook is written through the content resolver to
                    // the activity's outputUri. Below that, it is written as a file under the
                    // external storage directory.
                    if (Build.VERSION.SDK_INT >= 29) {
                        outputStream = cashBookActivity1.getContentResolver().openOutputStream(outputUri);
                        if (outputStream == null) {
                            hasOutput = false;
                        } else {
                            try {
                                // If the writer cannot be built, outputWorkbook stays null, writing
                                // the sheet throws, and the catch below clears hasOutput.
                                outputWorkbook = Workbook.createWorkbook(outputStream, settings);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // The report directory is created when it is not already a directory. The
                        // file then goes inside it under xlsFileName.
                        File xlsFileOutputPath = Environment.getExternalStorageDirectory();
                        String dirPath = xlsFileOutputPath.getAbsolutePath() + "/" + cashBookActivity1.getResources().getString(R.string.report_dir_name);
                        File xlsFileOutputDir = new File(dirPath);
                        if (!xlsFileOutputDir.isDirectory()) {
                            xlsFileOutputDir.mkdirs();
                        }

                        xlsFile = new File(xlsFileOutputDir, xlsFileName);
                        try {
                            outputWorkbook = Workbook.createWorkbook(xlsFile, settings);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Red marks cash-out cells and green marks cash-in cells. The two formats are
                    // reused for headers, entry amounts and the totals block.
                    if (hasOutput) {
                        WritableFont cashOutFont = new WritableFont(WritableFont.ARIAL);
                        cashOutFont.setColour(Colour.RED);
                        WritableFont cashInFont = new WritableFont(WritableFont.ARIAL);
                        cashInFont.setColour(Colour.GREEN);
                        WritableCellFormat cashOutStyle = new WritableCellFormat(cashOutFont);
                        WritableCellFormat cashInStyle = new WritableCellFormat(cashInFont);
                        if (outputWorkbook != null) {
                            WritableSheet outputSheet = outputWorkbook.createSheet(cashBookActivity1.getResources().getString(R.string.report_sheet_name), 0);
                            // When showDescription is "Yes", a description column is added at
                            // index 2 and the amount columns shift right by one. With it: 0 date,
                            // 1 category, 2 description, 3 in, 4 out, 5 balance. Without it: in,
                            // out and balance sit at 2, 3 and 4.
                            String showDescription = cashBookActivity1.getSharedPreferences("showDescription", 0).getString("showDescription", "No");
                            String nameAddress = cashBookActivity1.getSharedPreferences("nameAddress", 0).getString("nameAddress", "");
                            // Rows 0 to 2 in column 2 hold the name/address preference, the
                            // account name and the period label. Row 3 stays empty before the
                            // column headers on row 4.
                            outputSheet.addCell(new Label(2, 0, nameAddress));
                            outputSheet.addCell(new Label(2, 1, accountName));
                            outputSheet.addCell(new Label(2, 2, date1));
                            String dateStr = cashBookActivity1.getResources().getString(R.string.report_date);
                            outputSheet.addCell(new Label(0, 4, dateStr));
                            String categoryStr = cashBookActivity1.getResources().getString(R.string.report_category);
                            outputSheet.addCell(new Label(1, 4, categoryStr));
                            int col;
                            if (showDescription.equals("Yes")) {
                                String descriptionStr = cashBookActivity1.getResources().getString(R.string.report_description);
                                outputSheet.addCell(new Label(2, 4, descriptionStr));
                                col = 3;
                            } else {
                                col = 2;
                            }

                            Label cashInLabel = new Label(col, 4, cashInTitle);
                            cashInLabel.setCellFormat(cashInStyle);
                            outputSheet.addCell(cashInLabel);
                            Label cashOutLabel = new Label(col + 1, 4, cashOutTitle);
                            cashOutLabel.setCellFormat(cashOutStyle);
                            outputSheet.addCell(cashOutLabel);
                            col += 2;
                            String balanceTitle = cashBookActivity1.getResources().getString(R.string.report_balance);
                            outputSheet.addCell(new Label(col, 4, balanceTitle));
                            String openingBalanceStr = AmountFormatter.format(balance, cashBookActivity1);
                            String openingBalanceTitle = cashBookActivity1.getResources().getString(R.string.previous_balance);
                            // Row 5 carries the opening balance. Its label is in column 1 and its
                            // amount is in the balance column.
                            outputSheet.addCell(new Label(1, 5, openingBalanceTitle));
                            outputSheet.addCell(new Label(col, 5, openingBalanceStr));
                            int size = rows.size();
                            // last sheet row written; entries start below the opening balance row
                            int row = 5;
                            double totalIn = 0.0;
                            double totalOut = 0.0;

                            for (int index = 0; index < size; index++) {
                                CashbookEntry entry = (CashbookEntry) rows.get(index);
                                long timestamp = entry.timestamp;
                                Date date = new Date(timestamp);
                                String timeStr = BindingAdapters.formatDate(cashBookActivity1, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
                                // The timeInReports preference is re-read for every entry. A value
                                // of 1 appends the entry's time on a second line of the date cell.
                                if (cashBookActivity1.getSharedPreferences("timeInReports", 0).getInt("timeInReports", 0) == 1) {
                                    timeStr = timeStr + "\n" + BindingAdapters.formatTime(cashBookActivity1, timestamp);
                                }
                                // The entry's balance field fills the cash-in column and its
                                // amount field fills the cash-out column. Both feed the running
                                // totals.
                                double cashIn = entry.balance;
                                double cashOut = entry.amount;
                                totalIn += cashIn;
                                totalOut += cashOut;
                                String incomeAmt = AmountFormatter.format(cashIn, cashBookActivity1);
                                String expenseAmt = AmountFormatter.format(cashOut, cashBookActivity1);
                                String category = entry.title;
                                String description = entry.note;
                                // Entry index i lands on sheet row i + 6, so the first entry is on
                                // row 6. With no entries, row stays 5 and the totals block starts
                                // at row 6.
                                row = index + 6;

                                outputSheet.addCell(new Label(0, row, timeStr));
                                outputSheet.addCell(new Label(1, row, category));
                                int col2;
                                if (showDescription.equals("Yes")) {
                                    outputSheet.addCell(new Label(2, row, description));
                                    col2 = 3;
                                } else {
                                    col2 = 2;
                                }

                                Label incomeCell = new Label(col2, row, incomeAmt);
                                incomeCell.setCellFormat(cashInStyle);
                                outputSheet.addCell(incomeCell);
                                Label expenseCell = new Label(col2 + 1, row, expenseAmt);
                                expenseCell.setCellFormat(cashOutStyle);
                                outputSheet.addCell(expenseCell);
                                col2 += 2;
                                // The running balance carries across rows. For example, opening
                                // 100 with an entry of 50 in and 20 out shows 130, and a next
                                // entry of 0 in and 40 out shows 90.
                                balance = balance + cashIn - cashOut;
                                String balanceStr = AmountFormatter.format(balance, cashBookActivity1);
                                outputSheet.addCell(new Label(col2, row, balanceStr));
                            }

                            // The totals block always uses columns 2 and 3, whatever the
                            // description setting. Its two amount cells show the activity's
                            // precomputed texts, not totals from this loop.
                            outputSheet.addCell(new Label(2, row + 1, cashInRe));
                            Label totalInCell = new Label(3, row + 1, expenseText);
                            totalInCell.setCellFormat(cashInStyle);
                            outputSheet.addCell(totalInCell);
                            outputSheet.addCell(new Label(2, row + 2, cashOutRe));
                            Label totalOutCell = new Label(3, row + 2, incomeText);
                            totalOutCell.setCellFormat(cashOutStyle);
                            outputSheet.addCell(totalOutCell);
                            outputSheet.addCell(new Label(2, row + 3, cashBookActivity1.getResources().getString(R.string.report_balance)));
                            // Only the difference comes from this loop's sums. Its sign picks the
                            // style: for example, 50 in and 80 out gives -30 in red, while exactly
                            // 0 stays unstyled.
                            double difference = totalIn - totalOut;
                            String diff = AmountFormatter.format(difference, cashBookActivity1);
                            if (difference > 0.0) {
                                Label diffCell = new Label(3, row + 3, diff);
                                diffCell.setCellFormat(cashInStyle);
                                outputSheet.addCell(diffCell);
                            } else if (difference < 0.0) {
                                Label diffCell = new Label(3, row + 3, diff);
                                diffCell.setCellFormat(cashOutStyle);
                                outputSheet.addCell(diffCell);
                            } else {
                                outputSheet.addCell(new Label(3, row + 3, diff));
                            }

                            // With showBalance 1, two more rows repeat the opening balance and the
                            // activity's closing-balance string. Any other value ends the sheet at
                            // row + 3.
                            if (showBalance == 1) {
                                outputSheet.addCell(new Label(2, row + 4, cashBookActivity1.getResources().getString(R.string.previous_balance)));
                                outputSheet.addCell(new Label(3, row + 4, openingBalanceStr));
                                outputSheet.addCell(new Label(2, row + 5, cashBookActivity1.getResources().getString(R.string.report_balance)));
                                outputSheet.addCell(new Label(3, row + 5, closingBalance));
                            }

                            // The workbook is written before it is closed. Any exception in this
                            // block is printed, and no URI is published below.
                            outputWorkbook.write();
                            outputWorkbook.close();
                            // jxl leaves a stream it was given open
                            if (outputStream != null) outputStream.close();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while opening, filling or writing the workbook clears
                    // hasOutput. The export then ends with a null URI.
                    e.printStackTrace();
                    hasOutput = false;
                } finally {
                    // The stream is closed again on every exit path, including after an exception.
                    // Errors from this close are ignored.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                        }
                    }
                }

                // When the resolver gave no stream or the workbook failed, xlsFileOutputUri stays
                // null and mode 2 shows the toast.
                if (hasOutput) {
                    // The published URI depends on the API level. On API 29 and above it is the
                    // outputUri that was written to. Below that, the written file is wrapped
                    // through FileProvider, so viewers and share targets can read it with the
                    // grant flag.
                    if (Build.VERSION.SDK_INT >= 29) {
                        xlsFileOutputUri = outputUri;
                    } else {
                        xlsFileOutputUri = FileProvider.getUriForFile(cashBookActivity1, "cashbook.cashbook.provider", xlsFile);
                    }
                }

                // xlsUri is always overwritten, including with null. Mode 2 therefore never reuses
                // the URI of an earlier export.
                cashBookActivity1.xlsUri = xlsFileOutputUri;
                // The UI half runs as a new task in mode 2 on the activity's UI thread, with the
                // same rows for the attachment list.
                cashBookActivity1.runOnUiThread(new ReportExportTask(cashBookActivity1, rows, 2));
                break;
            }
        }
    }
}
