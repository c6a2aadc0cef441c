/*
 * Binds the cash book screen's layout and wires seven of its views to FilterClickListener
 * instances that share one ActivityHolder. The constructor maps 25 slots, passes fifteen views to
 * databinding.BindingBase and schedules a first rebind; setHolder stores the holder and flags a
 * second. executeBindings takes the pending flags and either attaches the listeners, creating each
 * one once, or clears them all when no holder is set. dirtyFlags is shared by these methods and
 * guarded by synchronized(this).
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.cashbook.ui.ActivityHolder;

import androidx.databinding.ViewDataBinding;

public final class CashBookBinding extends databinding.BindingBase {
    // Maps layout view ids to their index in the bound views array
    public static final SparseIntArray VIEW_IDS;
    public FilterClickListener addCreditListener;
    public FilterClickListener addDebitListener;
    public FilterClickListener dailyListener;
    /**
     * Bit 1 is set by setHolder and bit 2 by the constructor; both fall inside the mask
     * executeBindings checks.
     */
    public long dirtyFlags;
    public FilterClickListener monthlyListener;
    public FilterClickListener rewardedVideoListener;
    public FilterClickListener weeklyListener;
    public FilterClickListener yearlyListener;

    static {
        // Slots 8 to 24 come from view ids; slots 0 to 7 are the tagged views whose tags the
        // constructor clears.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.app_bar_container, 8);
        sparseIntArray.put(R.id.toolbar, 9);
        sparseIntArray.put(R.id.appbar_content, 10);
        sparseIntArray.put(R.id.app_bar_layout, 11);
        sparseIntArray.put(R.id.toolbar_layout, 12);
        sparseIntArray.put(R.id.period_container, 13);
        sparseIntArray.put(R.id.period_strip, 14);
        sparseIntArray.put(R.id.period_text, 15);
        sparseIntArray.put(R.id.content_layout, 16);
        sparseIntArray.put(R.id.recycler_view_all, 17);
        sparseIntArray.put(R.id.totals_bar, 18);
        sparseIntArray.put(R.id.income_label_row, 19);
        sparseIntArray.put(R.id.expense_amount, 20);
        sparseIntArray.put(R.id.expense_label_row, 21);
        sparseIntArray.put(R.id.income_amount, 22);
        sparseIntArray.put(R.id.balance_value, 23);
        sparseIntArray.put(R.id.ad_container, 24);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public CashBookBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 25, VIEW_IDS));
    }

    private CashBookBinding(View view, Object[] objArr) {
        // Arguments follow the base constructor's order; slots 8, 10 to 14, 16, 18, 19 and 21 are
        // mapped but not passed on.
        super(view, (FrameLayout) objArr[24], (ImageButton) objArr[7], (ImageButton) objArr[6], (RelativeLayout) objArr[0], (TextView) objArr[1], (TextView) objArr[23], (TextView) objArr[20], (TextView) objArr[2], (TextView) objArr[22], (TextView) objArr[4], (TextView) objArr[15], (TextView) objArr[3], (TextView) objArr[5], (RecyclerView) objArr[17], (MaterialToolbar) objArr[9]);
        this.dirtyFlags = -1L;
        this.allTab.setTag(null);
        this.dailyTab.setTag(null);
        this.mainLayout.setTag(null);
        this.monthlyTab.setTag(null);
        this.periodRow.setTag(null);
        this.periodIcon.setTag(null);
        this.weeklyTab.setTag(null);
        this.yearlyTab.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 2 makes the first pass wire or clear the listeners even before any holder
            // exists.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    /** Sets the holder that the listeners act on and schedules the wiring. */
    public void setHolder(ActivityHolder holder) {
        this.activity = holder;
        synchronized (this) {
            // OR keeps any bits that are already pending, so a constructor pass not yet run is not
            // lost.
            this.dirtyFlags |= 1L;
        }
        // notifyChange tells this binding's observers that its properties changed; requestRebind
        // then schedules executeBindings.
        notifyChange();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        FilterClickListener weeklyListener;
        FilterClickListener dailyListener;
        FilterClickListener monthlyListener;
        FilterClickListener yearlyListener;
        FilterClickListener addCreditListener;
        FilterClickListener addDebitListener;
        FilterClickListener rewardedVideoListener;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ActivityHolder activityHolder = this.activity;
        // Example: after construction flags are 2, so changed is 2 and, with no holder, every
        // listener is null; after setHolder the flags gain bit 1, and the same mask now leads into
        // the wiring branch.
        long changed = flags & 3;
        if (changed != 0 && activityHolder != null) {
            weeklyListener = this.weeklyListener;
            if (weeklyListener == null) {
                // The id passed here decides the listener's action; each listener is built once
                // and only its holder is refreshed on later passes.
                weeklyListener = new FilterClickListener(6);
                this.weeklyListener = weeklyListener;
            }
            weeklyListener.activity = activityHolder;
            dailyListener = this.dailyListener;
            if (dailyListener == null) {
                dailyListener = new FilterClickListener(0);
                this.dailyListener = dailyListener;
            }
            dailyListener.activity = activityHolder;
            monthlyListener = this.monthlyListener;
            if (monthlyListener == null) {
                monthlyListener = new FilterClickListener(1);
                this.monthlyListener = monthlyListener;
            }
            monthlyListener.activity = activityHolder;
            yearlyListener = this.yearlyListener;
            if (yearlyListener == null) {
                yearlyListener = new FilterClickListener(2);
                this.yearlyListener = yearlyListener;
            }
            yearlyListener.activity = activityHolder;
            addCreditListener = this.addCreditListener;
            if (addCreditListener == null) {
                addCreditListener = new FilterClickListener(3);
                this.addCreditListener = addCreditListener;
            }
            addCreditListener.activity = activityHolder;
            addDebitListener = this.addDebitListener;
            if (addDebitListener == null) {
                addDebitListener = new FilterClickListener(4);
                this.addDebitListener = addDebitListener;
            }
            addDebitListener.activity = activityHolder;
            rewardedVideoListener = this.rewardedVideoListener;
            if (rewardedVideoListener == null) {
                rewardedVideoListener = new FilterClickListener(5);
                this.rewardedVideoListener = rewardedVideoListener;
            }
            rewardedVideoListener.activity = activityHolder;
        } else {
            weeklyListener = null;
            dailyListener = null;
            monthlyListener = null;
            yearlyListener = null;
            addCreditListener = null;
            addDebitListener = null;
            rewardedVideoListener = null;
        }
        // The listener field names do not match the views they serve: allTab gets id 1, dailyTab
        // id 4, monthlyTab id 5, periodRow id 2, periodIcon id 0, weeklyTab id 6 and yearlyTab id
        // 3.
        if (changed != 0) {
            this.allTab.setOnClickListener(monthlyListener);
            this.dailyTab.setOnClickListener(addDebitListener);
            this.monthlyTab.setOnClickListener(rewardedVideoListener);
            this.periodRow.setOnClickListener(yearlyListener);
            this.periodIcon.setOnClickListener(dailyListener);
            this.weeklyTab.setOnClickListener(weeklyListener);
            this.yearlyTab.setOnClickListener(addCreditListener);
        }
    }
}
