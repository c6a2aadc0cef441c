/*
 * Declares the main cash book screen's view references for a subclass to fill from its mapped
 * layout. Every view field is final and assigned once, in constructor order, while activity is a
 * public mutable ActivityResultCallback that starts null and is set from outside. The class does
 * no binding work itself and relies on ViewDataBinding for rebind scheduling.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

import app.cashbook.ui.ActivityResultCallback;

import androidx.databinding.ViewDataBinding;

public abstract class MainScreenBindingBase extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Same type as CashBookClickListener's cashBookActivity, whose activity field leads to
     * CashBookActivity; anything read through it must wait until it is assigned.
     */
    public ActivityResultCallback activity;
    public final LinearLayout emptyTransactionsLayout;
    public final TextView balance;
    public final FrameLayout contentView;
    public final TextView dailyPeriod;
    public final TextView dateRange;
    public final TextView expenseSummary;
    public final TextView incomeSummary;
    public final TextView txtBalance;
    public final TextView walletHeader;
    public final TextView expense;
    public final TextView totalTransactions;
    public final TextView footerMessage;
    public final TextView navMetaDataTitle;
    public final MaterialButton addCredit;
    public final MaterialButton addDebit;
    public final TextView summaryHeader;
    public final LinearLayout filterFooter;
    public final LinearLayout monthlyPeriod;
    public final RelativeLayout rootLayout;
    public final TextView weeklyPeriod;
    public final NavigationView navigationView;
    public final ImageButton closeFilterWindow;
    public final TextView sortBy;
    public final TextView income;
    /**
     * The non-dismissible footer has its own layout, title and message fields, separate from
     * footerLayout and footerMessage.
     */
    public final LinearLayout nonDismissibleFooterLayout;
    public final TextView emptyTransactionsTitle;
    public final ImageButton filterWindow;
    public final LinearLayout footerLayout;
    public final RecyclerView transactionList;
    public final LinearLayout parentLayout;
    public final TextView yearlyPeriod;
    public final TextView transactionsCount;
    public final MaterialToolbar filterWindowHeader;
    public final TextView nonDismissibleFooterTitle;
    public final TextView nonDismissibleFooterMessage;

    /**
     * Parameters are positional: a subclass passes views cast from its mapped array in exactly
     * this order, so swapping two TextView arguments still compiles and runs but binds the wrong
     * views, while a view of the wrong type fails with ClassCastException at the subclass's cast.
     */
    public MainScreenBindingBase(View view, LinearLayout emptyTransactionsLayout, TextView balance, FrameLayout contentView, TextView dailyPeriod, TextView dateRange, TextView expenseSummary, TextView incomeSummary, TextView txtBalance, TextView walletHeader, TextView expense, TextView totalTransactions, TextView footerMessage, TextView navMetaDataTitle, MaterialButton addCredit, MaterialButton addDebit, TextView summaryHeader, LinearLayout filterFooter, LinearLayout monthlyPeriod, RelativeLayout rootLayout, TextView weeklyPeriod, NavigationView navigationView, ImageButton closeFilterWindow, TextView sortBy, TextView income, LinearLayout nonDismissibleFooterLayout, TextView emptyTransactionsTitle, ImageButton filterWindow, LinearLayout footerLayout, RecyclerView transactionList, LinearLayout parentLayout, TextView yearlyPeriod, TextView transactionsCount, MaterialToolbar filterWindowHeader, TextView nonDismissibleFooterTitle, TextView nonDismissibleFooterMessage) {
        // Zero observable fields and a null binding component, so nothing in this class is
        // registered for change tracking.
        super(view, 0, null);
        this.emptyTransactionsLayout = emptyTransactionsLayout;
        this.balance = balance;
        this.contentView = contentView;
        this.dailyPeriod = dailyPeriod;
        this.dateRange = dateRange;
        this.expenseSummary = expenseSummary;
        this.incomeSummary = incomeSummary;
        this.txtBalance = txtBalance;
        this.walletHeader = walletHeader;
        this.expense = expense;
        this.totalTransactions = totalTransactions;
        this.footerMessage = footerMessage;
        this.navMetaDataTitle = navMetaDataTitle;
        this.addCredit = addCredit;
        this.addDebit = addDebit;
        this.summaryHeader = summaryHeader;
        this.filterFooter = filterFooter;
        this.monthlyPeriod = monthlyPeriod;
        this.rootLayout = rootLayout;
        this.weeklyPeriod = weeklyPeriod;
        this.navigationView = navigationView;
        this.closeFilterWindow = closeFilterWindow;
        this.sortBy = sortBy;
        this.income = income;
        this.nonDismissibleFooterLayout = nonDismissibleFooterLayout;
        this.emptyTransactionsTitle = emptyTransactionsTitle;
        this.filterWindow = filterWindow;
        this.footerLayout = footerLayout;
        this.transactionList = transactionList;
        this.parentLayout = parentLayout;
        this.yearlyPeriod = yearlyPeriod;
        this.transactionsCount = transactionsCount;
        this.filterWindowHeader = filterWindowHeader;
        this.nonDismissibleFooterTitle = nonDismissibleFooterTitle;
        this.nonDismissibleFooterMessage = nonDismissibleFooterMessage;
    }
}
