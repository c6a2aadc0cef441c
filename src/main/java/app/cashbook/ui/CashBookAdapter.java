package app.cashbook.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LabelBinding;
import app.ui.binding.SummaryBinding;

import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.R;

import util.AmountFormatter;
import util.BindingAdapters;

import java.util.List;

/**
 * The main cash book list: a day header (TimestampItem) before each day's entries
 * (TransactionListItem), each entry with the account's balance after it. The balances count back
 * from total, the balance at the end of the shown range, in the order given by sortOrder.
 */
public final class CashBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    /** ListRow items, set by ListObserver together with sortOrder and total. */
    public List items;
    public String sortOrder = "date_descending";
    public double total;
    /** Holds the activity that row taps go to (ItemClickListener2). */
    public ActivityResultCallback itemClickListener;

    // Balances worked out for this list, total and order, kept until one of them changes.
    private List balancedItems;
    private double balancedTotal;
    private String balancedOrder;
    private double[] balances;

    public CashBookAdapter(CashBookActivity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ListRow) items.get(position)).itemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            LabelBinding labelBinding = DataBindingUtil.inflate(inflater, R.layout.entry_list_date_header, parent, false);
            SimpleViewHolder holder = new SimpleViewHolder(labelBinding.getRoot());
            holder.binding = labelBinding;
            return holder;
        }
        SummaryBinding rowBinding = DataBindingUtil.inflate(inflater, R.layout.cashbook_single, parent, false);
        return new NoteViewHolder2(this, rowBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object row = items.get(position);
        if (row instanceof TimestampItem) {
            SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
            holder.binding.label.setText(BindingAdapters.formatDate(holder.binding.label.getContext(), ((TimestampItem) row).timestamp));
            return;
        }
        CashbookEntry entry = ((TransactionListItem) row).transaction;
        NoteViewHolder2 holder = (NoteViewHolder2) viewHolder;
        SummaryBinding binding = (SummaryBinding) holder.binding;
        binding.entry = entry;
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.executePendingBindings();

        Context context = binding.getRoot().getContext();
        // The balance after each entry shows unless the setting "balance after entry" is off.
        String showBalance = context.getSharedPreferences("balanceAfterTrans", 0).getString("balanceAfterTrans", "Yes");
        if ("Yes".equals(showBalance)) {
            binding.balanceLabel.setVisibility(View.VISIBLE);
            binding.balanceLabel.setText(AmountFormatter.formatAmount(balanceAt(position), context));
        } else {
            binding.balanceLabel.setVisibility(View.GONE);
        }
        // The picture button shows only for an entry with an attachment.
        binding.moreButton.setVisibility(entry.category != null && !entry.category.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Balance after the entry at position. Newest first: total less what the newer entries above
     * brought in. Oldest first: total less what the newer entries below brought in.
     */
    private double balanceAt(int position) {
        if (balancedItems != items || balancedTotal != total || !sortOrder.equals(balancedOrder)
                || balances.length != items.size()) {
            int size = items.size();
            balances = new double[size];
            boolean ascending = "date_ascending".equals(sortOrder);
            double running = total;
            for (int k = 0; k < size; k++) {
                int i = ascending ? size - 1 - k : k;
                Object row = items.get(i);
                if (row instanceof TransactionListItem) {
                    CashbookEntry entry = ((TransactionListItem) row).transaction;
                    balances[i] = running;
                    // balance holds the cash in and amount the cash out of the entry.
                    running -= entry.balance - entry.amount;
                }
            }
            balancedItems = items;
            balancedTotal = total;
            balancedOrder = sortOrder;
        }
        return balances[position];
    }
}
