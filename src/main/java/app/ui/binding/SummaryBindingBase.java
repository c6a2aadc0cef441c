/*
 * Abstract data binding base for one row of the main cash book list. A generated subclass passes
 * in the row's views, which are fixed at construction, and entry is the only non-final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.cashbook.ui.CashbookEntry;

/** Views of cashbook_single (one entry of the main cash book list), filled by SummaryBinding. */
public abstract class SummaryBindingBase extends ViewDataBinding {
    public final TextView amountView;
    public final TextView balanceLabel;
    public final TextView balanceView;
    public final TextView dateView;
    public final ImageButton moreButton;
    public final TextView noteView;
    public final LinearLayout rootLayout;
    public final TextView titleView;
    /** The entry shown in the row. */
    public CashbookEntry entry;

    /**
     * Views are matched by position, and six of the eight view parameters are TextViews. Swapping
     * two of them still compiles but shows the amount, balance, date or text in the wrong place.
     */
    public SummaryBindingBase(View root, TextView balanceLabel, ImageButton moreButton, TextView balanceView,
            TextView amountView, TextView dateView, TextView noteView, TextView titleView, LinearLayout rootLayout) {
        super(root, 0, null);
        this.balanceLabel = balanceLabel;
        this.moreButton = moreButton;
        this.balanceView = balanceView;
        this.amountView = amountView;
        this.dateView = dateView;
        this.noteView = noteView;
        this.titleView = titleView;
        this.rootLayout = rootLayout;
    }
}
