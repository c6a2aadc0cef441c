/*
 * Concrete binding that finds its views by tag. mapBindings fills a 16-slot array, and the private
 * constructor casts each slot to its field in order. It then follows the dirty-flag protocol: it
 * marks one pending rebind and schedules it, and executeBindings only clears the flag.
 * hasPendingBindings and executeBindings read and write the flag under the binding's own lock, the
 * same lock the constructor uses.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import cashbook.cashbook.R;

/**
 * Binding of activity_note_book (NoteBookActivity). It binds no values: NoteBookActivity sets every
 * text and listener itself. The root carries the tag "layout/activity_note_book_0"; the other views
 * carry the tags binding_1 to binding_15 in the order of the fields below.
 */
public final class NoteBookBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialToolbar toolbar;
    public final TextView dailyFilter;
    public final TextView weeklyFilter;
    public final TextView monthlyFilter;
    public final TextView yearlyFilter;
    public final TextView lastSevenDaysFilter;
    public final ImageButton previousRangeButton;
    public final TextView rangeText;
    public final ImageButton nextRangeButton;
    public final View rangePickerButton;
    public final TextView incomeTotalText;
    public final TextView expenseTotalText;
    public final TextView balanceText;
    public final RecyclerView recyclerView;
    public final FrameLayout adContainer;
    /**
     * Starts with all bits set; the constructor lowers it to the single pending bit.
     */
    public long mDirtyFlags = -1L;

    public NoteBookBinding(View root) {
        // Slot 0 is the root and slots 1 to 15 are the tagged views, so the layout must carry
        // exactly these tags.
        this(root, mapBindings(root, 16, null));
    }

    private NoteBookBinding(View root, Object[] bindings) {
        super(root, 0, null);
        // Each cast needs the view behind that tag to have the matching type, or construction
        // throws ClassCastException.
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.toolbar = (MaterialToolbar) bindings[1];
        this.dailyFilter = (TextView) bindings[2];
        this.weeklyFilter = (TextView) bindings[3];
        this.monthlyFilter = (TextView) bindings[4];
        this.yearlyFilter = (TextView) bindings[5];
        this.lastSevenDaysFilter = (TextView) bindings[6];
        this.previousRangeButton = (ImageButton) bindings[7];
        this.rangeText = (TextView) bindings[8];
        this.nextRangeButton = (ImageButton) bindings[9];
        this.rangePickerButton = (View) bindings[10];
        this.incomeTotalText = (TextView) bindings[11];
        this.expenseTotalText = (TextView) bindings[12];
        this.balanceText = (TextView) bindings[13];
        this.recyclerView = (RecyclerView) bindings[14];
        this.adContainer = (FrameLayout) bindings[15];
        // Clears the layout tag from the root so the view no longer carries the mapping tag.
        this.coordinatorLayout.setTag(null);
        // Stores this binding on the root so that DataBindingUtil can find it from the view later.
        setRootTag(root);
        synchronized (this) {
            // One pending bit, so hasPendingBindings reports true until the first executeBindings.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    public static NoteBookBinding inflate(LayoutInflater inflater) {
        // DataBindingUtil maps the layout to this class and builds it from the inflated,
        // unattached root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_note_book, null, false);
    }
}
