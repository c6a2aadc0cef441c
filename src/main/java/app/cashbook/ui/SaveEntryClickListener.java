/*
 * Click handler that checks an item-entry form and appends a new EntryRow to a list shown by a
 * SummaryListAdapter. Kind 0 treats the activity as CashEntryActivity and any other kind as
 * EditActivity. Both branches run the same steps and differ only in the method that refreshes the
 * total. An empty name, quantity or amount moves focus to the first empty field and stops.
 * Otherwise it parses amount and quantity, rounds the line total to cents, adds the row and
 * notifies the adapter. It then refreshes the total and clears the four fields.
 */
package app.cashbook.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.AmountFormatter;

import cashbook.cashbook.BaseActivity;
import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.EditActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

public final class SaveEntryClickListener implements View.OnClickListener {

	public final int kind;
	public final BaseActivity activity;
	public final EditText nameField;
	public final EditText quantityField;
	public final EditText amountField;
	public final EditText noteField;
	public final ArrayList items;
	public final SummaryListAdapter adapter;
	public final TextView totalView;

	public SaveEntryClickListener(BaseActivity activity, EditText nameField, EditText quantityField, EditText amountField, EditText noteField, ArrayList items, SummaryListAdapter adapter, TextView totalView, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.nameField = nameField;
		this.quantityField = quantityField;
		this.amountField = amountField;
		this.noteField = noteField;
		this.items = items;
		this.adapter = adapter;
		this.totalView = totalView;
	}

	@Override
	public final void onClick(View v) {
		EditText note = noteField;
		EditText amount = amountField;
		EditText quantity = quantityField;
		EditText name = nameField;
		BaseActivity baseActivity = activity;
		TextView totalView = this.totalView;
		RecyclerView.Adapter adapter = this.adapter;
		ArrayList items = this.items;
		boolean valid = true;
		if (kind == 0) {
			DecimalFormat decimalFormat = CashEntryActivity.zeroPadFormat;
			CashEntryActivity act = (CashEntryActivity) baseActivity;
			String itemName = name.getText()
					.toString()
					.trim();
			String qtyStr = quantity.getText()
					.toString()
					.trim();
			String amountStr = amount.getText()
					.toString()
					.trim();
			String noteStr = note.getText()
					.toString()
					.trim();
			if (itemName.isEmpty()) {
				valid = false;
				name.requestFocus();
			} else if (qtyStr.isEmpty()) {
				valid = false;
				quantity.requestFocus();
			} else if (amountStr.isEmpty()) {
				valid = false;
				amount.requestFocus();
			}
			if (valid) {
				try {
					double amountValue = 0;
					try {
						// Characters other than digits, dots and commas are removed first, so
						// "$1,250.50" becomes "1,250.50". The cast requires the parse result to be
						// a BigDecimal. The amount is rounded half-up to the app's decimal places.
						amountValue = ((BigDecimal) act.numberFormat.parse(amountStr.replaceAll("[^\\d.,]", "")))
								.setScale(AmountFormatter.getDecimalPlaces(act), RoundingMode.HALF_UP)
								.doubleValue();

					} catch (ParseException e) {

					}
					double qtyValue = 0;
					try {
						// Quantity keeps four decimal places, rounded half-up.
						qtyValue = ((BigDecimal) act.numberFormat.parse(qtyStr.replaceAll("[^\\d.,]", "")))
								.setScale(4, RoundingMode.HALF_UP)
								.doubleValue();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Quantity must be positive and amount non-negative. A quantity that cannot be
					// parsed stays 0, so nothing is added and the fields keep what was typed.
					if (!(qtyValue <= 0 || amountValue < 0)) {
						// Rounded to cents: amount 2.25 times quantity 1.5 is 3.375, times 100 is
						// 337.5, which rounds to 338, so the sum is 3.38.
						double manner = Math.round(amountValue * qtyValue * 100);
						double sum = (manner / 100);
						EntryRow item = new EntryRow(itemName, qtyValue, amountValue, sum, noteStr);
						items.add(item);
						// Only the appended index is notified; the total view is then refreshed
						// from the full list.
						adapter.notifyItemInserted(items.size() - 1);
						act.showTotal(items, totalView);
						name.setText("");
						quantity.setText("");
						amount.setText("");
						note.setText("");
						name.requestFocus();
					}
				} catch (NumberFormatException e) {
				}
			}
		} else {
			boolean valueFlag = true;
			// Same steps as the first branch; keep both in step when changing checks or rounding.
			EditActivity act = (EditActivity) baseActivity;
			String itemName = name.getText()
					.toString()
					.trim();
			String qtyStr = quantity.getText()
					.toString()
					.trim();
			String amountStr = amount.getText()
					.toString()
					.trim();
			String noteStr = note.getText()
					.toString()
					.trim();
			if (itemName.isEmpty()) {
				name.requestFocus();
				valueFlag = false;
			} else if (qtyStr.isEmpty()) {
				valueFlag = false;
				quantity.requestFocus();
			} else if (amountStr.isEmpty()) {
				valueFlag = false;
				amount.requestFocus();
			}

			if (valueFlag) {
				try {
					double amountValue = 0;
					try {
						amountValue = ((BigDecimal) act.numberFormat.parse(amountStr.replaceAll("[^\\d.,]", "")))
								.setScale(AmountFormatter.getDecimalPlaces(act), RoundingMode.HALF_UP)
								.doubleValue();

					} catch (ParseException e) {

					}

					double qtyValue = 0;
					try {
						qtyValue = ((BigDecimal) act.numberFormat.parse(qtyStr.replaceAll("[^\\d.,]", "")))
								.setScale(4, RoundingMode.HALF_UP)
								.doubleValue();
					} catch (ParseException e) {
						e.printStackTrace();
					}

					if (!(qtyValue <= 0 || amountValue < 0)) {
						double product = Math.round(amountValue * qtyValue * 100);
						double sum = (product / 100);
						EntryRow item = new EntryRow(itemName, qtyValue, amountValue, sum, noteStr);
						items.add(item);
						adapter.notifyItemInserted(items.size() - 1);
						// The one difference from the first branch: the total is refreshed through
						// updateTotal.
						act.updateTotal(items, totalView);
						name.setText("");
						quantity.setText("");
						amount.setText("");
						note.setText("");
						name.requestFocus();
					}
				} catch (NumberFormatException e) {
				}
			}
		}
	}
}
