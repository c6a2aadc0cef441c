// Stand-in for the Vungle (Liftoff) SDK's VunglePrivacySettings (not served on Maven Central):
// keeps the consent flags the app sets.
package com.vungle.ads;

public class VunglePrivacySettings {
    private static Boolean gdprOptIn;
    private static String gdprMessageVersion;
    private static Boolean ccpaOptIn;

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprOptIn = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaOptIn = optIn;
    }
}
