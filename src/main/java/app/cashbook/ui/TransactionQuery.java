/*
 * Runs one SQL statement on the cashTransaction or notebook table against a connection handed to
 * invoke, with the statement picked by queryKind and its placeholders filled from searchText and
 * accountName. Row queries copy each row into a CashbookEntry (cases 0, 3, 4, 5 and 6) or an
 * AccountRecord (default branch) and return an ArrayList. Case 3 instead returns only the first
 * entry or null. Case 1 renames an account and returns the changed-row count, and cases 2 and 7
 * return a sum as a double. The object keeps nothing between calls beyond its three final fields,
 * so the same instance can be invoked again.
 */
package app.cashbook.ui;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Database task: queryKind picks one fixed statement on the cashTransaction or notebook table, and
 * invoke expects a SQLiteConnection as its argument. Every branch closes its statement in
 * finally, so the statement is still released when a bind, step or column read throws.
 */
public final class TransactionQuery implements Function1 {
	/**
	 * Selects the branch of invoke: 0 to 7 each pick a fixed statement, and every other value,
	 * negative ones included, runs the notebook query in the default branch.
	 */
	public final int queryKind;
	/**
	 * Always fills the first placeholder, and also the second in cases 0, 2 and 7. Depending on
	 * the case it is a LIKE pattern (0, 2, 7, default), the new account name (1) or the account to
	 * match (3 to 6).
	 */
	public final String searchText;
	/**
	 * Fills the remaining placeholders: the account to match in cases 0, 1, 2 and 7, the notes
	 * value in case 3, and the sort key compared with 'date_ascending' and 'date_descending' in
	 * cases 4, 5, 6 and the default branch.
	 */
	public final String accountName;

	/**
	 * Parameters come in the order searchText, accountName, queryKind, unlike the field order;
	 * both strings share a type, so a swapped call still compiles and silently binds the wrong
	 * values.
	 */
	public TransactionQuery(String searchText, String accountName, int queryKind) {
		this.queryKind = queryKind;
		this.searchText = searchText;
		this.accountName = accountName;
	}

	/**
	 * Each branch casts the argument to SQLiteConnection, so any other argument type throws
	 * ClassCastException before a statement is prepared.
	 */
	@Override
	public final Object invoke(Object argument) {
		switch (queryKind) {
		case 0: {
			SQLiteConnection db = (SQLiteConnection) argument;
			// The LIKE patterns are bound exactly as given, so wildcards must already be in
			// searchText, for example %rent% to match rent anywhere in notes or description. A
			// null searchText or accountName makes the comparisons NULL, so no rows come back.
			SQLiteStatement stmt = db
					.prepare("SELECT * FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND accounts =?  AND isDeleted =0 ORDER BY date Asc");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindText(1, searchText);
				}
				if (searchText == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindText(2, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindText(3, accountName);
				}
				// Column indexes are resolved by name once before stepping; a column missing from
				// the result throws here, before any row is read.
				int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
				int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "date");
				int cashOutColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cash_out");
				int cashInColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cash_in");
				int balanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "balance");
				int notesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "notes");
				int descriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "description");
				int billColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "bill");
				int accountsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "accounts");
				int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isDeleted");
				int deletedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "deletedDate");

				ArrayList<CashbookEntry> rows = new ArrayList<CashbookEntry>();
				while (stmt.step()) {
					CashbookEntry element = new CashbookEntry();
					// Each row is copied as id into type (narrowed to int, so only the low 32 bits
					// are kept), date into timestamp, cash_out into amount, cash_in into balance,
					// balance into total, notes into title, description into note, bill into
					// category, accounts into account, isDeleted into created and deletedDate into
					// modified.
					element.type = (int)stmt.getLong(idColumn);
					element.timestamp = stmt.getLong(dateColumn);
					element.amount = stmt.getDouble(cashOutColumn);
					element.balance = stmt.getDouble(cashInColumn);
					element.total = stmt.getDouble(balanceColumn);
					// Text columns are tested for NULL first so an absent value stays null; the
					// numeric columns above are read without that test.
					element.title = stmt.isNull(notesColumn) ? null :stmt.getText(notesColumn);
					element.note = stmt.isNull(descriptionColumn) ? null :stmt.getText(descriptionColumn);
					element.category = stmt.isNull(billColumn) ? null :stmt.getText(billColumn);
					element.account = stmt.isNull(accountsColumn) ? null :stmt.getText(accountsColumn);
					element.created = stmt.getLong(isDeletedColumn);
					element.modified = stmt.getLong(deletedDateColumn);
					rows.add(element);
				}
				// An account with no matching rows yields an empty list, not null.
				return rows;
			} finally {
				stmt.close();
			}
		}

		case 1: {
			SQLiteConnection db = (SQLiteConnection) argument;
			// Sets accounts to searchText on every row whose accounts equals accountName,
			// soft-deleted rows included since isDeleted is not tested. For example searchText
			// Family and accountName Home move all Home rows to Family.
			SQLiteStatement stmt = db.prepare("UPDATE cashTransaction SET accounts=? WHERE accounts =?");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindText(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindText(2, accountName);
				}
				// One step runs the UPDATE; the changed-row count is then read from the same
				// connection before the statement is closed.
				stmt.step();
				return androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(db);
			} finally {
				stmt.close();
			}
		}

		case 2: {
			SQLiteConnection db = (SQLiteConnection) argument;
			// Sums cash_in over the non-deleted rows of one account whose notes or description
			// match the pattern.
			SQLiteStatement stmt = db
					.prepare("SELECT SUM(cash_in) FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND accounts =?  AND isDeleted =0 ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindText(1, searchText);
				}
				if (searchText == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindText(2, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindText(3, accountName);
				}
				// An aggregate without GROUP BY yields one row even when nothing matches, with SUM
				// then NULL; the 0.0 fallback is used only when step reports no row.
				return stmt.step() ? stmt.getDouble(0) : 0.0;
			} finally {
				stmt.close();
			}
		}

		case 3: {
			SQLiteConnection db = (SQLiteConnection) argument;
			// The binding order puts searchText against accounts and accountName against notes.
			// With no ORDER BY, which row comes back when several match is not fixed by the query.
			SQLiteStatement stmt = db
					.prepare("SELECT * FROM cashTransaction WHERE accounts =? AND notes =?  AND isDeleted =0 ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindText(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindText(2, accountName);
				}
				int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
				int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "date");
				int cashOutColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cash_out");
				int cashInColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cash_in");
				int balanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "balance");
				int notesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "notes");
				int descriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "description");
				int billColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "bill");
				int accountsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "accounts");
				int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isDeleted");
				int deletedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "deletedDate");

				// Stays null when no row matches, and that null is what invoke returns.
				CashbookEntry result = null;
				while (stmt.step()) {
					CashbookEntry element = new CashbookEntry();
					element.type = (int)stmt.getLong(idColumn);
					element.timestamp = stmt.getLong(dateColumn);
					element.amount = stmt.getDouble(cashOutColumn);
					element.balance = stmt.getDouble(cashInColumn);
					element.total = stmt.getDouble(balanceColumn);
					element.title = stmt.isNull(notesColumn) ? null :stmt.getText(notesColumn);
					element.note = stmt.isNull(descriptionColumn) ? null :stmt.getText(descriptionColumn);
					element.category = stmt.isNull(billColumn) ? null :stmt.getText(billColumn);
					element.account = stmt.isNull(accountsColumn) ? null :stmt.getText(accountsColumn);
					element.created = stmt.getLong(isDeletedColumn);
					element.modified = stmt.getLong(deletedDateColumn);
					result = element;
					// Stops after the first row, so at most one entry is built and later matches
					// are ignored.
					break;
				}
				return result;
			} finally {
				stmt.close();
			}
		}

		case 4: {
			SQLiteConnection db = (SQLiteConnection) argument;
			// The order comes from the value bound to the two CASE placeholders. With
			// 'date_ascending' the first key is date and the second is NULL for every row, so the
			// oldest come first. With 'date_descending' the first key is NULL for all rows and the
			// second sorts newest first. Any other value, or null, leaves both keys NULL, so the
			// row order is undefined.
			SQLiteStatement stmt = db
					.prepare("SELECT * FROM cashTransaction WHERE accounts =?  AND isDeleted =0 ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindText(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindText(2, accountName);
				}
				// accountName is bound twice because each CASE expression has its own placeholder.
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindText(3, accountName);
				}
				int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
				int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "date");
				int cashOutColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cash_out");
				int cashInColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cash_in");
				int balanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "balance");
				int notesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "notes");
				int descriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "description");
				int billColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "bill");
				int accountsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "accounts");
				int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isDeleted");
				int deletedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "deletedDate");

				ArrayList<CashbookEntry> rows = new ArrayList<CashbookEntry>();
				while (stmt.step()) {
					CashbookEntry element = new CashbookEntry();
					element.type = (int)stmt.getLong(idColumn);
					element.timestamp = stmt.getLong(dateColumn);
					element.amount = stmt.getDouble(cashOutColumn);
					element.balance = stmt.getDouble(cashInColumn);
					element.total = stmt.getDouble(balanceColumn);
					element.title = stmt.isNull(notesColumn) ? null :stmt.getText(notesColumn);
					element.note = stmt.isNull(descriptionColumn) ? null :stmt.getText(descriptionColumn);
					element.category = stmt.isNull(billColumn) ? null :stmt.getText(billColumn);
					element.account = stmt.isNull(accountsColumn) ? null :stmt.getText(accountsColumn);
					element.created = stmt.getLong(isDeletedColumn);
					element.modified = stmt.getLong(deletedDateColumn);
					rows.add(element);
				}
				return rows;
			} finally {
				stmt.close();
			}
		}

		case 5: {
			SQLiteConnection db = (SQLiteConnection) argument;
			// Same as case 4, but only rows with a positive cash_in are kept; zero, negative and
			// NULL cash_in rows are left out, since NULL > 0 is not true.
			SQLiteStatement stmt = db
					.prepare("SELECT * FROM cashTransaction WHERE cash_in > 0    AND accounts =?  AND isDeleted =0 ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindText(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindText(2, accountName);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindText(3, accountName);
				}
				int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
				int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "date");
				int cashOutColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cash_out");
				int cashInColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cash_in");
				int balanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "balance");
				int notesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "notes");
				int descriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "description");
				int billColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "bill");
				int accountsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "accounts");
				int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isDeleted");
				int deletedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "deletedDate");

				// Returns an empty list when the account has no rows with a positive cash_in.
				ArrayList<CashbookEntry> rows = new ArrayList<CashbookEntry>();
				while (stmt.step()) {
					CashbookEntry element = new CashbookEntry();
					element.type = (int)stmt.getLong(idColumn);
					element.timestamp = stmt.getLong(dateColumn);
					element.amount = stmt.getDouble(cashOutColumn);
					element.balance = stmt.getDouble(cashInColumn);
					element.total = stmt.getDouble(balanceColumn);
					element.title = stmt.isNull(notesColumn) ? null :stmt.getText(notesColumn);
					element.note = stmt.isNull(descriptionColumn) ? null :stmt.getText(descriptionColumn);
					element.category = stmt.isNull(billColumn) ? null :stmt.getText(billColumn);
					element.account = stmt.isNull(accountsColumn) ? null :stmt.getText(accountsColumn);
					element.created = stmt.getLong(isDeletedColumn);
					element.modified = stmt.getLong(deletedDateColumn);
					rows.add(element);
				}
				return rows;
			} finally {
				stmt.close();
			}
		}

		case 6: {
			SQLiteConnection db = (SQLiteConnection) argument;
			// Same as case 5 but filtered on a positive cash_out, so a row with cash_in 50 and
			// cash_out 0 appears in case 5 and not here.
			SQLiteStatement stmt = db
					.prepare("SELECT * FROM cashTransaction WHERE cash_out > 0    AND accounts =?  AND isDeleted =0 ORDER BY CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindText(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindText(2, accountName);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindText(3, accountName);
				}
				int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
				int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "date");
				int cashOutColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cash_out");
				int cashInColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cash_in");
				int balanceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "balance");
				int notesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "notes");
				int descriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "description");
				int billColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "bill");
				int accountsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "accounts");
				int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isDeleted");
				int deletedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "deletedDate");

				ArrayList<CashbookEntry> rows = new ArrayList<CashbookEntry>();
				while (stmt.step()) {
					CashbookEntry element = new CashbookEntry();
					element.type = (int)stmt.getLong(idColumn);
					element.timestamp = stmt.getLong(dateColumn);
					element.amount = stmt.getDouble(cashOutColumn);
					element.balance = stmt.getDouble(cashInColumn);
					element.total = stmt.getDouble(balanceColumn);
					element.title = stmt.isNull(notesColumn) ? null :stmt.getText(notesColumn);
					element.note = stmt.isNull(descriptionColumn) ? null :stmt.getText(descriptionColumn);
					element.category = stmt.isNull(billColumn) ? null :stmt.getText(billColumn);
					element.account = stmt.isNull(accountsColumn) ? null :stmt.getText(accountsColumn);
					element.created = stmt.getLong(isDeletedColumn);
					element.modified = stmt.getLong(deletedDateColumn);
					rows.add(element);
				}
				return rows;
			} finally {
				stmt.close();
			}
		}

		case 7: {
			SQLiteConnection db = (SQLiteConnection) argument;
			// Sums cash_out with the same pattern, account and isDeleted filters as case 2, so
			// soft-deleted rows never count toward the total.
			SQLiteStatement stmt = db
					.prepare("SELECT SUM(cash_out) FROM cashTransaction WHERE  (notes LIKE ? OR description LIKE ?)  AND accounts =?  AND isDeleted =0 ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindText(1, searchText);
				}
				if (searchText == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindText(2, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindText(3, accountName);
				}
				// Reads column 0 of the single aggregate row, as in case 2.
				return stmt.step() ? stmt.getDouble(0) : 0.0;
			} finally {
				stmt.close();
			}
		}

		default: {
			SQLiteConnection db = (SQLiteConnection) argument;
			// Queries the notebook table instead, with searchText as the LIKE pattern on note and
			// accountName as the sort key in the same CASE ordering as case 4; there is no account
			// or isDeleted filter.
			SQLiteStatement stmt = db
					.prepare("SELECT * FROM notebook WHERE note LIKE ? ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
			try {
				if (searchText == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindText(1, searchText);
				}
				if (accountName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindText(2, accountName);
				}
				if (accountName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindText(3, accountName);
				}

				// Only id, date, note and completed are looked up, and each must exist or this
				// throws before any row is read.
				int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
				int dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "date");
				int noteColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "note");
				int completedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "completed");
				ArrayList<AccountRecord> rows = new ArrayList<AccountRecord>();
				while (stmt.step()) {
					long date = stmt.getLong(dateColumn);
					String note = stmt.isNull(noteColumn) ? null : stmt.getText(noteColumn);
					String completed = stmt.isNull(completedColumn) ? null :stmt.getText(completedColumn);

					// The constructor takes note, completed and date in that order; the id is set
					// afterwards on kind, narrowed to int.
					AccountRecord element = new AccountRecord(note, completed, date);
					element.kind = (int)stmt.getLong(idColumn);
					rows.add(element);
				}
				// An empty list comes back when no note matches the pattern.
				return rows;
			} finally {
				stmt.close();
			}
		}
		}
	}
}
