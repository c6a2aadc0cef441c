/*
 * Prints warnings to standard error after the prefix "Warning:  ", unless silenced is set.
 * warnWithException also prints the exception's stack trace.
 */
package app.logging;

import app.report.WarningHandler;

import java.io.Serializable;

public final class WarningLogger extends WarningHandler {

    /**
     * Setting silenced to true suppresses the output of both methods.
     */
    public boolean silenced = false;

    public final void warnWithException(Serializable message, RuntimeException e) {
        if (!this.silenced) {
            System.err.print("Warning:  ");
            System.err.println(message);
            e.printStackTrace();
        }
    }

    public final void warn(String str) {
        if (!this.silenced) {
            System.err.print("Warning:  ");
            System.err.println((Object) str);
        }
    }
}
