/*
 * Binds a layout that holds a toolbar, a list, an empty view and an ad container. The static table
 * maps view IDs to slots of the array that mapBindings fills, and the constructor passes four of
 * those views to BindingBase. The layout has no variables, so dirtyFlags records only whether the
 * rebind requested at construction has run.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.databinding.ViewDataBinding;

public final class ToolbarListBinding extends BindingBase {

    public long dirtyFlags = -1L;
    /**
     * Slot 0 is the root view and is not listed. The highest slot is 8, hence the array of 9
     * requested in the constructor.
     */
    public static final SparseIntArray viewIndexes;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.app_bar_layout, 1);
        sparseIntArray.put(R.id.toolbar, 2);
        sparseIntArray.put(R.id.main_content, 3);
        sparseIntArray.put(R.id.content_layout, 4);
        sparseIntArray.put(R.id.items_list, 5);
        sparseIntArray.put(R.id.empty_view, 6);
        sparseIntArray.put(R.id.empty_text, 7);
        sparseIntArray.put(R.id.ad_container, 8); // this FrameLayout
    }

    public ToolbarListBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 9, viewIndexes));
    }

    private ToolbarListBinding(View view, Object[] bindings) {
        super(view, (FrameLayout) bindings[8], (RecyclerView) bindings[5], (RelativeLayout) bindings[0], (MaterialToolbar) bindings[2]);
        // Clears the root's tag once mapBindings has read it. setRootTag then stores this binding
        // on the view.
        this.rootLayout.setTag(null);

        this.setRootTag(view);
        synchronized (this) {
            // Marks the binding dirty, so hasPendingBindings reports true until executeBindings
            // clears the flag.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }
}
