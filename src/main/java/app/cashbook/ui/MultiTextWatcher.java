package app.cashbook.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.CashCalculatorActivity;
import cashbook.cashbook.EditActivity;
import cashbook.cashbook.R;

/**
 * Shared text watcher; {@code mode} selects the screen it serves:
 * 0 accounts filter, 1 cash calculator, 2 edit screen. (The country-picker search branches were
 * ccp library internals and are left out.)
 */
public final class MultiTextWatcher implements TextWatcher {

    /**
     * mode is fixed at construction and decides how target is cast. A target of the wrong type
     * throws ClassCastException on the first text change, not here.
     */
    public final int mode;
    public final Object target;

    /**
     * target must be an AccountsActivity for mode 0, a CashCalculatorActivity for 1 and an
     * EditActivity for 2.
     */
    public MultiTextWatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0, 1, 2, 3 -> {
            }
            default -> {
            }
        }
    }

    private void skipAccountsBeforeText(CharSequence s, int start, int before, int count) {
        // Intentionally empty
    }

    private void skipCalculatorBeforeText(CharSequence s, int start, int before, int count) {
        // Intentionally empty
    }

    private void skipEditBeforeText(CharSequence s, int start, int before, int count) {
        // Intentionally empty
    }

    private void skipSearchBeforeText(CharSequence s, int start, int before, int count) {
        // Intentionally empty
    }

    private void skipCountryBeforeText(CharSequence s, int start, int before, int count) {
        // Intentionally empty
    }

    private void skipCalculatorText(CharSequence s, int start, int before, int count) {
        // Intentionally empty
    }

    private void skipCountryText(CharSequence s, int start, int before, int count) {
        // Intentionally empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mode 1 does nothing per keystroke. Its total is recalculated in afterTextChanged
        // instead.
        switch (mode) {
            case 0 -> {
                var activity = (AccountsActivity) target;
                activity.adapter.filter.filter(s.toString());
            }
            case 1 -> {
            }
            case 2 -> {
                var activity = (EditActivity) target;
                // optionsMenu is null until the menu has been created, so an edit made before then
                // changes nothing. After that, any edit shows the save action.
                if (activity.optionsMenu != null) {
                    activity.optionsMenu.findItem(R.id.action_save).setVisible(true);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0, 2, 3 -> {
            }
            case 1 -> {
                var activity = (CashCalculatorActivity) target;
                activity.updateTotals();
            }
            default -> {
            }
        }
    }

    private void skipAccountsAfterText(Editable s) {
    }

    private void skipEditAfterText(Editable s) {
    }

    private void skipSearchAfterText(Editable s) {
    }
}
