/*
 * Builds and runs searches over the cashTransaction table for a text match within a set of
 * accounts, skipping rows whose isDeleted is not 0. The kind picks the query: 0 sums cash_in, 1
 * sums cash_out, 2 returns LiveData of matching rows newest first, and any other value returns a
 * list of matching rows oldest first. The SQL is assembled at call time because the IN list needs
 * one placeholder per account. TransactionQuery6 receives the SQL, a selector, the search text and
 * the accounts.
 */
package app.cashbook.ui;

import androidx.room.util.StringUtil;
import app.callback.AccountRepository;
import androidx.room.util.DBUtil;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

public final class TransactionQueryCallable3 implements Callable {

    public final int kind;
    public final AccountRepository holder;
    public final String searchText;
    public final String[] accounts;

    public TransactionQueryCallable3(AccountRepository repository, String query, String[] query2, int anInt) {
        kind = anInt;
        holder = repository;
        searchText = query;
        accounts = query2;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0: {
                BackupDao dao = (BackupDao) this.holder.dao;
                dao.getClass();
                StringBuilder builder = new StringBuilder();
                // Only placeholders go into the SQL text; the search text and the accounts are
                // passed separately to TransactionQuery6.
                builder.append("SELECT SUM(cash_in) FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND accounts IN (");
                String[] strings = this.accounts;
                // The placeholder count equals the number of accounts, or 1 when the array is
                // null. For example, three accounts give IN (?,?,?) and null gives IN (?).
                int int0 = strings == null ? 1 : strings.length;
                StringUtil.appendPlaceholders(builder, int0);
                String string = builder.append(")  AND isDeleted =0 ").toString();
                TransactionQuery6 p5 = new TransactionQuery6(string, 2, searchText, strings);
                // The query is read-only and runs outside a transaction. The sum is returned as a
                // Double, and getClass() throws if the block produced null.
                Double object2 = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, p5);
                object2.getClass();
                return object2;
            }
            case 1: {
                BackupDao dao = (BackupDao) this.holder.dao;
                dao.getClass();
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT SUM(cash_out) FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?) AND accounts IN (");
                String[] strings = this.accounts;
                int int0 = strings == null ? 1 : strings.length;
                StringUtil.appendPlaceholders(builder, int0);
                String string2 = builder.append(")  AND isDeleted =0 ").toString();
                // Same shape as kind 0 but summing cash_out, with selector 1.
                TransactionQuery6 p5 = new TransactionQuery6(string2, 1, searchText, strings);
                Double object3 = (Double) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, p5);
                object3.getClass();
                return object3;
            }
            case 2: {
                BackupDao dao = (BackupDao) this.holder.dao;
                dao.getClass();
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT * FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND accounts IN (");
                String[] strings = this.accounts;
                int int0 = strings == null ? 1 : strings.length;
                StringUtil.appendPlaceholders(builder, int0);
                String string3 = builder.append(")  AND isDeleted =0 ORDER BY date DESC").toString();
                TransactionQuery6 p5 = new TransactionQuery6(string3, 0, searchText, strings);
                // The LiveData is tied to the cashTransaction table through the invalidation
                // tracker, so it re-runs the query when that table changes.
                return ((CashBookRoomDatabase_Impl) dao.database).getInvalidationTracker().createLiveData(new String[]{"cashTransaction"}, false, p5);
            }
            default: {
                BackupDao dao = (BackupDao) this.holder.dao;
                dao.getClass();
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT * FROM cashTransaction WHERE (notes LIKE ? OR description LIKE ?)  AND accounts IN (");
                String[] strings = this.accounts;
                int int0 = strings == null ? 1 : strings.length;
                StringUtil.appendPlaceholders(builder, int0);
                String string4 = builder.append(")  AND isDeleted =0 ORDER BY date ASC").toString();
                TransactionQuery6 p5 = new TransactionQuery6(string4, 3, searchText, strings);
                // Unlike kind 2, this branch queries immediately and returns a one-time snapshot
                // in ascending date order.
                return (List) DBUtil.performBlocking((CashBookRoomDatabase_Impl) dao.database, true, false, p5);
            }
        }
    }

}
