/*
 * View holder for a SummaryBaseBinding row that keeps the binding and its TransactionAdapter and
 * sends clicks on the whole row to an ActionClickListener in mode 1.
 */
package app.cashbook.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SummaryBaseBinding;

public final class RowViewHolder extends RecyclerView.ViewHolder
{
    public final SummaryBaseBinding binding;

    public final TransactionAdapter adapter;

    public RowViewHolder(TransactionAdapter adapter, final SummaryBaseBinding binding)
    {
        super(binding.getRoot());

        this.binding = binding;
        this.adapter = adapter;
        itemView.setOnClickListener(new ActionClickListener(this, 1));

    }
}
