/*
 * Saves a suspended ConstraintTrackingWorker.b call. On resume it stores the result, sets label's
 * high bit to mark re-entry and calls b again with the worker, three null arguments and this
 * frame.
 */
package app.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerConstraintContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConstraintTrackingWorker worker;

    public WorkerConstraintContinuation(ConstraintTrackingWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.b(worker, null, null, null, this);
    }
}
