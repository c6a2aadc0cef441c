/*
 * Declares typed, final references to the views of the cash entry screen, filled once through the
 * constructor, plus a mutable holder field and an abstract setter for it. A concrete binding
 * locates each view and passes it in; after construction the view references cannot change, while
 * the holder can still be replaced through setSpeechListener, which subclasses implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.cashbook.ui.SpeechResultCallback2;

import androidx.databinding.ViewDataBinding;

public abstract class CashEntryBindingBase extends ViewDataBinding {
    /**
     * Zero-valued flag constant assigned in the static initializer rather than inline; a static
     * final set this way is not a compile-time constant, so other classes read it at run time
     * instead of inlining it.
     */
    public static final int NO_FLAGS;
    /**
     * Public and non-final, unlike the view fields, so it can be assigned after construction; it
     * stays null until something assigns it.
     */
    public SpeechResultCallback2 viewModel;
    public final TextInputEditText amountEdit;
    public final FrameLayout bottomBar;
    public final TextInputEditText descriptionEdit;
    public final TextInputLayout descriptionLayout;
    public final ImageView attachmentPreview;
    public final ImageButton attachmentButton;
    public final TextView balanceLabel;
    public final TextView categoryBalanceLabel;
    public final TextView categoryBalanceValue;
    public final TextView categoryTotalLabel;
    public final TextView caption;
    public final AutoCompleteTextView currencyInput;
    public final TextInputLayout currencyLayout;
    public final FrameLayout container;
    public final TextView headline;
    public final RelativeLayout homeScreen;
    public final ImageButton menuButton;
    public final AutoCompleteTextView categoryInput;
    public final TextInputLayout categoryLayout;
    public final ImageButton nextDayButton;
    public final ImageButton previousDayButton;
    public final TextView overspentLabel;
    public final TextView overspentValue;
    public final Toolbar toolbar;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Takes the root view first and then each child view in the same order as the fields; callers
     * must keep exactly this order, because neighbouring parameters share types and a swap would
     * compile but store the wrong view.
     */
    public CashEntryBindingBase(View root, TextInputEditText amountEdit, FrameLayout bottomBar, TextInputEditText descriptionEdit, TextInputLayout descriptionLayout, ImageView attachmentPreview, ImageButton attachmentButton, TextView balanceLabel, TextView categoryBalanceLabel, TextView categoryBalanceValue, TextView categoryTotalLabel, TextView caption, AutoCompleteTextView currencyInput, TextInputLayout currencyLayout, FrameLayout container, TextView headline, RelativeLayout homeScreen, ImageButton menuButton, AutoCompleteTextView categoryInput, TextInputLayout categoryLayout, ImageButton nextDayButton, ImageButton previousDayButton, TextView overspentLabel, TextView overspentValue, Toolbar toolbar) {
        // Only the root goes to ViewDataBinding, with 0 and null as the other arguments; every
        // child view reference is kept by this class.
        super(root, 0, null);
        this.amountEdit = amountEdit;
        this.bottomBar = bottomBar;
        this.descriptionEdit = descriptionEdit;
        this.descriptionLayout = descriptionLayout;
        this.attachmentPreview = attachmentPreview;
        this.attachmentButton = attachmentButton;
        this.balanceLabel = balanceLabel;
        this.categoryBalanceLabel = categoryBalanceLabel;
        this.categoryBalanceValue = categoryBalanceValue;
        this.categoryTotalLabel = categoryTotalLabel;
        this.caption = caption;
        this.currencyInput = currencyInput;
        this.currencyLayout = currencyLayout;
        this.container = container;
        this.headline = headline;
        this.homeScreen = homeScreen;
        this.menuButton = menuButton;
        this.categoryInput = categoryInput;
        this.categoryLayout = categoryLayout;
        this.nextDayButton = nextDayButton;
        this.previousDayButton = previousDayButton;
        this.overspentLabel = overspentLabel;
        this.overspentValue = overspentValue;
        this.toolbar = toolbar;
    }

    /** Sets the holder that the screen's listeners act on and schedules the wiring. */
    public abstract void setSpeechListener(SpeechResultCallback2 viewModel);
}
