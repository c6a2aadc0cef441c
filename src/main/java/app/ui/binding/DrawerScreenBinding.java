/*
 * Binds the drawer screen's inflated layout to typed view references and wires twelve of its views
 * to numbered click listeners that forward to the current activity. The public constructor gathers
 * views from the root with ViewDataBinding.mapBindings, hands them to MainScreenBindingBase, marks
 * the binding dirty and requests a rebind. The data binding framework then calls executeBindings,
 * which reads and clears mDirtyFlags under the object lock, builds or reuses the listeners and
 * attaches them. hasPendingBindings reports whether any dirty bit is still set.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import app.cashbook.ui.ActivityResultCallback;

/**
 * The view references and the activity field it reads come from MainScreenBindingBase; this class
 * adds the id table, the listener cache and the dirty-flag bookkeeping.
 */
public final class DrawerScreenBinding extends MainScreenBindingBase {
    /**
     * Maps each layout view id to its slot in the array that mapBindings fills; the ids cover
     * slots 13 to 47, while slots 0 to 12 are left for views that mapBindings places by their
     * layout binding tags.
     */
    public static final SparseIntArray viewIndices;

    static {
        viewIndices = new SparseIntArray();
        viewIndices.put(R.id.drawer_layout, 13);
        viewIndices.put(R.id.app_bar_container, 14);
        viewIndices.put(R.id.toolbar, 15);
        viewIndices.put(R.id.empty_transactions_layout, 16);
        viewIndices.put(R.id.balance_amount, 17);
        viewIndices.put(R.id.appbar_content, 18);
        viewIndices.put(R.id.app_bar_layout, 19);
        viewIndices.put(R.id.toolbar_layout, 20);
        viewIndices.put(R.id.header_layout, 21);
        viewIndices.put(R.id.monthly_period_row, 22);
        viewIndices.put(R.id.income_summary, 23);
        viewIndices.put(R.id.sort_row, 24);
        viewIndices.put(R.id.period_container, 25);
        viewIndices.put(R.id.period_strip, 26);
        viewIndices.put(R.id.period_text, 27);
        viewIndices.put(R.id.list_container, 28);
        viewIndices.put(R.id.main_content, 29);
        viewIndices.put(R.id.wallet_header, 30);
        viewIndices.put(R.id.footer_message, 31);
        viewIndices.put(R.id.non_dismissible_footer, 32);
        viewIndices.put(R.id.income_text, 33);
        viewIndices.put(R.id.recycler_view, 34);
        viewIndices.put(R.id.totals_bar, 35);
        viewIndices.put(R.id.bottom_buttons, 36);
        viewIndices.put(R.id.yearly_period_text, 37);
        viewIndices.put(R.id.expense_amount, 38);
        viewIndices.put(R.id.transactions_count, 39);
        viewIndices.put(R.id.income_amount, 40);
        viewIndices.put(R.id.balance_value, 41);
        viewIndices.put(R.id.footer_layout, 42);
        viewIndices.put(R.id.empty_transactions_title, 43);
        viewIndices.put(R.id.filter_footer, 44);
        viewIndices.put(R.id.summary_header, 45);
        viewIndices.put(R.id.ad_container, 46);
        viewIndices.put(R.id.navigation_view, 47);
    }

    /**
     * Cached listeners, one for each number from 0 to 11; each is created on the first bind that
     * has a non-null activity, then reused, with only its cashBookActivity reassigned on later
     * binds.
     */
    public CashBookClickListener mCallback0;

    public CashBookClickListener mCallback1;

    public CashBookClickListener mCallback10;

    public CashBookClickListener mCallback11;

    public CashBookClickListener mCallback2;

    public CashBookClickListener mCallback3;

    public CashBookClickListener mCallback4;

    public CashBookClickListener mCallback5;

    public CashBookClickListener mCallback6;

    public CashBookClickListener mCallback7;

    public CashBookClickListener mCallback8;

    public CashBookClickListener mCallback9;

    /**
     * Any non-zero value means a rebind is pending. The initializer sets every bit, the
     * constructor then narrows the value to 0x2, and executeBindings looks only at the low two
     * bits.
     */
    public long mDirtyFlags = -1L;

    public DrawerScreenBinding(View root) {
        // 48 is the array size: 13 tag-located slots (0 to 12) plus 35 id-mapped slots (13 to 47).
        this(root, ViewDataBinding.mapBindings(root, 48, viewIndices));
    }

    private DrawerScreenBinding(View root, Object[] bindings) {
        // Each slot is cast to the widget type the base constructor expects, in the base's
        // parameter order. If the view at a slot has another type, a ClassCastException is thrown
        // here. A slot that mapBindings left empty arrives as null.
        super(root
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.FrameLayout) bindings[46]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[40]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[1]
                , (android.widget.TextView) bindings[45]
                , (android.widget.LinearLayout) bindings[44]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[7]
                , (com.google.android.material.navigation.NavigationView) bindings[47]
                , (android.widget.ImageButton) bindings[10]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[33]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.TextView) bindings[43]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.LinearLayout) bindings[42]
                , (androidx.recyclerview.widget.RecyclerView) bindings[34]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[39]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[15]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                );
        // Clears the binding tags on the thirteen tag-located views so the layout's tags do not
        // stay on the live views; the base fields still hold the views.
        this.dailyPeriod.setTag(null);
        this.dateRange.setTag(null);
        this.expenseSummary.setTag(null);
        this.totalTransactions.setTag(null);
        this.addCredit.setTag(null);
        this.addDebit.setTag(null);
        this.rootLayout.setTag(null);
        this.weeklyPeriod.setTag(null);
        this.closeFilterWindow.setTag(null);
        this.filterWindow.setTag(null);
        this.parentLayout.setTag(null);
        this.nonDismissibleFooterTitle.setTag(null);
        this.nonDismissibleFooterMessage.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Written under the lock because executeBindings reads and clears the same field under it.
        // Bit 0x2 lies inside the 0x3 mask, so the first pass attaches the listeners, or nulls if
        // activity is still null.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for the framework's next pass instead of running it now.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen in one locked step, so a flag set by another thread
            // while the rest of this method runs survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every listener in this pass points at the same object, even if the field
        // changes meanwhile.
        ActivityResultCallback viewModel = activity;
        // Flags 0x2 give changed = 2 and rebind every listener. Flags 0x4 alone would give 0 and
        // leave the views untouched.
        long changed = dirtyFlags & 0x3L;
        CashBookClickListener callback11;
        CashBookClickListener callback2;
        CashBookClickListener callback3;
        CashBookClickListener callback4;
        CashBookClickListener callback5;
        CashBookClickListener callback6;
        CashBookClickListener callback7;
        CashBookClickListener callback8;
        CashBookClickListener callback9;
        CashBookClickListener callback10;
        CashBookClickListener callback0;
        CashBookClickListener callback1;
        // listeners are created once and pointed at the current view model
        if (changed != 0L && viewModel != null) {
            callback11 = mCallback11;
            if (callback11 == null) {
                // The number given here is what the listener carries into each click, so it must
                // match the view it is attached to below.
                callback11 = new CashBookClickListener(11);
                mCallback11 = callback11;
            }
            callback11.cashBookActivity = viewModel;
            callback2 = mCallback2;
            if (callback2 == null) {
                callback2 = new CashBookClickListener(2);
                mCallback2 = callback2;
            }
            callback2.cashBookActivity = viewModel;
            callback3 = mCallback3;
            if (callback3 == null) {
                callback3 = new CashBookClickListener(3);
                mCallback3 = callback3;
            }
            callback3.cashBookActivity = viewModel;
            callback4 = mCallback4;
            if (callback4 == null) {
                callback4 = new CashBookClickListener(4);
                mCallback4 = callback4;
            }
            callback4.cashBookActivity = viewModel;
            callback5 = mCallback5;
            if (callback5 == null) {
                callback5 = new CashBookClickListener(5);
                mCallback5 = callback5;
            }
            callback5.cashBookActivity = viewModel;
            callback6 = mCallback6;
            if (callback6 == null) {
                callback6 = new CashBookClickListener(6);
                mCallback6 = callback6;
            }
            callback6.cashBookActivity = viewModel;
            callback7 = mCallback7;
            if (callback7 == null) {
                callback7 = new CashBookClickListener(7);
                mCallback7 = callback7;
            }
            callback7.cashBookActivity = viewModel;
            callback8 = mCallback8;
            if (callback8 == null) {
                callback8 = new CashBookClickListener(8);
                mCallback8 = callback8;
            }
            callback8.cashBookActivity = viewModel;
            callback9 = mCallback9;
            if (callback9 == null) {
                callback9 = new CashBookClickListener(9);
                mCallback9 = callback9;
            }
            callback9.cashBookActivity = viewModel;
            callback10 = mCallback10;
            if (callback10 == null) {
                callback10 = new CashBookClickListener(10);
                mCallback10 = callback10;
            }
            callback10.cashBookActivity = viewModel;
            callback0 = mCallback0;
            if (callback0 == null) {
                callback0 = new CashBookClickListener(0);
                mCallback0 = callback0;
            }
            callback0.cashBookActivity = viewModel;
            callback1 = mCallback1;
            if (callback1 == null) {
                callback1 = new CashBookClickListener(1);
                mCallback1 = callback1;
            }
            callback1.cashBookActivity = viewModel;
        } else {
            callback11 = null;
            callback2 = null;
            callback3 = null;
            callback4 = null;
            callback5 = null;
            callback6 = null;
            callback7 = null;
            callback8 = null;
            callback9 = null;
            callback10 = null;
            callback0 = null;
            callback1 = null;
        }
        // Each view receives the listener built with its own number, for example dailyPeriod with
        // 10 and filterWindow with 11. Reusing one listener on two views would give both views the
        // same number.
        if (changed != 0L) {
            // Runs only when bit 0x1 or 0x2 was set, so other rebinds keep the existing listeners.
            // rootLayout is the one tag-located view that gets no listener.
            this.dailyPeriod.setOnClickListener(callback10);
            this.dateRange.setOnClickListener(callback4);
            this.expenseSummary.setOnClickListener(callback3);
            this.totalTransactions.setOnClickListener(callback0);
            this.addCredit.setOnClickListener(callback2);
            this.addDebit.setOnClickListener(callback7);
            this.weeklyPeriod.setOnClickListener(callback1);
            this.closeFilterWindow.setOnClickListener(callback9);
            this.filterWindow.setOnClickListener(callback11);
            this.parentLayout.setOnClickListener(callback8);
            this.nonDismissibleFooterTitle.setOnClickListener(callback6);
            this.nonDismissibleFooterMessage.setOnClickListener(callback5);
        }
    }
}
