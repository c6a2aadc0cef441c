// Branches taken out of app/tasks/BackgroundTask.kt: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 3-7 ----
import app.ads.AdPayload
import app.async.JobFactory
import app.async.TaskDispatcher
import app.callback.AccountRepository
import app.callback.ColumnIndexes
// ---- first commit lines 14-22 ----
import app.common.AmountFormatter
import app.common.WorkLog
import app.context.ContextUtils
import app.db.dao.WorkSpecStore
import app.dbutil.QueryRunner
import app.fonts.AccountsHolder
import app.fonts.CashEntryActionListener
import app.fonts.DateSetListener
import app.listeners.PeriodItemSelectListener
// ---- first commit lines 28-37 ----
import app.util.AppUtils
import app.work.EntryAdapter
import app.work.ExecutionListener
import app.work.LoadWorkSpecBlock
import app.work.RenameClickListener
import app.work.RunWorkBlock
import app.work.StartToken
import app.work.WorkRunner
import app.work.WorkRunnerBuilder
import app.workops.WorkCancellation
// ---- first commit lines 94-100 ----

    constructor(owner: d_2, webBridge: WebView?, jsonData: String?) :
        this(owner, 8, jsonData, webBridge)
// ---- first commit lines 109-194 ----
            // Kinds 0 and 3 to 8 only unpack the three fields and pass them to one static call.
            // The casts there fix which types the creator of each kind must supply.
            0 -> com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.a(
                owner as com.mbridge.msdk.config.dynamic.binddata.wrapper.d_2,
                arg as String,
                extra,
            )

            /**
             * Kind 1 is the completion listener that enqueueWork attaches to a runner's future.
             */
            1 -> {
                val adapter = owner as EntryAdapter
                val future = arg as n_2<*>
                val runner = extra as WorkRunner
                var reschedule = true
                try {
                    // If get throws InterruptedException or ExecutionException, the exception is
                    // dropped and reschedule keeps its default of true.
                    reschedule = future.b.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Holding adapter.lock keeps this removal and the listener calls in order with
                // enqueueWork's check-and-register block, which takes the same lock.
                synchronized(adapter.lock) {
                    val id = AmountFormatter.generationalIdOf(runner.workSpec)
                    val workSpecId = id.workSpecId
                    // Identity comparison removes the entry only while it still maps to this exact
                    // runner. A runner registered later for the same id is left in place.
                    if (adapter.getRunner(workSpecId) === runner) {
                        adapter.removeRunner(workSpecId)
                    }
                    WorkLog.get().debug(
                        EntryAdapter.TAG,
                        EntryAdapter::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule,
                    )
                    // Every listener is given the generational id and the reschedule flag while
                    // the lock is still held.
                    for (listener in adapter.listeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(id, reschedule)
                    }
                }
            }

            /**
             * Kind 2 loads the work spec and starts a runner for it.
             */
            2 -> enqueueWork()

            3 -> CrashlyticsCore.i(owner as CrashlyticsCore, arg as Throwable, extra as Map<String, String>)

            4 -> com.mbridge.msdk.config.manager.a_2.a(
                owner as com.mbridge.msdk.config.manager.a_2,
                arg as String,
                extra as Context,
            )

            5 -> com.vungle.ads.p_2.d(
                owner as SDKError.b_2,
                arg as String,
                extra as com.vungle.ads.internal.util.n_2,
            )

            6 -> com.vungle.ads.internal.downloader.h_2.a(
                owner as com.vungle.ads.internal.downloader.j,
                arg as com.vungle.ads.internal.downloader.h_2,
                extra as g_2,
            )

            7 -> com.vungle.ads.internal.load.d_2.a.b(
                owner as com.vungle.ads.internal.load.d_2,
                arg as AdPayload,
                extra as com.vungle.ads.internal.network.f_2,
            )

            /**
             * Kind 8 is built by the secondary constructor, which stores the JSON string as arg
             * and the WebView as extra. That is why extra goes before arg in this call.
             */
            8 -> d_2.b(owner as d_2, extra as WebView, arg as String)

            9 -> {
                val dao = (owner as WorkDatabase).A()
                val name = arg as String
                // The query result is cast to a list of ids. If the list is empty, nothing is
                // cancelled and extra is never cast.
                val work = QueryRunner.runQuery(dao.database, true, false, DatabaseQuery(name, 10)) as List<String>
                for (id in work) {
                    WorkCancellation.cancel(extra as RenameClickListener, id)
                }
            }

            /**
             * Kind 10 starts loading the emoji font on the executor passed as extra.
             */
            10 -> initEmojiCompat()

// ---- first commit lines 824-842 ----

    @Suppress("UNCHECKED_CAST")
    private fun enqueueWork() {
        val repository = owner as AccountRepository
        val token = arg as StartToken
        // extras may be null; the builder receives runtime extras only when it is non-null.
        val extras = extra as AppHelper?
        val adapter = repository.adapter as EntryAdapter
        val id = token.id
        val workSpecId = id.workSpecId
        val tags = ArrayList<String>()
        val database = adapter.database
        // The same tags list is given to the loading block and later to WorkRunnerBuilder.
        val loadBlock = LoadWorkSpecBlock(0, workSpecId, adapter, tags)
        // The spec is loaded inside a database transaction. When no spec matches, the id is
        // reported as failed and nothing is enqueued.
        val workSpec = database.runInTransaction(TaskCallable(loadBlock, 0)) as WorkSpecStore?
        if (workSpec == null) {
            WorkLog.get().warn(EntryAdapter.TAG, "Didn't find WorkSpec for id " + id)
            adapter.reportFailure(id)
            return
// ---- first commit lines 844-919 ----
        synchronized(adapter.lock) {
            // If the spec is already enqueued, no second runner starts. A token of the same
            // generation joins the existing set, while a different generation is reported as
            // failed. For example, with generation 2 enqueued, a generation 2 token is added and a
            // generation 3 token fails.
            if (adapter.isEnqueued(workSpecId)) {
                val tokens = adapter.workTokens.get(workSpecId) as MutableSet<StartToken>
                if (tokens.iterator().next().id.generation == id.generation) {
                    tokens.add(token)
                    WorkLog.get().debug(EntryAdapter.TAG, "Work " + id + " is already enqueued for processing")
                } else {
                    adapter.reportFailure(id)
                }
                return
            }
            // A token whose generation differs from the stored spec's generation is rejected
            // before any runner is built.
            if (workSpec.generation != id.generation) {
                adapter.reportFailure(id)
                return
            }
            val builder = WorkRunnerBuilder(
                adapter.context,
                adapter.configuration,
                adapter.taskExecutor,
                adapter,
                adapter.database,
                workSpec,
                tags,
            )
            if (extras != null) {
                builder.runtimeExtras = extras
            }
            val runner = WorkRunner(builder)
            // The runner's coroutine context combines the task executor's dispatcher with a new
            // job, and RunWorkBlock is what the launched future runs.
            val dispatcher = runner.taskExecutor.dispatcher as TaskDispatcher
            val job = JobFactory.create()
            val future = AmountFormatter.launchFuture(ContextUtils.combine(dispatcher, job), RunWorkBlock(runner, null))
            // On completion, the kind 1 listener runs on the main executor and removes this runner
            // and logs the result.
            future.addListener(
                BackgroundTask(adapter, 1, future, runner),
                adapter.taskExecutor.mainExecutor as PeriodItemSelectListener,
            )
            // The runner and a fresh token set are registered under the lock, so a later call for
            // the same id takes the already-enqueued branch.
            adapter.runners.put(workSpecId, runner)
            val newTokens = HashSet<StartToken>()
            newTokens.add(token)
            adapter.workTokens.put(workSpecId, newTokens)
        }
        WorkLog.get().debug(EntryAdapter.TAG, EntryAdapter::class.java.simpleName + ": processing " + id)
    }

    private fun initEmojiCompat() {
        val preloader = owner as AccountsViewHolder
        val executor = extra as ThreadPoolExecutor
        val holder = arg as AmountFormatter
        try {
            // A missing font provider is turned into an exception, which the catch below handles
            // like any other failure.
            val emojiProvider = ColumnIndexes.resolveFontProvider(preloader.context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")

            val fontLoader = emojiProvider.loader as AccountsHolder
            // The loader's executor is assigned under the loader's own lock before load is called.
            synchronized(fontLoader.lock) {
                fontLoader.executor = executor
            }
            (emojiProvider.loader as CashEntryActionListener).load(DateSetListener(holder, executor))
        } catch (t: Throwable) {
            // Any failure is reported to the holder, and the executor is shut down: queued tasks
            // may still finish, but it accepts no new ones.
            holder.onLoadFailed(t)
            executor.shutdown()
        }
    }
}
