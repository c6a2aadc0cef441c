/*
 * Completion callback for a running work task, given the throwable that ended it. A
 * WorkStopException stops the worker with the exception's reason. When tracing is enabled and a
 * section name is set, it then ends the async trace section identified by the work spec's hash
 * code.
 */
package app.work;

import android.os.Build;
import android.os.Trace;

import app.functions.DatabaseTask;
import app.runtime.UnitValue;
import app.tracing.AsyncTrace;
import app.workcore.AmountFormatter;
import app.workcore.WorkTask;

public final class TraceEndAction implements DatabaseTask {
    public final WorkTask worker;
    public final boolean enabled;
    public final String sectionName;
    public final WorkRunner work;

    public TraceEndAction(WorkTask worker, boolean enabled, String sectionName, WorkRunner work) {
        this.worker = worker;
        this.enabled = enabled;
        this.sectionName = sectionName;
        this.work = work;
    }

    @Override
    public final Object invoke(Object throwable) {
        Throwable t = (Throwable) throwable;
        // Any throwable that is not a WorkStopException, including null, skips the stop call and
        // goes straight to trace handling.
        if (t instanceof WorkStopException) {
            int reason = ((WorkStopException) t).reason;
            this.worker.stop(reason);
        }
        if (this.enabled) {
            String str = this.sectionName;
            if (str != null) {
                WorkRunner runner = this.work;
                int hashCode = runner.workSpec.hashCode();
                // API 29 and above calls AsyncTrace directly. Older versions look up
                // Trace.asyncTraceEnd by reflection and cache it in a static field, so only the
                // first call pays for getMethod. Any failure is logged, not thrown, so the
                // callback still returns the unit value.
                if (Build.VERSION.SDK_INT >= 29) {
                    AsyncTrace.endSection(hashCode, AmountFormatter.traceLabel(str));
                } else {
                    // Older platforms reach the async trace end through reflection
                    String label = AmountFormatter.traceLabel(str);
                    try {
                        if (AmountFormatter.asyncTraceEndMethod == null) {
                            AmountFormatter.asyncTraceEndMethod = Trace.class.getMethod("asyncTraceEnd", long.class, String.class, int.class);
                        }
                        AmountFormatter.asyncTraceEndMethod.invoke(null, AmountFormatter.traceTag, label, hashCode);
                    } catch (Exception e) {
                        AmountFormatter.logTraceError("asyncTraceEnd", e);
                    }
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
