/*
 * Writes the cash book report as a PDF into the content URI given by the caller. The document gets
 * header paragraphs and a five-column table: a header row, an opening-balance row, and one row per
 * entry with a running balance. Total paragraphs follow, plus the opening and closing balance when
 * requested. Any exception is printed and turns the result into null. The stream is closed on
 * leaving the try block either way.
 */
package pdf;

import android.content.Context;
import android.net.Uri;

import app.cashbook.ui.CashbookEntry;

import cashbook.cashbook.R;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.AmountFormatter;
import util.BindingAdapters;

/**
 * The cash book's PDF report (iText): the name and address, the account and the period, then one
 * line per entry (date, notes, cash in, cash out, balance from the opening balance on) and the
 * totals. Returns outputUri, or null when nothing could be written.
 */
public final class PdfReportWriter {

    private PdfReportWriter() {
    }

    /**
     * rows must hold CashbookEntry objects in the order they should be listed, since the running
     * balance follows that order. The three totals and closingBalance arrive already formatted.
     */
    public static Uri writeReport(Context context, String date, String accountName, List rows, String cashInTotal,
            String cashOutTotal, String difference, int showBalance, String closingBalance, double openingBalance,
            Uri outputUri) {
        try (OutputStream out = context.getContentResolver().openOutputStream(outputUri)) {
            Document document = new Document();
            com.itextpdf.text.pdf.PdfWriter.getInstance(document, out);
            document.open();
            // Empty when no name and address was saved, and the paragraph is still added.
            String nameAddress = context.getSharedPreferences("nameAddress", 0).getString("nameAddress", "");
            document.add(new Paragraph(nameAddress));
            document.add(new Paragraph(accountName));
            document.add(new Paragraph(date));
            // A blank paragraph spaces the header from the table.
            document.add(new Paragraph(" "));

            // The table fills cells row by row, so every row must add exactly five cells or all
            // later cells shift.
            PdfPTable table = new PdfPTable(5);
            table.addCell(context.getString(R.string.report_date));
            table.addCell(context.getString(R.string.report_category));
            table.addCell(context.getString(R.string.receipt));
            table.addCell(context.getString(R.string.payment));
            table.addCell(context.getString(R.string.report_balance));
            // Opening row: an empty date, the previous-balance label, two empty amount cells, then
            // the opening balance.
            table.addCell("");
            table.addCell(context.getString(R.string.previous_balance));
            table.addCell("");
            table.addCell("");
            table.addCell(AmountFormatter.format(openingBalance, context));
            // Running balance, for example opening 100, then in 50 and out 20 gives 130, then out
            // 40 gives 90.
            double balance = openingBalance;
            for (Object row : rows) {
                CashbookEntry entry = (CashbookEntry) row;
                // balance holds the cash in and amount the cash out of an entry.
                balance = balance + entry.balance - entry.amount;
                // The timestamp becomes yyyy-MM-dd text in the default locale before
                // BindingAdapters.formatDate turns it into the shown date.
                table.addCell(BindingAdapters.formatDate(context,
                        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(entry.timestamp))));
                // A null title still gets an empty cell, which keeps the row at five cells.
                table.addCell(entry.title == null ? "" : entry.title);
                table.addCell(AmountFormatter.format(entry.balance, context));
                table.addCell(AmountFormatter.format(entry.amount, context));
                table.addCell(AmountFormatter.format(balance, context));
            }
            document.add(table);
            document.add(new Paragraph(" "));
            document.add(new Paragraph(context.getString(R.string.total_received) + " " + cashInTotal));
            document.add(new Paragraph(context.getString(R.string.total_paid) + " " + cashOutTotal));
            document.add(new Paragraph(context.getString(R.string.report_balance) + " " + difference));
            // Only the value 1 adds the opening and closing balance lines.
            if (showBalance == 1) {
                document.add(new Paragraph(context.getString(R.string.previous_balance) + " "
                        + AmountFormatter.format(openingBalance, context)));
                document.add(new Paragraph(context.getString(R.string.report_balance) + " " + closingBalance));
            }
            // Closing the document finishes the PDF before the stream is closed.
            document.close();
            return outputUri;
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a cast error on a row, reaches the caller only as null.
            return null;
        }
    }
}
