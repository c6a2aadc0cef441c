/*
 * Defines the app's Room database as a process-wide singleton that exposes four DAO accessors.
 * getDatabase builds it once under a class lock, registers a callback and the 1-to-5 migration
 * chain, and uses TRUNCATE journaling. ioExecutor is a shared single-thread executor held
 * alongside it.
 */
package cashbook.cashbook

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.AccountDao
import app.cashbook.ui.AppHelper
import app.AppMigration
import app.cashbook.ui.BackupDao
import app.cashbook.ui.ResourceHolder
import app.RoomCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class CashBookRoomDatabase : RoomDatabase() {

    /**
     * Room generates the implementation of each abstract accessor; the return types are the DAO
     * interfaces handed to callers.
     */
    abstract fun getEntryDao(): AppHelper
    abstract fun getAccountDao(): AccountDao
    abstract fun getSummaryDao(): ResourceHolder
    abstract fun getCategoryDao(): BackupDao


    companion object {
        @JvmField
        val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        @JvmField
        var dbName: String? = null

        @Volatile
        @JvmField
        var INSTANCE: CashBookRoomDatabase? = null

        @JvmField
        val MIGRATION_1_2 = AppMigration(1, 2, 0)

        @JvmField
        val MIGRATION_2_3 = AppMigration(2, 3, 1)

        @JvmField
        val MIGRATION_3_4 = AppMigration(3, 4, 2)

        @JvmField
        val MIGRATION_4_5 = AppMigration(4, 5, 3)

        @JvmField
        val roomCallback = RoomCallback()

        @JvmStatic
        val databaseName: String?
            get() = dbName

        @JvmStatic
        fun getDatabase(context: Context): CashBookRoomDatabase {
            // Double-checked locking: the outer check skips the lock once built, and the inner
            // check stops a second thread that waited on the lock from building again.
            if (INSTANCE == null) {
                synchronized(CashBookRoomDatabase::class.java) {
                    if (INSTANCE == null) {
                        val name = context.resources.getString(R.string.db_name)
                        dbName = name
                        val builder = Room.databaseBuilder(
                            context.applicationContext,
                            CashBookRoomDatabase::class.java, "cashbook.db"
                        )
                        builder.addCallback(roomCallback)
                        builder.addMigrations(
                            MIGRATION_1_2,
                            MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5
                        )
                        // TRUNCATE uses a rollback journal that is truncated after each commit,
                        // instead of the separate write-ahead log file used in WAL mode.
                        builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                        INSTANCE = builder.build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
