package app.cashbook.ui;

import B0.W;
import J0.a_2;
import J0.c_2;
import x2.l_2;

import java.util.ArrayList;

/** Runs a prepared query on a database connection; the mode selects the query and its result. */
public final class SqlQueryFunction implements l_2 {
    public final int mode;
    public final String sql;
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
                c_2 st0 = ((a_2) arg).S(sql);
                try {
                    // Binding starts at index 1, and each array element takes the next index in
                    // order. A null element is passed to g instead of C. A null array calls g
                    // once, on index 1 only.
                    int idx = 1;
                    if (bindArgs == null) st0.g(idx);
                    else {
                        for (String v : bindArgs) {
                            if (v == null) st0.g(idx);
                            else st0.C(idx, v);
                            idx++;
                        }
                    }
                    // A query with no rows yields 0.0 rather than an error, so callers cannot tell
                    // "no row" from a stored zero.
                    return st0.Q() ? st0.getDouble(0) : 0.0;
                } finally {
                    // The statement is closed on every path, including when binding or reading
                    // throws.
                    st0.close();
                }
            case 1:
                c_2 st1 = ((a_2) arg).S(sql);
                try {
                    int idx = 1;
                    if (bindArgs == null) st1.g(idx);
                    else {
                        for (String v : bindArgs) {
                            if (v == null) st1.g(idx);
                            else st1.C(idx, v);
                            idx++;
                        }
                    }
                    // All column positions are looked up once, before the loop, and then reused
                    // for every row.
                    int cId = W.e0(st1, "id");
                    int cDate = W.e0(st1, "date");
                    int cCashOut = W.e0(st1, "cash_out");
                    int cCashIn = W.e0(st1, "cash_in");
                    int cBalance = W.e0(st1, "balance");
                    int cNotes = W.e0(st1, "notes");
                    int cDescription = W.e0(st1, "description");
                    int cBill = W.e0(st1, "bill");
                    int cAccounts = W.e0(st1, "accounts");
                    int cIsDeleted = W.e0(st1, "isDeleted");
                    int cDeletedDate = W.e0(st1, "deletedDate");
                    java.util.ArrayList<CashbookEntry> rows = new java.util.ArrayList<>();
                    // Each step of Q yields one entry. The list keeps the row order of the query.
                    while (st1.Q()) {
                        CashbookEntry e = new CashbookEntry();
                        e.type = (int) st1.getLong(cId);
                        e.timestamp = st1.getLong(cDate);
                        e.amount = st1.getDouble(cCashOut);
                        e.balance = st1.getDouble(cCashIn);
                        e.total = st1.getDouble(cBalance);
                        // The four text columns are read only when not null, so a null stays null
                        // instead of being converted.
                        e.title = st1.isNull(cNotes) ? null : st1.L(cNotes);
                        e.note = st1.isNull(cDescription) ? null : st1.L(cDescription);
                        e.category = st1.isNull(cBill) ? null : st1.L(cBill);
                        e.account = st1.isNull(cAccounts) ? null : st1.L(cAccounts);
                        e.created = st1.getLong(cIsDeleted);
                        e.modified = st1.getLong(cDeletedDate);
                        rows.add(e);
                    }
                    return rows;
                } finally {
                    st1.close();
                }
            case 2:
                c_2 st2 = ((a_2) arg).S(sql);
                try {
                    int idx = 1;
                    if (bindArgs == null) st2.g(idx);
                    else {
                        for (String v : bindArgs) {
                            if (v == null) st2.g(idx);
                            else st2.C(idx, v);
                            idx++;
                        }
                    }
                    // Same result rule as mode 0: the first column of the first row, or 0.0 when
                    // there is none.
                    return st2.Q() ? st2.getDouble(0) : 0.0;
                } finally {
                    st2.close();
                }
            default:
                c_2 st3 = ((a_2) arg).S(sql);
                try {
                    int idx = 1;
                    if (bindArgs == null) st3.g(idx);
                    else {
                        for (String v : bindArgs) {
                            if (v == null) st3.g(idx);
                            else st3.C(idx, v);
                            idx++;
                        }
                    }
                    int cId = W.e0(st3, "id");
                    int cDate = W.e0(st3, "date");
                    int cCashOut = W.e0(st3, "cash_out");
                    int cCashIn = W.e0(st3, "cash_in");
                    int cBalance = W.e0(st3, "balance");
                    int cNotes = W.e0(st3, "notes");
                    int cDescription = W.e0(st3, "description");
                    int cBill = W.e0(st3, "bill");
                    int cAccounts = W.e0(st3, "accounts");
                    int cIsDeleted = W.e0(st3, "isDeleted");
                    int cDeletedDate = W.e0(st3, "deletedDate");
                    java.util.ArrayList<CashbookEntry> rows = new java.util.ArrayList<>();
                    while (st3.Q()) {
                        CashbookEntry e = new CashbookEntry();
                        e.type = (int) st3.getLong(cId);
                        e.timestamp = st3.getLong(cDate);
                        e.amount = st3.getDouble(cCashOut);
                        e.balance = st3.getDouble(cCashIn);
                        e.total = st3.getDouble(cBalance);
                        e.title = st3.isNull(cNotes) ? null : st3.L(cNotes);
                        e.note = st3.isNull(cDescription) ? null : st3.L(cDescription);
                        e.category = st3.isNull(cBill) ? null : st3.L(cBill);
                        e.account = st3.isNull(cAccounts) ? null : st3.L(cAccounts);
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
