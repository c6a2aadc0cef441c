/*
 * Exercises the Room data layer through AccountsViewModel, NoteBookViewModel and
 * CashBookViewModel, and through the callable tasks that the screens submit to
 * CashBookRoomDatabase.ioExecutor. Each test inserts entries built by entry(), then checks counts,
 * per-account period totals and list queries whose date bounds are strings made by text(). await()
 * bridges LiveData results, which Room delivers from its own executor, back to the test thread by
 * idling the main looper. close() runs after each test and tears down the shared database
 * singleton. The static helpers and constants are also used by other test classes.
 */
package cashbook.cashbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cashbook.ui.DriveHolder;
import androidx.lifecycle.LiveData;

import app.cashbook.ui.AccountRecord;
import app.cashbook.ui.AccountsViewModel;
import app.cashbook.ui.CashBookViewModel;
import app.cashbook.ui.CashbookEntry;
import app.cashbook.ui.DatabaseCallable;
import app.cashbook.ui.DatabaseCountCallable;
import app.cashbook.ui.DatabaseQueryCallable;
import app.cashbook.ui.DenominationEntry;
import app.cashbook.ui.QueryParams;
import app.cashbook.ui.ResourceHolder;
import app.cashbook.ui.TransactionQueryCallable;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ui.NoteBookViewModel;

/** The data layer through the app's own view models and query tasks, as the screens call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {
    /**
     * Milliseconds in a day, 86,400,000. Because the constant is a long, products such as 365 *
     * DAY = 31,536,000,000 stay in long arithmetic and do not overflow int.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    static final long JAN_10 = 1736467200000L; // 2025-01-10 00:00 UTC

    /**
     * Runs after every test. It closes the shared database and clears the static INSTANCE, so one
     * test's rows are not handed to the next test through the singleton.
     */
    @After
    public void close() {
        CashBookRoomDatabase.INSTANCE.close();
        CashBookRoomDatabase.INSTANCE = null;
    }

    /**
     * cashIn is stored in balance, cashOut in amount, and total is their difference. For example,
     * entry("Cash", t, 500, 0) gives balance 500, amount 0, total 500 and title "note Cash", which
     * is the text the report tests look for.
     */
    static CashbookEntry entry(String account, long date, double cashIn, double cashOut) {
        CashbookEntry entry = new CashbookEntry();
        entry.account = account;
        entry.timestamp = date;
        entry.balance = cashIn;
        entry.amount = cashOut;
        entry.total = cashIn - cashOut;
        entry.title = "note " + account;
        return entry;
    }

    /**
     * Formats in the default time zone and locale as "yyyy-MM-dd HH:mm:ss", the string form that
     * the view model's between-queries take as range bounds.
     */
    static String text(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    /** Waits for a Room LiveData (its query runs on Room's executor) to deliver a value. */
    static Object await(LiveData live) throws InterruptedException {
        // A one-element array lets the lambda store the value, because captured locals must be
        // effectively final.
        Object[] seen = new Object[1];
        live.observeForever(value -> seen[0] = value);
        // Polls at most 200 times at 10 ms, about two seconds. Idling the main looper lets
        // LiveData dispatch to the observer on the main thread.
        for (int i = 0; i < 200 && seen[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Returns null if nothing arrived in time, so a caller's size() check then fails with a
        // NullPointerException.
        return seen[0];
    }

    @Test
    public void entriesOfTwoAccountsByAccountAndPeriod() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountsViewModel vm = new AccountsViewModel(app);
        vm.insertEntry(entry("Cash", JAN_10, 500, 0));
        vm.insertEntry(entry("Cash", JAN_10 + DAY, 0, 120));
        vm.insertEntry(entry("Cash", JAN_10 + 40 * DAY, 1000, 0)); // next period
        vm.insertEntry(entry("Bank", JAN_10 + DAY, 300, 50));

        // The range runs from one day before the first entry to 20 days after it. It covers both
        // Cash entries near the start and the Bank entry, and leaves out the Cash entry at 40
        // days.
        String from = text(JAN_10 - DAY);
        String to = text(JAN_10 + 20 * DAY);
        // per-account totals of the period: cash in, cash out, and the balance between them
        assertEquals(500.0, vm.cashInForAccountBetween(from, to, "Cash"), 0.001);
        assertEquals(120.0, vm.cashOutForAccountBetween(from, to, "Cash"), 0.001);
        assertEquals(300.0, vm.cashInForAccountBetween(from, to, "Bank"), 0.001);
        assertEquals(50.0, vm.cashOutForAccountBetween(from, to, "Bank"), 0.001);
        // Cash balance for the period: 500 in minus 120 out = 380.
        assertEquals(380.0, vm.cashInForAccountBetween(from, to, "Cash") - vm.cashOutForAccountBetween(from, to, "Cash"), 0.001);
        // count() takes no period, so all four inserted entries count, including the one outside
        // the range.
        assertEquals(4, vm.count());

        // the main list: the filter LiveData yields the account's entries of the period
        vm.cashQueryLiveData.setValue(new QueryParams("date_ascending", from, to, null, 0, 0, "Cash", null));
        List rows = (List) await(vm.accountListLiveData);
        // Only the two in-range Cash entries are returned. With "date_ascending", the 500 cash-in
        // comes first and the 120 cash-out a day later comes second.
        assertEquals(2, rows.size());
        assertEquals(500.0, ((CashbookEntry) rows.get(0)).balance, 0.001);
        assertEquals(120.0, ((CashbookEntry) rows.get(1)).amount, 0.001);

        // the year's summary by month: January of the next year is a month of its own
        vm.insertEntry(entry("Cash", JAN_10 + 365 * DAY, 70, 0));
        // The range spans 366 days. Its groups are the month of the first two entries, the next
        // month holding the 40-day entry, and the same month a year on holding the 70 entry: three
        // in all.
        assertEquals(3, vm.monthlyTotalsForAccountBetween(text(JAN_10 - DAY), text(JAN_10 + 366 * DAY), "Cash").size());
    }

    @Test
    public void recycleBinFlags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountsViewModel vm = new AccountsViewModel(app);
        // insertEntry returns the new row id as a long, used below to reload this row.
        long id = vm.insertEntry(entry("Cash", JAN_10, 200, 0));
        vm.insertEntry(entry("Cash", JAN_10, 50, 0));

        // move to the recycle bin: isDeleted and deletedDate are set and the entry is saved
        CashbookEntry moved = vm.findById((int) id);
        // created = 1 is what takes the row out of the live book, as the count drop below shows;
        // modified records when it was moved.
        moved.created = 1;
        moved.modified = JAN_10 + DAY;
        // update returns the number of rows changed.
        assertEquals(1, vm.update(moved));
        assertEquals(1, vm.count());
        // Only the 50 entry remains in the period total; the binned 200 entry is excluded.
        assertEquals(50.0, vm.cashInForAccountBetween(text(JAN_10 - DAY), text(JAN_10 + DAY), "Cash"), 0.001);

        // The task runs on the database executor, and get() waits for the LiveData it returns;
        // await() then waits for that LiveData's rows.
        LiveData bin = (LiveData) CashBookRoomDatabase.ioExecutor.submit(new DatabaseQueryCallable(vm.accountRepository, 4)).get();
        List binRows = (List) await(bin);
        assertEquals(1, binRows.size());
        assertEquals(JAN_10 + DAY, ((CashbookEntry) binRows.get(0)).modified);

        // empty the bin
        CashBookRoomDatabase.ioExecutor.submit(new DatabaseQueryCallable(vm.accountRepository, 10)).get();
        // Lets any main-thread work posted by the emptying task run before the row is looked up.
        ShadowLooper.idleMainLooper();
        // findById returns null once the binned row has been removed from the table. The other
        // entry stays, so the count is still 1.
        assertEquals(null, vm.findById((int) id));
        assertEquals(1, vm.count());
    }

    @Test
    public void noteAndDenominationRoundTrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NoteBookViewModel notes = new NoteBookViewModel(app);
        AccountRecord note = new AccountRecord("buy milk", "pending", JAN_10);
        CashBookRoomDatabase.ioExecutor.submit(new DatabaseCountCallable(notes.driveHolder, note, 1)).get();
        String from = text(JAN_10 - DAY);
        String to = text(JAN_10 + DAY);
        // These return counts of notes, not sums. The new note, with kind not yet set to 1, is
        // counted only by incomeBetween.
        assertEquals(1, notes.incomeBetween(from, to));
        assertEquals(0, notes.expenseBetween(from, to));
        ResourceHolder noteDao = (ResourceHolder) notes.driveHolder.b;
        // The DAO is called on the executor like the other queries. The note just inserted is read
        // back as row 1 with the name and timestamp given to its constructor.
        AccountRecord loaded = CashBookRoomDatabase.ioExecutor.submit(() -> noteDao.getEntryAt(1)).get();
        assertEquals("buy milk", loaded.accountName);
        assertEquals(JAN_10, loaded.timestamp);

        note.kind = 1;
        note.description = "completed";
        // After kind is set to 1, the same note leaves incomeBetween's count and is counted by
        // allExpense, which takes no date range.
        assertEquals(1, notes.update(note));
        assertEquals(0, notes.incomeBetween(from, to));
        assertEquals(1, notes.allExpense());

        CashBookViewModel cash = new CashBookViewModel(app);
        DriveHolder holder = cash.repository;
        CashBookRoomDatabase.ioExecutor.submit(new DatabaseCallable(holder, new DenominationEntry("IN", "show", 500), 0)).get();
        CashBookRoomDatabase.ioExecutor.submit(new DatabaseCallable(holder, new DenominationEntry("IN", "show", 100), 0)).get();
        // Both "IN" rows come back for flag 0, in insertion order, so the 500 note is first.
        List rows = (List) CashBookRoomDatabase.ioExecutor.submit(new TransactionQueryCallable(holder, "IN", 0)).get();
        assertEquals(2, rows.size());
        DenominationEntry first = (DenominationEntry) rows.get(0);
        assertEquals(500.0, first.denomination, 0.001);
        // A positive id shows the row came back with its generated key, which the update task
        // below needs in order to find it.
        assertTrue(first.id > 0);

        first.show = "hide";
        // The same task with 1 saves the changed first row. The following query with flag 1 then
        // returns only the note still marked "show".
        CashBookRoomDatabase.ioExecutor.submit(new DatabaseCallable(holder, first, 1)).get();
        List shown = (List) CashBookRoomDatabase.ioExecutor.submit(new TransactionQueryCallable(holder, "IN", 1)).get();
        assertEquals(1, shown.size());
    }
}
