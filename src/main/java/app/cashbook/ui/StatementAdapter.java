/*
 * Room insert adapter that serves four tables from one class: kind picks both the INSERT text in
 * createQuery and the binder in bind, so the two switches must stay in step for every kind. Any
 * kind other than 0, 1 and 9 falls to the notebook query and the AccountRecord binder.
 */
package app.cashbook.ui;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Insert adapter of one table, chosen by kind: 0 cashTransaction (CashbookEntry), 1 accounts
 * (LabelHolder), 9 CurrencyNotes (DenominationEntry), 10 notebook (AccountRecord). An id of 0 is
 * bound as NULL, so SQLite assigns the next one.
 */
public final class StatementAdapter extends EntityInsertAdapter<Object> {
    public final int kind;

    public StatementAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Each query is INSERT OR ABORT, so a row that breaks a constraint fails the statement
        // instead of replacing a row. The column order in each query must match the placeholder
        // positions that the matching EntityAdapter binder fills.
        switch (kind) {
            case 0:
                return "INSERT OR ABORT INTO `cashTransaction` (`id`,`date`,`cash_out`,`cash_in`,`balance`,`notes`,`description`,`bill`,`accounts`,`isDeleted`,`deletedDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR ABORT INTO `accounts` (`id`,`name`) VALUES (nullif(?, 0),?)";
            case 9:
                return "INSERT OR ABORT INTO `CurrencyNotes` (`_id`,`denomination`,`country`,`show`) VALUES (nullif(?, 0),?,?,?)";
            default:
                return "INSERT OR ABORT INTO `notebook` (`id`,`note`,`completed`,`date`) VALUES (nullif(?, 0),?,?,?)";
        }
    }

    @Override
    protected void bind(SQLiteStatement statement, Object entity) {
        // The cast throws ClassCastException when the entity does not match kind, for example a
        // LabelHolder handed to an adapter of kind 0.
        switch (kind) {
            case 0:
                EntityAdapter.bindEntry(statement, (CashbookEntry) entity);
                break;
            case 1:
                EntityAdapter.bindAccount(statement, (LabelHolder) entity);
                break;
            case 9:
                EntityAdapter.bindDenomination(statement, (DenominationEntry) entity);
                break;
            default:
                EntityAdapter.bindNote(statement, (AccountRecord) entity);
                break;
        }
    }
}
