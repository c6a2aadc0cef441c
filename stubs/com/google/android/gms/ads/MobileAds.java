// Stand-in for play-services-ads MobileAds (not served on Maven Central): initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;


/**
 * setAppMuted only stores the flag, which nothing here reads, while the SDK mutes ad audio with
 * it.
 */
public class MobileAds {
    private static boolean muted;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) return;
        InitializationStatus status = new InitializationStatus() {
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    public static void setAppMuted(boolean muted) {
        MobileAds.muted = muted;
    }
}
