/*
 * Computes one account's amount total with a blocking Room query, for use wherever a Callable is
 * run. The repository's target field is cast to BackupDao, and that DAO's database runs an
 * AmountSumQuery built from the account id and name.
 */
package app.cashbook.ui;

import app.callback.AccountRepository;
import app.db.dao.AmountSumQuery;
import androidx.room.util.DBUtil;
import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.concurrent.Callable;

public final class AccountAmountQueryCallable implements Callable {
    public final AccountRepository source;
    public final long accountId;
    public final String accountName;

    public AccountAmountQueryCallable(AccountRepository accountRepository, long accountId, String accountName) {
        this.source = accountRepository;
        this.accountId = accountId;
        this.accountName = accountName;
    }

    @Override
    public final Object call() {
        BackupDao accountDao = (BackupDao) source.target;
        accountDao.getClass();
        AmountSumQuery sumQuery = new AmountSumQuery(accountId, accountName, 2);
        Double d = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) accountDao.database, true, false, sumQuery);
        // getClass() throws NullPointerException if the query yields null, so callers never
        // receive a null total.
        d.getClass();
        return Double.valueOf(d.doubleValue());
    }
}
