/*
 * Each call runs the sync of the registry's syncTask, suspending until it returns.
 */
package app.callback

class AwaitSuspendBlock(val this_awaitSuspending: InvalidationRegistry) : suspend (I2.w_2) -> Unit
{
    override suspend fun invoke(scope: I2.w_2)
    {
        this_awaitSuspending.syncTask.sync()
    }
}
