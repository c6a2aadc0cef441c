/*
 * Saves a suspended DateSetListener.observe call. On resume it records the result, sets label's
 * high bit to mark re-entry and calls observe again with null arguments and itself.
 */
package app.constraints;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return DateSetListener.observe(null, null, this);
    }
}
