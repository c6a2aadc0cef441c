/*
 * Starts single screens with the extras their callers would send and drives one main action on
 * each: adding, editing, binning and restoring entries, transfers, notes, note counting, opening
 * balances, the calendar and file backup. Results are checked through fresh view models reading
 * the same database. start() builds the Intent from alternating name/value extras and idles the
 * looper after setup. attachPdfThenCancelPhoto() answers the screen's file picker with a PDF
 * served by FileProvider, then cancels the camera request, so the tests can check that the PDF
 * survives the cancel.
 */
package cashbook.cashbook;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.cashbook.ui.AccountMenuListener;
import app.cashbook.ui.AccountsViewModel;
import app.cashbook.ui.CashBookCallable;
import app.cashbook.ui.CashBookViewModel;
import app.cashbook.ui.CashbookEntry;
import app.cashbook.ui.CurrencyNoteViewHolder;
import app.cashbook.ui.DatabaseCallable;
import app.cashbook.ui.DenominationEntry;
import app.cashbook.ui.EntryViewModel;
import app.cashbook.ui.LabelHolder;
import app.cashbook.ui.RowViewHolder;

import app.cashbook.ui.BinMenuItemListener;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ui.NoteBookViewModel;

import util.BindingAdapters;

/** The screens started with their callers' extras, each doing its main action once. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    final Application app = RuntimeEnvironment.getApplication();

    <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(app, screen);
        // Extras come as name/value pairs, two array slots each, so the array must have an even
        // length.
        for (int i = 0; i < extras.length; i += 2) {
            // Integer values become int extras and every other value is cast to String. For
            // example, start(EditActivity.class, "Class", "CashBookActivity", "mCurrentTransId",
            // id) puts one String and one int.
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        // setup() takes the screen through create, start and resume. The idle then runs work it
        // posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    long cashEntry(AccountsViewModel vm, String account, double cashIn) {
        CashbookEntry entry = DatabaseTest.entry(account, System.currentTimeMillis(), cashIn, 0);
        // Dated now with nothing paid out; returns the new row id.
        return vm.insertEntry(entry);
    }

    /** Attaches a PDF through the screen's picker, then starts a photo and cancels it. */
    void attachPdfThenCancelPhoto(Activity screen, androidx.activity.result.ActivityResultLauncher<String[]> pdfPicker, Runnable camera) throws Exception {
        // Written inside filesDir so the "cashbook.cashbook.provider" FileProvider can serve it as
        // a content Uri.
        File pdf = new File(app.getFilesDir(), "bill.pdf");
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        ShadowActivity shadow = Shadows.shadowOf(screen);
        pdfPicker.launch(new String[] {"application/pdf"});
        // Answers the picker's pending request as if the user had chosen the PDF.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, "cashbook.cashbook.provider", pdf)));
        camera.run();
        // Cancels the camera request with no data; the tests then check that the earlier PDF is
        // still saved.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void addCashIn() throws Exception {
        app.getSharedPreferences("accounts", 0).edit().putString("accounts", "Cash").commit();
        CashEntryActivity screen = start(CashEntryActivity.class, "Class", "Add_Transaction", "creditOrDebit", "credit");
        View keypadIcon = screen.binding.inputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
        assertEquals(true, keypadIcon.isShown());
        keypadIcon.performClick();
        android.app.Dialog keypad = ShadowDialog.getLatestDialog();
        // The keypad enters 12 + 30, which is saved as 42.
        for (int key : new int[] {R.id.icon, R.id.infoIcon, R.id.amount, R.id.control, R.id.days}) { // 1 2 + 3 0
            keypad.findViewById(key).performClick();
        }
        keypad.findViewById(R.id.save).performClick();
        screen.binding.caption.performClick(); // save
        // The first row of the fresh database, with account "Cash" from the preference set above.
        CashbookEntry saved = new AccountsViewModel(app).findById(1);
        assertEquals("Cash", saved.account);
        assertEquals(42.0, saved.balance, 0.001);
        assertEquals(0.0, saved.amount, 0.001);
        CashEntryActivity second = start(CashEntryActivity.class, "Class", "Add_Transaction", "creditOrDebit", "credit");
        attachPdfThenCancelPhoto(second, second.galleryLauncher, second::takePhoto); // the PDF stays attached
        second.binding.inputText.setText("12,5"); // a comma for the decimal mark
        second.binding.caption.performClick();
        // "12,5" is read as 12.5.
        assertEquals(12.5, new AccountsViewModel(app).findById(2).balance, 0.001);
        // category holds the attached file's name.
        assertEquals(true, new AccountsViewModel(app).findById(2).category.endsWith(".pdf"));
    }

    @Test
    public void editEntry() throws Exception {
        AccountsViewModel vm = new AccountsViewModel(app);
        int id = (int) cashEntry(vm, "Cash", 100);
        EditActivity screen = start(EditActivity.class, "Class", "CashBookActivity", "mCurrentTransId", id);
        attachPdfThenCancelPhoto(screen, screen.pdfPickerLauncher, screen::launchCamera); // the PDF stays attached
        // descriptionEdit is the field whose text becomes the balance: 100 is changed to 175.
        screen.binding.descriptionEdit.setText("175");
        screen.binding.overspentLabel.performClick(); // save
        assertEquals(175.0, vm.findById(id).balance, 0.001);
        assertEquals(true, vm.findById(id).category.endsWith(".pdf"));
        // Saving closes the edit screen.
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void moveToBinAndRestore() {
        AccountsViewModel vm = new AccountsViewModel(app);
        int id = (int) cashEntry(vm, "Cash", 100);
        EditActivity edit = start(EditActivity.class, "Class", "CashBookActivity", "mCurrentTransId", id);
        edit.binding.caption.performClick(); // delete
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the delete sets created to 1 rather than removing the row, so findById still
        // finds it while count() drops to 0.
        assertEquals(1L, vm.findById(id).created);
        assertEquals(0, vm.count());

        RecyclerBinActivity bin = start(RecyclerBinActivity.class);
        assertEquals(1, bin.adapter.getItemCount());
        // Restores the bin's first row through the same listener its popup menu uses; created
        // returns to 0 and the entry counts again.
        new BinMenuItemListener(0, bin, bin.adapter).onMenuItemClick(new RoboMenuItem(R.id.restore));
        assertEquals(0L, vm.findById(id).created);
        assertEquals(1, vm.count());
    }

    @Test
    public void transferBetweenAccounts() throws Exception {
        AccountsViewModel vm = new AccountsViewModel(app);
        for (String name : new String[] {"Bank", "Cash"}) {
            // Creates the account name, then gives it one 100 entry, so two entries exist before
            // the transfer.
            CashBookRoomDatabase.ioExecutor.submit(new CashBookCallable(new EntryViewModel(app).repository, new LabelHolder(name), 0)).get();
            cashEntry(vm, name, 100);
        }
        TransferActivity screen = start(TransferActivity.class);
        // Picks the second account in the spinner, so the two sides of the transfer differ.
        screen.binding.s_categorySelect.setSelection(1);
        ShadowLooper.idleMainLooper();
        screen.binding.i_name.setText("abc");
        screen.binding.b_save.performClick(); // no number: nothing is saved
        assertEquals(2, vm.count());
        screen.binding.i_name.setText("40");
        screen.binding.b_save.performClick();
        // A valid amount adds two rows, ids 3 and 4: the cash-out leaves one account and the
        // cash-in reaches the other.
        assertEquals(4, vm.count());
        CashbookEntry out = vm.findById(3), in = vm.findById(4);
        assertEquals(40.0, out.amount, 0.001);
        assertEquals(40.0, in.balance, 0.001);
        assertEquals(false, out.account.equals(in.account));
    }

    @Test
    public void addNote() {
        EditNoteBookActivity screen = start(EditNoteBookActivity.class);
        screen.binding.amountInput.setText("pay rent");
        screen.binding.addButton.performClick();
        // allIncome counts the new note, as a note not yet completed is counted by it.
        assertEquals(1, new NoteBookViewModel(app).allIncome());
        assertEquals(1, start(NoteBookActivity.class).adapter.getItemCount());
    }

    @Test
    public void countNotes() throws Exception {
        CashBookViewModel cash = new CashBookViewModel(app);
        CashBookRoomDatabase.ioExecutor.submit(new DatabaseCallable(cash.repository, new DenominationEntry("IN", "show", 500), 0)).get();
        CashBookRoomDatabase.ioExecutor.submit(new DatabaseCallable(cash.repository, new DenominationEntry("IN", "show", 100), 0)).get();
        // The screen loads the denominations of this country code, the two "IN" notes above.
        app.getSharedPreferences("countryNameCode", 0).edit().putString("countryNameCode", "IN").commit();
        CashCalculatorActivity screen = start(CashCalculatorActivity.class);
        RecyclerView list = screen.binding.recyclerView;
        ((CurrencyNoteViewHolder) list.findViewHolderForAdapterPosition(0)).plusButton.performClick();
        ((CurrencyNoteViewHolder) list.findViewHolderForAdapterPosition(1)).countEdit.setText("3");
        // One 500 note from the plus button plus 3 × 100 typed in gives 800.
        assertEquals(true, screen.binding.grandTotalView.getText().toString().contains("800"));
        screen.findViewById(R.id.share_total_button).performClick();
        // The chooser intent wraps the share intent in EXTRA_INTENT.
        Intent share = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).contains("800"));
        screen.binding.amountInput.setText("25"); // the last line is the grand total, under its own label
        screen.findViewById(R.id.share_total_button).performClick();
        share = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The extra 25 raises the total to 825, formatted with formatAmount.
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).endsWith(screen.getString(R.string.grand_total_label) + " " + util.AmountFormatter.formatAmount(825.0, screen)));
        ((CurrencyNoteViewHolder) list.findViewHolderForAdapterPosition(1)).countEdit.setText("x");
        screen.binding.amountInput.setText("1,5"); // neither is a number: the 500 note alone counts
        // With "x" and "1,5" both unparsed, only the single 500 note remains.
        assertEquals(true, screen.binding.grandTotalView.getText().toString().contains("500"));
        screen.binding.resetButton.performClick();
        // Reset empties all four total views.
        for (int total : new int[] {R.id.summary, R.id.grand_total, R.id.noteCount, R.id.grandTotal}) {
            assertEquals("", ((android.widget.TextView) screen.findViewById(total)).getText().toString());
        }
    }

    @Test
    public void showDenominations() throws Exception {
        CashBookViewModel cash = new CashBookViewModel(app);
        CashBookRoomDatabase.ioExecutor.submit(new DatabaseCallable(cash.repository, new DenominationEntry("IN", "show", 500), 0)).get();
        // One note is shown and one hidden, so binding the hidden one can be checked against the
        // shown one.
        CashBookRoomDatabase.ioExecutor.submit(new DatabaseCallable(cash.repository, new DenominationEntry("IN", "hide", 100), 0)).get();
        app.getSharedPreferences("countryNameCode", 0).edit().putString("countryNameCode", "IN").commit();
        EditDenominationActivity screen = start(EditDenominationActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView2);
        screen.denominationAdapter.onBindViewHolder(list.findViewHolderForAdapterPosition(0), 1); // the row reused for the next note
        // Item 0 keeps "show" after its row holder is bound to the other note.
        assertEquals("show", ((DenominationEntry) screen.denominationAdapter.items.get(0)).show);
    }

    @Test
    public void openingBalance() throws Exception {
        CashBookRoomDatabase.ioExecutor.submit(new CashBookCallable(new EntryViewModel(app).repository, new LabelHolder("Bank"), 0)).get();
        AccountsActivity screen = start(AccountsActivity.class);
        RoboMenu menu = new RoboMenu(screen);
        // Inflates the real popup menu so the listener gets the balance_adjust item it handles.
        screen.getMenuInflater().inflate(R.menu.account_popup_menu, menu);
        new AccountMenuListener(screen.adapter.listener, 0).onMenuItemClick(menu.findItem(R.id.balance_adjust));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAmount)).setText("55");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The adjustment is saved as the first entry, a 55 cash-in on the "Bank" account.
        CashbookEntry opening = new AccountsViewModel(app).findById(1);
        assertEquals("Bank", opening.account);
        assertEquals(55.0, opening.balance, 0.001);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void calendarDay() throws Exception {
        int id = (int) cashEntry(new AccountsViewModel(app), "Cash Book", 100);
        CalendarActivity screen = start(CalendarActivity.class);
        RecyclerView grid = screen.binding.grid;
        // Today's day of the month as a string, for comparison with each cell's subtitle text.
        String today = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((RowViewHolder) grid.getChildViewHolder(grid.getChildAt(i))).binding.tv_subtitle.getText().toString().equals(today)) grid.getChildAt(i).performClick();
        }
        RecyclerView dayList = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_list);
        for (int i = 0; i < 100 && dayList.getChildCount() == 0; i++) {
            Thread.sleep(10); // the day's entries come from Room's LiveData
            ShadowLooper.idleMainLooper();
        }
        // Only the single entry created above falls on today.
        assertEquals(1, dayList.getAdapter().getItemCount());
        dayList.getChildAt(0).performClick();
        // Tapping the day's entry opens the edit screen with that entry's id.
        assertEquals(id, Shadows.shadowOf(screen).getNextStartedActivity().getIntExtra("mCurrentTransId", 0));
    }

    @Test
    public void otherScreensStart() {
        cashEntry(new AccountsViewModel(app), "Cash", 100);
        for (Class screen : new Class[] {AllAccountTransactionActivity.class,
                EditDenominationActivity.class, SettingsActivity.class, BackupRestoreActivity.class}) {
            // Each screen builds and shows a visible window.
            assertEquals(View.VISIBLE, start(screen).getWindow().getDecorView().getVisibility());
        }
    }

    @Test
    public void backupAndRestoreFile() throws Exception {
        AccountsViewModel vm = new AccountsViewModel(app);
        cashEntry(vm, CashBookActivity.START_ACCOUNT, 100);
        Uri file = null;
        CashBookActivity main = start(CashBookActivity.class);
        // The drawer item starts the backup screen; its intent is kept so the result can be
        // returned to the main screen below.
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_import_export, 0);
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        BackupRestoreActivity screen = Robolectric.buildActivity(BackupRestoreActivity.class, opened).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        for (View button : new View[] {screen.binding.backup, screen.binding.restore}) {
            button.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The document request the screen started after the confirmation.
            Intent request = shadow.getNextStartedActivityForResult().intent;
            if (file == null) { // the backup is kept under the name that the app suggests
                file = FileProvider.getUriForFile(app, "cashbook.cashbook.provider", new File(app.getFilesDir(), request.getStringExtra(Intent.EXTRA_TITLE)));
            }
            // Both the save and the open request get the same file, so the backup writes it and
            // the restore reads it back.
            shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(file));
            for (int i = 0; i < 200 && screen.dialog.isShowing(); i++) {
                Thread.sleep(10); // the copy runs on a loader thread
                ShadowLooper.idleMainLooper();
            }
            assertEquals(false, screen.dialog.isShowing()); // the copy has finished and reported
            if (button == screen.binding.backup) cashEntry(vm, CashBookActivity.START_ACCOUNT, 50); // changed after the backup
        }
        // The restore brings back the one-entry backup, so the 50 entry added after it is gone.
        assertEquals(1, vm.count());
        assertEquals(true, screen.isFinishing());
        // the main screen gets the result and shows the restored entries
        Object before = main.transactionAdapter.items;
        // Hands the backup screen's result code and intent back to the main screen, as the system
        // would when the screen finishes.
        Shadows.shadowOf(main).receiveResult(opened, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(CashBookActivity.START_ACCOUNT, main.binding.walletHeader.getText().toString());
        assertEquals(Arrays.asList(BindingAdapters.formatDate(main, System.currentTimeMillis()), CashBookScreenTest.money(main, 100)), CashBookScreenTest.rows(main, before));
        // Checks the restored totals: 100 in, 0 out.
        CashBookScreenTest.assertTotals(main, 100, 0);
    }
}
