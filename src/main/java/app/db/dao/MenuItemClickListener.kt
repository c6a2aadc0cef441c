/*
 * Wraps a WorkDatabase with one method per lookup or update keyed by a work id. Each method builds
 * a query object and passes it, with the database and two flags, to AppUtils.execute. Lookups pass
 * true then false and cast the result to a nullable type, while updates pass false then true.
 */
package app.db.dao

import app.callback.WorkDatabase
import app.database.query.DatabaseQuery
import callables.BulkInsertCallable
import util.AppUtils
import work.WorkState

class MenuItemClickListener(val database:WorkDatabase) {

    val statementCache = ObjectPool(5)

    fun queryStateById(id: String): WorkState? {
        val query= DatabaseQuery(id,9)

        return AppUtils.execute(database, true, false, query) as WorkState?
    }

    fun queryWorkSpecById(id:String): AccountsHolder? {
        val query= DatabaseQuery(id,8)
        return AppUtils.execute(database , true ,false,query) as AccountsHolder?
    }

    fun updateScheduleTime(id:String, long: Long) :Int{
        val query= AmountSumQuery(long,id,0)
        // The cast to Number throws if execute returns null or a non-numeric value, and toInt
        // narrows any wider count.
        return (AppUtils.execute(database , false ,true,query) as Number).toInt()
    }

    fun setStopReason(reason:Int, id:String){
        val query= CashEntryActionListener(id, reason, 1)
        AppUtils.execute(database, false ,true, query)
    }

    fun setLastEnqueueTime(id:String, long: Long){
        val query= AmountSumQuery(long,id,1)
        AppUtils.execute(database, false ,true, query)
    }

    fun updateState(state: WorkState, id:String) :Int{
        val query= BulkInsertCallable(9,state,id)
        return (AppUtils.execute(database , false ,true,query) as Number).toInt()
    }

    fun setPeriodCount(periodCount:Int, id:String){
        val query= CashEntryActionListener(periodCount,id)
        AppUtils.execute(database, false, true, query)
    }
}
