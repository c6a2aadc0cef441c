/*
 * Holds one recycle-bin row built from an ItemBaseBinding. A tap on the row runs
 * RecyclerItemClickListener mode 0, the item actions menu. A tap on deleteItem runs mode 1, which
 * opens the row's attachment.
 */
package app.cashbook.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBaseBinding;

public final class NoteViewHolder extends RecyclerView.ViewHolder {

    public NoteViewHolder(TransactionAdapter transactionAdapter, ItemBaseBinding itemBaseBinding) {
        super(itemBaseBinding.getRoot());
        this.adapter = transactionAdapter;
        this.binding = itemBaseBinding;
        this.itemView.setOnClickListener(new RecyclerItemClickListener(this, 0));
        itemBaseBinding.deleteItem.setOnClickListener(new RecyclerItemClickListener(this, 1));
    }

    public final TransactionAdapter adapter;

    public final ItemBaseBinding binding;
}
