/*
 * Holds the seven views of a cashbook entry row, together with the bound entry, for subclasses.
 * The constructor stores the views as given. setItem() is left to subclasses, which decide how
 * mItem reaches the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cashbook.ui.CashbookEntry;

public abstract class ItemBaseBinding extends ViewDataBinding {

    /**
     * Stays null until a subclass's setItem() stores an entry, so a bind pass must handle a null
     * entry.
     */
    public CashbookEntry mItem;
    public final TextView unitItem;
    public final TextView choiceItem;
    public final ImageButton deleteItem;
    public final TextView dateItem;
    public final TextView priceItem;
    public final TextView totalItem;
    public final LinearLayout linear_item;

    public ItemBaseBinding(View _root
        , TextView unitItem, TextView choiceItem, ImageButton deleteItem, TextView dateItem
        , TextView priceItem, TextView totalItem, LinearLayout linear_item) {
        super(_root, 0, null);
        this.unitItem = unitItem;
        this.choiceItem = choiceItem;
        this.deleteItem = deleteItem;
        this.dateItem = dateItem;
        this.priceItem = priceItem;
        this.totalItem = totalItem;
        this.linear_item = linear_item;
    }
    public abstract void setItem(CashbookEntry item);
}
