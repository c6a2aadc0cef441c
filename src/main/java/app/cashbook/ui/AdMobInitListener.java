/*
 * Listener for the Google Mobile Ads SDK, which calls onInitializationComplete once initialization
 * finishes; the mode given at construction is kept in a final field and read there.
 */
package app.cashbook.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdMobInitListener implements OnInitializationCompleteListener {
    public final int mode;

    public AdMobInitListener(int mode) {
        this.mode = mode;
    }

    private final void logStatus(InitializationStatus status) {
    }

    private final void logStatusDetail(InitializationStatus status) {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        int mode = this.mode;
    }
}
