/*
 * Binds a screen's layout that has no bound variables and no listeners. The constructor maps 23
 * slots, passes twelve views to databinding.CalendarBinding, clears the root's tag and schedules
 * one rebind. executeBindings only clears dirtyFlags, so after that first pass hasPendingBindings
 * reports false until something sets a bit again.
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

import androidx.databinding.ViewDataBinding;

public final class SettingsBinding2 extends databinding.CalendarBinding {
    // Maps layout view ids to their index in the bound views array
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        // Slots 1 to 22 come from view ids; slot 0 is the root, the only view whose tag the
        // constructor clears.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.app_bar_layout, 1);
        sparseIntArray.put(R.id.toolbar, 2);
        sparseIntArray.put(R.id.period_strip, 3);
        sparseIntArray.put(R.id.previous_button, 4);
        sparseIntArray.put(R.id.period_text, 5);
        sparseIntArray.put(R.id.next_button, 6);
        sparseIntArray.put(R.id.day_labels_row, 7);
        sparseIntArray.put(R.id.day_label_1, 8);
        sparseIntArray.put(R.id.day_label_2, 9);
        sparseIntArray.put(R.id.day_label_3, 10);
        sparseIntArray.put(R.id.day_label_4, 11);
        sparseIntArray.put(R.id.day_label_5, 12);
        sparseIntArray.put(R.id.day_label_6, 13);
        sparseIntArray.put(R.id.day_label_7, 14);
        sparseIntArray.put(R.id.recycler_view, 15);
        sparseIntArray.put(R.id.totals_bar, 16);
        sparseIntArray.put(R.id.income_label2, 17);
        sparseIntArray.put(R.id.income_value, 18);
        sparseIntArray.put(R.id.expense_label2, 19);
        sparseIntArray.put(R.id.expense_value, 20);
        sparseIntArray.put(R.id.balance_value, 21);
        sparseIntArray.put(R.id.ad_container, 22);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public SettingsBinding2(View view) {
        this(view, ViewDataBinding.mapBindings(view, 23, VIEW_IDS));
    }

    private SettingsBinding2(View view, Object[] objArr) {
        // Slots 1, 3, 7 to 14 and 16 are mapped but not passed to the base.
        super(view, (FrameLayout) objArr[22], (TextView) objArr[21], (TextView) objArr[19], (TextView) objArr[20], (TextView) objArr[17], (TextView) objArr[18], (RelativeLayout) objArr[0], (ImageButton) objArr[6], (TextView) objArr[5], (ImageButton) objArr[4], (RecyclerView) objArr[15], (MaterialToolbar) objArr[2]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until the first executeBindings pass.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a pass consists of resetting the flags under the same lock
            // that hasPendingBindings reads.
            this.dirtyFlags = 0L;
        }
    }
}
