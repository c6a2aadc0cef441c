/*
 * Abstract data binding base that holds the four views of the recycler bin screen. A generated
 * subclass sets them once, and the screen reads them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/** Views of activity_recycler_bin (RecyclerBinActivity), filled by ToolbarListBinding. */
public abstract class BindingBase extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootLayout;
    public final MaterialToolbar toolbar;

    /**
     * Here rootLayout comes after recyclerView, unlike in the account summary base, so callers
     * must keep this argument order.
     */
    public BindingBase(View root, FrameLayout adContainer, RecyclerView recyclerView, RelativeLayout rootLayout,
            MaterialToolbar toolbar) {
        super(root, 0, null);
        this.adContainer = adContainer;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
