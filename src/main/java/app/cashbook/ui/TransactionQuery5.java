/*
 * Runs one cash transaction query on a Room SQLite connection passed into invoke, and closes the
 * prepared statement in a finally block on every branch. Types 0 and 1 prepare the SQL in query,
 * bind the date range, the account twice and the filter strings, then return one Double taken from
 * the first column of the first row, or 0.0 when there is none. Types 2 and 3 bind the same way
 * but map every result row to a CashbookEntry list. Any other type runs a fixed search over notes
 * and description inside a date range for one account, ordered by the sort option in filter.
 */
package app.cashbook.ui;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a cash transaction query on a database connection. Types 0 to 3 prepare the SQL held in
 * {@link #query} and bind the notes array from {@link #filter}; the default type runs the search
 * query with {@link #query} as the pattern and {@link #filter} as the sort option.
 */
public final class TransactionQuery5 implements Function1 {
    /**
     * Selects the branch in invoke; 0 and 1 return a Double, and every other value returns a List
     * of CashbookEntry.
     */
    public final int type;

    /**
     * SQL text to prepare for types 0 to 3; for the default type it is instead the LIKE pattern
     * bound to both search placeholders.
     */
    public final String query;

    /**
     * Bound at index 1 for types 0 to 3 and at index 3 for the search; the end date takes the
     * following index.
     */
    public final long startDate;

    public final long endDate;

    /**
     * Bound at indexes 3 and 4 for types 0 to 3, and at index 5 for the search.
     */
    public final String account;

    /**
     * Must be a String array for types 0 to 3 and a String for the default type, or the cast
     * throws ClassCastException.
     */
    public final Serializable filter;

    public TransactionQuery5(String query, long startDate, long endDate, String account, Serializable filter, int type) {
        this.type = type;
        this.query = query;
        this.startDate = startDate;
        this.endDate = endDate;
        this.account = account;
        this.filter = filter;
    }

    @Override
    public final Object invoke(Object _connection) {
        // Every branch returns from inside its try, so no case falls through into the next.
        switch (this.type) {
            case 0:
                SQLiteConnection _connection2 = (SQLiteConnection) _connection;
                // The statement is prepared before the try, so if prepare throws there is no
                // statement to close.
                SQLiteStatement _stmt = _connection2.prepare(this.query);
                try {
                    // SQLite placeholders are numbered from 1, and the positions bound here must
                    // match the order of the ? marks in the query text.
                    _stmt.bindLong(1, this.startDate);
                    _stmt.bindLong(2, this.endDate);
                    // The same account value fills both placeholders 3 and 4; a null account binds
                    // SQL NULL to each.
                    String _tmpNotesTag = this.account;
                    if (_tmpNotesTag == null) {
                        _stmt.bindNull(3);
                    } else {
                        _stmt.bindText(3, _tmpNotesTag);
                    }
                    String _tmpAccountsTag = this.account;
                    if (_tmpAccountsTag == null) {
                        _stmt.bindNull(4);
                    } else {
                        _stmt.bindText(4, _tmpAccountsTag);
                    }
                    // Filter strings take indexes from 5 upward, one each. For example {"a", null,
                    // "b"} binds 5 to "a", 6 to NULL and 7 to "b", so the SQL text has to hold a
                    // placeholder at each of those indexes.
                    String[] _strArr = (String[]) this.filter;
                    int _argIndex = 5;
                    // A null array binds a single NULL at index 5, while an empty array binds
                    // nothing after index 4.
                    if (_strArr == null) {
                        _stmt.bindNull(5);
                    } else {
                        for (int _i = 0; _i < _strArr.length; _i++) {
                            String _item = _strArr[_i];
                            if (_item == null) {
                                _stmt.bindNull(_argIndex);
                            } else {
                                _stmt.bindText(_argIndex, _item);
                            }
                            _argIndex++;
                        }
                    }
                    double _result;
                    // Only the first row is read. When the statement yields no row the result is
                    // 0.0; a NULL in that column also reads as 0.0 through SQLite's numeric
                    // conversion, as with SUM over no matching rows.
                    if (_stmt.step()) {
                        _result = _stmt.getDouble(0);
                    } else {
                        _result = 0.0d;
                    }
                    Double _result2 = Double.valueOf(_result);
                    return _result2;
                } finally {
                    _stmt.close();
                }
            // Same binding and result as type 0; the for-each loop advances the index exactly as
            // the indexed loop does.
            case 1:
                SQLiteConnection _connection3 = (SQLiteConnection) _connection;
                SQLiteStatement _stmt2 = _connection3.prepare(this.query);
                try {
                    _stmt2.bindLong(1, this.startDate);
                    _stmt2.bindLong(2, this.endDate);
                    String _tmpNotesTag2 = this.account;
                    if (_tmpNotesTag2 == null) {
                        _stmt2.bindNull(3);
                    } else {
                        _stmt2.bindText(3, _tmpNotesTag2);
                    }
                    String _tmpAccountsTag2 = this.account;
                    if (_tmpAccountsTag2 == null) {
                        _stmt2.bindNull(4);
                    } else {
                        _stmt2.bindText(4, _tmpAccountsTag2);
                    }
                    // Same filter rules as type 0: indexes from 5 up, or one NULL at 5 for a null
                    // array.
                    String[] _strArr2 = (String[]) this.filter;
                    int _argIndex2 = 5;
                    if (_strArr2 == null) {
                        _stmt2.bindNull(5);
                    } else {
                        for (String _item2 : _strArr2) {
                            if (_item2 == null) {
                                _stmt2.bindNull(_argIndex2);
                            } else {
                                _stmt2.bindText(_argIndex2, _item2);
                            }
                            _argIndex2++;
                        }
                    }
                    double _result3;
                    if (_stmt2.step()) {
                        _result3 = _stmt2.getDouble(0);
                    } else {
                        _result3 = 0.0d;
                    }
                    Double _result4 = Double.valueOf(_result3);
                    return _result4;
                } finally {
                    _stmt2.close();
                }
            // Binds as type 0, then reads every row as an entry instead of a single number.
            case 2:
                SQLiteConnection _connection4 = (SQLiteConnection) _connection;
                SQLiteStatement _stmt3 = _connection4.prepare(this.query);
                try {
                    _stmt3.bindLong(1, this.startDate);
                    _stmt3.bindLong(2, this.endDate);
                    String _tmpNotesTag3 = this.account;
                    if (_tmpNotesTag3 == null) {
                        _stmt3.bindNull(3);
                    } else {
                        _stmt3.bindText(3, _tmpNotesTag3);
                    }
                    String _tmpAccountsTag3 = this.account;
                    if (_tmpAccountsTag3 == null) {
                        _stmt3.bindNull(4);
                    } else {
                        _stmt3.bindText(4, _tmpAccountsTag3);
                    }
                    String[] _strArr3 = (String[]) this.filter;
                    int _argIndex3 = 5;
                    if (_strArr3 == null) {
                        _stmt3.bindNull(5);
                    } else {
                        for (String _item3 : _strArr3) {
                            if (_item3 == null) {
                                _stmt3.bindNull(_argIndex3);
                            } else {
                                _stmt3.bindText(_argIndex3, _item3);
                            }
                            _argIndex3++;
                        }
                    }
                    // Column positions are looked up by name once, before the loop, and
                    // getColumnIndexOrThrow fails at once if the query does not return a column of
                    // that name.
                    int idColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "id");
                    int dateColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "date");
                    int cashOutColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "cash_out");
                    int cashInColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "cash_in");
                    int balanceColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "balance");
                    int notesColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "notes");
                    int descriptionColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "description");
                    int billColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "bill");
                    int accountsColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "accounts");
                    int isDeletedColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "isDeleted");
                    int deletedDateColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt3, "deletedDate");
                    // An empty result gives an empty list, never null.
                    List<CashbookEntry> _result5 = new ArrayList<>();
                    while (_stmt3.step()) {
                        CashbookEntry _item4 = new CashbookEntry();
                        // Column values go into the entry fields as follows: id into type, date
                        // into timestamp, cash_out into amount, cash_in into balance, balance into
                        // total. The long id is cast to int, so ids above the int range wrap.
                        _item4.type = (int) _stmt3.getLong(idColumnIndex);
                        _item4.timestamp = _stmt3.getLong(dateColumnIndex);
                        _item4.amount = _stmt3.getDouble(cashOutColumnIndex);
                        _item4.balance = _stmt3.getDouble(cashInColumnIndex);
                        _item4.total = _stmt3.getDouble(balanceColumnIndex);
                        // Text columns are tested with isNull first so a SQL NULL stays a Java
                        // null in the entry; the numeric columns are read directly, where NULL
                        // reads as 0.
                        String _tmp = null;
                        if (_stmt3.isNull(notesColumnIndex)) {
                            _item4.title = null;
                        } else {
                            _item4.title = _stmt3.getText(notesColumnIndex);
                        }
                        if (_stmt3.isNull(descriptionColumnIndex)) {
                            _item4.note = null;
                        } else {
                            _item4.note = _stmt3.getText(descriptionColumnIndex);
                        }
                        if (_stmt3.isNull(billColumnIndex)) {
                            _item4.category = null;
                        } else {
                            _item4.category = _stmt3.getText(billColumnIndex);
                        }
                        // The accounts value is staged in _tmp, which starts null, so a NULL
                        // column leaves account null.
                        if (!_stmt3.isNull(accountsColumnIndex)) {
                            _tmp = _stmt3.getText(accountsColumnIndex);
                        }
                        _item4.account = _tmp;
                        // isDeleted is stored in created and deletedDate in modified.
                        _item4.created = _stmt3.getLong(isDeletedColumnIndex);
                        _item4.modified = _stmt3.getLong(deletedDateColumnIndex);
                        _result5.add(_item4);
                    }
                    return _result5;
                } finally {
                    _stmt3.close();
                }
            // Same binding and row mapping as type 2.
            case 3:
                SQLiteConnection _connection5 = (SQLiteConnection) _connection;
                SQLiteStatement _stmt4 = _connection5.prepare(this.query);
                try {
                    _stmt4.bindLong(1, this.startDate);
                    _stmt4.bindLong(2, this.endDate);
                    String _tmpNotesTag4 = this.account;
                    if (_tmpNotesTag4 == null) {
                        _stmt4.bindNull(3);
                    } else {
                        _stmt4.bindText(3, _tmpNotesTag4);
                    }
                    String _tmpAccountsTag4 = this.account;
                    if (_tmpAccountsTag4 == null) {
                        _stmt4.bindNull(4);
                    } else {
                        _stmt4.bindText(4, _tmpAccountsTag4);
                    }
                    String[] _strArr4 = (String[]) this.filter;
                    int _argIndex4 = 5;
                    if (_strArr4 == null) {
                        _stmt4.bindNull(5);
                    } else {
                        for (String _item5 : _strArr4) {
                            if (_item5 == null) {
                                _stmt4.bindNull(_argIndex4);
                            } else {
                                _stmt4.bindText(_argIndex4, _item5);
                            }
                            _argIndex4++;
                        }
                    }
                    int idColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "id");
                    int dateColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "date");
                    int cashOutColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "cash_out");
                    int cashInColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "cash_in");
                    int balanceColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "balance");
                    int notesColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "notes");
                    int descriptionColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "description");
                    int billColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "bill");
                    int accountsColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "accounts");
                    int isDeletedColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "isDeleted");
                    int deletedDateColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt4, "deletedDate");
                    List<CashbookEntry> _result6 = new ArrayList<>();
                    while (_stmt4.step()) {
                        CashbookEntry _item6 = new CashbookEntry();
                        _item6.type = (int) _stmt4.getLong(idColumnIndex2);
                        _item6.timestamp = _stmt4.getLong(dateColumnIndex2);
                        _item6.amount = _stmt4.getDouble(cashOutColumnIndex2);
                        _item6.balance = _stmt4.getDouble(cashInColumnIndex2);
                        _item6.total = _stmt4.getDouble(balanceColumnIndex2);
                        String _tmp2 = null;
                        if (_stmt4.isNull(notesColumnIndex2)) {
                            _item6.title = null;
                        } else {
                            _item6.title = _stmt4.getText(notesColumnIndex2);
                        }
                        if (_stmt4.isNull(descriptionColumnIndex2)) {
                            _item6.note = null;
                        } else {
                            _item6.note = _stmt4.getText(descriptionColumnIndex2);
                        }
                        if (_stmt4.isNull(billColumnIndex2)) {
                            _item6.category = null;
                        } else {
                            _item6.category = _stmt4.getText(billColumnIndex2);
                        }
                        if (!_stmt4.isNull(accountsColumnIndex2)) {
                            _tmp2 = _stmt4.getText(accountsColumnIndex2);
                        }
                        _item6.account = _tmp2;
                        _item6.created = _stmt4.getLong(isDeletedColumnIndex2);
                        _item6.modified = _stmt4.getLong(deletedDateColumnIndex2);
                        _result6.add(_item6);
                    }
                    return _result6;
                } finally {
                    _stmt4.close();
                }
            // Runs a fixed search query, so query here is a pattern and not SQL.
            default:
                SQLiteConnection _connection6 = (SQLiteConnection) _connection;
                // BETWEEN includes both endpoints. Rows with isDeleted other than 0 are excluded,
                // and a NULL account matches no rows because = NULL is never true in SQL.
                SQLiteStatement _stmt5 = _connection6.prepare("SELECT * FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND date BETWEEN ? AND ?  AND accounts =?  AND isDeleted =0 ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
                try {
                    // The pattern is bound unchanged to both LIKE placeholders, so any % or _
                    // wildcards must already be in it; for example "%rent%" matches notes or
                    // description containing rent.
                    String _tmpSearchTerm = this.query;
                    if (_tmpSearchTerm == null) {
                        _stmt5.bindNull(1);
                    } else {
                        _stmt5.bindText(1, _tmpSearchTerm);
                    }
                    String _tmpSearchTerm2 = this.query;
                    if (_tmpSearchTerm2 == null) {
                        _stmt5.bindNull(2);
                    } else {
                        _stmt5.bindText(2, _tmpSearchTerm2);
                    }
                    // The dates take indexes 3 and 4 here because the two search placeholders come
                    // first in this SQL.
                    _stmt5.bindLong(3, this.startDate);
                    _stmt5.bindLong(4, this.endDate);
                    String _tmpLoggedInAccount = this.account;
                    if (_tmpLoggedInAccount == null) {
                        _stmt5.bindNull(5);
                    } else {
                        _stmt5.bindText(5, _tmpLoggedInAccount);
                    }
                    // The sort option fills both CASE placeholders. "date_ascending" makes only
                    // the first CASE return date, giving oldest first; "date_descending" makes
                    // only the second return date, giving newest first; any other value or NULL
                    // makes both CASEs NULL, which leaves the row order to SQLite.
                    String _tmpSortOption = (String) this.filter;
                    if (_tmpSortOption == null) {
                        _stmt5.bindNull(6);
                    } else {
                        _stmt5.bindText(6, _tmpSortOption);
                    }
                    String _tmpSortOption2 = (String) this.filter;
                    if (_tmpSortOption2 == null) {
                        _stmt5.bindNull(7);
                    } else {
                        _stmt5.bindText(7, _tmpSortOption2);
                    }
                    // The SELECT * result is mapped with the same column lookups and field mapping
                    // as types 2 and 3.
                    int idColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "id");
                    int dateColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "date");
                    int cashOutColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "cash_out");
                    int cashInColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "cash_in");
                    int balanceColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "balance");
                    int notesColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "notes");
                    int descriptionColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "description");
                    int billColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "bill");
                    int accountsColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "accounts");
                    int isDeletedColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "isDeleted");
                    int deletedDateColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt5, "deletedDate");
                    List<CashbookEntry> _result7 = new ArrayList<>();
                    // Each step() advances one row until none remain, and every row adds one
                    // entry, so the list keeps the order set by the ORDER BY clause.
                    while (_stmt5.step()) {
                        CashbookEntry _item7 = new CashbookEntry();
                        _item7.type = (int) _stmt5.getLong(idColumnIndex3);
                        _item7.timestamp = _stmt5.getLong(dateColumnIndex3);
                        _item7.amount = _stmt5.getDouble(cashOutColumnIndex3);
                        _item7.balance = _stmt5.getDouble(cashInColumnIndex3);
                        _item7.total = _stmt5.getDouble(balanceColumnIndex3);
                        String _tmp3 = null;
                        if (_stmt5.isNull(notesColumnIndex3)) {
                            _item7.title = null;
                        } else {
                            _item7.title = _stmt5.getText(notesColumnIndex3);
                        }
                        if (_stmt5.isNull(descriptionColumnIndex3)) {
                            _item7.note = null;
                        } else {
                            _item7.note = _stmt5.getText(descriptionColumnIndex3);
                        }
                        if (_stmt5.isNull(billColumnIndex3)) {
                            _item7.category = null;
                        } else {
                            _item7.category = _stmt5.getText(billColumnIndex3);
                        }
                        if (!_stmt5.isNull(accountsColumnIndex3)) {
                            _tmp3 = _stmt5.getText(accountsColumnIndex3);
                        }
                        _item7.account = _tmp3;
                        _item7.created = _stmt5.getLong(isDeletedColumnIndex3);
                        _item7.modified = _stmt5.getLong(deletedDateColumnIndex3);
                        _result7.add(_item7);
                    }
                    return _result7;
                } finally {
                    _stmt5.close();
                }
        }
    }
}
