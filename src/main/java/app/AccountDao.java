package app;

import app.cashbook.ui.EntityAdapter;
import app.cashbook.ui.StatementAdapter;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

/** DAO of table accounts: the database and the adapters its write tasks use. */
public final class AccountDao {
    public final CashBookRoomDatabase_Impl database;
    public final StatementAdapter insertAdapter = new StatementAdapter(1);
    public final EntityAdapter updateAdapter = new EntityAdapter(2);
    public final EntityAdapter deleteAdapter = new EntityAdapter(3);

    public AccountDao(CashBookRoomDatabase_Impl database) {
        this.database = database;
    }
}
