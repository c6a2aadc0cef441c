/*
 * Inserts two Cash entries, then exports the main screen's list through export() as PDF and then
 * as Excel. Each file is read back, with iText for the PDF and JExcel for the sheet. The drawer's
 * report is then run as Excel, and its Description column is checked. export() chains the options
 * menu, the format list dialog, a wait while the progress dialog shows, and the two activities the
 * screen starts. It returns the viewer intent's Uri.
 */
package cashbook.cashbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.cashbook.ui.AccountsViewModel;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.InputStream;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import util.AmountFormatter;

/** The main screen's list exported from its menu as PDF and as Excel, then opened and shared. */
@RunWith(RobolectricTestRunner.class)
public class ReportExportTest {

    /** Picks a format from the export menu, waits for the report, returns the written file. */
    static Uri export(CashBookActivity activity, int format) throws Exception {
        // Selecting the export item directly shows a list dialog of formats; position 0 is PDF and
        // position 1 is Excel.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.exportFormat));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, format, format);
        // Polls for about five seconds while the report is written, idling the looper so the
        // dismissal and the started intents get posted.
        for (int i = 0; i < 500 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // the newest first: the share chooser, then the viewer
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        // The viewer intent comes second and carries the written file's Uri as its data.
        Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getData();
    }

    @Test
    public void mainListAsPdfAndExcel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        AccountsViewModel vm = new AccountsViewModel(app);
        // Dated a day before now, so this entry is the older of the two and comes first in the
        // oldest-first sheet.
        vm.insertEntry(DatabaseTest.entry("Cash", now - DatabaseTest.DAY, 200, 0));
        app.cashbook.ui.CashbookEntry noDescription = DatabaseTest.entry("Cash", now, 0, 50);
        noDescription.note = ""; // as the entry screen saves it when no description is typed
        vm.insertEntry(noDescription);
        // Stores "Cash" as the account list before the main screen starts.
        app.getSharedPreferences("accounts", 0).edit().putString("accounts", "Cash").commit();
        CashBookActivity activity = Robolectric.buildActivity(CashBookActivity.class).setup().get();
        CashBookScreenTest.rows(activity, null);

        Uri pdf = export(activity, 0);
        try (InputStream in = app.getContentResolver().openInputStream(pdf)) {
            byte[] bytes = in.readAllBytes();
            // Checks the four-byte header that every PDF file begins with.
            assertEquals("%PDF", new String(bytes, 0, 4));
            PdfReader reader = new PdfReader(bytes);
            assertTrue(reader.getNumberOfPages() > 0);
            // "note Cash" is the title that entry() set.
            assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("note Cash"));
        }

        Uri xls = export(activity, 1);
        try (InputStream in = app.getContentResolver().openInputStream(xls)) {
            Sheet sheet = Workbook.getWorkbook(in).getSheet(0);
            // JExcel's getCell takes column then row, both zero-based, so this is the third column
            // of the second row.
            assertEquals("Cash", sheet.getCell(2, 1).getContents());
            // oldest first, each with the balance after it
            assertEquals("note Cash", sheet.getCell(1, 6).getContents());
            // The running balance is 200 after the cash-in, then 200 - 50 = 150 after the
            // cash-out. Expected values go through AmountFormatter so the number format matches
            // the app's.
            assertEquals(AmountFormatter.format(200.0, activity), sheet.getCell(4, 6).getContents());
            assertEquals(AmountFormatter.format(150.0, activity), sheet.getCell(4, 7).getContents());
        }

        // the drawer's report as Excel: its Description column falls back to the remark
        activity.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_reports, 0);
        android.app.Dialog range = ShadowDialog.getLatestDialog();
        // Chooses the Excel type in the range dialog, then confirms it.
        range.findViewById(R.id.btnXlsType).performClick();
        range.findViewById(R.id.range_ok_button).performClick();
        for (int i = 0; i < 500 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // shareUri holds the report file written for the drawer's report.
        try (InputStream in = app.getContentResolver().openInputStream(activity.shareUri)) {
            Sheet sheet = Workbook.getWorkbook(in).getSheet(0);
            assertEquals(activity.getString(R.string.description), sheet.getCell(2, 2).getContents());
            // Both rows read "note Cash", including the entry whose note was set to an empty
            // string.
            assertEquals("note Cash", sheet.getCell(2, 3).getContents());
            assertEquals("note Cash", sheet.getCell(2, 4).getContents());
        }
    }
}
