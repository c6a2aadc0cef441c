package app.cashbook.ui;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

/** DAO of table cashTransaction: the database and the adapters its write tasks use. */
public final class BackupDao {
    public final CashBookRoomDatabase_Impl database;
    public final StatementAdapter insertAdapter = new StatementAdapter(0);
    public final EntityAdapter deleteAdapter = new EntityAdapter(0);
    public final EntityAdapter updateAdapter = new EntityAdapter(1);

    public BackupDao(CashBookRoomDatabase_Impl database) {
        this.database = database;
    }
}
