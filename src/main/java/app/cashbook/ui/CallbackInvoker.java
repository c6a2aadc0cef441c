package app.cashbook.ui;

import app.db.dao.ObjectPool;
import functions.DatabaseTask;
import sqlite.DatabaseConnection;

/**
 * Runs one database write for an entry. Type 0 inserts through insertAdapter; any other type
 * updates through updateAdapter.
 */
public final class CallbackInvoker implements DatabaseTask {

    public final CashbookEntry entry;
    public final BackupDao dao;
    public final int type;

    public CallbackInvoker(BackupDao backupDao, CashbookEntry cashbookEntry, int i) {
        this.type = i;
        this.dao = backupDao;
        this.entry = cashbookEntry;
    }

    @Override // functions.DatabaseTask
    public final Object invoke(Object obj) {
        int i = this.type;
        final CashbookEntry cashbookEntry = this.entry;
        final BackupDao backupDao = this.dao;
        // The argument must be a DatabaseConnection; anything else throws ClassCastException here.
        final DatabaseConnection databaseConnection = (DatabaseConnection) obj;
        switch (i) {
            case 0:
                return ((ObjectPool) backupDao.insertAdapter).insert(databaseConnection, cashbookEntry);
            default:
                return ((EntryUpdateAdapter) backupDao.updateAdapter).handle(databaseConnection, cashbookEntry);
        }
    }
}
