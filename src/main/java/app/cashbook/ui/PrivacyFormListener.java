package app.cashbook.ui;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/** Listener for the privacy options form opened from settings; nothing follows its closing. */
public final class PrivacyFormListener implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public void onConsentFormDismissed(FormError formError) {
    }
}
