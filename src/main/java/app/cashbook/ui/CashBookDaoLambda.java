/*
 * Applies one entity operation to params on the connection passed in. Mode 0 inserts through the
 * insert adapter in database.second and returns the new row id. Any other mode passes params to
 * the delete-or-update adapter in database.third.
 */
package app.cashbook.ui;

import androidx.sqlite.SQLiteConnection;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import kotlin.jvm.functions.Function1;

public final class CashBookDaoLambda implements Function1 {

    public CashBookDaoLambda(AppHelper database, DenominationEntry params, int mode) {
        this.mode = mode;
        this.database = database;
        this.params = params;
    }

    @Override
    public final Object invoke(Object connection) {
        Object result;
        switch (mode) {
            case 0:
                // The connection must be a SQLiteConnection, or the cast throws
                // ClassCastException.
                result = ((EntityInsertAdapter) database.second).insertAndReturnId((SQLiteConnection) connection, params);
                break;

            default:
                // handle returns the number of rows deleted or updated, boxed as the result.
                result = ((EntityDeleteOrUpdateAdapter) database.third).handle((SQLiteConnection) connection, params);
                break;
        }

        return result;
    }

    /**
     * second and third must hold the insert and the delete-or-update adapters for the casts in
     * invoke to succeed.
     */
    public final AppHelper database;

    public final DenominationEntry params;

    public final int mode;
}
