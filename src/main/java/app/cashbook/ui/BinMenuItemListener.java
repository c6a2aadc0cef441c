package app.cashbook.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import cashbook.cashbook.R;
import cashbook.cashbook.RecyclerBinActivity;

/**
 * The recycle-bin row popup's item handler (RecyclerItemClickListener). "Restore" puts the entry back (isDeleted and deletedDate cleared), "Delete"
 * removes it for good. The list follows through the screen's LiveData.
 */
public final class BinMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final int position;
    public final RecyclerBinActivity host;
    public final TransactionAdapter adapter;

    public BinMenuItemListener(int position, RecyclerBinActivity host, TransactionAdapter adapter) {
        this.position = position;
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        CashbookEntry entry = (CashbookEntry) adapter.items.get(position);
        if (item.getItemId() == R.id.restore) {
            // created holds isDeleted and modified holds deletedDate (TransactionQuery3 mapping).
            entry.created = 0L;
            entry.modified = 0L;
            host.viewModel.update(entry);
            return true;
        } else if (item.getItemId() == R.id.delete) {
            host.viewModel.delete(entry);
            return true;
        }
        return false;
    }
}
