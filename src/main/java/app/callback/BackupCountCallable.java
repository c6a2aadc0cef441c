/*
 * Runs one SQL statement on a Room SQLite connection, chosen by the kind fixed at construction. It
 * returns the result as a plain Object, so the instance can be passed wherever a Function1 of the
 * connection is expected. Counts go through count, and full-row queries go through entries, which
 * maps each row into a CashbookEntry and uses text for nullable columns. Any kind without its own
 * case lists the accounts. Each path prepares its own statement and closes it in finally, so the
 * statement is released even when a step or a column lookup throws.
 */
package app.callback;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.cashbook.ui.CashbookEntry;
import app.cashbook.ui.LabelHolder;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Query on a connection, chosen by kind: 22/24 the accounts ordered by name (LabelHolder rows),
 * 23 the number of accounts, 26 the number of live entries, 27 every entry and 28 the live
 * entries, newest first (CashbookEntry rows), 29 deletes every entry.
 */
public final class BackupCountCallable implements Function1 {
    /**
     * Fixed per instance, so the same object always runs the same statement.
     */
    public final int kind;

    public BackupCountCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteConnection conn = (SQLiteConnection) connection;
        // Only 23 and 26 to 29 have their own cases; every other kind, 22 and 24 included, lists
        // the accounts.
        switch (kind) {
            case 23:
                // COUNT returns one row even on an empty table, so an empty accounts table yields
                // 0 through getLong.
                return count(conn, "SELECT COUNT(id) FROM accounts");
            case 26:
                return count(conn, "SELECT COUNT(id) FROM cashTransaction WHERE isDeleted =0");
            case 27:
                return entries(conn, "SELECT * FROM cashTransaction ORDER BY date DESC");
            case 28:
                return entries(conn, "SELECT * FROM cashTransaction WHERE isDeleted =0 ORDER BY date DESC");
            case 29: {
                // DELETE yields no rows, so a single step runs it; the changed-row count is then
                // read on the same connection and returned.
                SQLiteStatement statement = conn.prepare("DELETE FROM cashTransaction");
                try {
                    statement.step();
                    return SQLiteConnectionUtil.getTotalChangedRows(conn);
                } finally {
                    statement.close();
                }
            }
            default: {
                SQLiteStatement statement = conn.prepare("SELECT * FROM accounts ORDER BY name ASC");
                try {
                    // Column indexes are resolved once, before the loop, and the lookup throws if
                    // the result lacks id or name.
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                    ArrayList<LabelHolder> list = new ArrayList<>();
                    while (statement.step()) {
                        LabelHolder account = new LabelHolder(statement.isNull(nameColumn) ? null : statement.getText(nameColumn));
                        // The long id is cast to int and stored as the holder's position.
                        account.position = (int) statement.getLong(idColumn);
                        list.add(account);
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
        }
    }

    static Integer count(SQLiteConnection conn, String sql) {
        SQLiteStatement statement = conn.prepare(sql);
        try {
            // When no row comes back, count returns 0 instead of reading column 0.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    /**
     * Each column index is looked up by name on every row, so the reader depends on column names,
     * not on their order.
     */
    static ArrayList<CashbookEntry> entries(SQLiteConnection conn, String sql) {
        SQLiteStatement statement = conn.prepare(sql);
        try {
            ArrayList<CashbookEntry> list = new ArrayList<>();
            while (statement.step()) {
                CashbookEntry entry = new CashbookEntry();
                // Field names differ from the columns they hold: type takes id, amount cash_out,
                // balance cash_in, total balance, title notes, note description, category bill,
                // account accounts, created isDeleted and modified deletedDate.
                entry.type = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id"));
                entry.timestamp = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date"));
                entry.amount = statement.getDouble(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out"));
                entry.balance = statement.getDouble(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in"));
                entry.total = statement.getDouble(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance"));
                entry.title = text(statement, SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes"));
                entry.note = text(statement, SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description"));
                entry.category = text(statement, SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill"));
                entry.account = text(statement, SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts"));
                entry.created = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted"));
                entry.modified = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate"));
                list.add(entry);
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns null for a SQL NULL, so getText is called only on non-null text.
     */
    static String text(SQLiteStatement statement, int column) {
        return statement.isNull(column) ? null : statement.getText(column);
    }
}
