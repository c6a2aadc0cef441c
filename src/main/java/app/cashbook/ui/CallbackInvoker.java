/*
 * Wraps one database write on a CashbookEntry as a function of a SQLite connection, for code that
 * supplies the connection when it runs. Type 0 inserts the entry through the DAO's insert adapter
 * and returns the new row id. Any other type runs the DAO's update adapter on the entry and
 * returns that adapter's result.
 */
package app.cashbook.ui;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;

public final class CallbackInvoker implements Function1 {

    public final CashbookEntry entry;
    public final BackupDao dao;
    public final int type;

    public CallbackInvoker(BackupDao backupDao, CashbookEntry cashbookEntry, int i) {
        this.type = i;
        this.dao = backupDao;
        this.entry = cashbookEntry;
    }

    @Override 
    public final Object invoke(Object obj) {
        int i = this.type;
        final CashbookEntry cashbookEntry = this.entry;
        final BackupDao backupDao = this.dao;
        // The argument must be a SQLiteConnection; anything else throws ClassCastException here.
        final SQLiteConnection databaseConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return ((EntityInsertAdapter) backupDao.insertAdapter).insertAndReturnId(databaseConnection, cashbookEntry);
            default:
                // Room's delete-or-update adapter returns the count of rows changed, so 0 means no
                // stored row matched the entry's key.
                return ((EntityDeleteOrUpdateAdapter) backupDao.updateAdapter).handle(databaseConnection, cashbookEntry);
        }
    }
}
