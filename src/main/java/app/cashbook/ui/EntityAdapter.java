/*
 * Supplies the SQL and the value binding for Room's delete and update calls, with one table and
 * one operation per kind. createQuery gives the statement, and bind fills its placeholders for the
 * same kind. An update writes every column through a static bind helper and then binds the row id
 * once more for the WHERE clause. A delete binds only the id.
 */
package app.cashbook.ui;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Delete or update adapter of one table, chosen by kind: 0 delete / 1 update cashTransaction,
 * 2 update / 3 delete accounts, 4 update / 7 delete CurrencyNotes, 5 delete / 6 update notebook.
 * Rows are matched by their id.
 */
public final class EntityAdapter extends EntityDeleteOrUpdateAdapter<Object> {
    public final int kind;

    public EntityAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Any kind outside 0 to 6 falls to the default branch and deletes from CurrencyNotes; kind
        // 7 reaches that branch this way.
        switch (kind) {
            case 0:
                return "DELETE FROM `cashTransaction` WHERE `id` = ?";
            case 1:
                // The id is bound at 1 in SET and at 12 in WHERE from the same field, so the row
                // keeps its id. OR ABORT makes a constraint failure abort the statement.
                return "UPDATE OR ABORT `cashTransaction` SET `id` = ?,`date` = ?,`cash_out` = ?,`cash_in` = ?,`balance` = ?,`notes` = ?,`description` = ?,`bill` = ?,`accounts` = ?,`isDeleted` = ?,`deletedDate` = ? WHERE `id` = ?";
            case 2:
                return "UPDATE OR ABORT `accounts` SET `id` = ?,`name` = ? WHERE `id` = ?";
            case 3:
                return "DELETE FROM `accounts` WHERE `id` = ?";
            case 4:
                return "UPDATE OR ABORT `CurrencyNotes` SET `_id` = ?,`denomination` = ?,`country` = ?,`show` = ? WHERE `_id` = ?";
            case 5:
                return "DELETE FROM `notebook` WHERE `id` = ?";
            case 6:
                return "UPDATE OR ABORT `notebook` SET `id` = ?,`note` = ?,`completed` = ?,`date` = ? WHERE `id` = ?";
            default:
                return "DELETE FROM `CurrencyNotes` WHERE `_id` = ?";
        }
    }

    @Override
    protected void bind(SQLiteStatement statement, Object entity) {
        // Placeholder indexes start at 1 and must follow the column order of the query that
        // createQuery returns for the same kind.
        switch (kind) {
            case 0:
                // For a cashTransaction row, type holds the row id.
                statement.bindLong(1, ((CashbookEntry) entity).type);
                break;
            case 1:
                bindEntry(statement, (CashbookEntry) entity);
                statement.bindLong(12, ((CashbookEntry) entity).type);
                break;
            case 2:
                bindAccount(statement, (LabelHolder) entity);
                // For an account, position holds the row id, so it is bound both in SET at 1 and
                // in WHERE at 3.
                statement.bindLong(3, ((LabelHolder) entity).position);
                break;
            case 3:
                statement.bindLong(1, ((LabelHolder) entity).position);
                break;
            case 4:
                bindDenomination(statement, (DenominationEntry) entity);
                statement.bindLong(5, ((DenominationEntry) entity).id);
                break;
            case 5:
                // For a notebook row, AccountRecord.kind holds the row id.
                statement.bindLong(1, ((AccountRecord) entity).kind);
                break;
            case 6:
                bindNote(statement, (AccountRecord) entity);
                statement.bindLong(5, ((AccountRecord) entity).kind);
                break;
            default:
                statement.bindLong(1, ((DenominationEntry) entity).id);
                break;
        }
    }

    static void bindText(SQLiteStatement statement, int index, String value) {
        // A null field is bound as SQL NULL instead of being passed to bindText.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    static void bindEntry(SQLiteStatement statement, CashbookEntry entry) {
        // Field-to-column map: amount goes to cash_out and balance to cash_in, total to the
        // balance column, title, note and category to notes, description and bill, created to
        // isDeleted and modified to deletedDate.
        statement.bindLong(1, entry.type);
        statement.bindLong(2, entry.timestamp);
        statement.bindDouble(3, entry.amount);
        statement.bindDouble(4, entry.balance);
        statement.bindDouble(5, entry.total);
        bindText(statement, 6, entry.title);
        bindText(statement, 7, entry.note);
        bindText(statement, 8, entry.category);
        bindText(statement, 9, entry.account);
        statement.bindLong(10, entry.created);
        statement.bindLong(11, entry.modified);
    }

    static void bindAccount(SQLiteStatement statement, LabelHolder account) {
        statement.bindLong(1, account.position);
        bindText(statement, 2, account.label);
    }

    static void bindDenomination(SQLiteStatement statement, DenominationEntry entry) {
        statement.bindLong(1, entry.id);
        statement.bindDouble(2, entry.denomination);
        bindText(statement, 3, entry.country);
        bindText(statement, 4, entry.show);
    }

    static void bindNote(SQLiteStatement statement, AccountRecord note) {
        // In a notebook row, accountName holds the note text, description the completed column and
        // timestamp the date.
        statement.bindLong(1, note.kind);
        bindText(statement, 2, note.accountName);
        bindText(statement, 3, note.description);
        statement.bindLong(4, note.timestamp);
    }
}
