/*
 * Exposes the tracker's refresh as a suspend function callable from coroutines.
 */
package app.callback

import androidx.room.InvalidationTracker

internal class RefreshTablesCoroutine(
    val tracker : InvalidationTracker
) {
    suspend fun refresh() {
        tracker.refresh()
    }
}
