/*
 * Maps the list screen's views into SummaryRowHolder without binding any data. The constructor
 * finds 21 slots, passes 17 of them up, clears the root layout's tag and requests one pass. That
 * pass only zeroes mDirtyFlags, so nothing in this class writes text or listeners to these views.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds the list screen. executeBindings() sets nothing on the views; it only clears the pending bits.
 */
public final class ListBinding extends SummaryRowHolder {

    /**
     * Ids fill slots 1 to 20, and slot 0 is absent from this table; it is the RelativeLayout
     * handed up ninth. Slots 1, 3, 9 and 14 are mapped but never passed on.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.period_container, 3);
        sViewsWithIds.put(R.id.summary_col_name, 4);
        sViewsWithIds.put(R.id.summary_col_extra, 5);
        sViewsWithIds.put(R.id.summary_col_out, 6);
        sViewsWithIds.put(R.id.summary_col_in, 7);
        sViewsWithIds.put(R.id.summary_col_balance, 8);
        sViewsWithIds.put(R.id.period_strip, 9);
        sViewsWithIds.put(R.id.previous_button, 10);
        sViewsWithIds.put(R.id.period_text, 11);
        sViewsWithIds.put(R.id.next_button, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
        sViewsWithIds.put(R.id.totals_bar, 14);
        sViewsWithIds.put(R.id.income_label, 15);
        sViewsWithIds.put(R.id.income_value, 16);
        sViewsWithIds.put(R.id.expense_label, 17);
        sViewsWithIds.put(R.id.expense_value, 18);
        sViewsWithIds.put(R.id.balance_value, 19);
        sViewsWithIds.put(R.id.ad_container, 20);
    }

    public ListBinding(View root) {
        this(root, mapBindings(root, 21, sViewsWithIds));
    }
    // Takes the mapped views so they can be handed to the superclass
    private ListBinding(View root, Object[] bindings) {
        // Arguments go by position, so their order must follow SummaryRowHolder's constructor. A
        // view of another type in a slot throws ClassCastException here, while the binding is
        // being constructed.
        super(root, (FrameLayout) bindings[20], (TextView) bindings[4], (TextView) bindings[19]
            , (TextView) bindings[5], (TextView) bindings[17], (TextView) bindings[18]
            , (TextView) bindings[15], (TextView) bindings[16], (RelativeLayout) bindings[0]
            , (TextView) bindings[7], (ImageButton) bindings[12], (TextView) bindings[11]
            , (ImageButton) bindings[10], (RecyclerView) bindings[13], (MaterialToolbar) bindings[2]
            , (TextView) bindings[6], (TextView) bindings[8]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The single pass requested here only clears the flags; after it, hasPendingBindings()
        // returns false until something else sets a bit.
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
    public final void executeBindings() {
        // Clearing without reading is enough because no view here depends on a bound variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
