package app.cashbook.ui

import androidx.room.util.performBlocking
import cashbook.cashbook.CashBookRoomDatabase_Impl

/**
 * The DAO of table CurrencyNotes (tag 0): first is the database, second the insert adapter and
 * third the update adapter. The calendar click roles R8 merged here are app.HomeClickListener.
 */
class AppHelper {

    @JvmField
    val tag: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(database: CashBookRoomDatabase_Impl) {
        tag = 0
        first = database
        second = StatementAdapter(9)
        third = EntityAdapter(4)
    }

    fun insert(entry: DenominationEntry): Long {
        val block = CashBookDaoLambda(this, entry, 0)
        // The insert runs through performBlocking, and its result is the row id as a Long.
        return performBlocking(first as CashBookRoomDatabase_Impl, false, true, block) as Long
    }
}
