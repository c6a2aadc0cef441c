package app;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

/**
 * One schema step of CashBookRoomDatabase, chosen by kind. The steps are inferred from the version-5
 * schema (no older schema is kept): 0 (1→2) adds the bill column, 1 (2→3) the accounts column and
 * table, 2 (3→4) the recycle-bin columns, 3 (4→5) the CurrencyNotes and notebook tables.
 */
public final class AppMigration extends Migration {
    public final int kind;

    public AppMigration(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteConnection connection) {
        switch (kind) {
            case 0:
                SQLite.execSQL(connection, "ALTER TABLE cashTransaction ADD COLUMN bill TEXT");
                break;
            case 1:
                SQLite.execSQL(connection, "ALTER TABLE cashTransaction ADD COLUMN accounts TEXT");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
                break;
            case 2:
                SQLite.execSQL(connection, "ALTER TABLE cashTransaction ADD COLUMN isDeleted INTEGER NOT NULL DEFAULT 0");
                SQLite.execSQL(connection, "ALTER TABLE cashTransaction ADD COLUMN deletedDate INTEGER NOT NULL DEFAULT 0");
                break;
            default:
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CurrencyNotes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `denomination` REAL NOT NULL, `country` TEXT, `show` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notebook` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note` TEXT, `completed` TEXT, `date` INTEGER NOT NULL)");
                break;
        }
    }
}
