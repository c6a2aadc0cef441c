/*
 * Copies the string picked from a dropdown into a text field on the activity given at
 * construction. Mode 0 needs a CashBookActivity and fills its account input. Any other mode needs
 * a TransferActivity and fills its binding's p_unit field. A mismatched activity type throws
 * ClassCastException on the first pick.
 */
package app.cashbook.ui;

import android.view.View;
import android.widget.AdapterView;

import cashbook.cashbook.BaseActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.TransferActivity;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

	public final int mode;
	public final BaseActivity activity;

	public DropdownItemClickListener(BaseActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch (mode) {
			case 0 -> {
				var activity = (CashBookActivity) this.activity;
				// The adapter's items must be Strings, or this cast fails.
				String selected = (String) adapterView.getItemAtPosition(position);
				activity.accountInput.setText(selected);
			}
			default -> {
				var activity = (TransferActivity) this.activity;
				String selected = (String) adapterView.getItemAtPosition(position);
				activity.binding.p_unit.setText(selected);
			}
		}
	}
}
