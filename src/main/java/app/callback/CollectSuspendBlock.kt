/*
 * Each call runs the held SyncTask's sync, suspending until it completes.
 */
package app.callback

class CollectSuspendBlock
    (
    val evacuationHolder: SyncTask
) : suspend (I2.w_2) -> Unit
{
    override suspend fun invoke(scope: I2.w_2)
    {
        evacuationHolder.sync()
    }
}
