/*
 * Runs one of seven fixed SQLite reads against the connection passed to invoke, chosen by
 * queryKind. Kinds 0 and 3 return the sum of cash_out or cash_in over matching non-deleted
 * cashTransaction rows as a Double. Kinds 1, 2, 4 and 5 return lists of CashbookEntry, and any
 * other kind reads the notebook table into AccountRecord objects. Every read shares the inclusive
 * date range, but searchText and account are bound by position, so their role changes from kind to
 * kind. Each branch prepares its own statement and closes it in finally.
 */
package app.cashbook.ui;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class TransactionQuery4 implements Function1 {
  /**
   * 0 and 3 are sums, 1, 2, 4 and 5 list cashTransaction rows, and any other value lists notebook
   * rows.
   */
  public final int queryKind;

  /**
   * fromDate and toDate are the inclusive BETWEEN bounds in every kind. For example, 100 and 200
   * keep rows dated exactly 100 and exactly 200.
   */
  public final long fromDate;

  /**
   * This is a LIKE pattern in kinds 0, 1, 3 and the notebook read. In kinds 2, 4 and 5 it fills
   * the accounts = ? placeholder instead and must equal the stored value.
   */
  public final String searchText;

  public final long toDate;

  /**
   * This fills accounts = ? in kinds 0, 1 and 3. In kinds 2, 4, 5 and the notebook read it is
   * bound to both CASE placeholders and acts as the sort selector.
   */
  public final String account;

  /**
   * The arguments arrive as from-date, search text, account, to-date and kind. Callers must keep
   * this order, because the two dates and the two strings share types and would not be caught if
   * swapped.
   */
  public TransactionQuery4(long fromDate, String searchText, String account, long toDate,
      int queryKind) {
    this.queryKind = queryKind;
    this.searchText = searchText;
    this.fromDate = fromDate;
    this.toDate = toDate;
    this.account = account;
  }

  @Override
  public Object invoke(Object connection) {
    switch (queryKind) {
      case 0: {
        // Binds the pattern to both LIKE placeholders, then the dates and account, and returns the
        // sum as a Double.
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare("SELECT SUM(cash_out) FROM cashTransaction WHERE  (notes LIKE ? OR description LIKE ?)  AND date BETWEEN ? AND ?  AND accounts =?  AND isDeleted =0 ");
        try {
          int _argIndex = 1;
          // The pattern is bound as given, so wildcards must already be in searchText; for
          // example, %rent% matches any notes or description containing rent. A null pattern binds
          // NULL, and LIKE NULL is never true, so no row matches.
          if (searchText == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, searchText);
          }
          _argIndex = 2;
          if (searchText == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, searchText);
          }
          _argIndex = 3;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 4;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 5;
          // A null account binds NULL, and accounts = NULL is never true in SQL, so no row
          // contributes to the sum.
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
          }
          final Double _result;
          // SUM without GROUP BY yields one row even when nothing matches. So step() normally
          // succeeds, and the 0.0 fallback covers only the case of no row at all.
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
      case 1: {
        // Uses the same five bindings as kind 0 but returns the matching rows themselves, oldest
        // date first.
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare("SELECT * FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND date BETWEEN ? AND ?  AND accounts =?  AND isDeleted =0 ORDER BY date Asc");
        try {
          int _argIndex = 1;
          if (searchText == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, searchText);
          }
          _argIndex = 2;
          if (searchText == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, searchText);
          }
          _argIndex = 3;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 4;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 5;
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
          }
          // Columns are located by name once. A result missing any of these eleven names throws
          // before rows are read.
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
            final CashbookEntry _item;
            _item = new CashbookEntry();
            final int _tmpId;
            // id is narrowed from long to int into type, so values past the int range wrap.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            _item.type = _tmpId;
            final long _tmpDate;
            _tmpDate = _stmt.getLong(_columnIndexOfDate);
            _item.timestamp = _tmpDate;
            final double _tmpCash_out;
            // cash_out goes to amount, cash_in to balance and balance to total.
            _tmpCash_out = _stmt.getDouble(_columnIndexOfCashOut);
            _item.amount = _tmpCash_out;
            final double _tmpCash_in;
            _tmpCash_in = _stmt.getDouble(_columnIndexOfCashIn);
            _item.balance = _tmpCash_in;
            final double _tmpBalance;
            _tmpBalance = _stmt.getDouble(_columnIndexOfBalance);
            _item.total = _tmpBalance;
            final String _tmpNotes;
            // Nullable text columns map as notes to title, description to note, bill to category
            // and accounts to account. SQL NULL becomes Java null.
            if (_stmt.isNull(_columnIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _stmt.getText(_columnIndexOfNotes);
            }
            _item.title = _tmpNotes;
            final String _tmpDescription;
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription);
            }
            _item.note = _tmpDescription;
            final String _tmpBill;
            if (_stmt.isNull(_columnIndexOfBill)) {
              _tmpBill = null;
            } else {
              _tmpBill = _stmt.getText(_columnIndexOfBill);
            }
            _item.category = _tmpBill;
            final String _tmpAccounts;
            if (_stmt.isNull(_columnIndexOfAccounts)) {
              _tmpAccounts = null;
            } else {
              _tmpAccounts = _stmt.getText(_columnIndexOfAccounts);
            }
            _item.account = _tmpAccounts;
            final long _tmpIsDeleted;
            // created receives isDeleted, which the WHERE clause limits to rows where it equals 0.
            // modified receives deletedDate.
            _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted);
            _item.created = _tmpIsDeleted;
            final long _tmpDeletedDate;
            _tmpDeletedDate = _stmt.getLong(_columnIndexOfDeletedDate);
            _item.modified = _tmpDeletedDate;
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
      case 2: {
        // Parameters are filled by position. Here the first placeholder is accounts = ?, the next
        // two are the dates, and the last two are the CASE sort selectors.
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare("SELECT * FROM cashTransaction WHERE cash_in > 0    AND accounts =?  AND date BETWEEN  ? AND ?  AND isDeleted =0 ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
        try {
          int _argIndex = 1;
          // Because placeholder 1 is accounts = ?, searchText is the value compared with the
          // accounts column in this kind.
          if (searchText == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, searchText);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 4;
          // Binding account to both CASE placeholders makes it the sort choice. For example,
          // 'date_descending' makes the first CASE NULL for every row and the second yield date,
          // giving newest first. Any other value leaves both NULL and imposes no order.
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
          }
          _argIndex = 5;
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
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
          // Rows are mapped exactly as in kind 1, one CashbookEntry per row.
          while (_stmt.step()) {
            final CashbookEntry _item;
            _item = new CashbookEntry();
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            _item.type = _tmpId;
            final long _tmpDate;
            _tmpDate = _stmt.getLong(_columnIndexOfDate);
            _item.timestamp = _tmpDate;
            final double _tmpCash_out;
            _tmpCash_out = _stmt.getDouble(_columnIndexOfCashOut);
            _item.amount = _tmpCash_out;
            final double _tmpCash_in;
            _tmpCash_in = _stmt.getDouble(_columnIndexOfCashIn);
            _item.balance = _tmpCash_in;
            final double _tmpBalance;
            _tmpBalance = _stmt.getDouble(_columnIndexOfBalance);
            _item.total = _tmpBalance;
            final String _tmpNotes;
            if (_stmt.isNull(_columnIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _stmt.getText(_columnIndexOfNotes);
            }
            _item.title = _tmpNotes;
            final String _tmpDescription;
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription);
            }
            _item.note = _tmpDescription;
            final String _tmpBill;
            if (_stmt.isNull(_columnIndexOfBill)) {
              _tmpBill = null;
            } else {
              _tmpBill = _stmt.getText(_columnIndexOfBill);
            }
            _item.category = _tmpBill;
            final String _tmpAccounts;
            if (_stmt.isNull(_columnIndexOfAccounts)) {
              _tmpAccounts = null;
            } else {
              _tmpAccounts = _stmt.getText(_columnIndexOfAccounts);
            }
            _item.account = _tmpAccounts;
            final long _tmpIsDeleted;
            _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted);
            _item.created = _tmpIsDeleted;
            final long _tmpDeletedDate;
            _tmpDeletedDate = _stmt.getLong(_columnIndexOfDeletedDate);
            _item.modified = _tmpDeletedDate;
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
      case 3: {
        // This mirrors kind 0 with the same five bindings but sums cash_in instead of cash_out.
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare("SELECT SUM(cash_in) FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND date BETWEEN ? AND ?  AND accounts =?  AND isDeleted =0 ");
        try {
          int _argIndex = 1;
          if (searchText == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, searchText);
          }
          _argIndex = 2;
          if (searchText == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, searchText);
          }
          _argIndex = 3;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 4;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 5;
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
          }
          // The same first-row read as kind 0 applies, with 0.0 only when no row comes back.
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
      case 4: {
        // This is the kind the four-argument constructor selects. The placeholder order is
        // from-date, to-date, accounts, then the two sort selectors.
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare("SELECT * FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND accounts =?  AND isDeleted =0 ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 3;
          // No LIKE applies here: searchText fills accounts = ? and must equal the stored account
          // exactly. A null binds NULL and matches nothing.
          if (searchText == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, searchText);
          }
          _argIndex = 4;
          // account fills both CASE placeholders. 'date_ascending' sorts oldest first,
          // 'date_descending' sorts newest first, and anything else leaves the order unspecified.
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
          }
          _argIndex = 5;
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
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
          // Each row becomes a CashbookEntry with the same column-to-field mapping as the other
          // list kinds.
          while (_stmt.step()) {
            final CashbookEntry _item;
            _item = new CashbookEntry();
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            _item.type = _tmpId;
            final long _tmpDate;
            _tmpDate = _stmt.getLong(_columnIndexOfDate);
            _item.timestamp = _tmpDate;
            final double _tmpCash_out;
            _tmpCash_out = _stmt.getDouble(_columnIndexOfCashOut);
            _item.amount = _tmpCash_out;
            final double _tmpCash_in;
            _tmpCash_in = _stmt.getDouble(_columnIndexOfCashIn);
            _item.balance = _tmpCash_in;
            final double _tmpBalance;
            _tmpBalance = _stmt.getDouble(_columnIndexOfBalance);
            _item.total = _tmpBalance;
            final String _tmpNotes;
            if (_stmt.isNull(_columnIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _stmt.getText(_columnIndexOfNotes);
            }
            _item.title = _tmpNotes;
            final String _tmpDescription;
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription);
            }
            _item.note = _tmpDescription;
            final String _tmpBill;
            if (_stmt.isNull(_columnIndexOfBill)) {
              _tmpBill = null;
            } else {
              _tmpBill = _stmt.getText(_columnIndexOfBill);
            }
            _item.category = _tmpBill;
            final String _tmpAccounts;
            if (_stmt.isNull(_columnIndexOfAccounts)) {
              _tmpAccounts = null;
            } else {
              _tmpAccounts = _stmt.getText(_columnIndexOfAccounts);
            }
            _item.account = _tmpAccounts;
            final long _tmpIsDeleted;
            _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted);
            _item.created = _tmpIsDeleted;
            final long _tmpDeletedDate;
            _tmpDeletedDate = _stmt.getLong(_columnIndexOfDeletedDate);
            _item.modified = _tmpDeletedDate;
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
      case 5: {
        // This uses the same binding layout as kind 2, searchText for accounts and account for
        // sorting, but keeps rows with cash_out > 0.
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare("SELECT * FROM cashTransaction WHERE cash_out > 0   AND accounts =?  AND date BETWEEN  ? AND ?  AND isDeleted =0 ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
        try {
          int _argIndex = 1;
          if (searchText == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, searchText);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 4;
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
          }
          _argIndex = 5;
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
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
          // Rows are mapped one per CashbookEntry, identical to kinds 1, 2 and 4.
          while (_stmt.step()) {
            final CashbookEntry _item;
            _item = new CashbookEntry();
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            _item.type = _tmpId;
            final long _tmpDate;
            _tmpDate = _stmt.getLong(_columnIndexOfDate);
            _item.timestamp = _tmpDate;
            final double _tmpCash_out;
            _tmpCash_out = _stmt.getDouble(_columnIndexOfCashOut);
            _item.amount = _tmpCash_out;
            final double _tmpCash_in;
            _tmpCash_in = _stmt.getDouble(_columnIndexOfCashIn);
            _item.balance = _tmpCash_in;
            final double _tmpBalance;
            _tmpBalance = _stmt.getDouble(_columnIndexOfBalance);
            _item.total = _tmpBalance;
            final String _tmpNotes;
            if (_stmt.isNull(_columnIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _stmt.getText(_columnIndexOfNotes);
            }
            _item.title = _tmpNotes;
            final String _tmpDescription;
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription);
            }
            _item.note = _tmpDescription;
            final String _tmpBill;
            if (_stmt.isNull(_columnIndexOfBill)) {
              _tmpBill = null;
            } else {
              _tmpBill = _stmt.getText(_columnIndexOfBill);
            }
            _item.category = _tmpBill;
            final String _tmpAccounts;
            if (_stmt.isNull(_columnIndexOfAccounts)) {
              _tmpAccounts = null;
            } else {
              _tmpAccounts = _stmt.getText(_columnIndexOfAccounts);
            }
            _item.account = _tmpAccounts;
            final long _tmpIsDeleted;
            _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted);
            _item.created = _tmpIsDeleted;
            final long _tmpDeletedDate;
            _tmpDeletedDate = _stmt.getLong(_columnIndexOfDeletedDate);
            _item.modified = _tmpDeletedDate;
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
      default: {
        // Any kind outside 0 to 5 reads the notebook table. This query has no isDeleted filter and
        // no account filter.
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare("SELECT * FROM notebook WHERE note LIKE ?  AND date BETWEEN  ? AND ?   ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
        try {
          int _argIndex = 1;
          // Here searchText is the LIKE pattern for note, with wildcards supplied by the caller.
          if (searchText == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, searchText);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, fromDate);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, toDate);
          _argIndex = 4;
          // account again fills both CASE placeholders and picks ascending, descending or
          // unspecified order by date.
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
          }
          _argIndex = 5;
          if (account == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, account);
          }
          // Only four columns are needed here. The lookup throws if any of them is absent from the
          // notebook result.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
          final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
          final int _columnIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed");
          final List<AccountRecord> _result = new ArrayList<AccountRecord>();
          while (_stmt.step()) {
            final AccountRecord _item;
            final long _tmpDate;
            _tmpDate = _stmt.getLong(_columnIndexOfDate);
            final String _tmpNote;
            if (_stmt.isNull(_columnIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _stmt.getText(_columnIndexOfNote);
            }
            final String _tmpCompleted;
            if (_stmt.isNull(_columnIndexOfCompleted)) {
              _tmpCompleted = null;
            } else {
              _tmpCompleted = _stmt.getText(_columnIndexOfCompleted);
            }
            // The record is built from note, completed and date in that argument order. id is
            // assigned afterwards, narrowed to int, into kind.
            _item = new AccountRecord(_tmpNote,_tmpCompleted,_tmpDate);
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            _item.kind = _tmpId;
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }
  }

  /**
   * Fixes the kind at 4, the account listing by date range. Unlike the other constructor, its
   * parameters run from-date, to-date, search text, then account.
   */
  public TransactionQuery4(long fromDate, long toDate, String searchText, String account) {
    this.queryKind = 4;
    this.fromDate = fromDate;
    this.toDate = toDate;
    this.searchText = searchText;
    this.account = account;
  }
}
