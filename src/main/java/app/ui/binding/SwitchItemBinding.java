/*
 * Wraps a row that holds a label and a SwitchCompat inside a LinearLayout. It binds no data, so
 * executeBindings only clears the dirty flags, and the views are driven directly through the
 * fields inherited from SwitchRowBinding.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.ViewDataBinding;

public final class SwitchItemBinding extends SwitchRowBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // The label and the switch are both found by id, in slots 1 and 2; slot 0, the root
        // container, comes from its binding tag.
        SwitchItemBinding.sViewsWithIds.put(R.id.denomination_label, 1);
        SwitchItemBinding.sViewsWithIds.put(R.id.denomination_switch, 2);
    }

    public SwitchItemBinding(final View root) {
        this(root, ViewDataBinding.mapBindings(root, 3, SwitchItemBinding.sViewsWithIds));
    }

    private SwitchItemBinding(final View root, final Object[] bindings) {
        super(root, (TextView)bindings[1], (SwitchCompat)bindings[2], (LinearLayout)bindings[0]);
        (this.container).setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            // Bit 0x2 keeps hasPendingBindings true until the first executeBindings clears it.
            this.mDirtyFlags = 2L;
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
