package app.cashbook.ui;

import android.content.res.ColorStateList;
import android.view.Menu;
import android.view.View;

import androidx.core.content.ContextCompat;

import cashbook.cashbook.EditActivity;

import com.google.android.material.textfield.TextInputLayout;

/** Switches the selected tab of {@link EditActivity} and updates the title and input hint to match. */
public final class EditTabClickListener implements View.OnClickListener {
    /**
     * 0 selects the first tab; any other value selects the second.
     */
    public final int type;

    public final EditActivity activity;

    /**
     * Compared with "paRe" to choose between two sets of title strings. A null kind throws
     * NullPointerException on click.
     */
    public final String kind;

    public EditTabClickListener(EditActivity activity, String kind, int type) {
        this.type = type;
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Highlights the chosen tab, dims the other, sets the activity title and the input hint to the
     * same string, and recolours the hint.
     */
    @Override
    public final void onClick(View view) {
        String string;
        Menu menu;
        switch (this.type) {
            case 0:
                EditActivity editActivity = this.activity;
                editActivity.binding.categoryBalanceLabel.setTextColor(ContextCompat.getColor(editActivity, 2131100740));
                editActivity.binding.categoryBalanceLabel.setSelected(true);
                TextInputLayout inputLayout = editActivity.binding.descriptionLayout;
                if (this.kind.equals("paRe")) {
                    editActivity.setTitle(editActivity.getResources().getString(2131952202));
                    inputLayout.setHint(editActivity.getResources().getString(2131952202));
                    string = editActivity.getResources().getString(2131952202);
                } else {
                    editActivity.setTitle(editActivity.getResources().getString(2131951637));
                    inputLayout.setHint(editActivity.getResources().getString(2131951637));
                    string = editActivity.getResources().getString(2131951637);
                }
                editActivity.binding.categoryBalanceValue.setTextColor(ContextCompat.getColor(editActivity, 2131099688));
                editActivity.binding.categoryBalanceValue.setSelected(false);
                inputLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(editActivity, 2131100719)));
                // The menu item is hidden when the new hint differs from the activity's hintText.
                // If optionsMenu has not been set yet, nothing is hidden.
                if (!string.equals(editActivity.hintText) && (menu = editActivity.optionsMenu) != null) {
                    menu.findItem(2131362130).setVisible(false);
                    return;
                }
                return;
            // Mirrors the first-tab branch with the tab roles swapped and a different hint colour.
            default:
                EditActivity editActivity2 = this.activity;
                editActivity2.binding.categoryBalanceValue.setTextColor(ContextCompat.getColor(editActivity2, 2131100740));
                editActivity2.binding.categoryBalanceValue.setSelected(true);
                TextInputLayout inputLayout2 = editActivity2.binding.descriptionLayout;
                if (this.kind.equals("paRe")) {
                    editActivity2.setTitle(editActivity2.getResources().getString(2131952238));
                    inputLayout2.setHint(editActivity2.getResources().getString(2131952238));
                    string = editActivity2.getResources().getString(2131952238);
                } else {
                    editActivity2.setTitle(editActivity2.getResources().getString(2131951638));
                    inputLayout2.setHint(editActivity2.getResources().getString(2131951638));
                    string = editActivity2.getResources().getString(2131951638);
                }
                editActivity2.binding.categoryBalanceLabel.setTextColor(ContextCompat.getColor(editActivity2, 2131099688));
                editActivity2.binding.categoryBalanceLabel.setSelected(false);
                inputLayout2.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(editActivity2, 2131099804)));
                if (!string.equals(editActivity2.hintText) && (menu = editActivity2.optionsMenu) != null) {
                    menu.findItem(2131362130).setVisible(false);
                    return;
                }
                return;
        }
    }
}
