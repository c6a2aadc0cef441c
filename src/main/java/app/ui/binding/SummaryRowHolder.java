/*
 * Keeps direct references to the views of a summary screen so code can reach them without looking
 * them up. A concrete subclass passes each view to the constructor, which stores it in a final
 * field. The class is abstract and adds no behaviour of its own beyond ViewDataBinding.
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
 * Views of activity_summary (SummaryActivity), filled by ListBinding: period tabs (slots 4 to 8:
 * All, Daily, Weekly, Monthly, Yearly), the period strip, the list and the totals with their labels.
 */
public abstract class SummaryRowHolder extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final TextView allTab;
    public final TextView balanceTotal;
    public final TextView dailyTab;
    public final TextView expenseLabel;
    public final TextView expenseTotal;
    public final TextView incomeLabel;
    public final TextView incomeTotal;
    public final TextView monthlyTab;
    public final ImageButton nextButton;
    public final TextView periodText;
    public final ImageButton previousButton;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootLayout;
    public final MaterialToolbar toolbar;
    public final TextView weeklyTab;
    public final TextView yearlyTab;

    /**
     * The parameters are not in field order: rootLayout comes between incomeTotal and monthlyTab.
     * Most of them are TextViews, so two swapped arguments still compile but put the wrong view in
     * a field.
     */
    public SummaryRowHolder(View root, FrameLayout adContainer, TextView allTab, TextView balanceTotal,
            TextView dailyTab, TextView expenseLabel, TextView expenseTotal, TextView incomeLabel,
            TextView incomeTotal, RelativeLayout rootLayout, TextView monthlyTab, ImageButton nextButton,
            TextView periodText, ImageButton previousButton, RecyclerView recyclerView, MaterialToolbar toolbar,
            TextView weeklyTab, TextView yearlyTab) {
        // The root view is handed to ViewDataBinding before any field is set.
        super(root, 0, null);
        this.adContainer = adContainer;
        this.allTab = allTab;
        this.balanceTotal = balanceTotal;
        this.dailyTab = dailyTab;
        this.expenseLabel = expenseLabel;
        this.expenseTotal = expenseTotal;
        this.incomeLabel = incomeLabel;
        this.incomeTotal = incomeTotal;
        // Assigned in constructor-parameter order, not in the order the fields are declared.
        this.rootLayout = rootLayout;
        this.monthlyTab = monthlyTab;
        this.nextButton = nextButton;
        this.periodText = periodText;
        this.previousButton = previousButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.weeklyTab = weeklyTab;
        this.yearlyTab = yearlyTab;
    }
}
