// Stand-in for play-services-ads RewardItem (not served on Maven Central).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
