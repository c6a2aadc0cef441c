/*
 * A function reference whose behaviour is chosen by kind. Kind 0 takes a set of changed table ids
 * and notifies each observer registered in the bound InvalidationRegistry whose tables intersect
 * that set. Each observer receives only the names of its own tables that changed. Any other kind
 * hands its argument, as a Throwable, to the bound receiver's k.
 */
package app.callback

import java.util.concurrent.locks.ReentrantLock

import kotlin.jvm.internal.FunctionReferenceImpl

class InvalidationHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    referenceName: String,
    referenceSignature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, referenceName, referenceSignature, flags), (Any?) -> Any?
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any?
    {
        when (kind)
        {
            0 ->
            {
                // For kind 0, p1 must be a Set<Int> of table ids and the bound receiver must be an
                // InvalidationRegistry.
                val availableIds = p1 as Set<Int>
                val registry = receiver as InvalidationRegistry

                // The observer list is copied while the lock is held and the listeners are called
                // after it is released. A listener can then change the registry without
                // deadlocking and without disturbing this loop.
                val value: ReentrantLock = registry.observerLock
                value.lock()
                val list: List<ObserverEntry>
                try
                {
                    list = registry.observers.values.toList()
                }
                finally
                {
                    value.unlock()
                }

                for (observer in list)
                {
                    val tableIds = observer.tableIds
                    var tables: Set<String> = emptySet()
                    // An observer with no tables is never notified. With one table, the ready-made
                    // singleTableSet is reused. With several, tableIds and tableNames are matched
                    // by index, so ids [3, 7] and names [a, b] with changed ids {7} give {b}.
                    if (tableIds.size != 0)
                    {
                        if (tableIds.size != 1)
                        {
                            tables = buildSet {
                                tableIds.forEachIndexed { index, tableId ->
                                    if (availableIds.contains(tableId))
                                    {
                                        add(observer.tableNames[index])
                                    }
                                }
                            }
                        }
                        else if (availableIds.contains(tableIds[0]))
                        {
                            tables = observer.singleTableSet
                        }
                    }

                    if (tables.isNotEmpty())
                    {
                        observer.listener.onTablesInvalidated(tables)
                    }
                }

                return Unit
            }
            else ->
            {
                (receiver as I2.c0_2).k(p1 as Throwable)
                return Unit
            }
        }
    }
}
