package app.cashbook.ui

import androidx.room.util.performBlocking
import app.db.dao.SaveBalanceListener
import cashbook.cashbook.CashBookRoomDatabase_Impl

/**
 * The DAO of table notebook: first is the database, second the insert adapter, third the update
 * adapter and fourth the delete adapter.
 */
class ResourceHolder {
    /**
     * first and second are val, so every constructor must assign them. third and fourth are var
     * with a null default.
     */
    @JvmField
    var fourth: Any? = null

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    var third: Any? = null


    constructor(database: CashBookRoomDatabase_Impl) {
        first = database
        second = StatementAdapter(10)
        third = EntityAdapter(6)
        fourth = EntityAdapter(5)
    }

    /** The note with this id, or null when there is none. */
    fun getEntryAt(id: Int): AccountRecord? =
        performBlocking(first as CashBookRoomDatabase_Impl, true, false, SaveBalanceListener(id, 2)) as AccountRecord?
}
