/*
 * Each call suspends until the registry's syncTask finishes its sync.
 */
package app.callback

class ObserveSuspendBlock
    (
    val evacuationHolder: InvalidationRegistry
) : suspend (I2.w_2) -> Unit
{
    override suspend fun invoke(scope: I2.w_2)
    {
        evacuationHolder.syncTask.sync()
    }
}
