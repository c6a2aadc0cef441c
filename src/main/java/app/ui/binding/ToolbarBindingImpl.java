/*
 * Binds a layout that has no variables to EditActivityBindingBase. The constructor locates views
 * through the id table and passes them in the base's positional order, and executeBindings has
 * nothing to update beyond clearing the dirty flag.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ToolbarBindingImpl extends EditActivityBindingBase {
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 9 come from this table. Slot 0, the root RelativeLayout, is not listed, which
        // is why mapBindings is asked for 10 slots.
        viewIdToIndex.put(R.id.app_bar_layout, 1);
        viewIdToIndex.put(R.id.toolbar, 2);
        viewIdToIndex.put(R.id.ad_container, 3);
        viewIdToIndex.put(R.id.date_title, 4);
        viewIdToIndex.put(R.id.date_value, 5);
        viewIdToIndex.put(R.id.note_input, 6);
        viewIdToIndex.put(R.id.bottom_buttons, 7);
        viewIdToIndex.put(R.id.done_button, 8);
        viewIdToIndex.put(R.id.add_button, 9);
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
            return this.dirtyFlags != 0;
        }
    }

    public ToolbarBindingImpl(View view) {
        this(view, mapBindings(view, 10, viewIdToIndex));
    }

    private ToolbarBindingImpl(View view, Object[] objArr) {
        super(view, (FrameLayout) objArr[3], (TextView) objArr[4], (MaterialButton) objArr[8], (RelativeLayout) objArr[0], (TextInputEditText) objArr[6], (MaterialButton) objArr[9], (TextView) objArr[5], (MaterialToolbar) objArr[2]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // One pending pass is requested, so hasPendingBindings reports true until the
            // framework runs executeBindings once.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
