/*
 * Room open delegate for the cash book database. TABLES drives table creation, table dropping and
 * schema validation alike. createAllTables runs each CREATE statement and then records the
 * identity hash in Room's master table. onOpen starts invalidation tracking, and onPreMigrate
 * removes FTS sync triggers before a migration. Validation compares column names only.
 */
package schema;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

import cashbook.cashbook.CashBookRoomDatabase_Impl;

import java.util.Arrays;
import java.util.List;

/** Creates and checks the four tables of cashbook.db at schema version 5. */
public final class CashBookOpenHelper extends RoomOpenDelegate {
    /**
     * Each row holds the table name at index 0, its CREATE statement at index 1, and the expected
     * columns from index 2 on. A new entity column needs both the SQL and the list to change.
     */
    static final String[][] TABLES = {
            {"cashTransaction", "CREATE TABLE IF NOT EXISTS `cashTransaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `cash_out` REAL NOT NULL, `cash_in` REAL NOT NULL, `balance` REAL NOT NULL, `notes` TEXT, `description` TEXT, `bill` TEXT, `accounts` TEXT, `isDeleted` INTEGER NOT NULL DEFAULT 0, `deletedDate` INTEGER NOT NULL DEFAULT 0)",
                    "id", "date", "cash_out", "cash_in", "balance", "notes", "description", "bill", "accounts", "isDeleted", "deletedDate"},
            {"notebook", "CREATE TABLE IF NOT EXISTS `notebook` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note` TEXT, `completed` TEXT, `date` INTEGER NOT NULL)",
                    "id", "note", "completed", "date"},
            {"CurrencyNotes", "CREATE TABLE IF NOT EXISTS `CurrencyNotes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `denomination` REAL NOT NULL, `country` TEXT, `show` TEXT)",
                    "_id", "denomination", "country", "show"},
            {"accounts", "CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)",
                    "id", "name"}};

    public final CashBookRoomDatabase_Impl database;

    public CashBookOpenHelper(CashBookRoomDatabase_Impl database) {
        // The same hash is given as both the identity hash and the legacy hash; Room compares it
        // with the stored one when it opens an existing file.
        super(CashBookRoomDatabase_Impl.VERSION, "4c82fe84bea3d9f19ccd0c94ea39cbbf", "4c82fe84bea3d9f19ccd0c94ea39cbbf");
        this.database = database;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        for (String[] table : TABLES) {
            // IF NOT EXISTS leaves existing tables and their rows untouched.
            SQLite.execSQL(connection, table[1]);
        }
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row holding the current hash.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + getIdentityHash() + "')");
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        for (String[] table : TABLES) {
            // Only the four listed tables are dropped; room_master_table stays.
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table[0] + "`");
        }
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // Must run on every open so that observers are told about table changes.
        database.initInvalidationTracker(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    /** Each table must exist with every column its entity reads. */
    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        for (String[] table : TABLES) {
            TableInfo found = TableInfo.read(connection, table[0]);
            // Skips the name and the SQL; for notebook this leaves id, note, completed and date.
            List<String> columns = Arrays.asList(table).subList(2, table.length);
            // Extra columns, column types, nullability and defaults are not compared, only the
            // presence of each name.
            if (!found.columns.keySet().containsAll(columns)) {
                return new RoomOpenDelegate.ValidationResult(false, table[0] + "\n Expected columns: " + columns + "\n Found: " + found.columns.keySet());
            }
        }
        // Reached only when all four tables have every expected column.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
