/*
 * Holds one final reference to an AllAccountTransactionActivity, set once by the constructor.
 */
package app.cashbook.ui;

import cashbook.cashbook.AllAccountTransactionActivity;

public final class ActivityHolder {
    public final AllAccountTransactionActivity activity;

    public ActivityHolder(AllAccountTransactionActivity activity) {
        this.activity = activity;
    }
}
