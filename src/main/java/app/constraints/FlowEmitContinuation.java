/*
 * Saves a suspended emit on a t_2 collector. On resume it stores the result, sets label's high bit
 * to mark re-entry and calls collector.emit again with itself.
 */
package app.constraints;

import Y.t_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public FlowEmitContinuation(t_2 collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }

    public final t_2 collector;
}
