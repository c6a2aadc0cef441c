package app.cashbook.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.country.CountrySearchAdapter;
import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.CashCalculatorActivity;
import cashbook.cashbook.EditActivity;
import cashbook.cashbook.R;

import com.hbb20.CountryCodePicker;

/**
 * Shared text watcher; {@code mode} selects the screen it serves:
 * 0 accounts filter, 1 cash calculator, 2 edit screen, 3 country search, other country code picker.
 */
public final class MultiTextWatcher implements TextWatcher {

    /**
     * mode is fixed at construction and decides how target is cast. A target of the wrong type
     * throws ClassCastException on the first text change, not here.
     */
    public final int mode;
    public final Object target;

    /**
     * target must be an AccountsActivity for mode 0, a CashCalculatorActivity for 1, an
     * EditActivity for 2, a CountrySearchAdapter for 3, and a CountryCodePicker for any other
     * mode.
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
                activity.adapter.accountFilter.filter(s.toString());
            }
            case 1 -> {
            }
            case 2 -> {
                var activity = (EditActivity) target;
                // optionsMenu is null until the menu has been created, so an edit made before then
                // changes nothing. After that, any edit hides the save action.
                if (activity.optionsMenu != null) {
                    activity.optionsMenu.findItem(R.id.action_save).setVisible(false);
                }
            }
            case 3 -> {
                var activity = (CountrySearchAdapter) target;
                // Only the lower-cased copy is filtered. The clear-button check below still reads
                // the raw s.
                String searchText = s.toString().toLowerCase();
                CountrySearchAdapter searchAdapter = activity;
                // 8 and 0 are View.GONE and View.VISIBLE. The empty view is hidden first and shown
                // again only when the new filter returns no countries.
                searchAdapter.emptyResultsView.setVisibility(8);
                // a leading '+' is ignored when matching dialling codes
                if (searchText.length() > 0 && searchText.charAt(0) == '+') {
                    // For example, "+44" is filtered as "44".
                    searchText = searchText.substring(1);
                }

                searchAdapter.filteredCountries = searchAdapter.filterCountries(searchText);
                if (searchAdapter.filteredCountries.size() == 0) {
                    searchAdapter.emptyResultsView.setVisibility(0);
                }

                searchAdapter.notifyDataSetChanged();
                // Whitespace-only input counts as empty and hides the clear button. "+" alone
                // keeps the button visible.
                if (s.toString().trim().equals("")) {
                    searchAdapter.clearSearchButton.setVisibility(8);
                } else {
                    searchAdapter.clearSearchButton.setVisibility(0);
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
                activity.calculateTotal();
            }
            default -> {
                // touches the picker class before the target is used
                int ignored = CountryCodePicker.E0;
                var countryCodePicker = (CountryCodePicker) target;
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
