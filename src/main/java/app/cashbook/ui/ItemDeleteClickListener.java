package app.cashbook.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.EditActivity;

/**
 * The delete button of an itemised row (SummaryListAdapter mode 3,
 * kind 2). It removes the row from the list held in the adapter's ActionParams and shows the new
 * total on the entry screen (type 0 CashEntryActivity, type 1 EditActivity).
 */
public final class ItemDeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final SummaryListAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemDeleteClickListener(int kind, SummaryListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ActionParams params = (ActionParams) adapter.items;
        params.list.remove(position);
        adapter.notifyItemRemoved(position);
        if (params.type == 0) {
            ((CashEntryActivity) params.activity).showTotal(params.list, params.totalView);
        } else {
            ((EditActivity) params.activity).updateTotal(params.list, params.totalView);
        }
    }
}
