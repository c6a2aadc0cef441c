package android.support.v4.media.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's ad rules (kept under the name the callers use). No ads for a premium user
 * ("isPremium"/"premiumStatus" 1), in the first 30 days after install ("updateDate"), and for 8
 * days after a watched rewarded video ("adTime"); the same dates LaunchingActivity checks.
 */
public final class a_2 {
    private static final long DAY = 86400000L;

    /** True while the user is ad-free. */
    public static boolean i(Context context) {
        if (context.getSharedPreferences("isPremium", Context.MODE_PRIVATE).getInt("premiumStatus", 0) == 1) {
            return true;
        }
        long now = System.currentTimeMillis();
        long updateDate = context.getSharedPreferences("updateDate", Context.MODE_PRIVATE).getLong("updateDate", 0);
        long adTime = context.getSharedPreferences("adTime", Context.MODE_PRIVATE).getLong("adTime", 0);
        return now - updateDate < DAY * 30 || now - adTime <= DAY * 8;
    }

    /** A banner (or a rewarded video) may be requested: ads are due and the device is online. */
    public static boolean L(Context context) {
        if (i(context)) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** An interstitial may be requested: the same rules as the banner. */
    public static boolean M(Context context) {
        return L(context);
    }
}
