/*
 * Runs one of eight fixed read queries on a Room SQLiteConnection, picked by kind, with the single
 * query string bound to every placeholder. Kinds 0 to 2 read cashTransaction and CurrencyNotes,
 * kinds 3, 4 and 6 list notebook rows, and kind 5 plus the default branch count notebook rows.
 * Lists come back as an ArrayList of CashbookEntry, DenominationEntry, Double or AccountRecord,
 * and counts as an Integer, so the caller casts the Object to the type its kind yields. Each
 * branch prepares its own statement and closes it in a finally block.
 */
package app.cashbook.ui;

import java.util.ArrayList;

public final class RecordQuery implements kotlin.jvm.functions.Function1
{
	/**
	 * Which query to run: 0 transaction search, 1 all notes of a country, 2 shown denominations, 3
	 * pending notes, 4 completed notes, 5 completed-note count, 6 all notes, any other value
	 * pending-note count.
	 */
	public final int kind;
	/**
	 * Bound to every placeholder of the chosen query; depending on kind it acts as a country name,
	 * a sort key or a LIKE pattern.
	 */
	public final String query;

	public RecordQuery(String query, int type)
	{
		this.kind = type;
		this.query = query;
	}

	@Override
	public Object invoke(Object connection)
	{
		switch (kind) {
			case 1: {
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare("SELECT * FROM CurrencyNotes WHERE country=? ORDER BY denomination DESC");
				try {
					// A null query binds SQL NULL, and country = NULL is never true, so a null
					// country returns an empty list rather than all rows.
					if (this.query == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.query);
					}

					// Columns are looked up by name rather than position, so the result does not
					// depend on the table's column order; a missing column throws before any row
					// is read.
					int idColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
					int denominationColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "denomination");
					int countryColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "country");
					int showColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "show");
					ArrayList<DenominationEntry> entries = new ArrayList<>();
					while (statement.step()) {
						double denomination = statement.getDouble(denominationColumn);
						String country;
						String show;
						if (statement.isNull(countryColumn)) {
							country = null;
						} else {
							country = statement.getText(countryColumn);
						}
						if (statement.isNull(showColumn)) {
							show = null;
						} else {
							show = statement.getText(showColumn);
						}
						DenominationEntry entry = new DenominationEntry(country, show, denomination);
						// The (int) cast keeps only the low 32 bits of the stored id, so ids
						// beyond Integer.MAX_VALUE would wrap.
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
				// The two CASE terms make the order switchable by one bound value: with
				// 'date_ascending' the first term yields date and the second is NULL for every
				// row, so rows sort oldest first; 'date_descending' does the reverse; any other
				// value, or null, leaves both terms NULL and the order is whatever SQLite returns.
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare("SELECT * FROM notebook WHERE completed ='pending'   ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
				try {
					if (this.query == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.query);
					}
					// The same value is bound to both placeholders because each CASE term compares
					// it separately.
					if (this.query == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, this.query);
					}
					int idColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int dateColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
					int noteColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
					int completedColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed");
					ArrayList<AccountRecord> records = new ArrayList<>();
					while (statement.step()) {
						long date = statement.getLong(dateColumn);
						String note;
						String completed;
						if (statement.isNull(noteColumn)) {
							note = null;
						} else {
							note = statement.getText(noteColumn);
						}
						if (statement.isNull(completedColumn)) {
							completed = null;
						} else {
							completed = statement.getText(completedColumn);
						}
						AccountRecord record = new AccountRecord(note, completed, date);
						int id = (int) statement.getLong(idColumn);
						// AccountRecord keeps the notebook row id in its kind field, so code
						// reading ids from these records must use kind.
						record.kind = id;
						records.add(record);
					}
					return records;
				} finally {
					statement.close();
				}
			}
			case 4: {
				// Same steps as kind 3, except that only rows whose completed column is
				// 'completed' are kept.
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare("SELECT * FROM notebook WHERE completed ='completed'    ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
				try {
					if (this.query == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.query);
					}
					if (this.query == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, this.query);
					}
					int idColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int dateColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
					int noteColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
					int completedColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed");
					ArrayList<AccountRecord> records = new ArrayList<>();
					while (statement.step()) {
						long date = statement.getLong(dateColumn);
						String note;
						String completed;
						if (statement.isNull(noteColumn)) {
							note = null;
						} else {
							note = statement.getText(noteColumn);
						}
						if (statement.isNull(completedColumn)) {
							completed = null;
						} else {
							completed = statement.getText(completedColumn);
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
				// The pattern is bound as given with no % added here, so 'rent' counts only notes
				// equal to 'rent' while '%rent%' counts any note containing it.
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare("SELECT COUNT(id) FROM notebook WHERE completed='completed'  AND note LIKE ? ");
				try {
					if (this.query == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.query);
					}
					// COUNT without GROUP BY always yields one row, so this returns the number of
					// matches, 0 when nothing matches; the count is narrowed to int.
					return statement.step() ? (int) statement.getLong(0) : 0;
				} finally {
					statement.close();
				}
			}

			case 6: {
				// Unlike kinds 3 and 4 there is no completed filter, so pending and completed
				// notes come back together in the chosen order.
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare("SELECT * FROM notebook ORDER BY  CASE WHEN ? = 'date_ascending' THEN date END ASC, CASE WHEN ? ='date_descending' THEN date END DESC ");
				try {
					if (this.query == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.query);
					}
					if (this.query == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, this.query);
					}
					int idColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int dateColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
					int noteColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note");
					int completedColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed");
					ArrayList<AccountRecord> records = new ArrayList<>();
					while (statement.step()) {
						long date = statement.getLong(dateColumn);
						String note;
						String completed;
						if (statement.isNull(noteColumn)) {
							note = null;
						} else {
							note = statement.getText(noteColumn);
						}
						if (statement.isNull(completedColumn)) {
							completed = null;
						} else {
							completed = statement.getText(completedColumn);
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
				// Returns only the denomination column of rows marked show='show' for the country,
				// largest first, e.g. 500.0 before 100.0 before 10.0.
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare("SELECT denomination FROM CurrencyNotes WHERE country=?  AND show='show' ORDER BY denomination DESC");
				try {
					if (this.query == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.query);
					}
					ArrayList<Double> denominations = new ArrayList<>();
					while (statement.step()) {
						Double denomination;
						// A NULL denomination is kept as a null element, so the list length always
						// equals the row count and callers that unbox must expect null.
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
				// The same pattern is tested against notes and description, so a row matches if
				// either fits it; rows whose isDeleted is not 0 are excluded, and the oldest date
				// comes first.
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare("SELECT * FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND isDeleted =0 ORDER BY date ASC");
				try {
					if (this.query == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.query);
					}
					if (this.query == null) {
						statement.bindNull(2);
					} else {
						statement.bindText(2, this.query);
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
						// Columns map onto CashbookEntry fields by a fixed scheme: id to type,
						// date to timestamp, cash_out to amount, cash_in to balance, balance to
						// total, notes to title, description to note, bill to category, accounts
						// to account, isDeleted to created and deletedDate to modified.
						// TransactionQuery6 uses the same scheme, so both must change together.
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
							notes = statement.getText(notesColumn);
						}
						entry.title = notes;
						if (statement.isNull(descriptionColumn)) {
							description = null;
						} else {
							description = statement.getText(descriptionColumn);
						}
						entry.note = description;
						if (statement.isNull(billColumn)) {
							bill = null;
						} else {
							bill = statement.getText(billColumn);
						}
						entry.category = bill;
						if (statement.isNull(accountsColumn)) {
							accounts = null;
						} else {
							accounts = statement.getText(accountsColumn);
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
			default: {
				// Count of pending notes whose note matches the LIKE pattern; this branch also
				// serves every kind not listed above, so an unknown kind yields a count rather
				// than an error.
				androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare("SELECT COUNT(id) FROM notebook WHERE completed='pending'  AND note LIKE ? ");
				try {
					if (this.query == null) {
						statement.bindNull(1);
					} else {
						statement.bindText(1, this.query);
					}
					return statement.step() ? (int) statement.getLong(0) : 0;
				} finally {
					statement.close();
				}
			}
		}
	}
}
