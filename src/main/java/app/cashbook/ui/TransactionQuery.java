package app.cashbook.ui;

import app.callback.ColumnIndexes;
import database.DatabaseConnection;
import database.SqlStatement;
import functions.DatabaseTask;
import helpers.ConnectionHelper;

import java.util.ArrayList;

/**
 * Database task: queryKind picks one fixed statement on the cashTransaction or notebook table, and
 * invoke expects a DatabaseConnection as its argument. Every branch closes its statement in
 * finally, so the statement is still released when a bind, step or column read throws.
 */
public final class TransactionQuery implements DatabaseTask {
	/**
	 * 0 searches an account, 1 renames an account, 2 and 7 total cash_in and cash_out, 3 fetches
	 * one row, and 4 to 6 list an account by date. Any other value searches the notebook table.
	 */
	public final int queryKind;
	/**
	 * The roles of the two strings depend on queryKind. For 1, searchText is the new account name
	 * and accountName the old one. For 3 to 6, searchText is the account. accountName is the note
	 * for 3 and the sort key for 4 to 6 and the default.
	 */
	public final String searchText;
	public final String accountName;

	public TransactionQuery(String searchText, String accountName, int queryKind) {
		this.queryKind = queryKind;
		this.searchText = searchText;
		this.accountName = accountName;
	}

	@Override
	public final Object invoke(Object argument) {
		switch (queryKind) {
		case 0: {
			DatabaseConnection db = (DatabaseConnection) argument;
			// LIKE gets searchText as given, so the caller adds any % wildcards; without one, only
			// equal text matches. Under SQL rules a null searchText or accountName makes the
			// condition NULL, so no row is returned.
			SqlStatement stmt = db
					.prepare("SELECT * FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND accounts =?  AND isDeleted =0 ORDER BY date Asc");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, searchText);
				}
				if (searchText == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, accountName);
				}
				// Indexes are looked up by name once, before stepping, so the reads do not depend
				// on the column order of SELECT *.
				int idColumn = ColumnIndexes.columnIndex(stmt, "id");
				int dateColumn = ColumnIndexes.columnIndex(stmt, "date");
				int cashOutColumn = ColumnIndexes.columnIndex(stmt, "cash_out");
				int cashInColumn = ColumnIndexes.columnIndex(stmt, "cash_in");
				int balanceColumn = ColumnIndexes.columnIndex(stmt, "balance");
				int notesColumn = ColumnIndexes.columnIndex(stmt, "notes");
				int descriptionColumn = ColumnIndexes.columnIndex(stmt, "description");
				int billColumn = ColumnIndexes.columnIndex(stmt, "bill");
				int accountsColumn = ColumnIndexes.columnIndex(stmt, "accounts");
				int isDeletedColumn = ColumnIndexes.columnIndex(stmt, "isDeleted");
				int deletedDateColumn = ColumnIndexes.columnIndex(stmt, "deletedDate");

				ArrayList<CashTransaction> rows = new ArrayList<CashTransaction>();
				while (stmt.step()) {
					CashTransaction element = new CashTransaction();
					// The long id is narrowed to int; a value outside int range wraps.
					element.id = (int)stmt.getLong(idColumn);
					element.date = stmt.getLong(dateColumn);
					element.cashOut = stmt.getDouble(cashOutColumn);
					element.cashIn = stmt.getDouble(cashInColumn);
					element.balance = stmt.getDouble(balanceColumn);
					// Nullable text columns are checked first so that SQL NULL maps to Java null.
					element.notes = stmt.isNull(notesColumn) ? null :stmt.getString(notesColumn);
					element.description = stmt.isNull(descriptionColumn) ? null :stmt.getString(descriptionColumn);
					element.bill = stmt.isNull(billColumn) ? null :stmt.getString(billColumn);
					element.accounts = stmt.isNull(accountsColumn) ? null :stmt.getString(accountsColumn);
					element.isDeleted = stmt.getLong(isDeletedColumn);
					element.deletedDate = stmt.getLong(deletedDateColumn);
					rows.add(element);
				}
				return rows;
			} finally {
				stmt.close();
			}
		}

		case 1: {
			DatabaseConnection db = (DatabaseConnection) argument;
			// Rows whose accounts equals accountName get searchText as their account. There is no
			// isDeleted filter, so deleted rows are renamed too.
			SqlStatement stmt = db.prepare("UPDATE cashTransaction SET accounts=? WHERE accounts =?");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, accountName);
				}
				stmt.step();
				// Returns how many rows the UPDATE changed, as reported by
				// ConnectionHelper.changedRowCount. For example, it is 0 when no row carried the
				// old name.
				return ConnectionHelper.changedRowCount(db);
			} finally {
				stmt.close();
			}
		}

		case 2: {
			DatabaseConnection db = (DatabaseConnection) argument;
			// Uses the same filter as case 0, so the total covers exactly the rows case 0 lists.
			SqlStatement stmt = db
					.prepare("SELECT SUM(cash_in) FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND accounts =?  AND isDeleted =0 ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, searchText);
				}
				if (searchText == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, accountName);
				}
				// The result is boxed as a Double; it is 0.0 when step yields no row.
				return stmt.step() ? stmt.getDouble(0) : 0.0;
			} finally {
				stmt.close();
			}
		}

		case 3: {
			DatabaseConnection db = (DatabaseConnection) argument;
			// Placeholder 1 is accounts and takes searchText. Placeholder 2 is notes and takes
			// accountName, compared exactly rather than with LIKE.
			SqlStatement stmt = db
					.prepare("SELECT * FROM cashTransaction WHERE accounts =? AND notes =?  AND isDeleted =0 ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, accountName);
				}
				int idColumn = ColumnIndexes.columnIndex(stmt, "id");
				int dateColumn = ColumnIndexes.columnIndex(stmt, "date");
				int cashOutColumn = ColumnIndexes.columnIndex(stmt, "cash_out");
				int cashInColumn = ColumnIndexes.columnIndex(stmt, "cash_in");
				int balanceColumn = ColumnIndexes.columnIndex(stmt, "balance");
				int notesColumn = ColumnIndexes.columnIndex(stmt, "notes");
				int descriptionColumn = ColumnIndexes.columnIndex(stmt, "description");
				int billColumn = ColumnIndexes.columnIndex(stmt, "bill");
				int accountsColumn = ColumnIndexes.columnIndex(stmt, "accounts");
				int isDeletedColumn = ColumnIndexes.columnIndex(stmt, "isDeleted");
				int deletedDateColumn = ColumnIndexes.columnIndex(stmt, "deletedDate");

				CashTransaction result = null;
				// Only the first row is read before break. With no ORDER BY, SQL does not fix
				// which match comes first. Returns null when nothing matches.
				while (stmt.step()) {
					CashTransaction element = new CashTransaction();
					element.id = (int)stmt.getLong(idColumn);
					element.date = stmt.getLong(dateColumn);
					element.cashOut = stmt.getDouble(cashOutColumn);
					element.cashIn = stmt.getDouble(cashInColumn);
					element.balance = stmt.getDouble(balanceColumn);
					element.notes = stmt.isNull(notesColumn) ? null :stmt.getString(notesColumn);
					element.description = stmt.isNull(descriptionColumn) ? null :stmt.getString(descriptionColumn);
					element.bill = stmt.isNull(billColumn) ? null :stmt.getString(billColumn);
					element.accounts = stmt.isNull(accountsColumn) ? null :stmt.getString(accountsColumn);
					element.isDeleted = stmt.getLong(isDeletedColumn);
					element.deletedDate = stmt.getLong(deletedDateColumn);
					result = element;
					break;
				}
				return result;
			} finally {
				stmt.close();
			}
		}

		case 4: {
			DatabaseConnection db = (DatabaseConnection) argument;
			// Both sort placeholders take accountName. With "date_descending" the first CASE is
			// NULL on every row, so rows order by date descending. Any other value makes both
			// CASEs NULL and leaves the order unspecified.
			SqlStatement stmt = db
					.prepare("SELECT * FROM cashTransaction WHERE accounts =?  AND isDeleted =0 ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, accountName);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, accountName);
				}
				int idColumn = ColumnIndexes.columnIndex(stmt, "id");
				int dateColumn = ColumnIndexes.columnIndex(stmt, "date");
				int cashOutColumn = ColumnIndexes.columnIndex(stmt, "cash_out");
				int cashInColumn = ColumnIndexes.columnIndex(stmt, "cash_in");
				int balanceColumn = ColumnIndexes.columnIndex(stmt, "balance");
				int notesColumn = ColumnIndexes.columnIndex(stmt, "notes");
				int descriptionColumn = ColumnIndexes.columnIndex(stmt, "description");
				int billColumn = ColumnIndexes.columnIndex(stmt, "bill");
				int accountsColumn = ColumnIndexes.columnIndex(stmt, "accounts");
				int isDeletedColumn = ColumnIndexes.columnIndex(stmt, "isDeleted");
				int deletedDateColumn = ColumnIndexes.columnIndex(stmt, "deletedDate");

				ArrayList<CashTransaction> rows = new ArrayList<CashTransaction>();
				while (stmt.step()) {
					CashTransaction element = new CashTransaction();
					element.id = (int)stmt.getLong(idColumn);
					element.date = stmt.getLong(dateColumn);
					element.cashOut = stmt.getDouble(cashOutColumn);
					element.cashIn = stmt.getDouble(cashInColumn);
					element.balance = stmt.getDouble(balanceColumn);
					element.notes = stmt.isNull(notesColumn) ? null :stmt.getString(notesColumn);
					element.description = stmt.isNull(descriptionColumn) ? null :stmt.getString(descriptionColumn);
					element.bill = stmt.isNull(billColumn) ? null :stmt.getString(billColumn);
					element.accounts = stmt.isNull(accountsColumn) ? null :stmt.getString(accountsColumn);
					element.isDeleted = stmt.getLong(isDeletedColumn);
					element.deletedDate = stmt.getLong(deletedDateColumn);
					rows.add(element);
				}
				return rows;
			} finally {
				stmt.close();
			}
		}

		case 5: {
			DatabaseConnection db = (DatabaseConnection) argument;
			// Same as case 4, limited to rows with cash_in > 0.
			SqlStatement stmt = db
					.prepare("SELECT * FROM cashTransaction WHERE cash_in > 0    AND accounts =?  AND isDeleted =0 ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, accountName);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, accountName);
				}
				int idColumn = ColumnIndexes.columnIndex(stmt, "id");
				int dateColumn = ColumnIndexes.columnIndex(stmt, "date");
				int cashOutColumn = ColumnIndexes.columnIndex(stmt, "cash_out");
				int cashInColumn = ColumnIndexes.columnIndex(stmt, "cash_in");
				int balanceColumn = ColumnIndexes.columnIndex(stmt, "balance");
				int notesColumn = ColumnIndexes.columnIndex(stmt, "notes");
				int descriptionColumn = ColumnIndexes.columnIndex(stmt, "description");
				int billColumn = ColumnIndexes.columnIndex(stmt, "bill");
				int accountsColumn = ColumnIndexes.columnIndex(stmt, "accounts");
				int isDeletedColumn = ColumnIndexes.columnIndex(stmt, "isDeleted");
				int deletedDateColumn = ColumnIndexes.columnIndex(stmt, "deletedDate");

				ArrayList<CashTransaction> rows = new ArrayList<CashTransaction>();
				while (stmt.step()) {
					CashTransaction element = new CashTransaction();
					element.id = (int)stmt.getLong(idColumn);
					element.date = stmt.getLong(dateColumn);
					element.cashOut = stmt.getDouble(cashOutColumn);
					element.cashIn = stmt.getDouble(cashInColumn);
					element.balance = stmt.getDouble(balanceColumn);
					element.notes = stmt.isNull(notesColumn) ? null :stmt.getString(notesColumn);
					element.description = stmt.isNull(descriptionColumn) ? null :stmt.getString(descriptionColumn);
					element.bill = stmt.isNull(billColumn) ? null :stmt.getString(billColumn);
					element.accounts = stmt.isNull(accountsColumn) ? null :stmt.getString(accountsColumn);
					element.isDeleted = stmt.getLong(isDeletedColumn);
					element.deletedDate = stmt.getLong(deletedDateColumn);
					rows.add(element);
				}
				return rows;
			} finally {
				stmt.close();
			}
		}

		case 6: {
			DatabaseConnection db = (DatabaseConnection) argument;
			// Same as case 4, limited to rows with cash_out > 0.
			SqlStatement stmt = db
					.prepare("SELECT * FROM cashTransaction WHERE cash_out > 0    AND accounts =?  AND isDeleted =0 ORDER BY CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, accountName);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, accountName);
				}
				int idColumn = ColumnIndexes.columnIndex(stmt, "id");
				int dateColumn = ColumnIndexes.columnIndex(stmt, "date");
				int cashOutColumn = ColumnIndexes.columnIndex(stmt, "cash_out");
				int cashInColumn = ColumnIndexes.columnIndex(stmt, "cash_in");
				int balanceColumn = ColumnIndexes.columnIndex(stmt, "balance");
				int notesColumn = ColumnIndexes.columnIndex(stmt, "notes");
				int descriptionColumn = ColumnIndexes.columnIndex(stmt, "description");
				int billColumn = ColumnIndexes.columnIndex(stmt, "bill");
				int accountsColumn = ColumnIndexes.columnIndex(stmt, "accounts");
				int isDeletedColumn = ColumnIndexes.columnIndex(stmt, "isDeleted");
				int deletedDateColumn = ColumnIndexes.columnIndex(stmt, "deletedDate");

				ArrayList<CashTransaction> rows = new ArrayList<CashTransaction>();
				while (stmt.step()) {
					CashTransaction element = new CashTransaction();
					element.id = (int)stmt.getLong(idColumn);
					element.date = stmt.getLong(dateColumn);
					element.cashOut = stmt.getDouble(cashOutColumn);
					element.cashIn = stmt.getDouble(cashInColumn);
					element.balance = stmt.getDouble(balanceColumn);
					element.notes = stmt.isNull(notesColumn) ? null :stmt.getString(notesColumn);
					element.description = stmt.isNull(descriptionColumn) ? null :stmt.getString(descriptionColumn);
					element.bill = stmt.isNull(billColumn) ? null :stmt.getString(billColumn);
					element.accounts = stmt.isNull(accountsColumn) ? null :stmt.getString(accountsColumn);
					element.isDeleted = stmt.getLong(isDeletedColumn);
					element.deletedDate = stmt.getLong(deletedDateColumn);
					rows.add(element);
				}
				return rows;
			} finally {
				stmt.close();
			}
		}

		case 7: {
			DatabaseConnection db = (DatabaseConnection) argument;
			SqlStatement stmt = db
					.prepare("SELECT SUM(cash_out) FROM cashTransaction WHERE  (notes LIKE ? OR description LIKE ?)  AND accounts =?  AND isDeleted =0 ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, searchText);
				}
				if (searchText == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, accountName);
				}
				return stmt.step() ? stmt.getDouble(0) : 0.0;
			} finally {
				stmt.close();
			}
		}

		default: {
			DatabaseConnection db = (DatabaseConnection) argument;
			// Any other queryKind, negative values included, lands here and reads notebook rows.
			// searchText is the LIKE pattern, and accountName is the sort key as in case 4.
			SqlStatement stmt = db
					.prepare("SELECT * FROM notebook WHERE note LIKE ? ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, accountName);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, accountName);
				}

				int idColumn = ColumnIndexes.columnIndex(stmt, "id");
				int dateColumn = ColumnIndexes.columnIndex(stmt, "date");
				int noteColumn = ColumnIndexes.columnIndex(stmt, "note");
				int completedColumn = ColumnIndexes.columnIndex(stmt, "completed");
				ArrayList<Notebook> rows = new ArrayList<Notebook>();
				while (stmt.step()) {
					long date = stmt.getLong(dateColumn);
					String note = stmt.isNull(noteColumn) ? null : stmt.getString(noteColumn);
					String completed = stmt.isNull(completedColumn) ? null :stmt.getString(completedColumn);

					// The constructor takes note, completed and date; id is assigned afterwards.
					Notebook element = new Notebook(note, completed, date);
					element.id = (int)stmt.getLong(idColumn);
					rows.add(element);
				}
				return rows;
			} finally {
				stmt.close();
			}
		}
		}
	}
}
