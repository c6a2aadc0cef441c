package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.databinding.ViewDataBinding;

/**
 * A binding with no variables. executeBindings only clears the flags and never touches a view.
 */
public final class SettingsBinding2 extends databinding.CalendarBinding {
    // Maps layout view ids to their index in the bound views array
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Slots 1 to 22 are keyed here. Slot 0 holds rootLayout.
        sparseIntArray.put(2131362015, 1);
        sparseIntArray.put(2131362871, 2);
        sparseIntArray.put(2131362682, 3);
        sparseIntArray.put(2131362694, 4);
        sparseIntArray.put(2131362683, 5);
        sparseIntArray.put(2131362613, 6);
        sparseIntArray.put(2131362926, 7);
        sparseIntArray.put(2131362919, 8);
        sparseIntArray.put(2131362920, 9);
        sparseIntArray.put(2131362921, 10);
        sparseIntArray.put(2131362922, 11);
        sparseIntArray.put(2131362923, 12);
        sparseIntArray.put(2131362924, 13);
        sparseIntArray.put(2131362925, 14);
        sparseIntArray.put(2131362708, 15);
        sparseIntArray.put(2131362876, 16);
        sparseIntArray.put(2131362304, 17);
        sparseIntArray.put(2131362305, 18);
        sparseIntArray.put(2131362231, 19);
        sparseIntArray.put(2131362232, 20);
        sparseIntArray.put(2131362034, 21);
        sparseIntArray.put(2131361985, 22);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public SettingsBinding2(View view) {
        // 23 is the array length, so it must stay above the highest slot read, which is 22.
        this(view, ViewDataBinding.mapBindings(view, 23, VIEW_IDS));
    }

    private SettingsBinding2(View view, Object[] objArr) {
        // Each cast relies on its slot holding exactly that view type. A mismatch throws
        // ClassCastException at construction.
        super(view, (FrameLayout) objArr[22], (TextView) objArr[21], (TextView) objArr[19], (TextView) objArr[20], (TextView) objArr[17], (TextView) objArr[18], (RelativeLayout) objArr[0], (ImageButton) objArr[6], (TextView) objArr[5], (ImageButton) objArr[4], (RecyclerView) objArr[15], (MaterialToolbar) objArr[2]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 0 is the only pending bit after construction.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, but clearing the flags under the lock is what makes
            // hasPendingBindings report false afterwards.
            this.dirtyFlags = 0L;
        }
    }
}
