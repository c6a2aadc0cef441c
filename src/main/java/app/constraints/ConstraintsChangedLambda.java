/*
 * Runs as a coroutine body taking two arguments. It hands "Constraints changed for" plus
 * constraintsFlow's text to y_2.e().a with DateSetListener.TAG, then completes with Unit.
 */
package app.constraints;

import U0.y_2;

import app.db.dao.p_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConstraintsChangedLambda extends SuspendLambda implements Function2 {

    public ConstraintsChangedLambda(p_2 constraintsFlow, Continuation completion) {
        super(2, completion);
        this.constraintsFlow = constraintsFlow;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // create copies constraintsFlow into a fresh instance tied to the new continuation, so
        // each run has its own state.
        return new ConstraintsChangedLambda(this.constraintsFlow, completion);
    }

    @Override
    public final Object invoke(Object value, Object p1) {
        // invoke builds a fresh lambda and runs its body at once. Since invokeSuspend returns Unit
        // and never suspends, Unit is returned directly.
        ConstraintsChangedLambda lambda = (ConstraintsChangedLambda) create(value, (Continuation) p1);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String tag = DateSetListener.TAG;
        y_2.e().a(tag, "Constraints changed for " + constraintsFlow);
        return Unit.INSTANCE;
    }

    public final p_2 constraintsFlow;
}
