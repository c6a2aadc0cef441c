/*
 * Binds the label string of a LabelHolder to one TextView inside a LinearLayout. The constructor
 * maps two slots from binding tags and sets bit 0x2, so the first executeBindings writes the
 * label, or null when no holder is set. Assigning data alone sets no dirty bit.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cashbook.ui.LabelHolder;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class SingleTextBinding extends ViewDataBinding {
    public final TextView label;
    public long mDirtyFlags;
    public LabelHolder data;

    public SingleTextBinding(final View root) {
        this(root, ViewDataBinding.mapBindings(root, 2, null));
    }

    private SingleTextBinding(final View root, final Object[] bindings) {
        super(root, 0, null);
        this.label = (TextView)bindings[1];
        // The -1 written here is replaced by 2 below, which leaves only the initial-pass bit.
        this.mDirtyFlags = -1L;
        ((LinearLayout)bindings[0]).setTag(null);
        (this.label).setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String label = null;
        final LabelHolder data = this.data;
        if ((mDirtyFlags & 0x3L) != 0x0L && data != null) {
            label = data.label;
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.label, label);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
