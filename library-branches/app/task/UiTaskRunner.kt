// Branches taken out of app/task/UiTaskRunner.kt: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 6-15 ----
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import androidx.appcompat.view.menu.MenuBuilder
import androidx.customview.widget.h_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.B_2
import app.callback.ColumnIndexes
// ---- first commit lines 40-47 ----
import com.google.android.gms.internal.play_billing.zzjd
import com.mbridge.msdk.nativex.view.RollingBCView
import drawer.DrawerLayoutParams
import drawer.DrawerPeekHelper
import panel.MenuPanelTask
import tasks.TaskQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
// ---- first commit lines 58-64 ----
            0 -> (target as ScrollFlingHelper).runScroller()
            1 -> (target as BindingMapper).bindBlock()
            2 -> (target as h_2).resetCheck()
            3 -> (target as B_2).drainPending()
            4 -> (target as RollingBCView).settleLayoutTask()
            5 -> (target as MediaView).reinit()
            6 -> (target as DrawerPeekHelper).drainPeekTask()
// ---- first commit lines 84-227 ----
            26 -> (target as TaskQueue).drainTask()
            27 -> (target as MenuPanelTask).initTask()
            else -> (target as AdLoadTask).loadAndNotifyTask()
        }
    }

    // One auto-scroll animation frame: scrolls the list and reposts itself while active.
    private fun ScrollFlingHelper.runScroller() {
        if (!running) return
        // The first frame seeds startTime and lastTime with the current animation time, so the
        // lastTime == 0 check below only fails if this setup is skipped.
        if (firstFrame) {
            firstFrame = false
            val t = AnimationUtils.currentAnimationTimeMillis()
            state.startTime = t
            state.stopTime = -1L
            state.lastTime = t
            state.progress = 0.5f
        }
        // The scroll stops once now passes stopTime + timeout. A stopTime of -1 means no stop has
        // been requested, so only shouldContinue() can end the scroll.
        if ((state.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis()
                > state.stopTime + state.timeout) || !shouldContinue()
        ) {
            running = false
            return
        }
        // A single ACTION_CANCEL is sent, and the flag is cleared first so later frames do not
        // repeat it. The event comes from a pool, so it is recycled after use.
        if (cancelTouch) {
            cancelTouch = false
            val now = SystemClock.uptimeMillis()
            val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            view.onTouchEvent(cancel)
            cancel.recycle()
        }
        val t = state.lastTime
        if (t == 0L) throw RuntimeException("Cannot compute scroll delta before calling start()")
        val now = AnimationUtils.currentAnimationTimeMillis()
        val p = state.interpolate(now)
        val dp = now - t
        state.lastTime = now
        // The factor p*4 - 4p*p equals 4p(1 - p), so speed peaks at p = 0.5 and drops to 0 at p =
        // 0 and p = 1. For example, 16 ms since the last frame, p = 0.5 and scale 2 give 16 * 1 *
        // 2 = 32, which is passed as 32 after truncation. Any delta below 1 truncates to 0.
        val delta = dp * (p * 4f + -4f * p * p) * state.scale
        listScroller.scrollListBy(delta.toInt())
        // The same runner is reposted, so it must keep kind 0 for later frames to come back to
        // this method.
        view.postOnAnimation(this@UiTaskRunner)
    }

    private fun BindingMapper.bindBlock() {
        // The flag is cleared before the drain, under the runner's lock, so a request that arrives
        // during the bind schedules a new pass instead of being lost.
        synchronized(this@UiTaskRunner) { scheduled = false }
        // Every pending entry is discarded, because one bind pass covers them all.
        while (BindingMapper.pending.poll() != null) { /* drain */ }
        if (!view.isAttachedToWindow) {
            // Retry once the root view is attached again.
            view.removeOnAttachStateChangeListener(BindingMapper.attachListener)
            view.addOnAttachStateChangeListener(BindingMapper.attachListener)
            return
        }
        // If a bind is already in progress, this applies the bindings instead of starting a nested
        // bind.
        if (inProgress) {
            applyBindings()
        } else if (canBind()) {
            inProgress = true
            bind()
            inProgress = false
        }
    }

    private fun h_2.resetCheck() = p(0)

    private fun B_2.drainPending() {
        // The value is swapped under the lock on a and handled by j after the lock is released, so
        // j never runs while holding it.
        val localList = synchronized(a) {
            val t = f
            f = B_2.k
            t
        }
        j(localList)
    }

    private fun RollingBCView.settleLayoutTask() {
        setScrollState(0)
        populate()
    }

    private fun MediaView.reinit() {
        removeAllViews()
        mAdComponentViewApi = null
        // The old views and component api are dropped before a new media api is created, and the
        // new api is attached before initialize receives this view.
        mMediaViewApi = DynamicLoaderFactory.makeLoader(mConstructorParams.context).createMediaViewApi()
        attachAdComponentViewApi(mMediaViewApi)
        mMediaViewApi.initialize(mConstructorParams, this)
    }

    // Peeks the drawer on the helper's edge unless it is locked or already further open.
    private fun DrawerPeekHelper.drainPeekTask() {
        val edge = dragHelper.o
        val leftEdge = gravity == Gravity.LEFT
        val drawerLayout = drawerLayout
        val rightEdge: Int
        val drawerView: View?
        if (leftEdge) {
            drawerView = drawerLayout.d(Gravity.LEFT)
            // For a left drawer the target left is edge - width. For example, edge 20 and width
            // 300 give -280, leaving 20 px visible.
            rightEdge = edge + (drawerView?.let { -it.width } ?: 0)
        } else {
            drawerView = drawerLayout.d(Gravity.RIGHT)
            // For a right drawer the target left is layout width - edge. For example, 1080 - 20
            // gives 1060.
            rightEdge = drawerLayout.width - edge
        }
        // The drawer moves only if it is less open than the peek position and is unlocked, so a
        // drawer that is further open is never pulled back.
        if (drawerView != null &&
            ((leftEdge && drawerView.left < rightEdge) || (!leftEdge && drawerView.left > rightEdge))
            && drawerLayout.g(drawerView) == DrawerLayout.LOCK_MODE_UNLOCKED
        ) {
            val lp = drawerView.layoutParams as DrawerLayoutParams
            dragHelper.s(drawerView, rightEdge, drawerView.top)
            lp.peeking = true
            drawerLayout.invalidate()
            val sibling = drawerLayout.d(if (gravity == Gravity.LEFT) Gravity.RIGHT else Gravity.LEFT)
            sibling?.let { drawerLayout.b(it, true) }
            // The flag r is set after one cancel has been sent to every child, so repeated peeks
            // do not send it again.
            if (!drawerLayout.r) {
                val now = SystemClock.uptimeMillis()
                val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                for (i in 0 until drawerLayout.childCount) {
                    drawerLayout.getChildAt(i).dispatchTouchEvent(cancel)
                }
                cancel.recycle()
                drawerLayout.r = true
            }
// ---- first commit lines 257-267 ----
    private fun AdLoadTask.loadAndNotifyTask() {
        val controller = controller
        controller.setStatus(0)
        val timeout = zzjd.EXECUTE_ASYNC_TIMEOUT
        val callback = AdCallbacks.DEFAULT_CALLBACK
        // The same callback is passed to load and then to notifyCallback, and the status is reset
        // to 0 before the load begins.
        controller.load(adUnitId, timeout, callback)
        notifyCallback(callback)
    }

// ---- first commit lines 483-541 ----
    // Rebuilds the options menu, holding back item-change notifications meanwhile.
    private fun MenuPanelTask.initTask() {
        val callback = windowCallback
        val menu = panelMenu()
        val menuBuilder = menu as? MenuBuilder
        menuBuilder?.stopDispatchingItemsChanged()
        try {
            menu.clear()
            // If either callback returns false, the menu is cleared again, so a partly built menu
            // is never shown.
            if (!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) ||
                !callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
            ) {
                menu.clear()
            }
        } finally {
            // The finally block restores item-change dispatch even if a callback throws.
            menuBuilder?.startDispatchingItemsChanged()
        }
    }

    // Runs queued tasks until none is left; on failure hands this runnable back to the executor.
    private fun TaskQueue.drainTask() {
        while (true) {
            // Polling happens under the queue's lock, and a null result ends the drain.
            val queuedTask = synchronized(this) { poll() } ?: return
            val taskBody = queuedTask.body!!
            val loggable = TaskQueue.logger.isLoggable(Level.FINE)
            // startNanos stays -1 only when FINE logging is off, and then it is never read.
            val startNanos = if (loggable) {
                val startNanos1 = System.nanoTime()
                ColumnIndexes.logTask(queuedTask, taskBody, "starting")
                startNanos1
            } else -1L
            try {
                TaskQueue.runTask(this, queuedTask)
            } catch (e: Throwable) {
                // The runner is resubmitted before the failure is rethrown, so tasks still queued
                // are drained on another run while the exception propagates. The log line in
                // finally is written on this path as well.
                try {
                    (backend.executor as ThreadPoolExecutor).execute(this@UiTaskRunner)
                    throw e
                } finally {
                    if (loggable) {
                        val endNanos = System.nanoTime()
                        val sb2 = ColumnIndexes.formatNanos(endNanos - startNanos)
                        ColumnIndexes.logTask(queuedTask, taskBody, "failed a run in $sb2")
                    }
                }
            }
            if (loggable) {
                val endNanos = System.nanoTime()
                val sb2 = ColumnIndexes.formatNanos(endNanos - startNanos)
                ColumnIndexes.logTask(queuedTask, taskBody, "finished run in $sb2")
            }
        }
    }

