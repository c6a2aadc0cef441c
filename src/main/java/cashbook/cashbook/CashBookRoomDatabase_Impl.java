/*
 * Room database over the accounts, cashTransaction, CurrencyNotes and notebook tables, handing out
 * one DAO object of each type. The open delegate from createOpenDelegate receives this database
 * and can start invalidation tracking through initInvalidationTracker. Each DAO getter creates its
 * object on the first call and returns that same object afterwards.
 */
package cashbook.cashbook;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import schema.CashBookOpenHelper;

import app.AccountDao;
import app.cashbook.ui.AppHelper;
import app.cashbook.ui.BackupDao;
import app.cashbook.ui.ResourceHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CashBookRoomDatabase_Impl extends CashBookRoomDatabase {
    /**
     * Each field is written once, under the database lock, by its getter; volatile makes the fully
     * built object visible to threads that read it without the lock.
     */
    public volatile BackupDao transactionDao;
    public volatile AppHelper currencyNoteDao;
    public volatile ResourceHolder notebookDao;
    public volatile AccountDao accountDao;
    public static final int VERSION = 5;
    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new CashBookOpenHelper(this);
    }

    /** Lets the open delegate start the invalidation tracker on the opened connection. */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // The false argument tells performClear the tables have no foreign keys to defer; the list
        // names the same four tables the invalidation tracker watches.
        performClear(false, "accounts", "cashTransaction", "CurrencyNotes", "notebook");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // With no views and no shadow tables, only writes to the four named tables notify
        // observers.
        HashMap<String, String> viewTables = new HashMap<>(0);
        HashMap<String, Set<String>> tables = new HashMap<>(0);
            return new InvalidationTracker(this, viewTables, tables,
                        "accounts","cashTransaction",
                        "CurrencyNotes","notebook");
    }

    /**
     * Returns an empty list, so no automatic migrations are declared.
     */
    @Override
    public final List getAutoMigrations(Map autoMigrationSpecsMap) {
        List tmp = new ArrayList<>();
        return tmp;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        Set tmp = new HashSet<>();
        return tmp;
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Maps each DAO class to an empty list, declaring that none of them needs a type
        // converter.
        Map<Class<?>, List<Class<?>>> tmp = new HashMap<Class<?>, List<Class<?>>>();
        tmp.put(AccountDao.class, Collections.emptyList());
        tmp.put(BackupDao.class, Collections.emptyList());
        tmp.put(AppHelper.class, Collections.emptyList());
        tmp.put(ResourceHolder.class, Collections.emptyList());
        return tmp;
    }

    @Override
    public final AppHelper getEntryDao() {
        // Fast path without locking; inside the lock the null check runs again, so two racing
        // first calls still create only one AppHelper.
        if (currencyNoteDao != null) {
            return currencyNoteDao;
        } else {
            synchronized(this) {
                if(currencyNoteDao == null) {
                    currencyNoteDao = new AppHelper(this);
                }
                return currencyNoteDao;
            }
        }
    }

    /**
     * Returns the AccountDao, created on the first call in the same locked way as getEntryDao.
     */
    @Override
    public final AccountDao getAccountDao() {
        if (accountDao != null) {
            return accountDao;
        } else {
            synchronized(this) {
                if(accountDao == null) {
                    accountDao = new AccountDao(this);
                }
                return accountDao;
            }
        }
    }

    /**
     * Returns the BackupDao, kept in transactionDao and created on the first call.
     */
    @Override
    public final BackupDao getCategoryDao() {
        if (transactionDao != null) {
            return transactionDao;
        } else {
            synchronized(this) {
                if(transactionDao == null) {
                    transactionDao = new BackupDao(this);
                }
                return transactionDao;
            }
        }
    }

    /**
     * Returns the ResourceHolder, kept in notebookDao and created on the first call.
     */
    @Override
    public final ResourceHolder getSummaryDao() {
        if (notebookDao != null) {
            return notebookDao;
        } else {
            synchronized(this) {
                if(notebookDao == null) {
                    notebookDao = new ResourceHolder(this);
                }
                return notebookDao;
            }
        }
    }
}
