/*
 * Holds the views of a transaction-list screen: a MaterialToolbar, two image buttons, a
 * RecyclerView, a FrameLayout and a set of text views inside a root RelativeLayout. It binds no
 * variables, so executeBindings only clears the dirty flags, and the screen's code fills the views
 * through the fields of ActivityBindingBase. The constructor sets bit 0x1 so that
 * hasPendingBindings stays true until the first pass.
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

import androidx.databinding.ViewDataBinding;

public final class TransactionListBinding extends ActivityBindingBase {
    /**
     * Twenty entries map view ids to slots 1 to 20; only slot 0, the root RelativeLayout, comes
     * from its binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        TransactionListBinding.sViewsWithIds.put(R.id.coordinator_layout, 1);
        TransactionListBinding.sViewsWithIds.put(R.id.app_bar, 2);
        TransactionListBinding.sViewsWithIds.put(R.id.toolbar, 3);
        TransactionListBinding.sViewsWithIds.put(R.id.empty_transactions_layout, 4);
        TransactionListBinding.sViewsWithIds.put(R.id.account_name_text, 5);
        TransactionListBinding.sViewsWithIds.put(R.id.period_container, 6);
        TransactionListBinding.sViewsWithIds.put(R.id.summary_col_name, 7);
        TransactionListBinding.sViewsWithIds.put(R.id.summary_col_out, 8);
        TransactionListBinding.sViewsWithIds.put(R.id.summary_col_in, 9);
        TransactionListBinding.sViewsWithIds.put(R.id.summary_col_balance, 10);
        TransactionListBinding.sViewsWithIds.put(R.id.period_strip, 11);
        TransactionListBinding.sViewsWithIds.put(R.id.previous_button, 12);
        TransactionListBinding.sViewsWithIds.put(R.id.period_text, 13);
        TransactionListBinding.sViewsWithIds.put(R.id.next_button, 14);
        TransactionListBinding.sViewsWithIds.put(R.id.recycler_view, 15);
        TransactionListBinding.sViewsWithIds.put(R.id.totals_bar, 16);
        TransactionListBinding.sViewsWithIds.put(R.id.income_value, 17);
        TransactionListBinding.sViewsWithIds.put(R.id.expense_value, 18);
        TransactionListBinding.sViewsWithIds.put(R.id.balance_value, 19);
        TransactionListBinding.sViewsWithIds.put(R.id.ad_container, 20);
    }

    public TransactionListBinding(final View root) {
        // Twenty-one slots: the root plus the twenty id-mapped views.
        this(root, ViewDataBinding.mapBindings(root, 21, TransactionListBinding.sViewsWithIds));
    }

    private TransactionListBinding(final View root, final Object[] bindings) {
        // Arguments follow the ActivityBindingBase parameter order rather than slot order, so any
        // reordering of that constructor must be mirrored here.
        super(root,
                (FrameLayout)bindings[20],
                (ImageButton)bindings[14],
                (ImageButton)bindings[12],
                (RelativeLayout)bindings[0],
                (TextView)bindings[7],
                (TextView)bindings[19],
                (TextView)bindings[18],
                (TextView)bindings[17],
                (TextView)bindings[9],
                (TextView)bindings[5],
                (TextView)bindings[13],
                (TextView)bindings[8],
                (TextView)bindings[10],
                (RecyclerView)bindings[15],
                (MaterialToolbar)bindings[3]);
        (this.rootLayout).setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            // The row bindings start at 0x2, but this screen uses 0x1 as its initial mark; either
            // bit keeps hasPendingBindings true.
            this.mDirtyFlags = 1L;
        }
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
