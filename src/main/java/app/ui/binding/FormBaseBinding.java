/*
 * Holds the form screen's views as final fields for a subclass that maps them from a layout. The
 * constructor only passes the root up and stores each view as given. It calls nothing on the
 * views, so it does not check them for null.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Defines no executeBindings() or hasPendingBindings(); a concrete subclass must supply the bind
 * pass and its own dirty flags.
 */
public abstract class FormBaseBinding extends ViewDataBinding {

    public static final int NONE;
    public final MaterialButton b_save;
    public final EditText i_name;
    public final TextView i_typeLabel;
    public final Spinner i_typeSpinner;
    public final LinearLayout linear_2;
    public final AutoCompleteTextView p_unit;
    public final TextView p_unitLabel;
    public final Spinner s_categorySelect;
    public final MaterialToolbar toolbar;

    static {
        NONE = 0;
    }

    /**
     * b_save is the last parameter even though it is the first field. Subclasses must pass views
     * in parameter order. The 0 and null go to ViewDataBinding unchanged.
     */
    public FormBaseBinding(View _root
        , EditText i_name, TextView i_typeLabel, Spinner i_typeSpinner
        , LinearLayout linear_2, AutoCompleteTextView p_unit, TextView p_unitLabel
        , Spinner s_categorySelect, MaterialToolbar toolbar, MaterialButton b_save) {
        super(_root, 0, null);
        // Each final field is set exactly once here. A subclass that casts a slot to the wrong
        // widget type fails before this constructor runs.
        this.b_save = b_save;
        this.i_name = i_name;
        this.i_typeLabel = i_typeLabel;
        this.i_typeSpinner = i_typeSpinner;
        this.linear_2 = linear_2;
        this.p_unit = p_unit;
        this.p_unitLabel = p_unitLabel;
        this.s_categorySelect = s_categorySelect;
        this.toolbar = toolbar;
    }
}
