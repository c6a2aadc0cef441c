/*
 * Holds the five views of one currency-note row: face value, editable note count, row total, and
 * the minus and plus controls. Each is looked up once when the holder is created, so binding a row
 * needs no further findViewById calls.
 */
package app.cashbook.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cashbook.cashbook.R;

public final class CurrencyNoteViewHolder extends RecyclerView.ViewHolder {

	public final TextView amountText;
	public final EditText countEdit;
	public final TextView valueText;
	public final TextView minusButton;
	public final TextView plusButton;

    public CurrencyNoteViewHolder(View itemView) {
        super(itemView);
        amountText = itemView.findViewById(R.id.amount);
        countEdit = itemView.findViewById(R.id.no_of_note);
        valueText = itemView.findViewById(R.id.final_value);
        minusButton = itemView.findViewById(R.id.minus);
        plusButton = itemView.findViewById(R.id.Plus);
    }
}
