/*
 * Holds one transaction row and wires its clicks: a row tap runs ItemClickListener2 mode 0, the
 * more button mode 1. The adapter is kept so those listeners can reach its click listener.
 */
package app.cashbook.ui;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.SummaryBindingBase;

public final class NoteViewHolder2 extends RecyclerView.ViewHolder {

	public final SummaryBindingBase binding;
	public final CashBookAdapter adapter;

	public NoteViewHolder2(CashBookAdapter adapter, SummaryBindingBase itemBinding) {
		super(itemBinding.getRoot());

		this.adapter = adapter;
		binding = itemBinding;

		itemView.setOnClickListener(new ItemClickListener2(this, 0));
		var listener = new ItemClickListener2(this, 1);
		binding.moreButton.setOnClickListener(listener);
	}
}
