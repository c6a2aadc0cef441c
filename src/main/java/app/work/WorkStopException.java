/*
 * Cancellation that carries an integer stop reason, which TraceEndAction passes to the worker's
 * stop.
 */
package app.work;

import java.util.concurrent.CancellationException;

public final class WorkStopException extends CancellationException {
    public final int reason;

    public WorkStopException(int reason) {
        this.reason = reason;
    }
}
