/*
 * Suspend block that enables or disables the RescheduleReceiver component according to a boolean
 * argument. create copies the context into a fresh instance holding that boolean. invoke builds
 * such an instance and runs its body once. invokeSuspend first rethrows any failure passed to it,
 * then toggles the component and returns the unit value.
 */
package app.work;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import app.callback.ColumnIndexes;
import app.component.ComponentToggler;
import app.continuation.Continuation;
import app.functions.TwoArgFunction;
import app.runtime.UnitValue;
import app.suspend.SuspendBlock;

public final class RescheduleCoroutine extends SuspendBlock implements TwoArgFunction {
    public boolean enabled;
    public final Context context;

    public RescheduleCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RescheduleCoroutine rescheduleCoroutine = new RescheduleCoroutine(this.context, continuation);
        // The first argument must be a Boolean: another type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        rescheduleCoroutine.enabled = ((Boolean) obj).booleanValue();
        return rescheduleCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RescheduleCoroutine rescheduleCoroutine = (RescheduleCoroutine) create((Boolean) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        // The body runs on the new instance, not on this one, so the flag set by create is the one
        // applied.
        rescheduleCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ColumnIndexes.throwOnFailure(obj);
        boolean enabled = this.enabled;
        Context context = this.context;
        ComponentToggler.setComponentEnabled(context, RescheduleReceiver.class, enabled);
        return UnitValue.INSTANCE;
    }
}
