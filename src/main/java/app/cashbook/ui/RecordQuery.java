package app.cashbook.ui;

import java.util.ArrayList;

/**
 * Runs one fixed query picked by kind, with query as the value for every placeholder. Results:
 * DenominationEntry list for 1, Double list for 2, AccountRecord list for 3, 4 and 6,
 * CashbookEntry list for 0, and an Integer count for 5 and any other kind.
 */
public final class RecordQuery implements x2.l_2
{
	public final int kind;
	public final String query;

	/**
	 * The second argument becomes kind.
	 */
	public RecordQuery(String query, int type)
	{
		this.kind = type;
		this.query = query;
	}

	@Override
	public Object invoke(Object connection)
	{
		// Each branch closes its statement in finally, also when reading a row throws.
		switch (kind) {
			case 1: {
				// query is the country to match; rows come largest denomination first.
				J0.c_2 statement = ((J0.a_2) connection).S("SELECT * FROM CurrencyNotes WHERE country=? ORDER BY denomination DESC");
				try {
					if (this.query == null) {
						statement.g(1);
					} else {
						statement.C(1, this.query);
					}

					int idColumn = B0.W.e0(statement, "_id");
					int denominationColumn = B0.W.e0(statement, "denomination");
					int countryColumn = B0.W.e0(statement, "country");
					int showColumn = B0.W.e0(statement, "show");
					ArrayList<DenominationEntry> entries = new ArrayList<>();
					while (statement.Q()) {
						double denomination = statement.getDouble(denominationColumn);
						String country;
						String show;
						if (statement.isNull(countryColumn)) {
							country = null;
						} else {
							country = statement.L(countryColumn);
						}
						if (statement.isNull(showColumn)) {
							show = null;
						} else {
							show = statement.L(showColumn);
						}
						DenominationEntry entry = new DenominationEntry(country, show, denomination);
						int id = (int) statement.getLong(idColumn);
						entry.id = id;
						entries.add(entry);
					}
					return entries;
				} finally {
					statement.close();
				}
			}
			case 3: {
				// query drives both ORDER BY placeholders: 'date_ascending' sorts by date upward,
				// 'date_descending' downward. Any other value, or null, makes both CASE terms
				// null, so date gives no ordering.
				J0.c_2 statement = ((J0.a_2) connection).S("SELECT * FROM notebook WHERE completed ='pending'   ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
				try {
					if (this.query == null) {
						statement.g(1);
					} else {
						statement.C(1, this.query);
					}
					if (this.query == null) {
						statement.g(2);
					} else {
						statement.C(2, this.query);
					}
					int idColumn = B0.W.e0(statement, "id");
					int dateColumn = B0.W.e0(statement, "date");
					int noteColumn = B0.W.e0(statement, "note");
					int completedColumn = B0.W.e0(statement, "completed");
					ArrayList<AccountRecord> records = new ArrayList<>();
					while (statement.Q()) {
						long date = statement.getLong(dateColumn);
						String note;
						String completed;
						if (statement.isNull(noteColumn)) {
							note = null;
						} else {
							note = statement.L(noteColumn);
						}
						if (statement.isNull(completedColumn)) {
							completed = null;
						} else {
							completed = statement.L(completedColumn);
						}
						AccountRecord record = new AccountRecord(note, completed, date);
						// The narrowing cast keeps only the low 32 bits, and the row id lands in
						// kind.
						int id = (int) statement.getLong(idColumn);
						record.kind = id;
						records.add(record);
					}
					return records;
				} finally {
					statement.close();
				}
			}
			case 4: {
				// Same as kind 3, but only rows whose completed is 'completed'.
				J0.c_2 statement = ((J0.a_2) connection).S("SELECT * FROM notebook WHERE completed ='completed'    ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
				try {
					if (this.query == null) {
						statement.g(1);
					} else {
						statement.C(1, this.query);
					}
					if (this.query == null) {
						statement.g(2);
					} else {
						statement.C(2, this.query);
					}
					int idColumn = B0.W.e0(statement, "id");
					int dateColumn = B0.W.e0(statement, "date");
					int noteColumn = B0.W.e0(statement, "note");
					int completedColumn = B0.W.e0(statement, "completed");
					ArrayList<AccountRecord> records = new ArrayList<>();
					while (statement.Q()) {
						long date = statement.getLong(dateColumn);
						String note;
						String completed;
						if (statement.isNull(noteColumn)) {
							note = null;
						} else {
							note = statement.L(noteColumn);
						}
						if (statement.isNull(completedColumn)) {
							completed = null;
						} else {
							completed = statement.L(completedColumn);
						}
						AccountRecord record = new AccountRecord(note, completed, date);
						int id = (int) statement.getLong(idColumn);
						record.kind = id;
						records.add(record);
					}
					return records;
				} finally {
					statement.close();
				}
			}
			case 5: {
				// query is a LIKE pattern; without % or _ wildcards it matches only whole notes.
				J0.c_2 statement = ((J0.a_2) connection).S("SELECT COUNT(id) FROM notebook WHERE completed='completed'  AND note LIKE ? ");
				try {
					if (this.query == null) {
						statement.g(1);
					} else {
						statement.C(1, this.query);
					}
					// The 0 fallback keeps the boxed result non-null when no row comes back.
					return statement.Q() ? (int) statement.getLong(0) : 0;
				} finally {
					statement.close();
				}
			}

			case 6: {
				// Every notebook row, whatever its completed value, ordered as in kind 3.
				J0.c_2 statement = ((J0.a_2) connection).S("SELECT * FROM notebook ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
				try {
					if (this.query == null) {
						statement.g(1);
					} else {
						statement.C(1, this.query);
					}
					if (this.query == null) {
						statement.g(2);
					} else {
						statement.C(2, this.query);
					}
					int idColumn = B0.W.e0(statement, "id");
					int dateColumn = B0.W.e0(statement, "date");
					int noteColumn = B0.W.e0(statement, "note");
					int completedColumn = B0.W.e0(statement, "completed");
					ArrayList<AccountRecord> records = new ArrayList<>();
					while (statement.Q()) {
						long date = statement.getLong(dateColumn);
						String note;
						String completed;
						if (statement.isNull(noteColumn)) {
							note = null;
						} else {
							note = statement.L(noteColumn);
						}
						if (statement.isNull(completedColumn)) {
							completed = null;
						} else {
							completed = statement.L(completedColumn);
						}
						AccountRecord record = new AccountRecord(note, completed, date);
						int id = (int) statement.getLong(idColumn);
						record.kind = id;
						records.add(record);
					}
					return records;
				} finally {
					statement.close();
				}
			}

			case 2: {
				// Only rows whose show equals 'show' are listed, largest denomination first.
				J0.c_2 statement = ((J0.a_2) connection).S("SELECT denomination FROM CurrencyNotes WHERE country=?  AND show='show' ORDER BY denomination DESC");
				try {
					if (this.query == null) {
						statement.g(1);
					} else {
						statement.C(1, this.query);
					}
					ArrayList<Double> denominations = new ArrayList<>();
					while (statement.Q()) {
						Double denomination;
						// A NULL denomination stays a null element, so the list may hold nulls.
						if (statement.isNull(0)) {
							denomination = null;
						} else {
							double value = statement.getDouble(0);
							denomination = Double.valueOf(value);
						}
						denominations.add(denomination);
					}
					return denominations;
				} finally {
					statement.close();
				}
			}
			case 0: {
				// query fills both LIKE patterns, so a row matches on notes or description. Rows
				// with non-zero isDeleted are left out; oldest date comes first.
				J0.c_2 statement = ((J0.a_2) connection).S("SELECT * FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND isDeleted =0 ORDER BY date ASC");
				try {
					if (this.query == null) {
						statement.g(1);
					} else {
						statement.C(1, this.query);
					}
					if (this.query == null) {
						statement.g(2);
					} else {
						statement.C(2, this.query);
					}
					int idColumn = B0.W.e0(statement, "id");
					int dateColumn = B0.W.e0(statement, "date");
					int cashOutColumn = B0.W.e0(statement, "cash_out");
					int cashInColumn = B0.W.e0(statement, "cash_in");
					int balanceColumn = B0.W.e0(statement, "balance");
					int notesColumn = B0.W.e0(statement, "notes");
					int descriptionColumn = B0.W.e0(statement, "description");
					int billColumn = B0.W.e0(statement, "bill");
					int accountsColumn = B0.W.e0(statement, "accounts");
					int isDeletedColumn = B0.W.e0(statement, "isDeleted");
					int deletedDateColumn = B0.W.e0(statement, "deletedDate");
					ArrayList<CashbookEntry> entries = new ArrayList<>();
					while (statement.Q()) {
						// Same column-to-field mapping as TransactionQuery6: cash_in goes to
						// balance, balance to total, isDeleted to created, deletedDate to
						// modified.
						CashbookEntry entry = new CashbookEntry();
						int id = (int) statement.getLong(idColumn);
						entry.type = id;
						long date = statement.getLong(dateColumn);
						entry.timestamp = date;
						double cashOut = statement.getDouble(cashOutColumn);
						entry.amount = cashOut;
						double cashIn = statement.getDouble(cashInColumn);
						entry.balance = cashIn;
						double balanceValue = statement.getDouble(balanceColumn);
						entry.total = balanceValue;
						String notes;
						String description;
						String bill;
						String accounts;
						if (statement.isNull(notesColumn)) {
							notes = null;
						} else {
							notes = statement.L(notesColumn);
						}
						entry.title = notes;
						if (statement.isNull(descriptionColumn)) {
							description = null;
						} else {
							description = statement.L(descriptionColumn);
						}
						entry.note = description;
						if (statement.isNull(billColumn)) {
							bill = null;
						} else {
							bill = statement.L(billColumn);
						}
						entry.category = bill;
						if (statement.isNull(accountsColumn)) {
							accounts = null;
						} else {
							accounts = statement.L(accountsColumn);
						}
						entry.account = accounts;
						long isDeleted = statement.getLong(isDeletedColumn);
						entry.created = isDeleted;
						long deletedDate = statement.getLong(deletedDateColumn);
						entry.modified = deletedDate;
						entries.add(entry);
					}
					return entries;
				} finally {
					statement.close();
				}
			}
			// Any other kind counts pending notes matching the pattern; kind 5 counts completed
			// ones.
			default: {
				J0.c_2 statement = ((J0.a_2) connection).S("SELECT COUNT(id) FROM notebook WHERE completed='pending'  AND note LIKE ? ");
				try {
					if (this.query == null) {
						statement.g(1);
					} else {
						statement.C(1, this.query);
					}
					return statement.Q() ? (int) statement.getLong(0) : 0;
				} finally {
					statement.close();
				}
			}
		}
	}
}
