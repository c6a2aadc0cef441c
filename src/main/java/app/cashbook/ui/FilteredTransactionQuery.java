/*
 * Runs caller-supplied SQL on a SQLiteConnection and turns the result into either a single Double
 * or a list of CashbookEntry, depending on queryKind. Every branch binds the same parameters in
 * the same order: fromDate at index 1, toDate at index 2, then the accounts array from index 3 on.
 * Kinds 0 and 1 read only the first column of the first row. Kind 2 and every other value map each
 * result row to an entry by column name. Each call to invoke prepares, runs and closes its own
 * statement, so nothing carries over between calls.
 */
package app.cashbook.ui;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class FilteredTransactionQuery implements Function1 {
  /**
   * Picks the read done in invoke: 0 and 1 give a Double, and 2 or any other value gives a List of
   * CashbookEntry.
   */
  public final int queryKind;

  /**
   * The statement text comes from the caller. Its placeholders must run from-date, to-date, then
   * one per account element, to match the bind order in invoke.
   */
  public final String sql;

  /**
   * Each element binds to its own placeholder from index 3 upward, so the SQL needs as many
   * account placeholders as the array has elements. A null array binds a single NULL at index 3
   * instead. An empty array binds nothing at or after index 3.
   */
  public final String[] accounts;

  /**
   * fromDate and toDate are always bound as parameters 1 and 2, before any account value.
   */
  public final long fromDate;

  public final long toDate;

  /**
   * The arguments arrive as sql, dates, accounts and then kind, which differs from the field
   * order. The array is stored as the same reference, not a copy.
   */
  public FilteredTransactionQuery(String sql, long fromDate, long toDate,
      String[] accounts, int queryKind) {
    this.queryKind = queryKind;
    this.sql = sql;
    this.fromDate = fromDate;
    this.toDate = toDate;
    this.accounts = accounts;
  }

  /**
   * The argument must be a SQLiteConnection or the cast throws. The return type is Object because
   * the result is a Double or a List, depending on the kind.
   */
  @Override
  public Object invoke(Object connection) {
    switch (queryKind) {
      // Scalar read: binds the date range and accounts, then returns column 0 of the first row
      // boxed as a Double.
      case 0: {
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 3;
          // For example, accounts {"Cash","Bank"} binds "Cash" at 3 and "Bank" at 4. A null
          // element binds NULL at its own position, and the index still advances, so later
          // elements keep their places.
          if (accounts == null) {
            _stmt.bindNull(_argIndex);
          } else {
            for (final String _item : accounts) {
              if (_item == null) {
                _stmt.bindNull(_argIndex);
              } else {
                _stmt.bindText(_argIndex, _item);
              }
              _argIndex++;
            }
          }
          final Double _result;
          // Only the first row is read. When the query yields no row at all, the result falls back
          // to 0.0 rather than null.
          if (_stmt.step()) {
            final double _tmp;
            _tmp = (double) (_stmt.getDouble(0));
            _result = _tmp;
          } else  {
            _result = 0.0;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
      // This runs code identical to kind 0, so any difference in the result comes from the sql and
      // arguments supplied.
      case 1: {
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 3;
          if (accounts == null) {
            _stmt.bindNull(_argIndex);
          } else {
            for (final String _item : accounts) {
              if (_item == null) {
                _stmt.bindNull(_argIndex);
              } else {
                _stmt.bindText(_argIndex, _item);
              }
              _argIndex++;
            }
          }
          final Double _result;
          if (_stmt.step()) {
            final double _tmp;
            _tmp = (double) (_stmt.getDouble(0));
            _result = _tmp;
          } else  {
            _result = 0.0;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
      // List read: each row the query returns becomes one CashbookEntry, kept in the order the SQL
      // produces.
      case 2: {
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 3;
          if (accounts == null) {
            _stmt.bindNull(_argIndex);
          } else {
            for (final String _item : accounts) {
              if (_item == null) {
                _stmt.bindNull(_argIndex);
              } else {
                _stmt.bindText(_argIndex, _item);
              }
              _argIndex++;
            }
          }
          // Column positions are resolved by name once, before the loop. If the result lacks any
          // of these eleven columns, the lookup throws before any row is read.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
          final int _columnIndexOfCashOut = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cash_out");
          final int _columnIndexOfCashIn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cash_in");
          final int _columnIndexOfBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "balance");
          final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
          final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
          final int _columnIndexOfBill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bill");
          final int _columnIndexOfAccounts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accounts");
          final int _columnIndexOfIsDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDeleted");
          final int _columnIndexOfDeletedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deletedDate");
          final List<CashbookEntry> _result = new ArrayList<CashbookEntry>();
          // Each step() advances one row. An empty result returns an empty list, never null.
          while (_stmt.step()) {
            final CashbookEntry _item_1;
            _item_1 = new CashbookEntry();
            final int _tmpId;
            // id is read as a long and narrowed to int into type. Values outside the int range
            // wrap, for example 2147483648 becomes -2147483648.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            _item_1.type = _tmpId;
            final long _tmpDate;
            _tmpDate = _stmt.getLong(_columnIndexOfDate);
            _item_1.timestamp = _tmpDate;
            final double _tmpCash_out;
            // The amounts map as cash_out to amount, cash_in to balance, and balance to total,
            // each read as a double.
            _tmpCash_out = _stmt.getDouble(_columnIndexOfCashOut);
            _item_1.amount = _tmpCash_out;
            final double _tmpCash_in;
            _tmpCash_in = _stmt.getDouble(_columnIndexOfCashIn);
            _item_1.balance = _tmpCash_in;
            final double _tmpBalance;
            _tmpBalance = _stmt.getDouble(_columnIndexOfBalance);
            _item_1.total = _tmpBalance;
            final String _tmpNotes;
            // Text columns are checked with isNull first, so SQL NULL becomes Java null. The
            // mapping is notes to title, description to note, bill to category, and accounts to
            // account.
            if (_stmt.isNull(_columnIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _stmt.getText(_columnIndexOfNotes);
            }
            _item_1.title = _tmpNotes;
            final String _tmpDescription;
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription);
            }
            _item_1.note = _tmpDescription;
            final String _tmpBill;
            if (_stmt.isNull(_columnIndexOfBill)) {
              _tmpBill = null;
            } else {
              _tmpBill = _stmt.getText(_columnIndexOfBill);
            }
            _item_1.category = _tmpBill;
            final String _tmpAccounts;
            if (_stmt.isNull(_columnIndexOfAccounts)) {
              _tmpAccounts = null;
            } else {
              _tmpAccounts = _stmt.getText(_columnIndexOfAccounts);
            }
            _item_1.account = _tmpAccounts;
            final long _tmpIsDeleted;
            // isDeleted is copied into created and deletedDate into modified, both as raw longs.
            _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted);
            _item_1.created = _tmpIsDeleted;
            final long _tmpDeletedDate;
            _tmpDeletedDate = _stmt.getLong(_columnIndexOfDeletedDate);
            _item_1.modified = _tmpDeletedDate;
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
      // Any kind other than 0, 1 or 2, negative values included, lands here and performs the same
      // list read as kind 2.
      default: {
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 3;
          if (accounts == null) {
            _stmt.bindNull(_argIndex);
          } else {
            for (final String _item : accounts) {
              if (_item == null) {
                _stmt.bindNull(_argIndex);
              } else {
                _stmt.bindText(_argIndex, _item);
              }
              _argIndex++;
            }
          }
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
          final int _columnIndexOfCashOut = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cash_out");
          final int _columnIndexOfCashIn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cash_in");
          final int _columnIndexOfBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "balance");
          final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
          final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
          final int _columnIndexOfBill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bill");
          final int _columnIndexOfAccounts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accounts");
          final int _columnIndexOfIsDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDeleted");
          final int _columnIndexOfDeletedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deletedDate");
          final List<CashbookEntry> _result = new ArrayList<CashbookEntry>();
          while (_stmt.step()) {
            final CashbookEntry _item_1;
            _item_1 = new CashbookEntry();
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            _item_1.type = _tmpId;
            final long _tmpDate;
            _tmpDate = _stmt.getLong(_columnIndexOfDate);
            _item_1.timestamp = _tmpDate;
            final double _tmpCash_out;
            _tmpCash_out = _stmt.getDouble(_columnIndexOfCashOut);
            _item_1.amount = _tmpCash_out;
            final double _tmpCash_in;
            _tmpCash_in = _stmt.getDouble(_columnIndexOfCashIn);
            _item_1.balance = _tmpCash_in;
            final double _tmpBalance;
            _tmpBalance = _stmt.getDouble(_columnIndexOfBalance);
            _item_1.total = _tmpBalance;
            final String _tmpNotes;
            if (_stmt.isNull(_columnIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _stmt.getText(_columnIndexOfNotes);
            }
            _item_1.title = _tmpNotes;
            final String _tmpDescription;
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription);
            }
            _item_1.note = _tmpDescription;
            final String _tmpBill;
            if (_stmt.isNull(_columnIndexOfBill)) {
              _tmpBill = null;
            } else {
              _tmpBill = _stmt.getText(_columnIndexOfBill);
            }
            _item_1.category = _tmpBill;
            final String _tmpAccounts;
            if (_stmt.isNull(_columnIndexOfAccounts)) {
              _tmpAccounts = null;
            } else {
              _tmpAccounts = _stmt.getText(_columnIndexOfAccounts);
            }
            _item_1.account = _tmpAccounts;
            final long _tmpIsDeleted;
            _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted);
            _item_1.created = _tmpIsDeleted;
            final long _tmpDeletedDate;
            _tmpDeletedDate = _stmt.getLong(_columnIndexOfDeletedDate);
            _item_1.modified = _tmpDeletedDate;
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }
  }
}
