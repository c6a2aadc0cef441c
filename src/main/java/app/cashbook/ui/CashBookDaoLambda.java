package app.cashbook.ui;

import app.db.DatabaseConnection;
import app.db.dao.ObjectPool;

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
        // Mode 0 inserts params through database.second; any other mode updates them through
        // database.third.
        switch (mode) {
            case 0:
                // The connection must be a DatabaseConnection, or the cast throws
                // ClassCastException.
                result = ((ObjectPool) database.second).insert((DatabaseConnection) connection, params);
                break;

            default:
                result = ((CashBookDao) database.third).update((DatabaseConnection) connection, params);
                break;
        }

        return result;
    }

    public final AppHelper database;

    public final DenominationEntry params;

    public final int mode;
}
