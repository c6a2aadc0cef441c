package app.cashbook.ui;

import cashbook.cashbook.SettingsActivity;

/** The settings screen, as the binding variable that every settings row listener acts on. */
public final class SettingsHolder {
    public final SettingsActivity activity;

    public SettingsHolder(SettingsActivity activity) {
        this.activity = activity;
    }
}
