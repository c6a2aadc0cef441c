/*
 * Exercises the main screen and the helpers it rests on, in Robolectric. tap and rows work as a
 * pair: tap keeps the adapter's current items object before a click, and rows waits until the
 * adapter holds a different object, then lays out the list and reads each row. assertTotals
 * compares the three totals with strings built by the same AmountFormatter the screen uses, so the
 * tests hold under any currency setting. The screen test writes its entries and accounts through
 * view models and waits for them before the activity starts. The period tests call DateRangeUtil
 * directly with fixed dates.
 */
package cashbook.cashbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.cashbook.ui.AccountsViewModel;
import app.cashbook.ui.CashBookCallable;
import app.cashbook.ui.EntryViewModel;
import app.cashbook.ui.LabelHolder;
import app.cashbook.ui.NoteViewHolder2;
import app.ui.binding.DrawerScreenBinding;
import app.ui.binding.SummaryBinding;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.AmountFormatter;
import util.BindingAdapters;
import util.DateRangeUtil;

/** The main screen as its user drives it, and the period and balance rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CashBookScreenTest {

    /** Waits for the list to be replaced, then returns its rows: a date header's text or a row's running balance. */
    static List<String> rows(CashBookActivity activity, Object before) throws InterruptedException {
        // Polls at most 300 times at 10 ms, about 3 s, running main-thread work each time. The
        // check is by identity, so a reload with equal rows still ends the wait. A timeout simply
        // reads whatever is shown, and a null before waits for the first list.
        for (int i = 0; i < 300 && activity.transactionAdapter.items == before; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        RecyclerView list = activity.binding.transactionList;
        // An exact 1080 by 4000 layout makes the RecyclerView create child views, which exist only
        // after layout; rows below 4000 pixels would not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Entry rows give their running balance label. Any other holder is a date header whose
            // itemView must be a TextView, or the cast fails.
            TextView text = holder instanceof NoteViewHolder2 ? ((SummaryBinding) ((NoteViewHolder2) holder).binding).balanceLabel
                    : (TextView) holder.itemView;
            shown.add(text.getText().toString());
        }
        return shown;
    }

    static String money(Context context, double amount) {
        return AmountFormatter.formatAmount(amount, context);
    }

    static void assertTotals(CashBookActivity activity, double in, double out) {
        DrawerScreenBinding b = activity.binding;
        assertEquals(money(activity, in), b.navMetaDataTitle.getText().toString());
        assertEquals(money(activity, out), b.expense.getText().toString());
        // The balance is income less expense: 700 in and 50 out must show 650.
        assertEquals(money(activity, in - out), b.txtBalance.getText().toString());
    }

    static Object tap(CashBookActivity activity, View view) {
        Object before = activity.transactionAdapter.items;
        view.performClick();
        return before;
    }

    static View tab(CashBookActivity activity, int text) {
        ViewGroup tabs = activity.findViewById(R.id.period_container);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Finds a period tab by its visible text; every child of period_container is cast to
            // TextView.
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(activity.getString(text))) return tabs.getChildAt(i);
        }
        throw new AssertionError("no tab " + activity.getString(text));
    }

    @Test
    public void listTotalsAccountsAndRowClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Noon leaves room for the hour added to yesterday's second entry without reaching
        // midnight.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long today = noon.getTimeInMillis();
        long yesterday = today - DatabaseTest.DAY;
        AccountsViewModel vm = new AccountsViewModel(app);
        // Cash gets 200 in and 50 out yesterday and 500 in today; Bank gets 300 in and 100 out
        // today. Cash's running balance goes 200, then 150, then 650.
        vm.insertEntry(DatabaseTest.entry("Cash", yesterday, 200, 0));
        vm.insertEntry(DatabaseTest.entry("Cash", yesterday + 3600_000, 0, 50));
        vm.insertEntry(DatabaseTest.entry("Cash", today, 500, 0));
        long bankId = vm.insertEntry(DatabaseTest.entry("Bank", today, 300, 100));
        EntryViewModel accounts = new EntryViewModel(app);
        for (String name : new String[]{"Bank", "Cash"}) {
            // Registers both accounts on the database executor and waits on each future, so they
            // exist before the activity starts.
            CashBookRoomDatabase.ioExecutor.submit(new CashBookCallable(accounts.repository, new LabelHolder(name), 0)).get();
        }
        // The stored current account; the screen opens on Cash, as the header check below shows.
        app.getSharedPreferences("accounts", Context.MODE_PRIVATE).edit().putString("accounts", "Cash").commit();

        CashBookActivity activity = Robolectric.buildActivity(CashBookActivity.class).setup().get();
        DrawerScreenBinding b = activity.binding;
        String todayHeader = BindingAdapters.formatDate(activity, today);
        String yesterdayHeader = BindingAdapters.formatDate(activity, yesterday);
        // All (the default period): both days newest first, each row with the balance after it
        assertEquals("Cash", b.walletHeader.getText().toString());
        // Each header is followed by the balances of its day: 650 under today, then 150 and 200
        // under yesterday. A null before waits for the first list.
        assertEquals(Arrays.asList(todayHeader, money(activity, 650), yesterdayHeader, money(activity, 150), money(activity, 200)), rows(activity, null));
        assertTotals(activity, 700, 50);

        Object before = tap(activity, tab(activity, R.string.DailyPeriod_List));
        // Daily keeps only today's Cash row, and its balance still counts the earlier entries, so
        // 650; the totals cover the shown day only, 500 in and nothing out.
        assertEquals(Arrays.asList(todayHeader, money(activity, 650)), rows(activity, before));
        assertTotals(activity, 500, 0);
        // previous day: its totals, and balances that leave out the later day
        before = tap(activity, b.closeFilterWindow);
        assertEquals(Arrays.asList(yesterdayHeader, money(activity, 150), money(activity, 200)), rows(activity, before));
        assertTotals(activity, 200, 50);
        // a custom range opened and cancelled leaves that day: sorting reloads it
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.dateRange));
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 2; i++) { // oldest first, then back
            before = activity.transactionAdapter.items;
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.sortOrder));
            // With only yesterday shown, the header leads in either order, so this checks that the
            // range outlived the cancelled dialog.
            assertEquals(yesterdayHeader, rows(activity, before).get(0));
        }

        // Back to All; the returned rows are not used, only the wait for the reload.
        rows(activity, tap(activity, tab(activity, R.string.All)));
        before = activity.transactionAdapter.items;
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.sortOrder));
        // Oldest first reverses the rows, but each row keeps its balance: 200, 150, then 650.
        assertEquals(Arrays.asList(yesterdayHeader, money(activity, 200), money(activity, 150), todayHeader, money(activity, 650)), rows(activity, before));
        assertTotals(activity, 700, 50);

        // switch to the other account from the account name's list
        b.walletHeader.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView names = dialog.findViewById(R.id.items_list);
        before = activity.transactionAdapter.items;
        int bank = 0;
        while (!"Bank".equals(names.getAdapter().getItem(bank))) bank++;
        // No view is passed; position and id are both the index found above.
        names.performItemClick(null, bank, bank);
        assertEquals("Bank", b.walletHeader.getText().toString());
        assertEquals("Bank", app.getSharedPreferences("accounts", Context.MODE_PRIVATE).getString("accounts", null));
        // Bank's one entry is 300 in and 100 out, so the balance is 200.
        assertEquals(Arrays.asList(todayHeader, money(activity, 200)), rows(activity, before));
        assertTotals(activity, 300, 100);

        // a row opens the entry for editing
        b.transactionList.getChildAt(1).performClick();
        // Child 0 is the date header, so the child 1 clicked above is Bank's entry row.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        // The entry's id travels as an int extra; -1 would mean it is missing.
        assertEquals(bankId, started.getIntExtra("mCurrentTransId", -1));
    }

    /** Types a name and an amount into the add dialog of the main screen's account chooser and saves. */
    static void addAccount(CashBookActivity activity, String name, String amount) {
        activity.binding.walletHeader.performClick();
        // The chooser's add button opens a second dialog, which is then the latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.account_dialog_add).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) add.findViewById(R.id.noteEditTextLay1)).getEditText().setText(name);
        ((TextInputLayout) add.findViewById(R.id.amountEditTextLay1)).getEditText().setText(amount);
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work the save posts, so the header and totals are updated before
        // the caller checks them.
        ShadowLooper.idleMainLooper();
    }

    /** From the app's start: accounts added from the chooser (and the Accounts screen) are listed with the starting account. */
    @Test
    public void addAccounts() throws Exception {
        // Starting from the launch walk gives the install's starting account,
        // CashBookActivity.START_ACCOUNT.
        CashBookActivity activity = (CashBookActivity) AppStartTest.start("accounts");
        // A name of one space is refused with the enter-name toast, and the starting account's
        // name with the unique-name toast.
        addAccount(activity, " ", "5");
        assertEquals(activity.getString(R.string.enter_account_name), ShadowToast.getTextOfLatestToast());
        addAccount(activity, CashBookActivity.START_ACCOUNT, "5");
        assertEquals(activity.getString(R.string.enter_unique_account_name_error), ShadowToast.getTextOfLatestToast());
        // A new account becomes the current one, and its opening amount counts as income: Savings
        // with 250 shows 250 in and 0 out. An empty amount below gives all zeros.
        addAccount(activity, "Savings", "250");
        assertEquals("Savings", activity.binding.walletHeader.getText().toString());
        assertEquals("Savings", activity.getSharedPreferences("accounts", Context.MODE_PRIVATE).getString("accounts", null));
        assertTotals(activity, 250, 0);
        addAccount(activity, "Wallet", "");
        assertEquals("Wallet", activity.binding.walletHeader.getText().toString());
        assertTotals(activity, 0, 0);
        // The chooser and both transfer spinners must list exactly these three, in this order.
        List<String> expected = Arrays.asList(CashBookActivity.START_ACCOUNT, "Savings", "Wallet");

        activity.binding.walletHeader.performClick();
        ListView names = ShadowDialog.getLatestDialog().findViewById(R.id.items_list);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < names.getAdapter().getCount(); i++) listed.add((String) names.getAdapter().getItem(i));
        assertEquals(expected, listed);
        activity.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_transfer, 0);
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        for (Spinner side : new Spinner[] {transfer.binding.i_typeSpinner, transfer.binding.s_categorySelect}) {
            listed.clear();
            // The spinners hold cursor rows whose column 1 is the account name.
            for (int i = 0; i < side.getCount(); i++) listed.add(((Cursor) side.getItemAtPosition(i)).getString(1));
            assertEquals(expected, listed);
        }

        // the Accounts screen's menu adds one with the same dialog listener
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        // On the Accounts screen the action_year item opens the add dialog, whose rate field takes
        // the name.
        accounts.onOptionsItemSelected(new RoboMenuItem(R.id.action_year));
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) add.findViewById(R.id.rate)).getEditText().setText("Safe");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The three accounts from above plus Safe.
        assertEquals(4, accounts.cashViewModel.totalCount());
    }

    /** Previous and next step from the bound the screen passes: previous from an end, next from a start. */
    @Test
    public void previousAndNextPeriods() {
        // From an end bound in a leap year: 2024-03-01 23:59:59 goes on to 03-02, back a day to
        // 03-01, then one more day to 2024-02-29.
        assertArrayEquals(new String[]{"2024-02-29 00:00:00", "2024-02-29 23:59:59"}, DateRangeUtil.previousDay("2024-03-01 23:59:59"));
        assertArrayEquals(new String[]{"2025-01-01 00:00:00", "2025-01-01 23:59:59"}, DateRangeUtil.nextDay("2024-12-31 00:00:00"));
        // A start bound is the period's own start: 2025-01-06 back one week is 2024-12-30, and
        // seven days less one ends at 2025-01-05, across the new year.
        assertArrayEquals(new String[]{"2024-12-30 00:00:00", "2025-01-05 23:59:59"}, DateRangeUtil.previousWeek("2025-01-06 00:00:00"));
        assertArrayEquals(new String[]{"2025-01-06 00:00:00", "2025-01-12 23:59:59"}, DateRangeUtil.nextWeek("2024-12-30 00:00:00"));
        assertArrayEquals(new String[]{"2025-02-01 00:00:00", "2025-02-28 23:59:59"}, DateRangeUtil.previousMonth("2025-03-31 23:59:59"));
        // 2025-02-14 23:59:59 goes on to 02-15, back a month to 01-15, back again to 2024-12-15,
        // and that start plus a month less a day ends at 2025-01-14.
        assertArrayEquals(new String[]{"2024-12-15 00:00:00", "2025-01-14 23:59:59"}, DateRangeUtil.previousMonth("2025-02-14 23:59:59"));
        assertArrayEquals(new String[]{"2025-02-01 00:00:00", "2025-02-28 23:59:59"}, DateRangeUtil.nextMonth("2025-01-01 00:00:00"));
        assertArrayEquals(new String[]{"2024-01-01 00:00:00", "2024-12-31 23:59:59"}, DateRangeUtil.previousYear("2025-01-01 00:00:00"));
        // Years need not start in January: from 2024-04-01 the next year runs 2025-04-01 to
        // 2026-03-31.
        assertArrayEquals(new String[]{"2025-04-01 00:00:00", "2026-03-31 23:59:59"}, DateRangeUtil.nextYear("2024-04-01 00:00:00"));
    }

    static int dayOfWeek(String date) {
        Calendar day = Calendar.getInstance();
        // Timestamp.valueOf reads the stored form in the default time zone, the same zone the
        // Calendar uses.
        day.setTime(java.sql.Timestamp.valueOf(date));
        return day.get(Calendar.DAY_OF_WEEK);
    }

    /** The current week, month and year start where the settings say and hold today. */
    @Test
    public void currentPeriodsFollowSettings() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("firstDayOfWeek", Context.MODE_PRIVATE).edit().putInt("firstDayOfWeek", Calendar.MONDAY).commit();
        app.getSharedPreferences("firstDayOfMonth", Context.MODE_PRIVATE).edit().putInt("firstDayOfMonth", 10).commit();
        app.getSharedPreferences("financialYear", Context.MODE_PRIVATE).edit().putString("firstDate", "2020-04-01").commit();
        // The start of today's range has the same fixed-width form as the other bounds, so string
        // order matches time order.
        String today = DateRangeUtil.dailyRange()[0];
        String[][] ranges = {DateRangeUtil.weeklyRange(app), DateRangeUtil.monthlyRange(app), DateRangeUtil.yearlyRange(app)};
        for (String[] range : ranges) {
            // Each range must hold today's midnight, with its start at or before it and its end at
            // or after it.
            assertEquals(true, range[0].compareTo(today) <= 0 && range[1].compareTo(today) >= 0);
        }
        assertEquals(Calendar.MONDAY, dayOfWeek(ranges[0][0]));
        assertEquals(Calendar.SUNDAY, dayOfWeek(ranges[0][1]));
        // Characters 8 to 10 are the day: the month runs from the 10th to the 9th of the next
        // month.
        assertEquals("10", ranges[1][0].substring(8, 10));
        assertEquals("09", ranges[1][1].substring(8, 10));
        // Characters 5 to 10 are month and day: a 2020-04-01 setting gives April 1 to March 31
        // around today.
        assertEquals("04-01", ranges[2][0].substring(5, 10));
        assertEquals("03-31", ranges[2][1].substring(5, 10));
    }

    /** Each drawer item starts its screen, and that screen opens. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        CashBookActivity activity = Robolectric.buildActivity(CashBookActivity.class).setup().get();
        Object[][] items = {
            {R.id.nav_account, AccountsActivity.class}, {R.id.nav_transfer, TransferActivity.class},
            {R.id.nav_all_account_transaction, AllAccountTransactionActivity.class}, {R.id.nav_summary, SummaryActivity.class},
            {R.id.nav_account_summary, AccountSummaryActivity.class}, {R.id.nav_calendar, CalendarActivity.class},
            {R.id.nav_note_book, NoteBookActivity.class}, {R.id.item_calc, CashCalculatorActivity.class},
            {R.id.nav_import_export, BackupRestoreActivity.class}, {R.id.nav_recycler_bin, RecyclerBinActivity.class},
            {R.id.nav_settings, SettingsActivity.class}, {R.id.nav_profile, RewardedVideoActivity.class},
            {R.id.nav_activity_help, QuestionsActivity.class},
            {R.id.nav_rate_us, Intent.ACTION_VIEW}, {R.id.nav_share, Intent.ACTION_SEND}, {R.id.nav_about, Intent.ACTION_VIEW},
            {R.id.nav_website, Intent.ACTION_VIEW},
        };
        // every item but the report dialog and the payment/income label switch
        assertEquals(items.length + 2, activity.binding.navigationView.getMenu().size());
        for (Object[] item : items) {
            activity.binding.navigationView.getMenu().performIdentifierAction((Integer) item[0], 0);
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            String name = activity.getResources().getResourceEntryName((Integer) item[0]);
            // Items that open another app are checked by the intent's action only, with no
            // component name.
            if (item[1] instanceof String) {
                assertEquals(name, item[1], started.getAction());
                continue;
            }
            assertEquals(name, ((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            // Each screen is built from the intent its item started and must not finish itself
            // during setup.
            assertEquals(name, false, Robolectric.buildActivity(((Class<?>) item[1]).asSubclass(android.app.Activity.class), started).setup().get().isFinishing());
        }
        // the report item opens the date range dialog
        activity.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_reports, 0);
        // Reports starts no activity; it shows a dialog that holds range_ok_button.
        assertEquals(true, ShadowDialog.getLatestDialog().findViewById(R.id.range_ok_button) != null);
    }
}
