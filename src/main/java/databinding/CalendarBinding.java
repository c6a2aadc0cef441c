/*
 * Abstract data-binding holder for the calendar screen. It holds the calendar grid, the income and
 * expense buttons, the date-range text and the income, expense and balance sums. The generated
 * subclass fills each field once through the constructor, and inflate lets DataBindingUtil pick
 * that subclass for the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import cashbook.cashbook.R;

/** Views of activity_calendar (CalendarActivity), filled by SettingsBinding2. */
public abstract class CalendarBinding extends ViewDataBinding {
    /**
     * Container for a banner ad rather than the ad view itself.
     */
    public final FrameLayout adView;
    public final TextView balanceSum;
    public final TextView expenseBalanceSum;
    public final ImageButton fabExpense;
    public final ImageButton fabIncome;
    /**
     * Calendar cells are shown in this RecyclerView.
     */
    public final RecyclerView grid;
    public final TextView incomeBalanceSum;
    public final MaterialToolbar mainAppBar;
    public final RelativeLayout rootLayout;
    public final TextView txtDateInterval;
    public final TextView txtExpense;
    public final TextView txtIncome;

    /**
     * The parameter order differs from the field order; a subclass must keep this order.
     */
    public CalendarBinding(View root, FrameLayout adView, TextView balanceSum, TextView txtExpense,
            TextView expenseBalanceSum, TextView txtIncome, TextView incomeBalanceSum, RelativeLayout rootLayout,
            ImageButton fabExpense, TextView txtDateInterval, ImageButton fabIncome, RecyclerView grid,
            MaterialToolbar mainAppBar) {
        // No observable fields and no binding component.
        super(root, 0, null);
        this.adView = adView;
        this.balanceSum = balanceSum;
        this.txtExpense = txtExpense;
        this.expenseBalanceSum = expenseBalanceSum;
        this.txtIncome = txtIncome;
        this.incomeBalanceSum = incomeBalanceSum;
        this.rootLayout = rootLayout;
        this.fabExpense = fabExpense;
        this.txtDateInterval = txtDateInterval;
        this.fabIncome = fabIncome;
        this.grid = grid;
        this.mainAppBar = mainAppBar;
    }

    public static CalendarBinding inflate(LayoutInflater inflater) {
        // The root is returned unattached for the caller to set as its content.
        return DataBindingUtil.inflate(inflater, R.layout.activity_calendar, null, false);
    }
}
