/*
 * Binds one cashbook entry to a row. setItem() stores the entry, sets bit 0x1 and requests a
 * rebind, and executeBindings() then copies the entry's fields into the text views and shows or
 * hides the delete button. The constructor sets bit 0x2, so the first pass writes the views even
 * when no entry has been set. Several setItem() calls before one pass bind only the last entry,
 * because the pass reads mItem once.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.cashbook.ui.CashbookEntry;

public final class ItemDetailBinding extends ItemBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only choiceItem is reached by id, in slot 6, the highest of the 7 slots. It is also the
        // one bound view whose tag is not cleared and that executeBindings() never writes.
        sViewsWithIds.put(R.id.choice_item, 6);
    }

    public ItemDetailBinding(View root) {
        // Seven slots: slot 6 comes from the id table, and slots 0 to 5 are not in it.
        this(root, mapBindings(root, 7, sViewsWithIds));
    }
    // Takes the mapped views so they can be handed to the superclass
    private ItemDetailBinding(View root, Object[] bindings) {
        // Slots go up by position: 4 to unitItem, 6 to choiceItem, 5 to deleteItem, 3 to dateItem,
        // 2 to priceItem, 1 to totalItem and 0 to linear_item.
        super(root, (TextView) bindings[4], (TextView) bindings[6], (ImageButton) bindings[5]
            , (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]
            , (LinearLayout) bindings[0]);
        this.unitItem.setTag(null);
        this.deleteItem.setTag(null);
        this.dateItem.setTag(null);
        this.priceItem.setTag(null);
        this.totalItem.setTag(null);
        this.linear_item.setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setItem(CashbookEntry Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from the constructor, so an entry set before the first
            // pass is still bound in a single pass.
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CashbookEntry item = mItem;
        // The mask 0x3 covers both the new-item bit and the initial bit; with neither set, the
        // pass writes nothing.
        long dirtyItem = dirtyFlags & 0x3L;
        int deleteVisibility = View.VISIBLE;
        java.lang.String itemUnit = null;
        java.lang.String itemPrice;
        java.lang.String itemTotal;
        java.lang.String itemDateText;

        if (dirtyItem != 0) {
                long itemDate;
                java.lang.String itemName;
                if (item != null) {
                    // The row shows the entry's title, account, date and note; the delete button
                    // needs the account name.
                    itemTotal = item.title;
                    itemDate = item.timestamp;
                    itemPrice = item.account;
                    itemUnit = item.note;
                    itemName = item.account;
                } else {
                    // A null entry gives null texts and a zero timestamp, and itemUnit keeps its
                    // null starting value. With no account, the delete button is hidden as well.
                    itemDate = 0L;
                    itemTotal = null;
                    itemPrice = null;
                    itemName = null;
                }
                // The timestamp is formatted even for a null entry, so dateItem shows whatever
                // formatTimestamp() returns for 0.
                itemDateText = BindingAdapters.formatTimestamp(getRoot().getContext(), itemDate);
                // The delete button is only shown for entries with a name
                boolean hasName = itemName != null;
            if (dirtyItem != 0) {
                if (hasName) {
                        // Bits 0x4 and 0x8 stay in the local copy and nothing reads them later;
                        // the visibility below comes straight from hasName.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                if (!hasName) {
                    // Example: an entry with a title but a null account keeps its title in
                    // totalItem and gets deleteItem GONE, while any non-null account keeps the
                    // button VISIBLE.
                    deleteVisibility = View.GONE;
                }
        } else {
            itemTotal = null;
            itemDateText = null;
            itemPrice = null;
        }
        // Visibility is written on every bind, so when this binding is reused, an entry with an
        // account makes a previously hidden button visible again.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.unitItem, itemUnit);
            this.deleteItem.setVisibility(deleteVisibility);
            TextViewBindingAdapter.setText(this.dateItem, itemDateText);
            TextViewBindingAdapter.setText(this.priceItem, itemPrice);
            TextViewBindingAdapter.setText(this.totalItem, itemTotal);
        }
    }
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
