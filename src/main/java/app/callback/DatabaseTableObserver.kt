/*
 * On any table invalidation, wraps tracker in a DispatchRunnable and makes it execute on the
 * Android main thread.
 */
package app.callback

import android.os.Looper

import app.executor.TaskExecutor

class DatabaseTableObserver(
    tables:Array<out String>,
    val tracker : InvalidationTracker
):TableObserver(tables) {

    override fun onTablesInvalidated(tables: Set<String>) {
        val executor = TaskExecutor.getInstance()
        val refreshRunnable = DispatchRunnable(tracker, 0)
        // When already on the main thread, it runs synchronously instead of being posted through
        // TaskExecutor.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            refreshRunnable.run()
            return
        }
        executor.postToMainThread(refreshRunnable)
    }
}
