// Branches taken out of app/callback/DispatchRunnable.kt: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 7-12 ----
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.ViewGroup
import android.widget.EditText
// ---- first commit lines 41-50 ----
import app.constraints.ActivityRecreator
import app.constraints.RecreateCallback
import app.billing.tasks.TaskRunnable
import app.deferred.DeferredTask
import app.effects.ViewEffect
import app.loading.LoaderCallback
import app.pending.PendingAction
import app.pending.PendingQueue
import app.queries.QueryExecutor
import app.scheduling.ScheduledTask
// ---- first commit lines 69-90 ----
            0 -> {
                val tracker = target as InvalidationTracker
                val isActive = tracker.activeCount > 0
                // compareAndSet runs before the activity check, so the flag becomes true even when
                // nothing is active, yet a refresh is launched only if observers exist.
                if (tracker.invalid.compareAndSet(false, true) && isActive) {
                    tracker.database.coroutineScope.launch(tracker.launchContext) {
                        tracker.refresh()
                    }
                }
            }
            // Returns at once for a finishing activity; older API levels take a reflective path.
            1 -> (target as Activity).recreateCompat()
            2 -> ScheduledTask.execute(target as ScheduledTask)
            3 -> DeferredTask.perform(target as DeferredTask)
            4 -> {
                val view = (target as ViewEffect).view
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
// ---- first commit lines 93-268 ----
            6 -> {
                // Advance every due animation by one frame.
                val dispatcher = (target as androidx.dynamicanimation.animation.d_2).c
                val frameTime = SystemClock.uptimeMillis()
                val handler = dispatcher.b as androidx.dynamicanimation.animation.d_2
                val currentTime = SystemClock.uptimeMillis()
                val callbacks = handler.b
                var index = 0
                // size is read on every pass, and finished entries are set to null instead of
                // being removed, so indices stay stable during this loop.
                while (index < callbacks.size) {
                    val animation = callbacks[index] as androidx.dynamicanimation.animation.j?
                    if (animation != null) run frame@{
                        val delays = handler.a
                        val startTime = delays.get(animation) as Long?
                        if (startTime != null) {
                            // A start time still in the future means the animation is delayed;
                            // skip it this frame without dropping the delay.
                            if (startTime >= currentTime) {
                                return@frame
                            }
                            delays.remove(animation)
                        }
                        val lastFrameTime = animation.g
                        // A zero last-frame time marks the first frame: it only records the time
                        // and reports the current value, with no physics step.
                        if (lastFrameTime == 0L) {
                            animation.g = frameTime
                            animation.c(animation.b)
                        } else {
                            animation.g = frameTime
                            val durationScale = androidx.dynamicanimation.animation.j.b().g
                            // A scale of 0 forces the largest step so the spring lands at once;
                            // otherwise the elapsed time is divided by the scale, e.g. 16 ms at
                            // scale 0.5 gives 32 ms.
                            val deltaT = if (durationScale == 0.0f) {
                                2147483647L
                            } else {
                                ((frameTime - lastFrameTime) / durationScale).toLong()
                            }
                            val finished: Boolean
                            // This flag ends the animation now, moving straight to the pending
                            // position if one is set, with velocity zero.
                            if (animation.m) {
                                val pendingPosition = animation.l
                                // Float.MAX_VALUE is the marker for no pending final position.
                                if (pendingPosition != Float.MAX_VALUE) {
                                    animation.k.i = pendingPosition.toDouble()
                                    animation.l = Float.MAX_VALUE
                                }
                                animation.b = animation.k.i.toFloat()
                                animation.a = 0.0f
                                animation.m = false
                                finished = true
                            } else {
                                if (animation.l != Float.MAX_VALUE) {
                                    val spring = animation.k
                                    // The step is split so a new final position takes effect
                                    // halfway; integer division drops odd milliseconds, e.g. 33
                                    // becomes two steps of 16.
                                    val halfDeltaT = deltaT / 2L
                                    val midState = spring.c(animation.b, animation.a.toDouble(), halfDeltaT)
                                    val nextSpring = animation.k
                                    nextSpring.i = animation.l.toDouble()
                                    animation.l = Float.MAX_VALUE
                                    val endState = nextSpring.c(midState.a, midState.b.toDouble(), halfDeltaT)
                                    animation.b = endState.a
                                    animation.a = endState.b
                                } else {
                                    val massState = animation.k.c(animation.b, animation.a.toDouble(), deltaT)
                                    animation.b = massState.a
                                    animation.a = massState.b
                                }
                                // Clamps the value into the finite float range.
                                animation.b = Math.max(animation.b, -3.4028235E38f)
                                animation.b = Math.min(animation.b, Float.MAX_VALUE)
                                val value = animation.b
                                val velocity = animation.a
                                val force = animation.k
                                // Settled only when both speed and distance to the final position
                                // fall below their thresholds; the value then snaps exactly to
                                // that position.
                                if (Math.abs(velocity) < force.e && Math.abs(value - force.i.toFloat()) < force.d) {
                                    animation.b = animation.k.i.toFloat()
                                    animation.a = 0.0f
                                    finished = true
                                } else {
                                    finished = false
                                }
                            }
                            animation.b = Math.min(animation.b, Float.MAX_VALUE)
                            animation.b = Math.max(animation.b, -3.4028235E38f)
                            animation.c(animation.b)
                            if (finished) {
                                animation.f = false
                                val animationHandler = androidx.dynamicanimation.animation.j.b()
                                animationHandler.a.remove(animation)
                                val handlerCallbacks = animationHandler.b
                                val position = handlerCallbacks.indexOf(animation)
                                if (position >= 0) {
                                    // Setting null instead of removing keeps the outer loop's
                                    // indices valid; the flag asks for the nulls to be removed
                                    // after the pass.
                                    handlerCallbacks[position] = null
                                    animationHandler.f = true
                                }
                                animation.g = 0L
                                animation.c = false
                                var listenerIndex = 0
                                while (true) {
                                    val endListeners = animation.i
                                    if (listenerIndex < endListeners.size) {
                                        if (endListeners[listenerIndex] != null) {
                                            throw ClassCastException()
                                        }
                                        listenerIndex++
                                        continue
                                    }
                                    // Runs backwards so removals do not shift entries still to be
                                    // checked.
                                    for (i in endListeners.size - 1 downTo 0) {
                                        if (endListeners[i] == null) {
                                            endListeners.removeAt(i)
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                    index++
                }
                // Compaction happens once per frame, only after the loop, and only when something
                // finished.
                if (handler.f) {
                    for (i in callbacks.size - 1 downTo 0) {
                        if (callbacks[i] == null) {
                            callbacks.removeAt(i)
                        }
                    }
                    // The duration-scale listener exists only on API 33 and later, so it is
                    // removed once no animation remains.
                    if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val scaleListener = handler.h
                        ValueAnimator.unregisterDurationScaleChangeListener(
                            scaleListener.value as androidx.dynamicanimation.animation.b_2
                        )
                        scaleListener.value = null
                    }
                    handler.f = false
                }
                if (callbacks.size > 0) {
                    val scheduler = handler.e
                    val frameCallback = androidx.dynamicanimation.animation.c_2(handler.d)
                    (scheduler.value as Choreographer).postFrameCallback(frameCallback)
                }
            }
            7 -> {
                val owner = target as androidx.lifecycle.J_2
                val resumedCount = owner.b
                val registry = owner.f
                // Pause is dispatched before stop, and stop only follows once the paused flag is
                // set.
                if (resumedCount == 0) {
                    owner.c = true
                    registry.e(androidx.lifecycle.m_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(androidx.lifecycle.m_2.ON_STOP)
                    owner.d = true
                }
            }
            8 -> WorkInitializer.b(target as WorkInitializer)
            9 -> MaterialButton.a(target as MaterialButton)
            10 -> CarouselLayoutManager.d(target as CarouselLayoutManager)
            11 -> com.google.android.material.datepicker.d_2.c(target as EditText)
// ---- first commit lines 270-389 ----
            13 -> FirebaseInstallations.d(target as FirebaseInstallations)
            14 -> com.mbridge.msdk.config.component.common.network.connect.socket.c_2.a(
                target as com.mbridge.msdk.config.component.common.network.connect.socket.c_2
            )
            15 -> com.mbridge.msdk.config.component.info.provider.subprovider.b_2.a(
                target as com.mbridge.msdk.config.component.info.provider.subprovider.b_2
            )
            16 -> com.mbridge.msdk.config.component.status.b_2.a(
                target as com.mbridge.msdk.config.component.status.b_2
            )
            17 -> StyleCpt.g(target as StyleCpt)
            18 -> MoreOfferContainerView.b(target as MoreOfferContainerView)
            19 -> com.vungle.ads.internal.p_2.b(target as com.vungle.ads.internal.p_2)
            20 -> com.vungle.ads.internal.load.c_2.a(target as com.vungle.ads.internal.load.c_2)
            21 -> com.vungle.ads.internal.ui.view.k_2.b_2.a(
                target as com.vungle.ads.internal.ui.view.k_2.b_2
            )
            22 -> {
                val action = target as PendingAction
                val pending = action.pendingRunnable
                // The runnable is cleared after it runs; if run throws, it stays set.
                if (pending != null) {
                    pending.run()
                    action.pendingRunnable = null
                }
            }
            23 -> PendingQueue.runPending(target as PendingQueue)
            24 -> {
                // Load the emoji font and hand the metadata to the waiting callback.
                val emojiFontLoader = target as EmojiFontLoader
                synchronized(emojiFontLoader.lock) {
                    // No waiting callback means nothing to deliver, so the font is not fetched.
                    if (emojiFontLoader.loadCallback == null) return
                }
                try {
                    val fontRequestResult = emojiFontLoader.fetchFonts()
                    val resultCode = fontRequestResult.resultCode
                    if (resultCode == 2) {
                        synchronized(emojiFontLoader.lock) {
                        }
                    }
                    // Any non-zero result is raised so the catch below reports it through
                    // onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException(
                            "fetchFonts result is not OK. ($resultCode)"
                        )
                    }
                    // Every Trace begin is paired with an end in a finally block, so the sections
                    // stay balanced when creation throws.
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = emojiFontLoader.context
                        val fontInfos = arrayOf(fontRequestResult)
                        Trace.beginSection(LoaderCallback.sectionName("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceFactory.impl.createFromFontInfo(context, fontInfos, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer =
                            android.support.v4.media.session.a_2.B(emojiFontLoader.context, fontRequestResult.uri)
                        // A missing file or typeface goes to onFailed like any other error.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            FontMetadataRepo(
                                typeface,
                                android.support.v4.media.session.a_2.G(buffer)
                            )
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock because it may have changed while
                    // the font loaded.
                    synchronized(emojiFontLoader.lock) {
                        val callback = emojiFontLoader.loadCallback
                        callback?.onLoaded(metadataRepo)
                    }
                    // cleanUp runs after both success and failure.
                    emojiFontLoader.cleanUp()
                } catch (th2: Throwable) {
                    synchronized(emojiFontLoader.lock) {
                        val callback = emojiFontLoader.loadCallback
                        callback?.onFailed(th2)
                    }
                    emojiFontLoader.cleanUp()
                }
            }
            25 -> {
                // Seed the table when the query returns no rows.
                val repository = CashBookRoomDatabase.INSTANCE.cashBookDao()
                val backupDAO = CashBookRoomDatabase.INSTANCE.backupDao()
                val countQuery = BackupCountCallable(25)
                // An empty result means no rows exist, and only then is the insert queued;
                // failures while queuing are ignored.
                if ((QueryExecutor.performBlocking(
                        repository.db as CashBookRoomDatabase_Impl,
                        true,
                        false,
                        countQuery
                    ) as Array<*>).size < 1
                ) {
                    try {
                        val database = CashBookRoomDatabase.INSTANCE
                        val insertTask = TaskRunnable(
                            12,
                            repository,
                            backupDAO
                        )
                        database.execute(QueuedTask(insertTask, 1))
                    } catch (ignored: Exception) {
                    }
                }
            }
// ---- first commit lines 479-538 ----

    private fun Activity.recreateCompat() {
        if (isFinishing) return
        val sdkInt = Build.VERSION.SDK_INT
        // API 28 and later recreate directly.
        if (sdkInt >= 28) {
            recreate()
            return
        }
        // API 26 and 27 need the relaunch method; other levels need only a stop method.
        val isOreo = sdkInt == 26 || sdkInt == 27
        val relaunchMethod = ActivityRecreator.relaunchActivityMethod
        if ((!isOreo || relaunchMethod != null) &&
            (ActivityRecreator.stopActivityLegacyMethod != null || ActivityRecreator.stopActivityMethod != null)
        ) {
            try {
                val token = ActivityRecreator.tokenField.get(this)
                if (token != null) {
                    val activityThread = ActivityRecreator.mainThreadField.get(this)
                    if (activityThread != null) {
                        val app = application
                        val callbacks = RecreateCallback(this)
                        // Callbacks are registered before relaunching so they see the lifecycle
                        // events it triggers.
                        app.registerActivityLifecycleCallbacks(callbacks)
                        val mainThreadHandler = ActivityRecreator.mainHandler
                        mainThreadHandler.post(
                            TaskRunnable(0, callbacks, token)
                        )
                        try {
                            if (isOreo) {
                                // Non-null here because the condition above requires it when
                                // isOreo is true.
                                relaunchMethod!!.invoke(
                                    activityThread,
                                    token,
                                    null,
                                    null,
                                    0,
                                    false,
                                    null,
                                    null,
                                    false,
                                    false
                                )
                            } else {
                                recreate()
                            }
                        } finally {
                            // The cleanup task is posted even if the relaunch throws.
                            mainThreadHandler.post(
                                TaskRunnable(
                                    app,
                                    1,
                                    callbacks,
                                    false
                                )
                            )
                        }
                        return
// ---- first commit lines 541-547 ----
            } catch (ignored: Throwable) {
            }
        }
        // Any reflection failure or missing field falls back to a plain recreate.
        recreate()
    }
}
