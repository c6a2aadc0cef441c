/*
 * Abstract base for a row binding that holds a check box, a title text view, a date text view and
 * the AccountRecord that a subclass's executeBindings renders.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.cashbook.ui.AccountRecord;
import androidx.databinding.ViewDataBinding;

public abstract class CheckRowBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView titleView;
    public final TextView dateView;
    /**
     * Assigning this field directly sets no dirty bit; go through setData so that a rebind is
     * scheduled.
     */
    public AccountRecord data;

    public CheckRowBinding(final View root, final CheckBox checkBox, final TextView titleView, final TextView dateView) {
        super(root, 0, null);
        this.checkBox = checkBox;
        this.titleView = titleView;
        this.dateView = dateView;
    }

    /** Sets the note shown in the row and schedules a rebind. */
    public abstract void setData(AccountRecord data);
}
