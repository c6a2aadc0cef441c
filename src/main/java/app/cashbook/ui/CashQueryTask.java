/*
 * Runs one of several fixed database reads, one delete, or an in-memory grouping step, chosen by
 * the kind set at construction, through the single Function1.invoke entry point. For every kind
 * except 11 the argument must be an androidx.sqlite SQLiteConnection. invoke prepares one
 * statement, steps it, then either maps its rows or reads one aggregate, and closes the statement
 * in a finally block before returning. Kind 11 instead takes a list of CashbookEntry and
 * interleaves TimestampItem day headers with TransactionListItem rows. Any throwable, checked or
 * not, leaves invoke unwrapped through rethrow. The only state is the immutable kind, so one
 * instance can be invoked repeatedly.
 */
package app.cashbook.ui;

import androidx.room.util.SQLiteStatementUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CashQueryTask implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke. Each value from 0 through 13 has its own case, and any other
     * value falls to the completed-notebook count in the default branch.
     */
    public final int kind;

    public CashQueryTask(int kind) {
        this.kind = kind;
    }

    /**
     * The view model argument is neither read nor stored. This constructor only fixes kind at 11,
     * the list-grouping branch, so passing null gives the same object.
     */
    public CashQueryTask(AccountsViewModel viewModel) {
        kind = 11;
    }
    @Override
    public final Object invoke(Object arg) {
        try {
            switch (kind) {

                // Kind 12 reads every CurrencyNotes row, highest denomination first, into
                // DenominationEntry objects.
                case 12: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT * FROM CurrencyNotes  ORDER BY denomination DESC");
                    try {
                        // Each column index is looked up once, before the loop. The lookup throws
                        // if the SELECT * result lacks that name, so the table must keep all four
                        // columns.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                        int denominationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "denomination");
                        int countryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "country");
                        int showIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "show");

                        List<DenominationEntry> entries = new ArrayList<>();

                        while (statement.step()) {
                            double denomination = statement.getDouble(denominationIndex);
                            // A null country or show value is passed on as null. It is not turned
                            // into an empty string.
                            String country = statement.isNull(countryIndex) ? null : statement.getText(countryIndex);
                            String label = statement.isNull(showIndex) ? null : statement.getText(showIndex);

                            DenominationEntry entry = new DenominationEntry(country, label, denomination);
                            // The id is set after construction rather than passed in. Casting the
                            // long to int means an id beyond the int range would wrap.
                            entry.id = (int) statement.getLong(idIndex);

                            entries.add(entry);
                        }

                        return entries;
                    } finally {
                        statement.close();
                    }
                }

                // Kind 13 counts notebook rows whose completed column is 'pending' and returns a
                // boxed Integer.
                case 13: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT COUNT(id) FROM notebook WHERE completed='pending' ");
                    try {
                        // An aggregate without GROUP BY yields one row, so the 0 fallback is
                        // reached only if stepping produces no row at all.
                        if (statement.step()) {
                            return (int) statement.getLong(0);
                        }
                        return 0;
                    } finally {
                        statement.close();
                    }
                }
                // Kind 8 returns the total cash_in over rows with isDeleted=0, as a Double. Kind 5
                // runs the same query and differs only in the spacing around the equals sign.
                case 8: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT SUM(cash_in) FROM cashTransaction WHERE isDeleted=0 ");
                    try {
                        if (statement.step()) {
                            return statement.getDouble(0);
                        }
                        return 0.0;
                    } finally {
                        statement.close();
                    }
                }



                // Kind 10 returns the total cash_out over rows with isDeleted=0, as a Double. Kind
                // 7 runs the same query.
                case 10: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT SUM(cash_out) FROM cashTransaction WHERE isDeleted=0 ");
                    try {
                        if (statement.step()) {
                            return statement.getDouble(0);
                        }
                        return 0.0;
                    } finally {
                        statement.close();
                    }
                }


                // Kind 6 lists rows flagged isDeleted =1, most recently deleted first by
                // deletedDate.
                case 6: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT * FROM cashTransaction WHERE isDeleted =1 ORDER BY deletedDate DESC ");
                    try {
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                        int cashOutIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
                        int cashInIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
                        int balanceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
                        int notesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
                        int descIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                        int billIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
                        int accountsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
                        int isDeletedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                        int deletedDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");

                        List<CashbookEntry> entries = new ArrayList<>();

                        while (statement.step()) {
                            CashbookEntry entry = new CashbookEntry();
                            // Columns do not always land in the field with the matching name. id
                            // fills type, cash_out fills amount, cash_in fills balance, balance
                            // fills total, notes fills title, description fills note, bill fills
                            // category, isDeleted fills created and deletedDate fills modified.
                            // Every list-reading kind here uses this same mapping, and code that
                            // reads these entries must follow it.
                            entry.type      = (int) statement.getLong(idIndex);
                            entry.timestamp = statement.getLong(dateIndex);
                            entry.amount    = statement.getDouble(cashOutIndex);
                            entry.balance   = statement.getDouble(cashInIndex);
                            entry.total     = statement.getDouble(balanceIndex);
                            entry.title     = statement.isNull(notesIndex) ? null : statement.getText(notesIndex);
                            entry.note      = statement.isNull(descIndex) ? null : statement.getText(descIndex);
                            entry.category  = statement.isNull(billIndex) ? null : statement.getText(billIndex);
                            entry.account   = statement.isNull(accountsIndex) ? null : statement.getText(accountsIndex);
                            entry.created   = statement.getLong(isDeletedIndex);
                            entry.modified  = statement.getLong(deletedDateIndex);

                            entries.add(entry);
                        }

                        return entries;
                    } finally {
                        statement.close();
                    }
                }

                // Kind 9 reads the same rows with the same mapping as kind 6 but has no ORDER BY,
                // so rows come back in whatever order the database yields.
                case 9: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT *  FROM cashTransaction WHERE isDeleted =1 ");
                    try {
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                        int cashOutIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
                        int cashInIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
                        int balanceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
                        int notesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
                        int descIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                        int billIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
                        int accountsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
                        int isDeletedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                        int deletedDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");

                        List<CashbookEntry> entries = new ArrayList<>();

                        while (statement.step()) {
                            CashbookEntry entry = new CashbookEntry();
                            entry.type = (int) statement.getLong(idIndex);
                            entry.timestamp = statement.getLong(dateIndex);
                            entry.amount = statement.getDouble(cashOutIndex);
                            entry.balance = statement.getDouble(cashInIndex);
                            entry.total = statement.getDouble(balanceIndex);
                            entry.title = statement.isNull(notesIndex) ? null : statement.getText(notesIndex);
                            entry.note = statement.isNull(descIndex) ? null : statement.getText(descIndex);
                            entry.category = statement.isNull(billIndex) ? null : statement.getText(billIndex);
                            entry.account = statement.isNull(accountsIndex) ? null : statement.getText(accountsIndex);
                            entry.created = statement.getLong(isDeletedIndex);
                            entry.modified = statement.getLong(deletedDateIndex);

                            entries.add(entry);
                        }

                        return entries;
                    } finally {
                        statement.close();
                    }
                }

                // Kind 0 permanently removes every row flagged isDeleted =1. Rows with isDeleted
                // =0 are untouched.
                case 0: // DELETE
                {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;

                    androidx.sqlite.SQLiteStatement statement =
                            connection.prepare("DELETE  FROM cashTransaction WHERE isDeleted =1 ");

                    try {
                        // A single step executes the DELETE. The changed-row count is then read on
                        // the same connection, right after the step, and returned as this kind's
                        // result.
                        statement.step();
                        return androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(connection);
                    } finally {
                        statement.close();
                    }
                }

                // Kind 5 runs the same total-cash_in query as kind 8.
                case 5: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT SUM(cash_in) FROM cashTransaction WHERE isDeleted =0 ");
                    try {
                        if (statement.step()) {
                            return statement.getDouble(0);
                        }
                        return 0.0;
                    } finally {
                        statement.close();
                    }
                }

                // Kind 7 runs the same total-cash_out query as kind 10.
                case 7: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT SUM(cash_out) FROM cashTransaction WHERE isDeleted =0 ");
                    try {
                        if (statement.step()) {
                            return statement.getDouble(0);
                        }
                        return 0.0;
                    } finally {
                        statement.close();
                    }
                }
                // Kind 1 lists live rows, those with isDeleted =0, oldest date first, using the
                // kind 6 column mapping.
                case 1: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement =
                            connection.prepare("SELECT * FROM cashTransaction WHERE isDeleted =0 ORDER BY date ASC");
                    try {
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                        int cashOutIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
                        int cashInIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
                        int balanceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
                        int notesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
                        int descIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                        int billIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
                        int accountsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
                        int isDeletedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                        int deletedDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");

                        List<CashbookEntry> entries = new ArrayList<>();

                        while (statement.step()) {
                            CashbookEntry entry = new CashbookEntry();
                            entry.type      = (int) statement.getLong(idIndex);
                            entry.timestamp = statement.getLong(dateIndex);
                            entry.amount    = statement.getDouble(cashOutIndex);
                            entry.balance   = statement.getDouble(cashInIndex);
                            entry.total     = statement.getDouble(balanceIndex);
                            entry.title     = statement.isNull(notesIndex) ? null : statement.getText(notesIndex);
                            entry.note      = statement.isNull(descIndex) ? null : statement.getText(descIndex);
                            entry.category  = statement.isNull(billIndex) ? null : statement.getText(billIndex);
                            entry.account   = statement.isNull(accountsIndex) ? null : statement.getText(accountsIndex);
                            entry.created   = statement.getLong(isDeletedIndex);
                            entry.modified  = statement.getLong(deletedDateIndex);

                            entries.add(entry);
                        }

                        return entries;
                    } finally {
                        statement.close();
                    }
                }
                // Kind 4 lists the same live rows newest first. Either this order or kind 1's
                // gives kind 11 one header per day, because both keep same-day entries adjacent.
                case 4: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement =
                            connection.prepare("SELECT * FROM cashTransaction WHERE isDeleted =0 ORDER BY date DESC");
                    try {
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                        int cashOutIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
                        int cashInIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
                        int balanceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
                        int notesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
                        int descIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                        int billIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
                        int accountsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
                        int isDeletedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                        int deletedDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");

                        List<CashbookEntry> entries = new ArrayList<>();

                        while (statement.step()) {
                            CashbookEntry entry = new CashbookEntry();
                            entry.type      = (int) statement.getLong(idIndex);
                            entry.timestamp = statement.getLong(dateIndex);
                            entry.amount    = statement.getDouble(cashOutIndex);
                            entry.balance   = statement.getDouble(cashInIndex);
                            entry.total     = statement.getDouble(balanceIndex);
                            entry.title     = statement.isNull(notesIndex) ? null : statement.getText(notesIndex);
                            entry.note      = statement.isNull(descIndex) ? null : statement.getText(descIndex);
                            entry.category  = statement.isNull(billIndex) ? null : statement.getText(billIndex);
                            entry.account   = statement.isNull(accountsIndex) ? null : statement.getText(accountsIndex);
                            entry.created   = statement.getLong(isDeletedIndex);
                            entry.modified  = statement.getLong(deletedDateIndex);

                            entries.add(entry);
                        }

                        return entries;
                    } finally {
                        statement.close();
                    }
                }


                // Kind 11 groups an already loaded list instead of querying. A non-List argument
                // fails at this cast. A list holding other element types fails later, inside the
                // loop.
                case 11: {
                    List<CashbookEntry> items =
                            (List<CashbookEntry>) arg;

                    // A null input returns a new empty list rather than null, so callers can
                    // always iterate the result.
                    if (items == null) {
                        return new ArrayList<Object>();
                    }

                    List<Object> listItems =
                            new ArrayList<Object>();

                    // The day key uses the default locale and time zone, and the time of day is
                    // left out. Two entries on the same calendar day therefore share a key even if
                    // their hours differ.
                    DateFormat formater =
                            new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());

                    String datey = "";
                    Date date = null;

                    for (CashbookEntry item : items) {
                        long ts = item.timestamp;
                        date = new Date(ts);

                        String newDatey = formater.format(date);

                        // A header is added only when an entry's day differs from the previous
                        // entry's day. Input must be sorted by timestamp for each day to get one
                        // header. For example, days A, A, B, A yield: header A, row, row, header
                        // B, row, header A, row.
                        if (!datey.equals(newDatey)) {
                            datey = newDatey;
                            // The header carries the exact timestamp of the first entry in its
                            // group, not the start of that day.
                            listItems.add(new TimestampItem(ts));
                        }

                        listItems.add(new TransactionListItem(item));
                    }

                    return listItems;
                }

                // Kind 2 lists every row, deleted or not, in no fixed order, using the kind 6
                // column mapping.
                case 2: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement =
                            connection.prepare("SELECT * FROM cashTransaction ");
                    try {
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
                        int cashOutIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
                        int cashInIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
                        int balanceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
                        int notesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
                        int descIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                        int billIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
                        int accountsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
                        int isDeletedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                        int deletedDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");

                        List<CashbookEntry> entries = new ArrayList<>();

                        while (statement.step()) {
                            CashbookEntry entry = new CashbookEntry();
                            entry.type      = (int) statement.getLong(idIndex);
                            entry.timestamp = statement.getLong(dateIndex);
                            entry.amount    = statement.getDouble(cashOutIndex);
                            entry.balance   = statement.getDouble(cashInIndex);
                            entry.total     = statement.getDouble(balanceIndex);
                            entry.title     = statement.isNull(notesIndex) ? null : statement.getText(notesIndex);
                            entry.note      = statement.isNull(descIndex) ? null : statement.getText(descIndex);
                            entry.category  = statement.isNull(billIndex) ? null : statement.getText(billIndex);
                            entry.account   = statement.isNull(accountsIndex) ? null : statement.getText(accountsIndex);
                            entry.created   = statement.getLong(isDeletedIndex);
                            entry.modified  = statement.getLong(deletedDateIndex);

                            entries.add(entry);
                        }

                        return entries;
                    } finally {
                        statement.close();
                    }
                }

                // Kind 3 returns each distinct notes value, sorted ascending without regard to
                // letter case.
                case 3: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement =
                            connection.prepare("SELECT DISTINCT notes FROM cashTransaction ORDER BY notes COLLATE NOCASE ASC");

                    try {
                        List<String> results = new ArrayList<>();

                        while (statement.step()) {
                            // A null notes value adds a null element to the result rather than
                            // being skipped.
                            String value = statement.isNull(0) ? null : statement.getText(0);
                            results.add(value);
                        }

                        return results;
                    } finally {
                        statement.close();
                    }
                }

                // Any kind not matched above, including negatives and values above 13, counts
                // notebook rows whose completed column is 'completed'.
                default: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) arg;
                    androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT COUNT(id) FROM notebook WHERE completed='completed' ");
                    try {
                        if (statement.step()) {
                            return (int) statement.getLong(0);
                        }
                        return 0;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // By this point every finally block has already closed its statement. The original
            // throwable, checked or not, then propagates unchanged even though Function1.invoke
            // declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast never fails and the original object is thrown as
        // is. The RuntimeException return type is never produced. It only lets callers write throw
        // rethrow(...) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
