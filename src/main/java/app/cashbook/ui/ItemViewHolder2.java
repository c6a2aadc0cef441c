/*
 * Row holder for AccountsAdapter that keeps the row's SingleTextBinding and registers one
 * ActionClickListener with code 0 on the whole row when created.
 */
package app.cashbook.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SingleTextBinding;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder
{
	public final SingleTextBinding binding;
	public final AccountsAdapter accountsAdapter;

	public ItemViewHolder2(AccountsAdapter adapter, SingleTextBinding binding)
	{
		super(binding.getRoot());
		this.accountsAdapter = adapter;
		this.binding = binding;
		itemView.setOnClickListener(new ActionClickListener(this, 0));
	}
}
