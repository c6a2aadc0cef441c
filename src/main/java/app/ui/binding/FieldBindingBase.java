/*
 * Declares an abstract data binding base that holds typed references to the views of one
 * form-style layout: text inputs, dropdowns, buttons, labels and a toolbar. A subclass locates the
 * views and passes them all to the single constructor. The constructor stores each view in a
 * public final field, so the set of views is fixed for the binding's lifetime. valueMapper is the
 * only mutable field and starts null, because the constructor never assigns it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import app.cashbook.ui.SpeechResultCallback;

public abstract class FieldBindingBase extends ViewDataBinding {

    /**
     * Always 0. Because the value is assigned in the static initializer, this is a blank final
     * rather than a compile-time constant, so other classes read it at run time instead of
     * inlining it.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Assigned by a subclass or caller after construction; code that reads it must expect null
     * until then.
     */
    public SpeechResultCallback valueMapper;
    public final android.widget.FrameLayout container;
    public final com.google.android.material.textfield.TextInputEditText inputText;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    public final android.widget.ImageView icon;
    public final android.widget.ImageButton clearButton;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView summary;
    public final android.widget.TextView label;
    public final android.widget.TextView hint;
    public final android.widget.AutoCompleteTextView dropdown;
    public final com.google.android.material.textfield.TextInputLayout dropdownLayout;
    public final android.widget.FrameLayout frame;
    public final android.widget.TextView badge;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ImageButton menuButton;
    public final android.widget.AutoCompleteTextView autoCompleteField;
    public final com.google.android.material.textfield.TextInputLayout secondInputLayout;
    public final android.widget.ImageButton actionButton;
    public final android.widget.ImageButton secondActionButton;
    public final android.widget.TextView caption;
    public final android.widget.TextView footer;
    public final androidx.appcompat.widget.Toolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Takes the root plus 23 views in a fixed order. A subclass must pass them in exactly this
     * order: many neighbouring parameters share a type, such as the TextViews, so swapped
     * arguments compile without error and bind the wrong views.
     */
    public FieldBindingBase(View root
        , android.widget.FrameLayout container
        , com.google.android.material.textfield.TextInputEditText inputText
        , com.google.android.material.textfield.TextInputLayout inputLayout
        , android.widget.ImageView icon
        , android.widget.ImageButton clearButton
        , android.widget.TextView title
        , android.widget.TextView subtitle
        , android.widget.TextView summary
        , android.widget.TextView label
        , android.widget.TextView hint
        , android.widget.AutoCompleteTextView dropdown
        , com.google.android.material.textfield.TextInputLayout dropdownLayout
        , android.widget.FrameLayout frame
        , android.widget.TextView badge
        , android.widget.RelativeLayout rootLayout
        , android.widget.ImageButton menuButton
        , android.widget.AutoCompleteTextView autoCompleteField
        , com.google.android.material.textfield.TextInputLayout secondInputLayout
        , android.widget.ImageButton actionButton
        , android.widget.ImageButton secondActionButton
        , android.widget.TextView caption
        , android.widget.TextView footer
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(root, 0, null);
        // Each reference is stored as given, without checks, so a view the subclass could not find
        // stays null here.
        this.container = container;
        this.inputText = inputText;
        this.inputLayout = inputLayout;
        this.icon = icon;
        this.clearButton = clearButton;
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
        this.label = label;
        this.hint = hint;
        this.dropdown = dropdown;
        this.dropdownLayout = dropdownLayout;
        this.frame = frame;
        this.badge = badge;
        this.rootLayout = rootLayout;
        this.menuButton = menuButton;
        this.autoCompleteField = autoCompleteField;
        this.secondInputLayout = secondInputLayout;
        this.actionButton = actionButton;
        this.secondActionButton = secondActionButton;
        this.caption = caption;
        this.footer = footer;
        this.toolbar = toolbar;
    }

}
