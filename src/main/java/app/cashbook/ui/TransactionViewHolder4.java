/*
 * Holds one checklist row's binding and wires its clicks: the whole row uses RowClickListener mode
 * 0 to report the item click, and the checkbox uses mode 1 to toggle the item's status.
 */
package app.cashbook.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CheckRowBinding;

public final class TransactionViewHolder4 extends RecyclerView.ViewHolder {
    public final TransactionAdapter adapter;
    public final CheckRowBinding binding;

    public TransactionViewHolder4(TransactionAdapter adapter, CheckRowBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;

        itemView.setOnClickListener(new RowClickListener(this, 0));
        RowClickListener statusListener = new RowClickListener(this, 1);
        binding.checkBox.setOnClickListener(statusListener);
    }

}
