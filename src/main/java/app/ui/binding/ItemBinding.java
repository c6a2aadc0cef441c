package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.cashbook.ui.Summary;

/**
 * Views of summary_single (one account's totals in the summary list), filled by ReportBinding. The
 * two column labels are firstLabel (slot 5) and secondLabel (slot 6).
 */
public abstract class ItemBinding extends ViewDataBinding {
    public final TextView balanceView;
    public final TextView expenseView;
    public final TextView firstLabel;
    public final TextView incomeView;
    public final TextView nameView;
    public final TextView secondLabel;
    /** The totals shown in the row. */
    public Summary summary;

    public ItemBinding(View root, TextView nameView, TextView incomeView, TextView secondLabel,
            TextView expenseView, TextView firstLabel, TextView balanceView) {
        super(root, 0, null);
        this.nameView = nameView;
        this.incomeView = incomeView;
        this.secondLabel = secondLabel;
        this.expenseView = expenseView;
        this.firstLabel = firstLabel;
        this.balanceView = balanceView;
    }
}
