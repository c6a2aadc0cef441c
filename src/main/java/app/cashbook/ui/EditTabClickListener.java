/*
 * Toggles between two tabs on the edit screen. Type 0 makes the category label tab active, with
 * payment or cash out wording and the expense color; any other type makes the value tab active,
 * with receipt or cash in wording and the income color. Each branch sets the screen title and the
 * description hint to the same string. When that string differs from the activity's hintText, the
 * copy entry option is hidden, provided the options menu already exists.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.content.res.ColorStateList;
import android.view.Menu;
import android.view.View;

import androidx.core.content.ContextCompat;

import cashbook.cashbook.EditActivity;

import com.google.android.material.textfield.TextInputLayout;

/** Switches the selected tab of {@link EditActivity} and updates the title and input hint to match. */
public final class EditTabClickListener implements View.OnClickListener {
    /**
     * 0 selects the label tab; every other value selects the value tab.
     */
    public final int type;

    public final EditActivity activity;

    /**
     * Compared with equals on each click, so a null kind throws NullPointerException when clicked.
     */
    public final String kind;

    public EditTabClickListener(EditActivity activity, String kind, int type) {
        this.type = type;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String string;
        Menu menu;
        // Both branches color the chosen tab active and the other tab inactive and flip their
        // selected states in step, so exactly one of the two reads as selected.
        switch (this.type) {
            case 0:
                EditActivity editActivity = this.activity;
                editActivity.binding.categoryBalanceLabel.setTextColor(ContextCompat.getColor(editActivity, R.color.tab_text_active));
                editActivity.binding.categoryBalanceLabel.setSelected(true);
                TextInputLayout inputLayout = editActivity.binding.descriptionLayout;
                // Only the exact value "paRe" chooses payment and receipt wording; any other kind
                // gets cash out and cash in.
                if (this.kind.equals("paRe")) {
                    editActivity.setTitle(editActivity.getResources().getString(R.string.payment));
                    inputLayout.setHint(editActivity.getResources().getString(R.string.payment));
                    string = editActivity.getResources().getString(R.string.payment);
                } else {
                    editActivity.setTitle(editActivity.getResources().getString(R.string.cash_out_label));
                    inputLayout.setHint(editActivity.getResources().getString(R.string.cash_out_label));
                    string = editActivity.getResources().getString(R.string.cash_out_label);
                }
                editActivity.binding.categoryBalanceValue.setTextColor(ContextCompat.getColor(editActivity, R.color.tab_text_inactive));
                editActivity.binding.categoryBalanceValue.setSelected(false);
                // The hint color marks the side: expense red on this tab, income green on the
                // other.
                inputLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(editActivity, R.color.expense_red)));
                // For example, if hintText holds the payment string and the user taps the receipt
                // tab, the strings differ and copy entry is hidden; tapping back to payment does
                // not make it visible again here. A null optionsMenu, as before the menu is
                // created, skips this.
                if (!string.equals(editActivity.hintText) && (menu = editActivity.optionsMenu) != null) {
                    menu.findItem(R.id.copy_entry).setVisible(false);
                    return;
                }
                return;
            // Mirror of case 0, with the roles of categoryBalanceLabel and categoryBalanceValue
            // swapped.
            default:
                EditActivity editActivity2 = this.activity;
                editActivity2.binding.categoryBalanceValue.setTextColor(ContextCompat.getColor(editActivity2, R.color.tab_text_active));
                editActivity2.binding.categoryBalanceValue.setSelected(true);
                TextInputLayout inputLayout2 = editActivity2.binding.descriptionLayout;
                if (this.kind.equals("paRe")) {
                    editActivity2.setTitle(editActivity2.getResources().getString(R.string.receipt));
                    inputLayout2.setHint(editActivity2.getResources().getString(R.string.receipt));
                    string = editActivity2.getResources().getString(R.string.receipt);
                } else {
                    editActivity2.setTitle(editActivity2.getResources().getString(R.string.cash_in_label));
                    inputLayout2.setHint(editActivity2.getResources().getString(R.string.cash_in_label));
                    string = editActivity2.getResources().getString(R.string.cash_in_label);
                }
                editActivity2.binding.categoryBalanceLabel.setTextColor(ContextCompat.getColor(editActivity2, R.color.tab_text_inactive));
                editActivity2.binding.categoryBalanceLabel.setSelected(false);
                inputLayout2.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(editActivity2, R.color.income_green)));
                if (!string.equals(editActivity2.hintText) && (menu = editActivity2.optionsMenu) != null) {
                    menu.findItem(R.id.copy_entry).setVisible(false);
                    return;
                }
                return;
        }
    }
}
