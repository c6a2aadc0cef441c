/*
 * Holds TAG, the fully qualified class name of WarningLogger.
 */
package app.logging;

public abstract class LogTags {

    public static final String TAG = WarningLogger.class.getName();
}
