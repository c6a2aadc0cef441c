/*
 * Abstract data binding base that holds the fixed views of the account summary screen. A generated
 * subclass supplies the views, and the screen reads them through these fields. Each view is
 * assigned once in the constructor, so no field changes after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of activity_account_summary (AccountSummaryActivity), filled by TransactionListBinding: the
 * account name (slot 5), period tabs (slots 7 to 10: All, Weekly, Monthly, Yearly), the period strip,
 * the list and the totals.
 */
public abstract class ActivityBindingBase extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final TextView allTab;
    public final TextView balanceTotal;
    public final TextView expenseTotal;
    public final TextView incomeTotal;
    public final TextView monthlyTab;
    public final TextView nameText;
    public final ImageButton nextButton;
    public final TextView periodText;
    public final ImageButton previousButton;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootLayout;
    public final MaterialToolbar toolbar;
    public final TextView weeklyTab;
    public final TextView yearlyTab;

    /**
     * The parameters come in a different order from the field list: the buttons and the root
     * layout come before the texts. Callers must pass them in exactly this order, because two
     * TextView arguments swapped by mistake still compile and show the totals or tabs in the wrong
     * views.
     */
    public ActivityBindingBase(View root, FrameLayout adContainer, ImageButton nextButton,
            ImageButton previousButton, RelativeLayout rootLayout, TextView allTab, TextView balanceTotal,
            TextView expenseTotal, TextView incomeTotal, TextView monthlyTab, TextView nameText,
            TextView periodText, TextView weeklyTab, TextView yearlyTab, RecyclerView recyclerView,
            MaterialToolbar toolbar) {
        super(root, 0, null);
        this.adContainer = adContainer;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.rootLayout = rootLayout;
        this.allTab = allTab;
        this.balanceTotal = balanceTotal;
        this.expenseTotal = expenseTotal;
        this.incomeTotal = incomeTotal;
        this.monthlyTab = monthlyTab;
        this.nameText = nameText;
        this.periodText = periodText;
        this.weeklyTab = weeklyTab;
        this.yearlyTab = yearlyTab;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
