/*
 * Signals a cancellation that carries an int reason code, fixed at construction.
 */
package app.constraints;

import java.util.concurrent.CancellationException;

public final class WorkerStopException extends CancellationException {

    public final int reason;

    public WorkerStopException(int n) {
        this.reason = n;
    }
}
