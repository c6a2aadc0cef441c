/*
 * Holds three text views and an Amounts value for subclasses, which implement setData() to store
 * the value and trigger their own bind pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import app.cashbook.ui.Amounts;

public abstract class SummaryBaseBinding extends ViewDataBinding {

    /**
     * Stays null until setData() runs; AmountBinding then treats both figures as 0.0 and clears
     * both texts.
     */
    public Amounts mData;
    public final TextView tv_subtitle;
    public final TextView tv_title;
    public final TextView tv_value;

    public SummaryBaseBinding(View _root
        , TextView tv_subtitle, TextView tv_title, TextView tv_value) {
        super(_root, 0, null);
        this.tv_subtitle = tv_subtitle;
        this.tv_title = tv_title;
        this.tv_value = tv_value;
    }

    /** Sets the day totals shown in the cell and schedules a rebind. */
    public abstract void setData(Amounts data);
}
