/*
 * Binds the calculator screen's layout to typed views for its base binding class and carries no
 * data expressions. The constructor maps sixteen slots from the root, passes twelve of them to the
 * base, stores this binding on the root and requests a rebind. executeBindings then only clears
 * the dirty flag, so hasPendingBindings turns false after the first pass.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class SearchScreenBinding extends databinding.ActivityCashCalculatorBinding {
    /**
     * The ids fill slots 1 to 15; slot 0 holds the root layout, which mapBindings finds by its tag
     * rather than by id.
     */
    public static final SparseIntArray viewIndices;

    static {
        viewIndices = new SparseIntArray();
        viewIndices.put(R.id.app_bar_layout, 1);
        viewIndices.put(R.id.toolbar, 2);
        viewIndices.put(R.id.ad_container, 3);
        viewIndices.put(R.id.grand_total, 4);
        viewIndices.put(R.id.calc_header, 5);
        viewIndices.put(R.id.recycler_view_all, 6);
        viewIndices.put(R.id.calc_totals_row, 7);
        viewIndices.put(R.id.summary, 8);
        viewIndices.put(R.id.noteCount, 9);
        viewIndices.put(R.id.online_banner, 10);
        viewIndices.put(R.id.counter_amount_input, 11);
        viewIndices.put(R.id.totals_row, 12);
        viewIndices.put(R.id.grandTotal, 13);
        viewIndices.put(R.id.reset_button, 14);
        viewIndices.put(R.id.share_total_button, 15);
    }

    public long mDirtyFlags = -1L;

    public SearchScreenBinding(View root) {
        // 16 is one tag-located slot for the root plus fifteen id-mapped slots.
        this(root, ViewDataBinding.mapBindings(root, 16, viewIndices));
    }

    private SearchScreenBinding(View root, Object[] bindings) {
        super(root
                , (android.widget.FrameLayout) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[15]
                , (android.widget.TextView) bindings[13]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.EditText) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (com.google.android.material.button.MaterialButton) bindings[14]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                );
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 0x1 keeps hasPendingBindings true until the framework's first executeBindings
            // call clears it.
            mDirtyFlags = 0x1L;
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
    public final void executeBindings() {
        // Clearing under the lock matches the locked reads in hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
