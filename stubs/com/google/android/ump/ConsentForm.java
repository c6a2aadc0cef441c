// Stand-in for UMP ConsentForm (com.google.android.ump, not served on Maven Central).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
