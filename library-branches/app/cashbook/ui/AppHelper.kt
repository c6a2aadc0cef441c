// Branches taken out of app/cashbook/ui/AppHelper.kt: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 3-30 ----
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import biometric.BiometricApi29
import biometric.BiometricApi30
import biometric.KeyguardHelper
import biometric.PackageHelper
import biometric.PromptHost
import callback.StringCallback
import cashbook.cashbook.CalendarActivity
// ---- first commit lines 32-68 ----
import cashbook.cashbook.EditActivity
import clip.ClipSource
import com.google.android.material.R_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import core.AmountFormatter
import core.JobConstraints
import core.JobData
import core.JobRequest
import dates.DateHelper
import emoji.EmojiCallback
import emoji.EmojiGlyph
import emoji.EmojiMatcher
import emoji.EmojiNode
import emoji.GlyphChecker
import emoji.GlyphSpan
import fingerprint.FingerprintContext
import measure.Measurement
import model.EntityAdapter
import model.JobSpec
import model.SpanFactory
import strings.StringBuilders
import twilight.TwilightState
import util.AppUtils
import widgets.Widget
import widgets.WidgetContainer
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.security.Signature
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
// ---- first commit lines 89-155 ----
    constructor(kind: Int) {
        tag = kind
        // Kind 13 leaves every slot null. All other kinds start with both first and second
        // pointing at the shared immutable empty list.
        if (kind != 13) {
            first = Collections.EMPTY_LIST
            second = first
        }
    }

    constructor(holder: FingerprintContext) {
        tag = 12
        first = holder
        val sdk = Build.VERSION.SDK_INT
        val context = holder.context
        // API 29 is the only level where both the biometric manager (second) and the fingerprint
        // context (third) exist. On 30 and above third stays null, and below 29 second does.
        second = if (sdk >= 29) BiometricApi29.create(context) else null
        third = if (sdk <= 29) FingerprintContext(context, 0) else null
    }

    constructor(context: Context, locationManager: LocationManager) {
        tag = 9
        third = TwilightState()
        first = context
        second = locationManager
    }

    constructor(clipData: Uri?, description: ClipDescription?, clipMetadata: Uri?) {
        this.tag = 2
        this.first = clipData
        this.second = description
        this.third = clipMetadata
    }

    constructor(view: View) {
        tag = 10
        first = view
        val androidAnimator = AnimatorInflater.loadAnimator(view.context, 2130837509) as AnimatorSet
        second = androidAnimator
        // The first animator starts after 1000 ms. Only it gets the listener, while both animators
        // target the same view.
        androidAnimator.startDelay = 1000
        androidAnimator.setTarget(view)

        val paintAnimator = AnimatorInflater.loadAnimator(view.context, 2130837510) as AnimatorSet
        third = paintAnimator
        paintAnimator.setTarget(view)

        androidAnimator.addListener(androidx.recyclerview.widget.o_2(view))

        initPivot()
    }

    constructor(owner: androidx.lifecycle.w_2) {
        tag = 5
        first = androidx.lifecycle.v_2(owner)
        second = Handler(Looper.getMainLooper())
    }

    constructor(cashBookActivity: CalendarActivity, firstValue: Any?, secondValue: Any?, tag: Int) {
        this.tag = tag
        this.third = cashBookActivity
        this.first = firstValue
        this.second = secondValue
    }

// ---- first commit lines 180-779 ----
    }

    constructor(workerClass: Class<*>) {
        tag = 3
        first = UUID.randomUUID()
        val id = (first as UUID).toString()
        val name = workerClass.name
        second = JobSpec(id, workerClassName = name)
        // mutableSetOf returns a LinkedHashSet, which oldState relies on when it casts third.
        third = mutableSetOf(workerClass.name)
    }

    /**
     * Tag 1 wraps exactly one crypto object, and which slot is non-null tells which kind it is.
     */
    constructor(signature: Signature) {
        tag = 1
        first = signature
        second = null
        third = null
    }

    constructor(cipher: Cipher) {
        tag = 1
        second = cipher
        first = null
        third = null
    }

    constructor(mac: Mac) {
        tag = 1
        third = mac
        second = null
        first = null
    }

    constructor(host: PromptHost) {
        tag = 11
        third = host
    }

    constructor(container: WidgetContainer) {
        tag = 14
        first = ArrayList<Any?>()
        second = Measurement()
        third = container
    }

    override fun getClipData(): Uri? {
        return first as Uri?
    }

    override fun logSessionPoint() {
    }

    override fun getClipMetadata(): Uri? {
        return third as Uri?
    }

    override fun getExtra(): Any? {
        return null
    }

    override fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    /**
     * This builds the request from the current id, spec and tags, then gives this helper a fresh
     * id and a copied spec. Later changes to the helper therefore never reach the request already
     * returned. The trace-tag trimming below mutates the spec shared with mCommon, so the trimmed
     * tag does reach the request.
     */
    fun oldState(): JobRequest {
        @Suppress("UNCHECKED_CAST")
        val mCommon = JobRequest(first as UUID, second as JobSpec, third as LinkedHashSet<String>)
        val unnecessaryConstraints = (second as JobSpec).mConstraints
        // Because && binds tighter than ||, the API 24 check guards only the content-URI trigger
        // test. The battery, charging and idle flags are checked on every level.
        val hasUnnecessaryConstraints =
            Build.VERSION.SDK_INT >= 24 && unnecessaryConstraints.hasContentUriTriggers() ||
                unnecessaryConstraints.requiresBatteryNotLow ||
                unnecessaryConstraints.requiresCharging || unnecessaryConstraints.requiresDeviceIdle
        val workSpec = second as JobSpec
        if (workSpec.expedited) {
            require(!hasUnnecessaryConstraints) { "Expedited jobs only support network and storage constraints" }
            require(workSpec.initialDelay <= 0L) { "Expedited jobs cannot be delayed" }
        }
        // Trace tags are limited to 127 characters
        val traceTag = workSpec.traceTag
        if (traceTag == null) {
            val segments = workSpec.workerClassName.split(".")
            // Only the last dot-separated segment is kept, so "a.b.SyncWorker" becomes
            // "SyncWorker" before the 127-character limit is applied.
            val name = if (segments.size == 1) segments[0] else segments.last()
            workSpec.traceTag = if (name.length > 127) name.take(127) else name
        } else if (traceTag.length > 127) {
            (second as JobSpec).traceTag = traceTag.take(127)
        }

        val uuid = UUID.randomUUID()
        first = uuid
        val other = second as JobSpec
        second = JobSpec(
            uuid.toString(),
            state = other.state,
            workerClassName = other.workerClassName,
            inputMergerClassName = other.inputMergerClassName,
            input = JobData(other.input),
            output = JobData(other.output),
            initialDelay = other.initialDelay,
            intervalDuration = other.intervalDuration,
            flexDuration = other.flexDuration,
            mConstraints = JobConstraints(other.mConstraints),
            runAttemptCount = other.runAttemptCount,
            backoffPolicy = other.backoffPolicy,
            backoffDelayDuration = other.backoffDelayDuration,
            lastEnqueueTime = other.lastEnqueueTime,
            minimumRetentionDuration = other.minimumRetentionDuration,
            scheduleRequestedAt = other.scheduleRequestedAt,
            expedited = other.expedited,
            outOfQuotaPolicy = other.outOfQuotaPolicy,
            periodCount = other.periodCount,
            nextScheduleTimeOverride = other.nextScheduleTimeOverride,
            nextScheduleTimeOverrideGeneration = other.nextScheduleTimeOverrideGeneration,
            stopReason = other.stopReason,
            traceTag = other.traceTag,
            backoffOnSystemInterruptions = other.backoffOnSystemInterruptions,
        )

        return mCommon
    }

    fun canAuthenticate(): Int {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 30) {
            val biometricManager = second as BiometricManager?
            if (biometricManager == null) {
                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
                return 1
            }
            return BiometricApi30.canAuthenticate(biometricManager, 255)
        }
        if (!AppUtils.isSupportedAuthenticators(255)) {
            return -2
        }
        val holder = first as FingerprintContext
        val context = holder.context
        if (KeyguardHelper.getKeyguardManager(context) != null) {
            // When device credentials are allowed, the result depends only on whether the keyguard
            // is secure: 0 if it is, 11 if not.
            if (AppUtils.isDeviceCredentialAllowed(255)) {
                val manager = KeyguardHelper.getKeyguardManager(context)
                if (if (manager == null) false else KeyguardHelper.isDeviceSecure(manager)) {
                    return 0
                }
                return 11
            }
            if (sdk == 29) {
                val biometricManager = second as BiometricManager?
                if (biometricManager == null) {
                    Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
                    return 1
                }
                return BiometricApi29.canAuthenticate(biometricManager)
            }
            // Below API 28 only the fingerprint check decides the result.
            if (sdk != 28) {
                return canAuthenticateWithFingerprint()
            }
            // On API 28 without the fingerprint feature, control falls through to 12. With an
            // insecure keyguard the fingerprint result is returned as is, and with a secure one
            // any non-zero fingerprint result becomes -1.
            if (context != null && context.packageManager != null &&
                PackageHelper.hasFingerprintFeature(context.packageManager)
            ) {
                val manager = KeyguardHelper.getKeyguardManager(holder.context)
                if (if (manager == null) true else !KeyguardHelper.isDeviceSecure(manager)) {
                    return canAuthenticateWithFingerprint()
                }
                if (canAuthenticateWithFingerprint() == 0) {
                    return 0
                }
                return -1
            }
        }
        return 12
    }

    fun canAuthenticateWithFingerprint(): Int {
        // third is null on API 30 and above, so there this logs and returns 1.
        val fingerprint = third as FingerprintContext?
        if (fingerprint == null) {
            Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.")
            return 1
        }
        val context = fingerprint.context
        val manager = FingerprintContext.getFingerprintManager(context)
        // Returns 0 only with detected hardware and at least one enrolled fingerprint, 11 with
        // hardware but no enrolment, and 12 without hardware.
        if (manager != null && manager.isHardwareDetected) {
            val manager1 = FingerprintContext.getFingerprintManager(context)
            if (manager1 != null && manager1.hasEnrolledFingerprints()) {
                return 0
            }
            return 11
        }
        return 12
    }

    fun hasGlyph(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        // The low two bits of glyph.state cache the result: 0 means not yet checked, 1 means
        // absent and 2 means present. Bit 4 is kept when the result is written.
        if ((glyph.state and 3) == 0) {
            val checker = third as GlyphChecker
            val item = glyph.metadataItem()
            val offset = item.a(8)
            if (offset != 0) {
                (item.d as ByteBuffer).getShort(offset + item.a)
            }
            val builders = GlyphChecker.stringBuilder
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder = builders.get() as StringBuilder
            // The builder is reused across calls, so it must be cleared before chars [start, end)
            // are copied into it.
            builder.setLength(0)
            var index = start
            while (index < end) {
                builder.append(text[index])
                index++
            }
            val paint = checker.paint
            val hasGlyph = paint.hasGlyph(builder.toString())
            val flags = glyph.state and 4
            glyph.state = if (hasGlyph) flags or 2 else flags or 1
        }
        return (glyph.state and 3) == 2
    }

    fun insert(entry: TransactionEntity): Long {
        val block = DaoBlock(this, entry, 0)
        // The insert runs through performBlocking, and its result is the row id as a Long.
        return AppUtils.performBlocking(first as CashBookRoomDatabase_Impl, false, true, block) as Long
    }

    fun measure(strategy: Int, measurer: androidx.constraintlayout.widget.f_2, widget: Widget): Boolean {
        val behaviors = widget.dimensionBehaviors
        val measurement = second as Measurement
        measurement.horizontalBehavior = behaviors[0]
        measurement.verticalBehavior = behaviors[1]
        measurement.horizontalDimension = widget.width
        measurement.verticalDimension = widget.height
        // This is reset so the returned flag reflects only this measure call. measureStrategy is
        // cleared again afterwards so the shared Measurement never carries a stale strategy.
        measurement.needsSolverPass = false
        measurement.measureStrategy = strategy
        val horizontalMatch = measurement.horizontalBehavior == 3
        val verticalMatch = measurement.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val matchDefaults = widget.matchConstraintDefaults
        // A match-constraint axis that uses a positive ratio with default 4 is measured as
        // behavior 1 instead.
        if (horizontalUseRatio && matchDefaults[0] == 4) {
            measurement.horizontalBehavior = 1
        }
        if (verticalUseRatio && matchDefaults[1] == 4) {
            measurement.verticalBehavior = 1
        }
        measurer.b(widget, measurement)
        widget.setWidth(measurement.measuredWidth)
        widget.setHeight(measurement.measuredHeight)
        widget.hasBaseline = measurement.measuredHasBaseline
        widget.setBaselineDistance(measurement.measuredBaseline)
        measurement.measureStrategy = 0
        return measurement.needsSolverPass
    }

    fun postDispatch(event: androidx.lifecycle.m_2) {
        // Any still-pending runnable is run synchronously before the new one is queued, so events
        // are delivered in order. postAtFrontOfQueue then puts the new one ahead of already queued
        // messages.
        val previous = third as androidx.fragment.app.h_2?
        if (previous != null) {
            previous.run()
        }
        val runnable = androidx.fragment.app.h_2(first as androidx.lifecycle.v_2, event)
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    // Walks the text by code points, matching emoji sequences against the metadata tree.
    fun process(
        text: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        processAll: Boolean,
        callback: EmojiCallback
    ): Any? {
        val matcher = EmojiMatcher((second as EmojiMetadata).root as EmojiNode)
        var current = start
        var codePoint = Character.codePointAt(text, current)
        var keepGoing = true
        var emojiCount = 0
        outer@ while (true) {
            val matchStart = current
            while (current < end && emojiCount < maxEmojiCount && keepGoing) {
                val children = matcher.currentNode.children
                val node: EmojiNode? = if (children == null) {
                    null
                } else {
                    children.get(codePoint) as EmojiNode?
                }
                val action: Int
                if (matcher.state != 2) {
                    if (node == null) {
                        matcher.reset()
                        action = 1
                    } else {
                        matcher.state = 2
                        matcher.currentNode = node
                        matcher.matchCount = 1
                        action = 2
                    }
                } else if (node != null) {
                    matcher.currentNode = node
                    matcher.matchCount++
                    action = 2
                } else if (codePoint == 65038) {
                    matcher.reset()
                    action = 1
                } else if (codePoint != 65039) {
                    val currentNode = matcher.currentNode
                    if (currentNode.glyph != null) {
                        // A one-code-point match is emitted only when the matcher reports emoji
                        // presentation. Longer sequences that end on a node with a glyph are
                        // always emitted.
                        if (matcher.matchCount == 1) {
                            if (!matcher.isEmojiPresentation()) {
                                matcher.reset()
                                action = 1
                            } else {
                                matcher.flushNode = matcher.currentNode
                                matcher.reset()
                                action = 3
                            }
                        } else {
                            matcher.flushNode = currentNode
                            matcher.reset()
                            action = 3
                        }
                    } else {
                        matcher.reset()
                        action = 1
                    }
                } else {
                    // This code point (65039) is consumed without moving the matcher to another
                    // node.
                    action = 2
                }
                matcher.lastCodePoint = codePoint
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // Unless processAll is set, a match the font can already draw is skipped:
                        // it gets no callback and does not count toward maxEmojiCount. The code
                        // point that ended the match is then examined again as the start of a new
                        // match.
                        if (!processAll && hasGlyph(text, matchStart, current, matcher.flushNode.glyph)) {
                            continue@outer
                        }
                        // A false return from the callback stops all further matching, and every
                        // emitted match counts toward maxEmojiCount.
                        keepGoing = callback.handleEmoji(text, matchStart, current, matcher.flushNode.glyph)
                        emojiCount++
                        continue@outer
                    }
                    current = Character.charCount(codePoint) + current
                    if (current < end) {
                        codePoint = Character.codePointAt(text, current)
                    }
                    continue
                }
                // On a mismatch, scanning restarts one code point after matchStart, not after
                // current, so a sequence that begins inside a failed candidate is still found. A
                // surrogate pair at matchStart moves ahead by two chars.
                current = Character.charCount(Character.codePointAt(text, matchStart)) + matchStart
                if (current < end) {
                    codePoint = Character.codePointAt(text, current)
                }
                continue@outer
            }
            // This flushes a sequence still in progress when the text ends, under the same rules
            // as inside the loop. The callback's return value is not needed here because nothing
            // follows.
            if (matcher.state == 2 && matcher.currentNode.glyph != null &&
                (matcher.matchCount > 1 || matcher.isEmojiPresentation()) && emojiCount < maxEmojiCount && keepGoing &&
                (processAll || !hasGlyph(text, matchStart, current, matcher.currentNode.glyph))
            ) {
                callback.handleEmoji(text, matchStart, current, matcher.currentNode.glyph)
            }
            return callback.getResult()
        }
    }

    fun layoutWithSize(container: WidgetContainer, optimizationLevel: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        // The minimums are cleared before the new size is set so they cannot enlarge it. They are
        // then restored, with negative values clamped to 0.
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        // Layout runs on the container given to the constructor, not on the container argument.
        val layoutContainer = third as WidgetContainer
        layoutContainer.optimizationLevel = optimizationLevel
        layoutContainer.layout()
    }

    fun collectMatchConstraintWidgets(container: WidgetContainer) {
        @Suppress("UNCHECKED_CAST")
        val widgets = first as ArrayList<Any?>
        widgets.clear()
        val size = container.children.size
        for (index in 0 until size) {
            val widget = container.children.get(index) as Widget
            val behaviors = widget.dimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(widget)
            }
        }
        // The dependency graph is marked dirty so it is rebuilt after the match-constraint list
        // changes.
        container.dependencyGraph.dirty = true
    }

    fun initPivot() {
        val view = first as View
        // The pivot is placed at the bottom-right corner. Before the view is measured both sizes
        // are 0, so the pivot stays at the top-left until this runs again.
        view.pivotX = view.measuredWidth * 1f
        view.pivotY = 1F * view.measuredHeight
    }

    companion object {
        @JvmField
        var instance: AppHelper? = null

        @JvmStatic
        fun handleDelete(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // The key is handled only when there are no modifier keys and the cursor is
                // collapsed.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, GlyphSpan::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // The whole span is deleted if the cursor sits at its start for a
                            // forward delete, at its end for a backspace, or strictly inside it.
                            // The first matching span wins, and returning true consumes the key.
                            if (forwardDelete && spanStart == selectionStart ||
                                !forwardDelete && spanEnd == selectionStart ||
                                selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }
}
