/*
 * Called by the User Messaging Platform when the consent form closes. The activity starts ads only
 * if its consent information now allows ad requests, and a non-null FormError does not skip that
 * check.
 */
package app.cashbook.ui;

import cashbook.cashbook.CashBookActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final CashBookActivity activity;

    public ConsentFormDismissListener(CashBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        CashBookActivity cashBookActivity = this.activity;
        if (cashBookActivity.consentInformation.canRequestAds()) {
            cashBookActivity.initializeAds();
        }
    }
}
