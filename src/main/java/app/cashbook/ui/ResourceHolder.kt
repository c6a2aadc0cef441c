package app.cashbook.ui

import cashbook.cashbook.CashBookRoomDatabase_Impl

/**
 * The DAO of table notebook: first is the database, second the insert adapter, third the delete
 * adapter and fourth the update adapter.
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
        third = EntityAdapter(5)
        fourth = EntityAdapter(6)
    }
}
