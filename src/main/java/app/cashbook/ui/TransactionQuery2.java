/*
 * Reads rows, counts and sums from the cashTransaction and notebook tables through a
 * SQLiteConnection that the caller passes to invoke. A constructor fixes the query kind, a lower
 * and an upper bound on the date column, and one string. invoke switches on kind, and three kinds
 * hand off to private helpers that follow the same steps. Each branch prepares its SQL, binds the
 * two bounds and the string, steps through the result and copies columns into CashbookEntry,
 * Amounts or AccountRecord objects, or into one number. Depending on the kind, the string acts as
 * a LIKE pattern, an exact accounts value or a sort-order key.
 */
package app.cashbook.ui;

import androidx.room.util.SQLiteStatementUtil;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Runs one of fifteen fixed queries, picked by kind. The result type depends on kind. 1, 2, 8, 9
 * and 10 give ArrayList<CashbookEntry>. 4 and 7 give ArrayList<Amounts>. 11, 12 and 13 give
 * ArrayList<AccountRecord>. 0, 3, 5 and 6 give Double. 14 and any unlisted kind give Integer.
 */
public final class TransactionQuery2 implements Function1 {

    /** Selects which query {@link #invoke(Object)} runs. */
    public final int kind;
    /**
     * Bound to the lower placeholder of date BETWEEN in every query here. BETWEEN includes both
     * ends, so a row whose date equals startTime is matched.
     */
    public final long startTime;
    /**
     * Upper date bound, also inclusive. If it is smaller than startTime, BETWEEN matches no row:
     * lists come back empty and counts come back 0.
     */
    public final long endTime;
    /**
     * The only string parameter. Kinds 3, 5, 9, 10, 14 and the default bind it to LIKE, and kinds
     * 0, 1, 2, 4, 6, 7 and 8 compare it with accounts by =. Kinds 11 to 13 use it only inside
     * ORDER BY. A null is bound as SQL NULL, which makes both LIKE and = evaluate to unknown, so
     * the filtered queries then match no rows.
     */
    public final String search;

    /**
     * Stores the arguments as given, and title becomes the search string. LIKE receives it
     * unchanged, so any % or _ wildcards must already be in it.
     */
    public TransactionQuery2(long startTime, long endTime, String title, int kind) {
        this.kind = kind;
        this.startTime = startTime;
        this.endTime = endTime;
        this.search = title;
    }

    /**
     * The arguments come in a different order from the other constructor: the string is first, and
     * the long named transactionId is stored in startTime. Every query therefore binds that long
     * as the lower date bound.
     */
    public TransactionQuery2(String searchQuery, long transactionId, long endTime, int kind) {
        this.kind = kind;
        this.search = searchQuery;
        this.startTime = transactionId;
        this.endTime = endTime;
    }

    /**
     * Expects a SQLiteConnection; any other argument fails the cast before a statement is
     * prepared. Each branch closes its statement in a finally block, so it is released on return
     * and on exceptions from bind, step or column lookup.
     */
    @Override
    public final Object invoke(Object object) {
        // The default label sits first in the source, but order does not matter: it takes every
        // kind that no case lists, including negative values. case 0 has no body and leaves the
        // switch, and every other branch returns.
        switch (this.kind) {
            default: {
                long start = this.startTime;
                long end = this.endTime;
                // Counts notebook rows whose note matches the pattern, whose date is in range and
                // whose completed column equals 'completed'.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT COUNT(id) FROM notebook WHERE note LIKE ?  AND date BETWEEN  ? AND ?  AND completed ='completed' ");
                try {
                    String search = this.search;
                    // Bind indexes follow placeholder order in the SQL. Here the pattern is
                    // placeholder 1 and the bounds are 2 and 3, the reverse of the cashTransaction
                    // queries, where the bounds come first.
                    if (search == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, search);
                    }
                    statement.bindLong(2, start);
                    statement.bindLong(3, end);
                    // COUNT with no GROUP BY always yields exactly one row, so step() returns true
                    // and an empty match gives a count of 0 from the column.
                    if (statement.step()) {
                        // getLong reads the count. Narrowing it to int keeps any count up to
                        // Integer.MAX_VALUE intact, and the value is autoboxed to Integer.
                        return (int)statement.getLong(0);
                    }
                    // Reached only if step() reports no row, which a lone COUNT aggregate does not
                    // do.
                    return 0;
                }
                finally {
                    statement.close();
                }
            }
            case 14: {
                long start = this.startTime;
                long end = this.endTime;
                // Differs from the default branch only in its filter, completed = 'pending'.
                // Between them, the two counts cover only rows holding exactly one of those two
                // strings.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT COUNT(id) FROM notebook WHERE note LIKE ?  AND date BETWEEN  ? AND ?  AND completed ='pending' ");
                try {
                    String search = this.search;
                    if (search == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, search);
                    }
                    statement.bindLong(2, start);
                    statement.bindLong(3, end);
                    if (statement.step()) {
                        return (int)statement.getLong(0);
                    }
                    return 0;
                }
                finally {
                    statement.close();
                }
            }
            // Kinds 13, 12 and 11 delegate to helpers that build AccountRecord lists from notebook
            // rows. Each helper does its own cast of the argument.
            case 13: {
                return this.pendingNotebook(object);
            }
            case 12: {
                return this.completedNotebook(object);
            }
            case 11: {
                return this.notebookByDate(object);
            }
            case 10: {
                long start = this.startTime;
                long end = this.endTime;
                // Non-deleted transactions in range whose notes or description match the pattern,
                // newest first.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT * FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND (notes LIKE ? OR description LIKE ?)  AND isDeleted =0 ORDER BY date DESC");
                try {
                    statement.bindLong(1, start);
                    statement.bindLong(2, end);
                    String search = this.search;
                    // The same pattern fills placeholders 3 and 4, so a row matches when either
                    // text column matches. A NULL notes or description column cannot match, but
                    // the other column still can.
                    if (search == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, search);
                    }
                    if (search == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindText(4, search);
                    }
                    // Column indexes are looked up by name once, before stepping, so SELECT *
                    // works whatever order the table's columns have. A missing column throws here,
                    // before any row is read.
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                    int cashOutColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
                    int cashInColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
                    int balanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
                    int notesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
                    int descriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                    int billColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
                    int accountsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
                    int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                    int deletedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");
                    ArrayList<CashbookEntry> list = new ArrayList<>();
                    while (statement.step()) {
                        CashbookEntry entry = new CashbookEntry();
                        // Same mapping as in kinds 1, 2, 8 and 9: id goes to type (narrowed to
                        // int), date to timestamp, cash_out to amount and cash_in to balance. Then
                        // balance goes to total, notes to title, description to note, bill to
                        // category, accounts to account, isDeleted to created and deletedDate to
                        // modified.
                        entry.type = (int)statement.getLong(idColumn);
                        entry.timestamp = statement.getLong(dateColumn);
                        entry.amount = statement.getDouble(cashOutColumn);
                        entry.balance = statement.getDouble(cashInColumn);
                        entry.total = statement.getDouble(balanceColumn);
                        // The search local is reused to carry each text column. The filter was
                        // bound before the loop, so overwriting it here does not change the query.
                        // isNull is checked first so that SQL NULL becomes a Java null.
                        search = statement.isNull(notesColumn) ? null : statement.getText(notesColumn);
                        entry.title = search;
                        search = statement.isNull(descriptionColumn) ? null : statement.getText(descriptionColumn);
                        entry.note = search;
                        search = statement.isNull(billColumn) ? null : statement.getText(billColumn);
                        entry.category = search;
                        search = statement.isNull(accountsColumn) ? null : statement.getText(accountsColumn);
                        entry.account = search;
                        // The WHERE clause keeps only rows with isDeleted = 0, so created reads as
                        // 0 for each entry in this list.
                        entry.created = statement.getLong(isDeletedColumn);
                        entry.modified = statement.getLong(deletedDateColumn);
                        list.add(entry);
                    }
                    // No matching rows gives an empty list, never null.
                    return list;
                }
                finally {
                    statement.close();
                }
            }
            case 9: {
                long start = this.startTime;
                long end = this.endTime;
                // Only the sort direction differs from kind 10, oldest first here. Rows with equal
                // dates come back in no defined order.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT * FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND (notes LIKE ? OR description LIKE ?)  AND isDeleted =0 ORDER BY date ASC");
                try {
                    statement.bindLong(1, start);
                    statement.bindLong(2, end);
                    String search = this.search;
                    if (search == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, search);
                    }
                    if (search == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindText(4, search);
                    }
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                    int cashOutColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
                    int cashInColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
                    int balanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
                    int notesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
                    int descriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                    int billColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
                    int accountsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
                    int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                    int deletedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");
                    ArrayList<CashbookEntry> list = new ArrayList<>();
                    while (statement.step()) {
                        CashbookEntry entry = new CashbookEntry();
                        entry.type = (int)statement.getLong(idColumn);
                        entry.timestamp = statement.getLong(dateColumn);
                        entry.amount = statement.getDouble(cashOutColumn);
                        entry.balance = statement.getDouble(cashInColumn);
                        entry.total = statement.getDouble(balanceColumn);
                        search = statement.isNull(notesColumn) ? null : statement.getText(notesColumn);
                        entry.title = search;
                        search = statement.isNull(descriptionColumn) ? null : statement.getText(descriptionColumn);
                        entry.note = search;
                        search = statement.isNull(billColumn) ? null : statement.getText(billColumn);
                        entry.category = search;
                        search = statement.isNull(accountsColumn) ? null : statement.getText(accountsColumn);
                        entry.account = search;
                        entry.created = statement.getLong(isDeletedColumn);
                        entry.modified = statement.getLong(deletedDateColumn);
                        list.add(entry);
                    }
                    return list;
                }
                finally {
                    statement.close();
                }
            }
            case 8: {
                long start = this.startTime;
                long end = this.endTime;
                // Every non-deleted transaction of one account in range, oldest first. The account
                // is compared with =, so the string is an exact value with no wildcards.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT * FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND accounts =?  AND isDeleted =0 ORDER BY date ASC");
                try {
                    statement.bindLong(1, start);
                    statement.bindLong(2, end);
                    String search = this.search;
                    if (search == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, search);
                    }
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                    int cashOutColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
                    int cashInColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
                    int balanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
                    int notesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
                    int descriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                    int billColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
                    int accountsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
                    int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                    int deletedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");
                    ArrayList<CashbookEntry> list = new ArrayList<>();
                    while (statement.step()) {
                        CashbookEntry entry = new CashbookEntry();
                        entry.type = (int)statement.getLong(idColumn);
                        entry.timestamp = statement.getLong(dateColumn);
                        entry.amount = statement.getDouble(cashOutColumn);
                        entry.balance = statement.getDouble(cashInColumn);
                        entry.total = statement.getDouble(balanceColumn);
                        search = statement.isNull(notesColumn) ? null : statement.getText(notesColumn);
                        entry.title = search;
                        search = statement.isNull(descriptionColumn) ? null : statement.getText(descriptionColumn);
                        entry.note = search;
                        search = statement.isNull(billColumn) ? null : statement.getText(billColumn);
                        entry.category = search;
                        search = statement.isNull(accountsColumn) ? null : statement.getText(accountsColumn);
                        entry.account = search;
                        entry.created = statement.getLong(isDeletedColumn);
                        entry.modified = statement.getLong(deletedDateColumn);
                        list.add(entry);
                    }
                    return list;
                }
                finally {
                    statement.close();
                }
            }
            case 7: {
                long start = this.startTime;
                long end = this.endTime;
                // Monthly totals for one account. datetime(date/1000, 'unixepoch', 'localtime')
                // reads date as milliseconds since the epoch, and strftime('%m-%Y', ...) turns it
                // into a month-year key. All rows in one local month therefore share one group.
                // summary_date is a bare column in an aggregate query, so SQLite takes it from one
                // row of the group, and ORDER BY date sorts the groups by that value.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT SUM(cash_out) cashOut, SUM(cash_in) cashIn, date as summary_date FROM cashTransaction WHERE date BETWEEN ? AND ?  AND accounts =?  AND isDeleted =0 GROUP BY strftime('%m-%Y', datetime(date/1000, 'unixepoch','localtime')) ORDER BY date Asc");
                try {
                    statement.bindLong(1, start);
                    statement.bindLong(2, end);
                    String search = this.search;
                    if (search == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, search);
                    }
                    // Unlike the entry lists, this branch looks up no column by name.
                    ArrayList<Amounts> list = new ArrayList<>();
                    while (statement.step()) {
                        // Columns are read by position 0, 1 and 2, so the SELECT list must keep
                        // the order cashOut, cashIn, summary_date.
                        double cashOut = statement.getDouble(0);
                        double cashIn = statement.getDouble(1);
                        long date = statement.getLong(2);
                        // Amounts takes cashIn first and cashOut second, the reverse of the
                        // column order read above.
                        list.add(new Amounts(cashIn, cashOut, date));
                    }
                    // One element per month that has at least one matching row. A month with no
                    // rows is absent from the list rather than present with zero totals.
                    return list;
                }
                finally {
                    statement.close();
                }
            }
            case 6: {
                long start = this.startTime;
                long end = this.endTime;
                // Total cash_out for one account in range. An aggregate with no GROUP BY always
                // yields one row, so step() returns true even when no transaction matches.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT SUM(cash_out) FROM cashTransaction  WHERE date BETWEEN  ? AND ?   AND accounts =?  AND isDeleted =0 ");
                try {
                    statement.bindLong(1, start);
                    statement.bindLong(2, end);
                    String search = this.search;
                    if (search == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, search);
                    }
                    if (statement.step()) {
                        // The double from getDouble is autoboxed to Double.
                        return statement.getDouble(0);
                    }
                    return Double.valueOf(0.0);
                }
                finally {
                    statement.close();
                }
            }
            case 5: {
                long start = this.startTime;
                long end = this.endTime;
                // Total cash_out across all accounts for non-deleted rows in range whose notes or
                // description match the pattern.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT SUM(cash_out) FROM cashTransaction  WHERE date BETWEEN  ? AND ?  AND (notes LIKE ? OR description LIKE ?)  AND isDeleted =0 ");
                try {
                    statement.bindLong(1, start);
                    statement.bindLong(2, end);
                    String search = this.search;
                    if (search == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, search);
                    }
                    if (search == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindText(4, search);
                    }
                    if (statement.step()) {
                        return statement.getDouble(0);
                    }
                    return Double.valueOf(0.0);
                }
                finally {
                    statement.close();
                }
            }
            case 4: {
                long start = this.startTime;
                long end = this.endTime;
                // Daily totals for one account. strftime('%d-%m-%Y', date/1000, 'unixepoch',
                // 'localtime') makes a day-month-year key, so each local day forms one group. Kind
                // 7 wraps the value in datetime, while this branch passes the modifiers to
                // strftime directly. If date holds integers, date/1000 is integer division:
                // 1,700,000,000,999 becomes 1,700,000,000, and the milliseconds are dropped before
                // grouping.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT SUM(cash_out) cashOut, SUM(cash_in) cashIn, date as summary_date FROM cashTransaction WHERE date BETWEEN ? AND ?  AND accounts =?  AND isDeleted =0 GROUP BY strftime('%d-%m-%Y', date/1000, 'unixepoch' ,'localtime') ORDER BY date Asc");
                try {
                    statement.bindLong(1, start);
                    statement.bindLong(2, end);
                    String search = this.search;
                    if (search == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, search);
                    }
                    ArrayList<Amounts> list = new ArrayList<>();
                    while (statement.step()) {
                        // These are the same positional reads as kind 7, so the SELECT list order
                        // here is just as binding.
                        double cashOut = statement.getDouble(0);
                        double cashIn = statement.getDouble(1);
                        long date = statement.getLong(2);
                        // As in kind 7, cashIn goes into Amounts ahead of cashOut.
                        list.add(new Amounts(cashIn, cashOut, date));
                    }
                    return list;
                }
                finally {
                    statement.close();
                }
            }
            case 3: {
                long start = this.startTime;
                long end = this.endTime;
                // Counterpart of kind 5 that sums cash_in instead of cash_out, with the same
                // pattern matched against both text columns.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT SUM(cash_in) FROM cashTransaction  WHERE date BETWEEN  ? AND ?  AND (notes LIKE ? OR description LIKE ?)  AND isDeleted =0 ");
                try {
                    statement.bindLong(1, start);
                    statement.bindLong(2, end);
                    String search = this.search;
                    if (search == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, search);
                    }
                    if (search == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindText(4, search);
                    }
                    if (statement.step()) {
                        return statement.getDouble(0);
                    }
                    return Double.valueOf(0.0);
                }
                finally {
                    statement.close();
                }
            }
            case 2: {
                long start = this.startTime;
                long end = this.endTime;
                // Only rows for the account with cash_out greater than 0, oldest first. A row with
                // both cash_in and cash_out positive appears both here and in kind 1's list.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT * FROM cashTransaction WHERE cash_out>0  AND date BETWEEN  ? AND ?  AND accounts =?  AND isDeleted =0 ORDER BY date ASC");
                try {
                    statement.bindLong(1, start);
                    statement.bindLong(2, end);
                    String search = this.search;
                    if (search == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, search);
                    }
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                    int cashOutColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
                    int cashInColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
                    int balanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
                    int notesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
                    int descriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                    int billColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
                    int accountsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
                    int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                    int deletedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");
                    ArrayList<CashbookEntry> list = new ArrayList<>();
                    while (statement.step()) {
                        CashbookEntry entry = new CashbookEntry();
                        entry.type = (int)statement.getLong(idColumn);
                        entry.timestamp = statement.getLong(dateColumn);
                        entry.amount = statement.getDouble(cashOutColumn);
                        entry.balance = statement.getDouble(cashInColumn);
                        entry.total = statement.getDouble(balanceColumn);
                        search = statement.isNull(notesColumn) ? null : statement.getText(notesColumn);
                        entry.title = search;
                        search = statement.isNull(descriptionColumn) ? null : statement.getText(descriptionColumn);
                        entry.note = search;
                        search = statement.isNull(billColumn) ? null : statement.getText(billColumn);
                        entry.category = search;
                        search = statement.isNull(accountsColumn) ? null : statement.getText(accountsColumn);
                        entry.account = search;
                        entry.created = statement.getLong(isDeletedColumn);
                        entry.modified = statement.getLong(deletedDateColumn);
                        list.add(entry);
                    }
                    return list;
                }
                finally {
                    statement.close();
                }
            }
            case 1: {
                long start = this.startTime;
                long end = this.endTime;
                // Counterpart of kind 2 that keeps rows with cash_in greater than 0. A row with
                // zero or negative cash_in is left out even if it carries a cash_out amount.
                SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT * FROM cashTransaction WHERE cash_in>0  AND date BETWEEN  ? AND ?  AND accounts =?  AND isDeleted =0 ORDER BY date ASC");
                try {
                    statement.bindLong(1, start);
                    statement.bindLong(2, end);
                    String search = this.search;
                    if (search == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, search);
                    }
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                    int cashOutColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
                    int cashInColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
                    int balanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
                    int notesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
                    int descriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                    int billColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
                    int accountsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
                    int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                    int deletedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");
                    ArrayList<CashbookEntry> list = new ArrayList<>();
                    while (statement.step()) {
                        CashbookEntry entry = new CashbookEntry();
                        entry.type = (int)statement.getLong(idColumn);
                        entry.timestamp = statement.getLong(dateColumn);
                        entry.amount = statement.getDouble(cashOutColumn);
                        entry.balance = statement.getDouble(cashInColumn);
                        entry.total = statement.getDouble(balanceColumn);
                        search = statement.isNull(notesColumn) ? null : statement.getText(notesColumn);
                        entry.title = search;
                        search = statement.isNull(descriptionColumn) ? null : statement.getText(descriptionColumn);
                        entry.note = search;
                        search = statement.isNull(billColumn) ? null : statement.getText(billColumn);
                        entry.category = search;
                        search = statement.isNull(accountsColumn) ? null : statement.getText(accountsColumn);
                        entry.account = search;
                        entry.created = statement.getLong(isDeletedColumn);
                        entry.modified = statement.getLong(deletedDateColumn);
                        list.add(entry);
                    }
                    return list;
                }
                finally {
                    statement.close();
                }
            }
            // Kind 0 has no body, so control falls out of the switch into the statement after it.
            // It is the only kind that reaches that code.
            case 0: 
        }
        long start = this.startTime;
        long end = this.endTime;
        // Total cash_in for one account in range, the counterpart of kind 6. As with the other
        // sums, the aggregate yields one row whether or not any transaction matches.
        SQLiteStatement statement = ((SQLiteConnection)object).prepare("SELECT SUM(cash_in) FROM cashTransaction  WHERE date BETWEEN  ? AND ?   AND accounts =?  AND isDeleted =0 ");
        try {
            statement.bindLong(1, start);
            statement.bindLong(2, end);
            String search = this.search;
            if (search == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, search);
            }
            if (statement.step()) {
                // Boxed explicitly here. Kinds 3, 5 and 6 get the same Double by autoboxing.
                return Double.valueOf(statement.getDouble(0));
            }
            return Double.valueOf(0.0);
        }
        finally {
            statement.close();
        }
    }

    private final Object pendingNotebook(Object connection) {
        long start = this.startTime;
        long end = this.endTime;
        // Pending notebook rows in range. With 'date_ascending', the first CASE yields date and
        // the second yields NULL for every row, so rows sort oldest first. With 'date_descending',
        // the first is NULL throughout and the second sorts newest first. Any other string, or
        // null, leaves both keys NULL and the row order undefined.
        SQLiteStatement statement = ((SQLiteConnection)connection).prepare("SELECT * FROM notebook WHERE date BETWEEN  ? AND ?  AND completed ='pending'      ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
        try {
            statement.bindLong(1, start);
            statement.bindLong(2, end);
            String search = this.search;
            if (search == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, search);
            }
            // The same string fills both ORDER BY placeholders, so at most one of the two CASE
            // keys can be active.
            if (search == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, search);
            }
            // The helper fails here if any of the four names is missing from the result. Other
            // columns the table may have are ignored.
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            int noteColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int completedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed");
            ArrayList<AccountRecord> list = new ArrayList<>();
            while (statement.step()) {
                long date = statement.getLong(dateColumn);
                String note = statement.isNull(noteColumn) ? null : statement.getText(noteColumn);
                String completed = statement.isNull(completedColumn) ? null : statement.getText(completedColumn);
                // The AccountRecord constructor takes no id, so the row's id is narrowed to int
                // and assigned to kind afterwards. A NULL note or completed value arrives as a
                // Java null.
                AccountRecord accountRecord = new AccountRecord(note, completed, date);
                accountRecord.kind = (int)statement.getLong(idColumn);
                list.add(accountRecord);
            }
            // Empty when nothing is in range, never null.
            return list;
        }
        finally {
            statement.close();
        }
    }

    private final Object notebookByDate(Object connection) {
        long start = this.startTime;
        long end = this.endTime;
        // Same as pendingNotebook but with no filter on completed, so every notebook row in range
        // is returned, whatever that column holds, including NULL.
        SQLiteStatement statement = ((SQLiteConnection)connection).prepare("SELECT * FROM notebook WHERE date BETWEEN  ? AND ?   ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
        try {
            statement.bindLong(1, start);
            statement.bindLong(2, end);
            String search = this.search;
            if (search == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, search);
            }
            // Placeholder 4 repeats placeholder 3 so the descending key sees the same sort string.
            if (search == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, search);
            }
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            int noteColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int completedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed");
            ArrayList<AccountRecord> list = new ArrayList<>();
            while (statement.step()) {
                long date = statement.getLong(dateColumn);
                String note = statement.isNull(noteColumn) ? null : statement.getText(noteColumn);
                String completed = statement.isNull(completedColumn) ? null : statement.getText(completedColumn);
                // The same construction as in pendingNotebook: note, completed and date go into
                // the constructor, and the narrowed id is set on kind afterwards.
                AccountRecord accountRecord = new AccountRecord(note, completed, date);
                accountRecord.kind = (int)statement.getLong(idColumn);
                list.add(accountRecord);
            }
            return list;
        }
        finally {
            statement.close();
        }
    }

    private final Object completedNotebook(Object connection) {
        long start = this.startTime;
        long end = this.endTime;
        // Same as pendingNotebook but keeps only rows whose completed column equals 'completed'.
        // The sort string is handled the same way.
        SQLiteStatement statement = ((SQLiteConnection)connection).prepare("SELECT * FROM notebook WHERE date BETWEEN  ? AND ?  AND completed ='completed'      ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
        try {
            statement.bindLong(1, start);
            statement.bindLong(2, end);
            String search = this.search;
            if (search == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, search);
            }
            // Binds the sort string a second time for the descending CASE, as in the other two
            // helpers.
            if (search == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, search);
            }
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            int noteColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
            int completedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed");
            ArrayList<AccountRecord> list = new ArrayList<>();
            while (statement.step()) {
                long date = statement.getLong(dateColumn);
                String note = statement.isNull(noteColumn) ? null : statement.getText(noteColumn);
                String completed = statement.isNull(completedColumn) ? null : statement.getText(completedColumn);
                AccountRecord accountRecord = new AccountRecord(note, completed, date);
                // As in the other helpers, the id is narrowed to int, so an id above
                // Integer.MAX_VALUE wraps to another value.
                accountRecord.kind = (int)statement.getLong(idColumn);
                list.add(accountRecord);
            }
            // Holds one AccountRecord per completed row in the order ORDER BY produced.
            return list;
        }
        finally {
            statement.close();
        }
    }
}
