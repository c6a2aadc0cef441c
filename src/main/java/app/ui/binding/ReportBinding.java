/*
 * Binds a Summary to a report row and writes the name and the formatted income, expense and
 * balance into four text views. The constructor maps seven view slots, hands six of them to the
 * ItemBinding constructor and sets bit 0x2 so that the first executeBindings fills the row. That
 * method clears the flags under the lock, reads the summary held by ItemBinding and formats every
 * amount with AmountFormatter.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cashbook.ui.Summary;
import androidx.databinding.ViewDataBinding;
import util.AmountFormatter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ReportBinding extends ItemBinding {
    /**
     * Slots 5 and 6 are found by these view ids, while slots 0 to 4 come from binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x2 is the initial-pass mark; executeBindings renders when bit 0x1 or 0x2 is set.
     */
    public long mDirtyFlags = -1L;

    static {
        ReportBinding.sViewsWithIds.put(R.id.income_label, 5);
        ReportBinding.sViewsWithIds.put(R.id.expense_label, 6);
    }

    public ReportBinding(final View root) {
        this(root, ViewDataBinding.mapBindings(root, 7, ReportBinding.sViewsWithIds));
    }

    private ReportBinding(final View root, final Object[] bindings) {
        // Argument order must match the ItemBinding constructor. The slots are passed as 1,
        // 4, 6, 3, 5, 2.
        super(root,
                (TextView)bindings[1],
                (TextView)bindings[4],
                (TextView)bindings[6],
                (TextView)bindings[3],
                (TextView)bindings[5],
                (TextView)bindings[2]);
        (this.nameView).setTag(null);
        (this.incomeView).setTag(null);
        (this.expenseView).setTag(null);
        (this.balanceView).setTag(null);
        ((LinearLayout)bindings[0]).setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        double income = 0;
        double expense = 0;
        double balance = 0;
        String name = null;
        String formattedIncome = null;
        String formattedExpense = null;
        String formattedBalance = null;
        final Summary summary = this.summary;
        // A null summary shows no name and three amounts formatted from 0. Unlike the transaction
        // rows, zero amounts are still formatted here, so a zero income appears as a formatted
        // zero instead of an empty view.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            if (summary != null) {
                name = summary.name;
            }
            if (summary != null) {
                income = summary.income;
            }
            if (summary != null) {
                expense = summary.expense;
            }
            if (summary != null) {
                balance = summary.balance;
            }
            formattedIncome = AmountFormatter.formatAmount(income, getRoot().getContext());
            formattedExpense = AmountFormatter.formatAmount(expense, getRoot().getContext());
            formattedBalance = AmountFormatter.formatAmount(balance, getRoot().getContext());
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.nameView, name);
            TextViewBindingAdapter.setText(this.incomeView, formattedIncome);
            TextViewBindingAdapter.setText(this.expenseView, formattedExpense);
            TextViewBindingAdapter.setText(this.balanceView, formattedBalance);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
