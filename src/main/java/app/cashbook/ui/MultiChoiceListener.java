/*
 * Keeps a selection list in step with a multi-choice dialog: when a row is checked its string from
 * items is added to selected, and when it is unchecked that string is removed.
 */
package app.cashbook.ui;

import android.content.DialogInterface;

import cashbook.cashbook.AllAccountTransactionActivity;

import java.util.ArrayList;
import java.util.List;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final List items;
    public final ArrayList selected;

    public MultiChoiceListener(List list, ArrayList arrayList) {
        this.items = list;
        this.selected = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        int num = AllAccountTransactionActivity.DEFAULT_VALUE;
        // which is the row position, so items must be in the same order as the dialog's rows.
        String str = (String) items.get(which);
        if (isChecked) {
            selected.add(str);
        } else {
            // remove(Object) drops only the first equal string, so with duplicate labels the list
            // stays correct only while adds and removes pair up.
            selected.remove(str);
        }
    }
}
