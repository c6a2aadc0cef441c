/*
 * Binds a CashbookEntry to a detailed row with balance, amount, date, note and title text views;
 * the views and the entry field live in SummaryBindingBase. executeBindings takes and clears the
 * dirty flags under the lock. It formats balance and amount with AmountFormatter only when they
 * are nonzero, formats the timestamp through BindingAdapters.formatTimestamp and writes all five
 * views. The constructor's 0x2 bit makes the first pass run even before any entry is set.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cashbook.ui.CashbookEntry;
import util.AmountFormatter;
import util.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

public final class SummaryBinding extends SummaryBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // Slots 6 and 7, the category text and the attachment button, are found by id; slots 0 to
        // 5 come from binding tags.
        sViewsWithIds.put(R.id.row_category_text, 6);
        sViewsWithIds.put(R.id.row_attachment_button, 7);
    }

    public SummaryBinding(final View root) {
        this(root, ViewDataBinding.mapBindings(root, 8, sViewsWithIds));
    }

    private SummaryBinding(final View root, final Object[] bindings) {
        // Arguments follow the SummaryBindingBase parameter order: the id-mapped text and button,
        // then slots 3, 4, 5, 2 and 1 as text views, then the root layout.
        super(root,
                (TextView)bindings[6],
                (ImageButton)bindings[7],
                (TextView)bindings[3],
                (TextView)bindings[4],
                (TextView)bindings[5],
                (TextView)bindings[2],
                (TextView)bindings[1],
                (LinearLayout)bindings[0]);
        this.balanceView.setTag(null);
        this.amountView.setTag(null);
        this.dateView.setTag(null);
        this.noteView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout.setTag(null);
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
        double balance = 0;
        double amount = 0;
        long timestamp = 0;
        int hasBalance = 0;
        int hasAmount = 0;
        String formattedBalance = null;
        String formattedAmount = null;
        String formattedDate = null;
        String note = null;
        String title = null;
        final CashbookEntry entry = this.entry;
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            if (entry != null) {
                balance = entry.balance;
            }
            // An exact zero balance or amount leaves its view empty, and a null entry makes both
            // values zero.
            if (balance != 0) {
                hasBalance = 1;
            }
            if (entry != null) {
                amount = entry.amount;
            }
            if (amount != 0) {
                hasAmount = 1;
            }
            if (entry != null) {
                timestamp = entry.timestamp;
            }
            // The date is formatted even for a null entry, in which case it comes from timestamp
            // 0.
            formattedDate = BindingAdapters.formatTimestamp(getRoot().getContext(), timestamp);
            if ((mDirtyFlags & 0x3L) != 0x0L && entry != null) {
                note = entry.note;
            }
            if ((mDirtyFlags & 0x3L) != 0x0L && entry != null) {
                title = entry.title;
            }
            // Bits 0x8 and 0x20 mark balance and amount for formatting, and 0x4 and 0x10 mark them
            // as skipped; they exist only in this local copy and are never stored.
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
        // Example: balance 100 and amount 0 show the formatted 100 in balanceView and leave
        // amountView empty.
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
            TextViewBindingAdapter.setText(this.balanceView, formattedBalance);
            TextViewBindingAdapter.setText(this.amountView, formattedAmount);
            TextViewBindingAdapter.setText(this.dateView, formattedDate);
            TextViewBindingAdapter.setText(this.noteView, note);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
