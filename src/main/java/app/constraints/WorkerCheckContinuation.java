/*
 * Saves a suspended ConstraintTrackingWorker.c call. On resume it stores the result, sets label's
 * high bit as the re-entry marker and calls c again with the worker and this frame.
 */
package app.constraints;

import U0.x_2;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerCheckContinuation extends ContinuationImpl {
    public x_2 tracker;
    public Object result;
    public int label;
    public final ConstraintTrackingWorker worker;

    public WorkerCheckContinuation(ConstraintTrackingWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.c(worker, this);
    }
}
