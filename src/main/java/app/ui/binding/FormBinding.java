/*
 * Maps the form layout's views into FormBaseBinding without binding any data. The constructor
 * finds 13 slots, passes nine of them up, clears the tag on linear_2 and requests one pass. That
 * pass only zeroes mDirtyFlags, so after it hasPendingBindings() returns false.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the form screen. executeBindings() sets nothing on the views; it only clears the pending bits.
 */
public final class FormBinding extends FormBaseBinding {

    /**
     * Ids fill slots 1 to 12, and slot 0 is absent from this table and becomes linear_2. Slots 1,
     * 3, 5 and 7 are mapped but never passed on.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.transfer_name_layout, 3);
        sViewsWithIds.put(R.id.transfer_name_input, 4);
        sViewsWithIds.put(R.id.type_spinner_layout, 5);
        sViewsWithIds.put(R.id.type_spinner, 6);
        sViewsWithIds.put(R.id.category_spinner_layout, 7);
        sViewsWithIds.put(R.id.category_spinner, 8);
        sViewsWithIds.put(R.id.date_title, 9);
        sViewsWithIds.put(R.id.unit_label, 10);
        sViewsWithIds.put(R.id.category_input, 11);
        sViewsWithIds.put(R.id.transfer_button, 12);
    }

    public FormBinding(View root) {
        this(root, mapBindings(root, 13, sViewsWithIds));
    }
    // Takes the mapped views so they can be handed to the superclass
    private FormBinding(View root, Object[] bindings) {
        // Views go up by parameter position, not by id name: i_typeLabel receives date_title (slot
        // 9) and p_unit receives category_input (slot 11). Reordering these casts changes which
        // view each field holds.
        super(root, (EditText) bindings[4], (TextView) bindings[9], (Spinner) bindings[6]
            , (LinearLayout) bindings[0], (AutoCompleteTextView) bindings[11], (TextView) bindings[10]
            , (Spinner) bindings[8], (MaterialToolbar) bindings[2], (MaterialButton) bindings[12]
            );
        this.linear_2.setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // No flag is read before clearing because no view here depends on a bound variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
