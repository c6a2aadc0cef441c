/*
 * Base class holding the label, switch and container views of a switch row, all fixed at
 * construction; subclasses supply them from their mapped slots and add the dirty-flag handling.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowBinding extends ViewDataBinding {
    public final SwitchCompat toggle;
    public final TextView label;
    public final LinearLayout container;

    public SwitchRowBinding(final View root, final TextView label, final SwitchCompat toggle, final LinearLayout container) {
        super(root, 0, null);
        this.label = label;
        this.toggle = toggle;
        this.container = container;
    }
}
