/*
 * View holder for an ItemTransactionBinding row that keeps the binding and its TransactionAdapter.
 * Clicks on the whole row go to an ActionClickListener in mode 2.
 */
package app.cashbook.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemTransactionBinding;

public final class TransactionViewHolder3 extends RecyclerView.ViewHolder
{
    public final ItemTransactionBinding binding;

    public final TransactionAdapter adapter;

    public TransactionViewHolder3(TransactionAdapter adapter, final ItemTransactionBinding binding)
    {
        super(binding.getRoot());

        this.binding = binding;
        this.adapter = adapter;
        itemView.setOnClickListener(new ActionClickListener(this, 2));

    }
}
