/*
 * Binds a CashbookEntry to a list row of three text views: running balance, amount and title.
 * setTransaction stores the entry, sets dirty bit 0x1 and requests a rebind. executeBindings
 * clears the flags under the lock and formats balance and amount with AmountFormatter only when
 * they are nonzero; a zero value leaves its view empty. Bits 0x4 to 0x20 are set only on the local
 * copy, to record which of those values needs formatting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cashbook.ui.CashbookEntry;
import util.AmountFormatter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

public final class ItemTransactionBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextView nameView;
    public final TextView amountView;
    public final TextView dateView;
    /**
     * Bit 0x1 marks a changed entry and bit 0x2 marks the initial pass from the constructor;
     * executeBindings clears both.
     */
    public long mDirtyFlags;
    public CashbookEntry transaction;

    public ItemTransactionBinding(final View root) {
        // With no id map, all four slots come from binding tags: 0 is the root layout, and 1 to 3
        // are the text views.
        this(root, ViewDataBinding.mapBindings(root, 4, null));
    }

    private ItemTransactionBinding(final View root, final Object[] bindings) {
        super(root, 0, null);
        this.nameView = (TextView)bindings[2];
        this.amountView = (TextView)bindings[3];
        this.dateView = (TextView)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        // The -1 written here is replaced by 2 a few lines later, so only the 0x2 bit survives
        // construction.
        this.mDirtyFlags = -1L;
        this.nameView.setTag(null);
        this.amountView.setTag(null);
        this.dateView.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.invalidateAll();
    }

    /** Sets the entry shown in the row and schedules a rebind. */
    public final void setTransaction(CashbookEntry value) {
        this.transaction = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        double balance = 0;
        double amount = 0;
        int hasBalance = 0;
        int hasAmount = 0;
        String formattedBalance = null;
        String formattedAmount = null;
        final CashbookEntry transaction = this.transaction;
        String title = null;
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            if (transaction != null) {
                balance = transaction.balance;
            }
            // An exact zero counts as no balance, and so does a null entry, because the balance
            // then stays 0.
            if (balance != 0) {
                hasBalance = 1;
            }
            if (transaction != null) {
                amount = transaction.amount;
            }
            if (amount != 0) {
                hasAmount = 1;
            }
            if ((mDirtyFlags & 0x3L) != 0x0L && transaction != null) {
                title = transaction.title;
            }
            // 0x8 means the balance will be formatted and 0x4 means it is skipped; 0x20 and 0x10
            // play the same roles for the amount.
            if ((mDirtyFlags & 0x3L) != 0x0L && hasBalance != 0) {
                mDirtyFlags |= 0x8L;
            }
            else {
                mDirtyFlags |= 0x4L;
            }
            if ((mDirtyFlags & 0x3L) != 0x0L && hasAmount != 0) {
                mDirtyFlags |= 0x20L;
            }
            else {
                mDirtyFlags |= 0x10L;
            }
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            formattedBalance = AmountFormatter.formatAmount(balance, getRoot().getContext());
        }
        if ((mDirtyFlags & 0x20L) != 0x0L) {
            formattedAmount = AmountFormatter.formatAmount(amount, getRoot().getContext());
        }
        // Example: balance 0 and amount 25 leave nameView empty and put the formatted 25 in
        // amountView; balance 40 and amount 0 do the reverse.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            if (hasBalance == 0) {
                formattedBalance = null;
            }
            String s;
            if (hasAmount != 0) {
                s = formattedAmount;
            }
            else {
                s = null;
            }
            formattedAmount = s;
        }
        else {
            formattedBalance = null;
            formattedAmount = null;
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // The balance goes to nameView and the title goes to dateView.
            TextViewBindingAdapter.setText(this.nameView, formattedBalance);
            TextViewBindingAdapter.setText(this.amountView, formattedAmount);
            TextViewBindingAdapter.setText(this.dateView, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
