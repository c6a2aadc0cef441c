/*
 * Binds a CategoryTotal to a row of two text views: the category name, and its total formatted by
 * AmountFormatter. The constructor sets bit 0x2 so that the first executeBindings fills the views.
 * The class sets no other flag, so assigning data alone does not cause a later pass to render it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cashbook.ui.CategoryTotal;
import util.AmountFormatter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

public final class DetailBinding extends ViewDataBinding {
    public final TextView amountView;
    public final TextView dateView;
    public long mDirtyFlags = -1L;
    public CategoryTotal data;

    public DetailBinding(final View root) {
        // With a null id map, all three slots come from binding tags: 0 is the root LinearLayout,
        // and 1 and 2 are the text views.
        this(root, ViewDataBinding.mapBindings(root, 3, null));
    }

    private DetailBinding(final View root, final Object[] bindings) {
        super(root, 0, null);
        ((LinearLayout)bindings[0]).setTag(null);
        this.amountView = (TextView)bindings[1];
        (this.amountView).setTag(null);
        this.dateView = (TextView)bindings[2];
        (this.dateView).setTag(null);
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
        final CategoryTotal data = this.data;
        String name = null;
        String formattedTotal;
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            double total;
            if (data != null) {
                name = data.name;
                // A null record shows no name and a total formatted from 0.0.
                total = data.total;
            }
            else {
                total = 0.0;
            }
            formattedTotal = AmountFormatter.formatAmount(total, getRoot().getContext());
        }
        else {
            formattedTotal = null;
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // The name goes to amountView and the formatted total to dateView.
            TextViewBindingAdapter.setText(this.amountView, name);
            TextViewBindingAdapter.setText(this.dateView, formattedTotal);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
