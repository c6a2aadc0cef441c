package android.support.v4.media.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First-run state of the all-accounts screen: its onboarding guide is shown once, on the first
 * visit.
 */
public final class AppStatus {

    private AppStatus() {
    }

    /** False on the first call (and records that the first run has now happened), true after. */
    public static boolean hasCompletedFirstRun(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("firstRun", Context.MODE_PRIVATE);
        boolean completed = prefs.getBoolean("allAccountTransaction", false);
        if (!completed) {
            prefs.edit().putBoolean("allAccountTransaction", true).apply();
        }
        return completed;
    }
}
