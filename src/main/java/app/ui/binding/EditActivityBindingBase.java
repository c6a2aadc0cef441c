/*
 * Holds typed references to the edit layout's views for data binding. Concrete bindings locate the
 * inflated views and pass them to the constructor, which keeps them in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;

public abstract class EditActivityBindingBase extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final MaterialButton addButton;
    public final TextInputEditText amountInput;
    public final MaterialButton confirmButton;
    public final FrameLayout container;
    public final TextView dateView;
    public final RelativeLayout rootLayout;
    public final TextView totalView;
    public final MaterialToolbar toolbar;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Arguments are positional and differ from the field order. The first TextView becomes
     * totalView and the second becomes dateView, so subclasses must pass their views in exactly
     * this sequence.
     */
    public EditActivityBindingBase(View view, FrameLayout frameLayout, TextView textView, MaterialButton materialButton, RelativeLayout relativeLayout, TextInputEditText textInputEditText, MaterialButton materialButton2, TextView textView2, MaterialToolbar materialToolbar) {
        super(view, 0, null);
        this.container = frameLayout;
        this.totalView = textView;
        this.confirmButton = materialButton;
        this.rootLayout = relativeLayout;
        this.amountInput = textInputEditText;
        this.addButton = materialButton2;
        this.dateView = textView2;
        this.toolbar = materialToolbar;
    }
}
