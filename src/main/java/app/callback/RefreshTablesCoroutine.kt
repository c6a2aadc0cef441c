package app.callback

internal class RefreshTablesCoroutine(
    val tracker : InvalidationTracker
) {
    /**
     * Runs the tracker's refresh, suspending until that refresh completes.
     */
    suspend fun refresh() {
        tracker.refresh()
    }
}
