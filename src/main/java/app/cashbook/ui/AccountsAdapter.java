/*
 * RecyclerView adapter that shows account labels in rows inflated from the single_account layout
 * through data binding. Row count and binding read only visibleItems, so the adapter shows nothing
 * until that list is assigned. getFilter returns an ItemFilter that was built with this adapter,
 * and items is not read anywhere in this class.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.AccountItem;
import app.ui.binding.SingleTextBinding;

import cashbook.cashbook.AccountsActivity;

import java.util.List;

import androidx.databinding.DataBindingUtil;

public final class AccountsAdapter extends RecyclerView.Adapter implements Filterable
{
    public final LayoutInflater inflater;
    /**
     * Created once per adapter and handed this adapter, so every getFilter call returns the same
     * instance.
     */
    public final ItemFilter filter = new ItemFilter(this);
    public AccountItem listener;

    /**
     * Both lists start null; getItemCount reports 0 rows until visibleItems is assigned.
     */
    public List<LabelHolder> items, visibleItems = null;

    public AccountsAdapter(AccountsActivity activity)
    {
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public Filter getFilter()
    {
        return filter;
    }

    @Override
    public final int getItemCount()
    {
        return visibleItems != null ? visibleItems.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final ItemViewHolder2 accountsViewHolder = (ItemViewHolder2) holder;
        // A null visibleItems leaves the row unbound; since getItemCount returns 0 in that state,
        // this guard rarely matters.
        if(visibleItems != null)
        {
            LabelHolder accountItem = visibleItems.get(position);
            SingleTextBinding binding = accountsViewHolder.binding;
            binding.data = accountItem;
            // The dirty bit is set under the binding's own lock before notifyChange and
            // requestRebind, so the rebind sees the new data object and copies it into the row's
            // views.
            synchronized (binding)
            {
                binding.mDirtyFlags |= 1L;
            }
            binding.notifyChange();
            binding.requestRebind();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The last argument false inflates the row without attaching it to parent, which
        // RecyclerView requires because it attaches rows itself.
        final SingleTextBinding subActivityItemViewBinding = (SingleTextBinding) DataBindingUtil.inflate(inflater, R.layout.single_account, parent, false);
        return new ItemViewHolder2(this, subActivityItemViewBinding);
    }

}
