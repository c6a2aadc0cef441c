/*
 * RecyclerView adapter that shows one row per currency note, filling a CurrencyNoteViewHolder with
 * the note's face value, count and total. Each bind sets step listeners on the minus and plus
 * controls. It also adds a text watcher on the count field that gets the adapter, the note and its
 * position. The watcher is stored as a tag on the field so the next bind of the same holder can
 * detach it first. The context used for formatting amounts is taken in onCreateViewHolder, which
 * RecyclerView calls before a new holder is bound.
 */
package app.cashbook.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.AmountFormatter;

import cashbook.cashbook.CashCalculatorActivity;
import cashbook.cashbook.CurrencyNotesDetail;
import cashbook.cashbook.R;

import java.util.ArrayList;

public final class CurrencyNotesAdapter extends RecyclerView.Adapter {

	public Context context;
	public final LayoutInflater inflater;
	/**
	 * Replaced by the list given to the constructor; a null list is allowed and shows no rows.
	 */
	public ArrayList notes = new ArrayList<>();
	public View currentView;
	public final CashCalculatorResultCallback callbacks;
	public boolean selected = false;


	public CurrencyNotesAdapter(CashCalculatorActivity context, ArrayList val, CashCalculatorResultCallback noteItems) {
		inflater = LayoutInflater.from(context);
		notes = val;
		callbacks = noteItems;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_currency_note, parent, false);
		// The parent's context is cast to Activity below, so the RecyclerView must sit in an
		// Activity.
		context = parent.getContext();
		currentView = ((Activity) context).getWindow()
				.getDecorView()
				.findViewById(android.R.id.content);
		TextView grandTotalView = currentView.findViewById(R.id.grandTotal);

		return new CurrencyNoteViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CurrencyNoteViewHolder vh = (CurrencyNoteViewHolder) holder;
		int count;
		if (notes != null) {
			CurrencyNotesDetail currency = (CurrencyNotesDetail) notes.get(position);

			double value = currency.value;
			count = currency.count;

			// Detach the watcher from a previous bind so the setText calls below do not fire it.
			Object previousWatcher = vh.countEdit.getTag(R.layout.item_currency_note);
			if (previousWatcher instanceof AmountTextWatcher) {
				vh.countEdit.removeTextChangedListener((AmountTextWatcher) previousWatcher);
			}

			// A zero count leaves both the count field and the row total empty instead of showing
			// 0.
			if (count == 0) {
				vh.valueText.setText("");
				vh.countEdit.setText("");
			} else {
				// For example, a count of 3 puts "3" in the field and the note's stored total,
				// formatted by AmountFormatter, in the value text.
				String string = "" + count;
				vh.countEdit.setText(string);
				String total = AmountFormatter.formatAmount(currency.total, context);
				vh.valueText.setText(total);
			}


			String amount = AmountFormatter.formatAmount(value, context);

			vh.amountText.setText(amount);

			AmountStepperListener minus = new AmountStepperListener(vh, 1);
			vh.minusButton.setOnClickListener(minus);

			AmountStepperListener plus = new AmountStepperListener(vh, 0);
			vh.plusButton.setOnClickListener(plus);

			AmountTextWatcher textWatcher = new AmountTextWatcher(this, value, vh, currency, position);

			// The watcher is added only after the setText calls above, so filling the field during
			// bind does not trigger it.
			vh.countEdit.addTextChangedListener(textWatcher);
			// The tag key is the row layout id, the same key the detach step at the start of the
			// next bind reads back.
			vh.countEdit.setTag(R.layout.item_currency_note, textWatcher);
		}
	}

	@Override
	public final int getItemCount() {
		return notes != null ? notes.size() : 0;
	}

	/**
	 * Returning the position gives every row its own view type, so a recycled holder is only
	 * reused at the same position.
	 */
	@Override
	public final int getItemViewType(int position) {
		return position;
	}

	/**
	 * RecyclerView uses these ids only when stable ids are turned on.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}
}
