/*
 * Holds a single TextView passed in directly, without mapBindings or a root tag, and binds no
 * data. executeBindings only clears the dirty flags, which start at 0, so hasPendingBindings
 * returns false until something sets a bit.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class LabelBinding extends ViewDataBinding {
    public final TextView label;
    public long mDirtyFlags;

    public LabelBinding(final TextView label, final View root) {
        super(root, 0, null);
        this.label = label;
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
