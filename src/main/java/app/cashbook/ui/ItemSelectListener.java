/*
 * Item-click handler for CashEntryActivity that copies the clicked suggestion's text into a field.
 * Kind 0 fills autoCompleteField, and any other kind fills dropdown.
 */
package app.cashbook.ui;

import android.view.View;
import android.widget.AdapterView;

import cashbook.cashbook.CashEntryActivity;

public final class ItemSelectListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final CashEntryActivity activity;

    public ItemSelectListener(CashEntryActivity activity, int idx) {
        this.kind = idx;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long itemId) {
        switch (kind) {
            case 0:
                // The list's adapter must hold String items, because any other element type makes
                // this cast throw ClassCastException.
                String item1 = (String) parent.getItemAtPosition(position);
                activity.binding.autoCompleteField.setText(item1);
                break;
            default:
                String item = (String) parent.getItemAtPosition(position);
                activity.binding.dropdown.setText(item);
        }
    }
}
