/*
 * Runs one SQL statement on the SQLiteConnection passed to invoke and returns either a single
 * number or a list of CashbookEntry rows. Modes 0 and 2 return the first column of the first row
 * as a double, or 0.0 when there is no row. Mode 1 and any other mode read every row into
 * CashbookEntry objects. Arguments are bound in order from index 1. The statement is closed in a
 * finally block on every path, including when binding or reading throws.
 */
package app.cashbook.ui;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/** Runs a prepared query on a database connection; the mode selects the query and its result. */
public final class SqlQueryFunction implements Function1 {
    public final int mode;
    /**
     * SQL text prepared on each invoke, so one instance can run again on another connection.
     */
    public final String sql;
    /**
     * Positional arguments, each bound as text, or as NULL when the element is null.
     */
    public final String[] bindArgs;

    public SqlQueryFunction(String sql, String[] bindArgs, int mode) {
        this.mode = mode;
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    @Override
    public Object invoke(Object arg) {
        switch (mode) {
            case 0:
                SQLiteStatement st0 = ((SQLiteConnection) arg).prepare(sql);
                try {
                    int idx = 1;
                    // A null bindArgs still binds NULL at index 1; it does not leave the
                    // parameters unbound.
                    if (bindArgs == null) st0.bindNull(idx);
                    else {
                        // Parameter indices start at 1; for example {"a", null} binds text "a" at
                        // 1 and NULL at 2.
                        for (String v : bindArgs) {
                            if (v == null) st0.bindNull(idx);
                            else st0.bindText(idx, v);
                            idx++;
                        }
                    }
                    // Only the first row is stepped to; any further rows are ignored. No row
                    // yields 0.0.
                    return st0.step() ? st0.getDouble(0) : 0.0;
                } finally {
                    st0.close();
                }
            case 1:
                SQLiteStatement st1 = ((SQLiteConnection) arg).prepare(sql);
                try {
                    int idx = 1;
                    if (bindArgs == null) st1.bindNull(idx);
                    else {
                        for (String v : bindArgs) {
                            if (v == null) st1.bindNull(idx);
                            else st1.bindText(idx, v);
                            idx++;
                        }
                    }
                    // Column positions are looked up by name once, before the loop, and the lookup
                    // throws if any of the eleven names is missing from the result.
                    int cId = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "id");
                    int cDate = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "date");
                    int cCashOut = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "cash_out");
                    int cCashIn = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "cash_in");
                    int cBalance = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "balance");
                    int cNotes = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "notes");
                    int cDescription = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "description");
                    int cBill = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "bill");
                    int cAccounts = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "accounts");
                    int cIsDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "isDeleted");
                    int cDeletedDate = SQLiteStatementUtil.getColumnIndexOrThrow(st1, "deletedDate");
                    java.util.ArrayList<CashbookEntry> rows = new java.util.ArrayList<>();
                    while (st1.step()) {
                        CashbookEntry e = new CashbookEntry();
                        // Columns map to fields as follows: id to type (narrowed from long to
                        // int), date to timestamp, cash_out to amount, cash_in to balance, balance
                        // to total, notes to title, description to note, bill to category,
                        // accounts to account, isDeleted to created, and deletedDate to modified.
                        e.type = (int) st1.getLong(cId);
                        e.timestamp = st1.getLong(cDate);
                        e.amount = st1.getDouble(cCashOut);
                        e.balance = st1.getDouble(cCashIn);
                        e.total = st1.getDouble(cBalance);
                        // Text columns are null-checked so that SQL NULL becomes Java null rather
                        // than text.
                        e.title = st1.isNull(cNotes) ? null : st1.getText(cNotes);
                        e.note = st1.isNull(cDescription) ? null : st1.getText(cDescription);
                        e.category = st1.isNull(cBill) ? null : st1.getText(cBill);
                        e.account = st1.isNull(cAccounts) ? null : st1.getText(cAccounts);
                        e.created = st1.getLong(cIsDeleted);
                        e.modified = st1.getLong(cDeletedDate);
                        rows.add(e);
                    }
                    // No rows gives an empty list, never null.
                    return rows;
                } finally {
                    st1.close();
                }
            // Same steps and result as mode 0.
            case 2:
                SQLiteStatement st2 = ((SQLiteConnection) arg).prepare(sql);
                try {
                    int idx = 1;
                    if (bindArgs == null) st2.bindNull(idx);
                    else {
                        for (String v : bindArgs) {
                            if (v == null) st2.bindNull(idx);
                            else st2.bindText(idx, v);
                            idx++;
                        }
                    }
                    return st2.step() ? st2.getDouble(0) : 0.0;
                } finally {
                    st2.close();
                }
            // Same steps and result as mode 1, for every mode outside 0 to 2.
            default:
                SQLiteStatement st3 = ((SQLiteConnection) arg).prepare(sql);
                try {
                    int idx = 1;
                    if (bindArgs == null) st3.bindNull(idx);
                    else {
                        for (String v : bindArgs) {
                            if (v == null) st3.bindNull(idx);
                            else st3.bindText(idx, v);
                            idx++;
                        }
                    }
                    int cId = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "id");
                    int cDate = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "date");
                    int cCashOut = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "cash_out");
                    int cCashIn = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "cash_in");
                    int cBalance = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "balance");
                    int cNotes = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "notes");
                    int cDescription = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "description");
                    int cBill = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "bill");
                    int cAccounts = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "accounts");
                    int cIsDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "isDeleted");
                    int cDeletedDate = SQLiteStatementUtil.getColumnIndexOrThrow(st3, "deletedDate");
                    java.util.ArrayList<CashbookEntry> rows = new java.util.ArrayList<>();
                    while (st3.step()) {
                        CashbookEntry e = new CashbookEntry();
                        e.type = (int) st3.getLong(cId);
                        e.timestamp = st3.getLong(cDate);
                        e.amount = st3.getDouble(cCashOut);
                        e.balance = st3.getDouble(cCashIn);
                        e.total = st3.getDouble(cBalance);
                        e.title = st3.isNull(cNotes) ? null : st3.getText(cNotes);
                        e.note = st3.isNull(cDescription) ? null : st3.getText(cDescription);
                        e.category = st3.isNull(cBill) ? null : st3.getText(cBill);
                        e.account = st3.isNull(cAccounts) ? null : st3.getText(cAccounts);
                        e.created = st3.getLong(cIsDeleted);
                        e.modified = st3.getLong(cDeletedDate);
                        rows.add(e);
                    }
                    return rows;
                } finally {
                    st3.close();
                }
        }
    }
}
