/*
 * Shows an Amounts value in two text views, writing the formatted balance into tv_title and the
 * formatted amount into tv_value. setData() stores the value, sets bit 0x1 and requests a rebind.
 * The constructor sets bit 0x2, so the first pass binds even before any data arrives.
 * executeBindings() reads and clears mDirtyFlags under the instance lock, so a bit set by
 * setData() on another thread is either handled in this pass or kept for the next one.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.cashbook.ui.Amounts;
import util.AmountFormatter;

public final class AmountBinding extends SummaryBaseBinding {

    /**
     * Only title_label is found by id, into slot 3 of the 4; slots 0 to 2 are not in this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_label, 3);
    }

    public AmountBinding(View root) {
        this(root, mapBindings(root, 4, sViewsWithIds));
    }
    // Takes the mapped views so they can be handed to the superclass
    private AmountBinding(View root, Object[] bindings) {
        // Slot 3 (title_label) becomes tv_subtitle, slot 2 tv_title and slot 1 tv_value, while
        // slot 0 is used only to clear its tag. tv_subtitle keeps its tag and is never written by
        // executeBindings().
        super(root, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]
            );
        this.tv_title.setTag(null);
        this.tv_value.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public final void setData(Amounts value) {
        this.mData = value;
        synchronized (this) {
            // OR-ing keeps a pending 0x2 from the constructor, so a setData() call made before the
            // first pass still gets one full bind.
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Amounts data = mData;
        long dirtyData = dirtyFlags & 0x3L;
        boolean amountsBalanceGreaterThan0 = false;
        double amountsBalance = 0.0;
        double amountsIncome;
        boolean amountsIncomeGreaterThan0;

        if (dirtyData != 0) {
                if (data != null) {
                    amountsIncome = data.amount;
                    amountsBalance = data.balance;
                } else {
                    amountsIncome = 0.0;
                    amountsBalance = 0.0;
                }
                amountsIncomeGreaterThan0 = amountsIncome > 0.0;
                if (amountsBalance > 0.0) {
                    amountsBalanceGreaterThan0 = true;
                }
                if (dirtyData != 0) {
                    if (amountsIncomeGreaterThan0) {
                            // Bits 0x4 to 0x20 are set only in the local copy and never stored
                            // back; they carry the two sign tests down to the formatting step.
                            // Example: amount 12.5 sets 0x20 and balance -3.0 sets 0x4.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (amountsBalanceGreaterThan0) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        } else {
            amountsIncomeGreaterThan0 = false;
            amountsIncome = 0.0;
        }
        // Amounts are only shown when they are positive
        java.lang.String shownIncome = null;
        // Example: balance -3.0 or 0.0 leaves 0x8 clear, so AmountFormatter is not called and
        // tv_title ends up with null text.
        java.lang.String balanceText = (dirtyFlags & 0x8L) != 0 ? AmountFormatter.format(amountsBalance, getRoot().getContext()) : null;
        java.lang.String incomeText = (dirtyFlags & 0x20L) != 0 ? AmountFormatter.format(amountsIncome, getRoot().getContext()) : null;
        long dirtyBind = dirtyFlags & 0x3L;
        java.lang.String shownBalance = null;
        if (dirtyBind != 0) {
            if (!amountsBalanceGreaterThan0) {
                balanceText = null;
            }
            if (amountsIncomeGreaterThan0) {
                shownIncome = incomeText;
            }
            shownBalance = balanceText;
        }
        if (dirtyBind != 0) {
            TextViewBindingAdapter.setText(this.tv_title, shownBalance);
            TextViewBindingAdapter.setText(this.tv_value, shownIncome);
        }
    }
    /**
     * The initializer runs after super() returns, so during the superclass constructor this field
     * still reads 0; the constructor body then replaces all ones with 0x2.
     */
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
