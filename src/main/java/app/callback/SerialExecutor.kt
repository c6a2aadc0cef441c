/*
 * Runs submitted commands one at a time on a wrapped executor. Each execute call queues a wrapped
 * command and, when no task is active, moves the head of the queue into active and hands it to
 * exec. The constructor fixes mode, which selects both the wrapper and the cast applied to exec
 * when scheduling. The queue and the active slot are shared state guarded by mMutex. When the
 * queue is empty, scheduleNext sets active to null, so the next execute starts the chain again.
 */
package app.callback

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

// Mode 0 wraps tasks in BoundTask kind 0, mode 1 in D.b_2, mode 2 in BoundTask kind 28.
class SerialExecutor : Executor
{
    // This holds the task most recently handed to exec, and null means nothing is scheduled. A new
    // command triggers scheduling only while this is null.
    var active: Runnable? = null
    val mode: Int
    // This is the lock for tasks and active, and the lock is reentrant, so scheduleNext can take
    // it again from inside offerTask or execute.
    val mMutex: Any
    val tasks: ArrayDeque<Runnable>
    val exec: Executor

    constructor(exec: i.q_2)
    {
        mode = 2
        mMutex = Any()
        tasks = ArrayDeque()
        this.exec = exec
    }

    constructor(exec: Executor)
    {
        mode = 0
        this.exec = exec
        tasks = ArrayDeque()
        mMutex = Any()
    }

    constructor(exec: ExecutorService)
    {
        mode = 1
        this.exec = exec
        tasks = ArrayDeque()
        mMutex = Any()
    }

    private fun offerTask(command: Runnable)
    {
        synchronized(mMutex)
        {
            // Each command is wrapped together with this executor before it is queued, so the
            // wrapper has access to the executor it came from.
            tasks.offer(BoundTask(0, command, this))
            if (active == null)
            {
                scheduleNext()
            }
        }
    }

    private fun addTask(runnable: Runnable)
    {
        synchronized(mMutex)
        {
            tasks.add(D.b_2(10, this, runnable))
            if (active == null)
            {
                scheduleNext()
            }
        }
    }

    private fun pollNext()
    {
        synchronized(mMutex)
        {
            // poll returns null on an empty queue. That null is stored in active, which marks the
            // executor idle, and nothing is executed.
            if (tasks.poll().also()
                {
                    active = it
                } != null) {
                exec.execute(active)
            }
        }
    }

    fun scheduleNext()
    {
        when (mode)
        {
            0 ->
                pollNext()
            // Mode 1 takes no lock here. It is protected only when called from addTask, which
            // already holds mMutex.
            1 ->
            {
                val runnable = tasks.poll()
                active = runnable
                if (runnable != null)
                {
                    (exec as ExecutorService).execute(runnable)
                }
            }
            else ->
                synchronized(mMutex)
                {
                    val runnable = tasks.poll()
                    active = runnable
                    if (runnable != null)
                    {
                        (exec as i.q_2).execute(runnable)
                    }
                }
        }
    }

    override fun execute(command: Runnable)
    {
        when (mode)
        {
            0 ->
                offerTask(command)
            1 ->
                addTask(command)
            else ->
                synchronized(mMutex)
                {
                    tasks.add(BoundTask(this, command))
                    if (active == null)
                    {
                        scheduleNext()
                    }
                }
        }
    }
}
