// Stand-in for play-services-ads InitializationStatus (not served on Maven Central).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
