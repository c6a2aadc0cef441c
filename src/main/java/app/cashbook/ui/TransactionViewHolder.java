/*
 * Holds one transaction row's adapter and ItemBaseBinding, and sets up two clicks when created. A
 * row click uses ItemClickListener kind 0, and the deleteItem view uses kind 1.
 */
package app.cashbook.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBaseBinding;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {

	public final TransactionAdapter adapter;
	public final ItemBaseBinding binding;

    public TransactionViewHolder(TransactionAdapter adapter, ItemBaseBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;

        // Listeners are attached once per holder and read the position at click time, so rebinding
        // needs no new listeners.
        itemView.setOnClickListener(new ItemClickListener(this, 0));

        ItemClickListener delete = new ItemClickListener(this, 1);
        binding.deleteItem.setOnClickListener(delete);
    }
}
