/*
 * Both exporters take their columns from the shared header and row helpers, so the five columns
 * line up in the PDF and in the sheet. Each opens an output stream on uri, writes the whole
 * document and returns uri. Any exception, a failed open included, is printed and gives null.
 * Items of the untyped rows list are cast to CashbookEntry one at a time, and a null list gives a
 * table that holds only the header.
 */
package app.report;

import android.content.Context;
import android.net.Uri;

import app.cashbook.ui.CashbookEntry;
import cashbook.cashbook.R;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import util.AmountFormatter;
import util.BindingAdapters;

import java.io.OutputStream;
import java.util.List;

/**
 * Writes the all-accounts report to uri: the period label, one row per entry (date, account,
 * description, cash in, cash out) and the totals. Returns uri, or null when nothing could be written.
 */
public final class ReportExporter {

    private ReportExporter() {
    }

    /**
     * The date column title is a fixed English string, while the other four come from string
     * resources.
     */
    static String[] header(Context context) {
        return new String[]{"Date", context.getString(R.string.account), context.getString(R.string.description),
                context.getString(R.string.cash_in), context.getString(R.string.cash_out)};
    }

    /**
     * The third column takes the note when it is non-empty, otherwise the title, and empty text
     * when both are missing.
     */
    static String[] row(Context context, CashbookEntry entry) {
        return new String[]{BindingAdapters.formatDate(context, entry.timestamp), entry.account,
                entry.note != null && !entry.note.isEmpty() ? entry.note : entry.title != null ? entry.title : "",
                AmountFormatter.formatAmount(entry.balance, context), AmountFormatter.formatAmount(entry.amount, context)};
    }

    public static Uri exportPdf(Context context, String label, List rows, String income, String expense, String balance, Uri uri) {
        // try-with-resources closes the stream after both success and failure.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            Document document = new Document();
            PdfWriter.getInstance(document, out);
            document.open();
            document.add(new Paragraph(label));
            document.add(new Paragraph(" "));
            // Five columns match the lengths of header and row; any other width would shift cells
            // across rows.
            PdfPTable table = new PdfPTable(5);
            for (String cell : header(context)) table.addCell(cell);
            if (rows != null) {
                for (Object entry : rows) {
                    for (String cell : row(context, (CashbookEntry) entry)) table.addCell(cell);
                }
            }
            document.add(table);
            document.add(new Paragraph(context.getString(R.string.income) + ": " + income));
            document.add(new Paragraph(context.getString(R.string.expense) + ": " + expense));
            document.add(new Paragraph(context.getString(R.string.balance) + ": " + balance));
            // Closing the document finishes the PDF before the stream is closed.
            document.close();
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Uri exportSheet(Context context, String label, List rows, String income, String expense, Uri uri) {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            WritableWorkbook workbook = Workbook.createWorkbook(out);
            WritableSheet sheet = workbook.createSheet("Report", 0);
            sheet.addCell(new Label(0, 0, label));
            String[] header = header(context);
            // Layout: the label is in row 0, row 1 stays blank, the header is in row 2 and entries
            // start at row 3.
            for (int c = 0; c < header.length; c++) sheet.addCell(new Label(c, 2, header[c]));
            int r = 3;
            if (rows != null) {
                for (Object entry : rows) {
                    String[] cells = row(context, (CashbookEntry) entry);
                    for (int c = 0; c < cells.length; c++) sheet.addCell(new Label(c, r, cells[c]));
                    r++;
                }
            }
            // The totals sit one blank row below the last entry, in columns 3 and 4. With two
            // entries r ends at 5, so the totals go to row 6. The sheet carries no balance.
            sheet.addCell(new Label(3, r + 1, income));
            sheet.addCell(new Label(4, r + 1, expense));
            // write must come before close, and both run while out is still open, before
            // try-with-resources closes it.
            workbook.write();
            workbook.close();
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
