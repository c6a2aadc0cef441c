/*
 * Runs a caller-supplied SQL string on a Room SQLiteConnection after binding arg to placeholders 1
 * and 2 and the args array from placeholder 3 on. Selectors 1 and 2 read one number, the first
 * column of the first row, as a Double; selector 0 and every other value map all rows into an
 * ArrayList of CashbookEntry. The statement is closed in a finally block on every path, and the
 * caller casts the returned Object according to the selector it chose.
 */
package app.cashbook.ui;

import java.util.ArrayList;

public final class TransactionQuery6 implements kotlin.jvm.functions.Function1
{
	/**
	 * 1 and 2 give a Double, 0 and any other value give a list of entries; the two branches in
	 * each pair run identical code.
	 */
	public final int selector;
	/**
	 * Must hold at least two placeholders plus one per element of args, or one more when args is
	 * null, since each of those indexes is bound.
	 */
	public final String sql;
	/**
	 * Bound twice, to placeholders 1 and 2; null binds SQL NULL to both.
	 */
	public final String arg;
	/**
	 * Extra values bound in order from placeholder 3; null elements bind SQL NULL.
	 */
	public final String[] args;

	public TransactionQuery6(String sql, int selector, String arg, String[] args)
	{
		this.selector = selector;
		this.sql = sql;
		this.arg = arg;
		this.args = args;
	}

	@Override
	public Object invoke(Object connection)
	{
		switch (selector) {
			case 1: {
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare(this.sql);
				try {
					if (this.arg == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.arg);
					}

					if (this.arg == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, this.arg);
					}
					// the extra arguments are bound from index 3 on
					String[] extraArgs = this.args;
					int count;
					int i;
					int index;
					// A null array still binds NULL at index 3, so the SQL needs a third
					// placeholder even then.
					if (extraArgs == null) {
						index = 3;
						statement.bindNull(index);
					} else {
						// An empty array binds nothing past index 2, unlike null; with args
						// {"A","B"} index takes 3 and 4 and the loop ends with it at 5.
						count = extraArgs.length;
						index = 3;
						// index advances together with i, so element i always lands on placeholder
						// i + 3.
						for (i = 0; i < count; i++, index++) {
							String value = extraArgs[i];
							if (value == null) {
								statement.bindNull(index);
							} else {
								statement.bindText(index, value);
							}
						}
					}
					// Only the first row's first column is read; any further rows and columns are
					// ignored.
					if (statement.step()) {
						// Boxed as a Double so the value fits the Object return of
						// Function1.invoke.
						double sum = statement.getDouble(0);
						return Double.valueOf(sum);
					}

					// When the query yields no row the result is 0.0, never null.
					Object result;
					double fallback = 0.0;
					result = Double.valueOf(fallback);
					return result;
				} finally {
					// Closing in finally runs even when binding or stepping throws, so the
					// prepared statement is released on every path.
					statement.close();
				}
			}

			// Runs exactly the same steps as selector 1, so the two selectors give the same result
			// for the same SQL and arguments.
			case 2: {
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare(this.sql);
				try {
					if (this.arg == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.arg);
					}

					if (this.arg == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, this.arg);
					}
					// the extra arguments are bound from index 3 on
					String[] extraArgs = this.args;
					int count;
					int i;
					int index;
					if (extraArgs == null) {
						index = 3;
						statement.bindNull(index);
					} else {
						count = extraArgs.length;
						index = 3;
						for (i = 0; i < count; i++, index++) {
							String value = extraArgs[i];
							if (value == null) {
								statement.bindNull(index);
							} else {
								statement.bindText(index, value);
							}
						}
					}
					if (statement.step()) {
						double sum = statement.getDouble(0);
						return Double.valueOf(sum);
					}

					Object result;
					double fallback = 0.0;
					result = Double.valueOf(fallback);
					return result;
				} finally {
					statement.close();
				}
			}

			// Returns every row of the query as an entry, in the order the SQL gives.
			case 0: {
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare(this.sql);
				try {
					if (this.arg == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.arg);
					}

					if (this.arg == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, this.arg);
					}
					// the extra arguments are bound from index 3 on
					String[] extraArgs = this.args;
					int count;
					int i;
					int index;
					if (extraArgs == null) {
						index = 3;
						statement.bindNull(index);
					} else {
						count = extraArgs.length;
						index = 3;
						for (i = 0; i < count; i++, index++) {
							String value = extraArgs[i];
							if (value == null) {
								statement.bindNull(index);
							} else {
								statement.bindText(index, value);
							}
						}
					}
					// The SQL must return columns with these names; their order does not matter,
					// but a missing one throws before any row is read.
					int idColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int dateColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
					int cashOutColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
					int cashInColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
					int balanceColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
					int notesColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
					int descriptionColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
					int billColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
					int accountsColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
					int isDeletedColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
					int deletedDateColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");
					ArrayList<CashbookEntry> entries = new ArrayList<>();
					while (statement.step()) {
						// All columns are read first and then copied into a new CashbookEntry: id
						// to type, date to timestamp, cash_out to amount, cash_in to balance,
						// balance to total, notes to title, description to note, bill to category,
						// accounts to account, isDeleted to created and deletedDate to modified;
						// the (int) cast keeps only the low 32 bits of the id.
						int id = (int) statement.getLong(idColumn);
						long date = statement.getLong(dateColumn);
						double cashOut = statement.getDouble(cashOutColumn);
						double cashIn = statement.getDouble(cashInColumn);
						double balanceValue = statement.getDouble(balanceColumn);
						String notes;
						String description;
						String bill;
						String accounts;
						// Text columns are checked for NULL first so that a NULL stays a Java null
						// instead of being read as text.
						if (statement.isNull(notesColumn)) {
							notes = null;
						} else {
							notes = statement.getText(notesColumn);
						}
						if (statement.isNull(descriptionColumn)) {
							description = null;
						} else {
							description = statement.getText(descriptionColumn);
						}
						if (statement.isNull(billColumn)) {
							bill = null;
						} else {
							bill = statement.getText(billColumn);
						}
						if (statement.isNull(accountsColumn)) {
							accounts = null;
						} else {
							accounts = statement.getText(accountsColumn);
						}
						long isDeleted = statement.getLong(isDeletedColumn);
						// isDeleted and deletedDate are read as numbers and, unlike the text
						// columns, are not NULL-checked.
						long deletedDate = statement.getLong(deletedDateColumn);
						CashbookEntry entry = new CashbookEntry();
						entry.type = id;
						entry.timestamp = date;
						entry.amount = cashOut;
						entry.balance = cashIn;
						entry.total = balanceValue;
						entry.title = notes;
						entry.note = description;
						entry.category = bill;
						entry.account = accounts;
						entry.created = isDeleted;
						entry.modified = deletedDate;
						entries.add(entry);
					}

					// An empty result set gives an empty list, not null.
					return entries;
				} finally {
					statement.close();
				}
			}

			// Every selector other than 0, 1 and 2 lands here and runs the same binding and row
			// mapping as selector 0.
			default: {
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare(this.sql);
				try {
					if (this.arg == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.arg);
					}

					if (this.arg == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, this.arg);
					}
					// the extra arguments are bound from index 3 on
					String[] extraArgs = this.args;
					int count;
					int i;
					int index;
					if (extraArgs == null) {
						index = 3;
						statement.bindNull(index);
					} else {
						count = extraArgs.length;
						index = 3;
						for (i = 0; i < count; i++, index++) {
							String value = extraArgs[i];
							if (value == null) {
								statement.bindNull(index);
							} else {
								statement.bindText(index, value);
							}
						}
					}
					int idColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int dateColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
					int cashOutColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_out");
					int cashInColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cash_in");
					int balanceColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "balance");
					int notesColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
					int descriptionColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
					int billColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bill");
					int accountsColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accounts");
					int isDeletedColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
					int deletedDateColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deletedDate");
					ArrayList<CashbookEntry> entries = new ArrayList<>();
					while (statement.step()) {
						int id = (int) statement.getLong(idColumn);
						long date = statement.getLong(dateColumn);
						double cashOut = statement.getDouble(cashOutColumn);
						double cashIn = statement.getDouble(cashInColumn);
						double balanceValue = statement.getDouble(balanceColumn);
						String notes;
						String description;
						String bill;
						String accounts;
						if (statement.isNull(notesColumn)) {
							notes = null;
						} else {
							notes = statement.getText(notesColumn);
						}
						if (statement.isNull(descriptionColumn)) {
							description = null;
						} else {
							description = statement.getText(descriptionColumn);
						}
						if (statement.isNull(billColumn)) {
							bill = null;
						} else {
							bill = statement.getText(billColumn);
						}
						if (statement.isNull(accountsColumn)) {
							accounts = null;
						} else {
							accounts = statement.getText(accountsColumn);
						}
						long isDeleted = statement.getLong(isDeletedColumn);
						long deletedDate = statement.getLong(deletedDateColumn);
						CashbookEntry entry = new CashbookEntry();
						entry.type = id;
						entry.timestamp = date;
						entry.amount = cashOut;
						entry.balance = cashIn;
						entry.total = balanceValue;
						entry.title = notes;
						entry.note = description;
						entry.category = bill;
						entry.account = accounts;
						entry.created = isDeleted;
						entry.modified = deletedDate;
						entries.add(entry);
					}

					return entries;
				} finally {
					statement.close();
				}
			}
		}
	}
}
