/*
 * Abstract data-binding holder for the all-accounts transaction screen. It keeps the period tabs,
 * the income, expense and balance totals, the period controls, the list and the toolbar as typed
 * fields. Only the view fields are filled by the constructor. The activity holder is set
 * afterwards and stays null until then, so the listeners can use it only once it has been
 * assigned.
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

import app.cashbook.ui.ActivityHolder;
import cashbook.cashbook.R;

/**
 * Views of activity_all_account_transaction (AllAccountTransactionActivity), filled by
 * CashBookBinding. Tagged slots: 1 to 5 the All, Daily, Weekly, Monthly and Yearly tabs, 6 the
 * previous-period arrow, 7 the next-period arrow.
 */
public abstract class BindingBase extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final TextView allTab;
    public final TextView balance;
    public final TextView dailyTab;
    public final TextView expenseTotal;
    public final TextView incomeTotal;
    public final RelativeLayout mainLayout;
    public final TextView monthlyTab;
    /**
     * Both period controls are ImageButtons; the constructor receives periodRow before periodIcon.
     */
    public final ImageButton periodIcon;
    public final ImageButton periodRow;
    public final TextView periodText;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    public final TextView weeklyTab;
    public final TextView yearlyTab;
    /** Holder of the activity that the tab and arrow listeners act on. */
    public ActivityHolder activity;

    /**
     * The argument order differs from the field order, so a subclass must pass views in exactly
     * this sequence.
     */
    public BindingBase(View root, FrameLayout adContainer, ImageButton periodRow, ImageButton periodIcon,
            RelativeLayout mainLayout, TextView allTab, TextView balance, TextView expenseTotal, TextView dailyTab,
            TextView incomeTotal, TextView monthlyTab, TextView periodText, TextView weeklyTab, TextView yearlyTab,
            RecyclerView recyclerView, MaterialToolbar toolbar) {
        // No observable fields are registered and no binding component is used.
        super(root, 0, null);
        this.adContainer = adContainer;
        this.periodRow = periodRow;
        this.periodIcon = periodIcon;
        this.mainLayout = mainLayout;
        this.allTab = allTab;
        this.balance = balance;
        this.expenseTotal = expenseTotal;
        this.dailyTab = dailyTab;
        this.incomeTotal = incomeTotal;
        this.monthlyTab = monthlyTab;
        this.periodText = periodText;
        this.weeklyTab = weeklyTab;
        this.yearlyTab = yearlyTab;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static BindingBase inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller places the root itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_all_account_transaction, null, false);
    }
}
