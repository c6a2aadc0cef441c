/*
 * Builds a reusable database read or delete from two long date bounds and a query selector, all
 * fixed at construction. invoke prepares one statement for the selected kind, binds fromTime and
 * toTime to its two placeholders, steps through the result and turns it into a Double, an Integer,
 * or a list of Summary, CategoryTotal, String or CashbookEntry values. Most queries skip rows
 * whose isDeleted is nonzero, but the two distinct-text lists and the two notebook counts do not
 * filter on it. Calling invoke again on the same instance repeats the same query.
 */
package app.cashbook.ui;

import java.util.ArrayList;

/** Runs one date-range query on the given connection; queryKind picks which one. */
public final class TransactionQuery3 implements kotlin.jvm.functions.Function1 {

  /**
   * Selects the SQL: 0 and 8 sum cash_in, 4 and 7 sum cash_out, 1 and 2 group by account, 3 and 5
   * list distinct description and notes text, 6, 10 and 11 load full entries, 9 deletes, 12 counts
   * completed notebook rows, and any other value counts pending ones.
   */
  public final int queryKind;
  /**
   * Bound to the first placeholder. BETWEEN includes both ends, so a date equal to fromTime or
   * toTime matches, and if fromTime exceeds toTime nothing matches at all.
   */
  public final long fromTime;
  public final long toTime;

  /**
   * The bounds come first and the selector last; for example, new TransactionQuery3(from, to, 6)
   * yields the newest-first entry list for that range.
   */
  public TransactionQuery3(long fromTime, long toTime, int queryKind) {
    this.queryKind = queryKind;
    this.fromTime = fromTime;
    this.toTime = toTime;
  }

  /**
   * The connection must be a androidx.sqlite.SQLiteConnection. The statement is closed in finally even when binding or
   * reading throws. The sum cases return a Double and the count cases an Integer. The list cases
   * return an ArrayList, which is empty when nothing matches.
   */
  @Override
  public final Object invoke(Object connection) {
    switch (queryKind) {
      case 0:
        {
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT SUM(cash_in) FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND isDeleted =0 ");
          try {
            int clientGuid = 1;
            // Placeholder indexes start at 1, so 1 is the first ? in the SQL and 2 the second.
            statement.bindLong((int) clientGuid, (long) this.fromTime);
            int transactionDate = 2;
            statement.bindLong((int) transactionDate, (long) this.toTime);
            // An aggregate with no GROUP BY returns exactly one row, so step() is true even for an
            // empty range. SUM then gives NULL, which SQLite converts to 0.0 when it is read as a
            // double, so both paths return 0.0.
            return statement.step() ? statement.getDouble(0) : 0.0;
          } finally {
            statement.close();
          }
        }
      case 1:
        {
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT accounts as name, SUM(cash_out) as total_expense, SUM(cash_in) as total_income, Sum(cash_in-cash_out) as balance FROM cashTransaction WHERE date BETWEEN ? AND ?  AND isDeleted =0 GROUP BY accounts ORDER BY name Asc");
          try {
            int clientGuid = 1;
            statement.bindLong(clientGuid, (long) this.fromTime);
            int transactionDate = 2;
            statement.bindLong(transactionDate, (long) this.toTime);
            ArrayList<Summary> list = new ArrayList<Summary>();
            while (statement.step()) {
              String transactionAccount =
                  statement.isNull(0) ? null : statement.getText(0);
              double balanceAmount = statement.getDouble(1);
              double accountIdFrom = statement.getDouble(2);
              double listener = statement.getDouble(3);
              // Summary takes income, expense, balance and name, which is not the column order.
              // For example, rows of cash_in 100, cash_out 30 and cash_in 0, cash_out 20 in one
              // account give income 100, expense 50 and balance 50; swapping the first two
              // arguments would mix up income and expense.
              list.add(
                  new Summary(
                      accountIdFrom, balanceAmount, listener, transactionAccount));
            }
            return list;
          } finally {
            statement.close();
          }
        }
      case 2:
        {
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT accounts as name,COUNT(id) as transaction_number FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND isDeleted =0 GROUP BY name ORDER BY transaction_number DESC ");
          try {
            int account = 1;
            statement.bindLong(account, (long) this.fromTime);
            int accountName = 2;
            statement.bindLong(accountName, (long) this.toTime);
            ArrayList<CategoryTotal> list = new ArrayList<CategoryTotal>();
            while (statement.step()) {
              String transactionAccount =
                  statement.isNull(0) ? null : statement.getText(0);
              // COUNT(id) is read through getDouble, so a count of 7 reaches CategoryTotal as 7.0;
              // groups come largest count first.
              double balanceAmount = statement.getDouble(1);
              list.add(new CategoryTotal(transactionAccount, balanceAmount));
            }
            return list;
          } finally {
            statement.close();
          }
        }
      case 3:
        {
          // There is no isDeleted filter here, so text from deleted rows is listed too. NULL,
          // empty and whitespace-only descriptions are excluded, and duplicates collapse only on
          // exact text, so Rent and rent both appear, sorted without regard to ASCII letter case.
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT DISTINCT description FROM cashTransaction WHERE description IS NOT NULL AND TRIM(description) != ''  AND date BETWEEN ? AND ? ORDER BY description COLLATE NOCASE ASC");
          try {
            int bindArgument1 = 1;
            statement.bindLong((int) bindArgument1, (long) this.fromTime);
            int bindArgument2 = 2;
            statement.bindLong((int) bindArgument2, (long) this.toTime);
            ArrayList<String> list = new ArrayList<String>();
            while (statement.step()) {
              // The WHERE clause drops NULL descriptions, so every element added is a non-null
              // string.
              String clientGuid = statement.isNull(0) ? null : statement.getText(0);
              list.add(clientGuid);
            }
            return list;
          } finally {
            statement.close();
          }
        }
      case 4:
        {
          // Gives the same total as case 7, whose SQL differs only in spacing.
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT SUM(cash_out) FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND isDeleted =0 ");
          try {
            int bindArgument1 = 1;
            statement.bindLong(bindArgument1, (long) this.fromTime);
            int bindArgument2 = 2;
            statement.bindLong(bindArgument2, (long) this.toTime);
            return statement.step() ? statement.getDouble(0) : 0.0;
          } finally {
            statement.close();
          }
        }
      case 5:
        {
          // Same shape as case 3 but over notes: deleted rows are included, blanks are excluded,
          // and the order ignores ASCII case.
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT DISTINCT notes FROM cashTransaction WHERE notes IS NOT NULL AND TRIM(notes) != ''  AND date BETWEEN ? AND ? ORDER BY notes COLLATE NOCASE ASC");
          try {
            int noteIndex = 1;
            statement.bindLong((int) noteIndex, (long) this.fromTime);
            int noteIndex2 = 2;
            statement.bindLong((int) noteIndex2, (long) this.toTime);
            ArrayList<String> list = new ArrayList<String>();
            while (statement.step()) {
              String cursor = statement.isNull(0) ? null : statement.getText(0);
              list.add(cursor);
            }
            return list;
          } finally {
            statement.close();
          }
        }
      case 6:
        {
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT * FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND isDeleted =0 ORDER BY date DESC");
          try {
            int listener = 1;
            statement.bindLong(listener, (long) this.fromTime);
            int intent = 2;
            statement.bindLong(intent, (long) this.toTime);
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if the table lacks any of these columns.
            int id = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            // The locals toTime and fromTime hold the column positions of date and cash_out and
            // hide the fields. The bounds were already bound above, so nothing below needs them.
            int toTime = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            int fromTime = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
            int userId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
            int amount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
            int created = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
            int remark = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
            int account = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
            int accountName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
            int pin = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
            int date = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");
            ArrayList<CashbookEntry> entry = new ArrayList<CashbookEntry>();
            while (statement.step()) {
              CashbookEntry entryCopy = new CashbookEntry();
              // Columns map to fields as follows: id to type, date to timestamp, cash_out to
              // amount, cash_in to balance, balance to total, notes to title, description to note,
              // bill to category, accounts to account, isDeleted to created and deletedDate to
              // modified. Cases 10 and 11 repeat this mapping, so a change must be made in all
              // three. id is narrowed to int, so values beyond the int range wrap.
              entryCopy.type = (int) (statement.getLong(id));
              entryCopy.timestamp = statement.getLong(toTime);
              entryCopy.amount = statement.getDouble(fromTime);
              entryCopy.balance = statement.getDouble(userId);
              entryCopy.total = statement.getDouble(amount);
              entryCopy.title = statement.isNull(created) ? null : statement.getText(created);
              entryCopy.note = statement.isNull(remark) ? null : statement.getText(remark);
              entryCopy.category = statement.isNull(account) ? null : statement.getText(account);
              entryCopy.account = statement.isNull(accountName) ? null : statement.getText(accountName);
              entryCopy.created = statement.getLong(pin);
              entryCopy.modified = statement.getLong(date);
              entry.add(entryCopy);
            }
            return entry;
          } finally {
            statement.close();
          }
        }
      case 7:
        {
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT SUM(cash_out) FROM cashTransaction  WHERE date BETWEEN  ? AND ?  AND isDeleted =0 ");
          try {
            // The local fromTime is the placeholder index 1 and hides the field, so the bound
            // itself is read as this.fromTime.
            int fromTime = 1;
            statement.bindLong((int) fromTime, (long) this.fromTime);
            int noteText = 2;
            statement.bindLong((int) noteText, (long) this.toTime);
            return statement.step() ? statement.getDouble(0) : 0.0;
          } finally {
            statement.close();
          }
        }

      case 8:
        {
          // Gives the same total as case 0, whose SQL differs only in spacing.
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT SUM(cash_in) FROM cashTransaction  WHERE date BETWEEN  ? AND ?  AND isDeleted =0 ");
          try {
            int fromTime = 1;
            statement.bindLong((int) fromTime, (long) this.fromTime);
            int noteText = 2;
            statement.bindLong((int) noteText, (long) this.toTime);
            return statement.step() ? statement.getDouble(0) : 0.0;
          } finally {
            statement.close();
          }
        }

      case 9:
        {
          androidx.sqlite.SQLiteConnection db = (androidx.sqlite.SQLiteConnection) connection;
          // Removes matching rows outright rather than flagging them; rows already flagged with a
          // nonzero isDeleted are left in place.
          androidx.sqlite.SQLiteStatement statement = db.prepare("DELETE FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND isDeleted =0 ");
          try {
            statement.bindLong(1, fromTime);
            statement.bindLong(2, toTime);
            // A DELETE yields no rows, so a single step() runs it. The changed-row count is then
            // read from the connection and returned as an Integer, for example 3 when three
            // unflagged rows fell in the range.
            statement.step();
            return androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(db);
          } finally {
            statement.close();
          }
        }

      case 10:
        {
          // Oldest first, the reverse of case 6.
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT * FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND isDeleted =0 ORDER BY date ASC");
          try {
            int amount = 1;
            statement.bindLong(amount, (long) this.fromTime);
            int transaction = 2;
            statement.bindLong(transaction, (long) this.toTime);
            // Here date holds the position of id and id holds that of date, the reverse of their
            // names, so the reads below pair them crosswise to keep the same mapping as case 6.
            int date = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int id = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            int cashOut = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
            int cashIn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
            int balance = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
            int notes = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
            int description = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
            int bill = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
            int accounts = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
            int isDeleted = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
            int deletedDate = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");
            ArrayList<CashbookEntry> entry = new ArrayList<CashbookEntry>();
            while (statement.step()) {
              CashbookEntry entryCopy = new CashbookEntry();
              entryCopy.type = (int) (statement.getLong(date));
              entryCopy.timestamp = statement.getLong(id);
              entryCopy.amount = statement.getDouble(cashOut);
              entryCopy.balance = statement.getDouble(cashIn);
              entryCopy.total = statement.getDouble(balance);
              entryCopy.title = statement.isNull(notes) ? null : statement.getText(notes);
              entryCopy.note = statement.isNull(description) ? null : statement.getText(description);
              entryCopy.category = statement.isNull(bill) ? null : statement.getText(bill);
              entryCopy.account =
                  statement.isNull(accounts) ? null : statement.getText(accounts);
              entryCopy.created = statement.getLong(isDeleted);
              entryCopy.modified = statement.getLong(deletedDate);
              entry.add(entryCopy);
            }
            return entry;
          } finally {
            statement.close();
          }
        }

      case 11:
        {
          // There is no ORDER BY, so SQLite promises no particular row order for this list.
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT * FROM cashTransaction WHERE date BETWEEN  ? AND ?  AND isDeleted =0 ");
          try {
            int notes = 1;
            statement.bindLong(notes, (long) this.fromTime);
            int description = 2;
            statement.bindLong(description, (long) this.toTime);
            int notebookColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int planNeededColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            int finalSummary = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
            int transactionDate = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
            int clientGuid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
            int quotationUri = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
            int transactionAmount = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
            int quotationId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
            int account = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
            int isDeleted = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
            int deletedDate = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");
            ArrayList<CashbookEntry> entry = new ArrayList<CashbookEntry>();
            while (statement.step()) {
              CashbookEntry entryCopy = new CashbookEntry();
              entryCopy.type = (int) (statement.getLong(notebookColumn));
              entryCopy.timestamp = statement.getLong(planNeededColumn);
              entryCopy.amount = statement.getDouble(finalSummary);
              entryCopy.balance = statement.getDouble(transactionDate);
              entryCopy.total = statement.getDouble(clientGuid);
              entryCopy.title = statement.isNull(quotationUri) ? null : statement.getText(quotationUri);
              entryCopy.note =
                      statement.isNull(transactionAmount) ? null : statement.getText(transactionAmount);
              entryCopy.category = statement.isNull(quotationId) ? null : statement.getText(quotationId);
              entryCopy.account = statement.isNull(account) ? null : statement.getText(account);
              entryCopy.created = statement.getLong(isDeleted);
              entryCopy.modified = statement.getLong(deletedDate);
              entry.add(entryCopy);
            }
            return entry;
          } finally {
            statement.close();
          }
        }

      case 12:
        {
          // Counts notebook rows whose completed text is exactly 'completed'. Any other status,
          // such as a differently cased value, is counted by neither this case nor the default
          // one.
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT COUNT(id) FROM notebook WHERE date BETWEEN  ? AND ?  AND completed ='completed' ");
          try {
            int fromTime = 1;
            statement.bindLong((int) fromTime, (long) this.fromTime);
            int noteText = 2;
            statement.bindLong((int) noteText, (long) this.toTime);
            // COUNT returns one row even for an empty range, so an empty range yields 0. The long
            // is narrowed to int and returned as an Integer.
            return statement.step() ? ((int) statement.getLong(0)) : 0;
          } finally {
            statement.close();
          }
        }
      // Every queryKind below 0 or above 12 lands here and counts pending notebook rows.
      default:
        {
          androidx.sqlite.SQLiteStatement statement =
              ((androidx.sqlite.SQLiteConnection) connection).prepare(
                  "SELECT COUNT(id) FROM notebook WHERE date BETWEEN  ? AND ?  AND completed ='pending' ");
          try {
            int amount = 1;
            statement.bindLong(amount, (long) this.fromTime);
            int due = 2;
            statement.bindLong(due, (long) this.toTime);
            return statement.step() ? ((int) statement.getLong(0)) : 0;
          } finally {
            statement.close();
          }
        }
    }
  }
}
