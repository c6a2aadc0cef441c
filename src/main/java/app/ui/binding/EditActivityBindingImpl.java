/*
 * Wires the edit-entry layout to EditActionListener instances. The id table and mapBindings locate
 * the views, setSpeechListener stores the callback and schedules a rebind, and executeBindings
 * creates or reuses one listener per action code and attaches it to its view. Dirty flags are read
 * and cleared under the object lock, so a callback set during a pass triggers another pass instead
 * of being lost. Bit 0 marks a new callback, and bit 1 marks the initial pass requested by the
 * constructor.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.cashbook.ui.SpeechResultCallback2;

public final class EditActivityBindingImpl extends CashEntryBindingBase {
    /**
     * The ids listed here fill slots 9 to 29 of the array that mapBindings returns. Slots 0 to 8
     * are not in this table.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public EditActionListener attachmentListener;
    public EditActionListener cameraListener;
    public EditActionListener categoryListener;
    public EditActionListener confirmListener;
    /**
     * Starts at -1, with all bits set, until the constructor replaces it with 2 before the first
     * rebind.
     */
    public long dirtyFlags = -1L;
    public EditActionListener deleteListener;
    public EditActionListener nextDateListener;
    public EditActionListener previousDateListener;
    public EditActionListener saveListener;

    static {
        viewIdToIndex.put(R.id.app_bar_layout, 9);
        viewIdToIndex.put(R.id.toolbar, 10);
        viewIdToIndex.put(R.id.ad_container, 11);
        viewIdToIndex.put(R.id.entry_card, 12);
        viewIdToIndex.put(R.id.entry_form, 13);
        viewIdToIndex.put(R.id.category_balance_row, 14);
        viewIdToIndex.put(R.id.category_balance_label, 15);
        viewIdToIndex.put(R.id.category_balance_value, 16);
        viewIdToIndex.put(R.id.title_label, 17);
        viewIdToIndex.put(R.id.attachment_button, 18);
        viewIdToIndex.put(R.id.date_value, 19);
        viewIdToIndex.put(R.id.entry_amount_layout, 20);
        viewIdToIndex.put(R.id.entry_amount_input, 21);
        viewIdToIndex.put(R.id.category_layout, 22);
        viewIdToIndex.put(R.id.category_input, 23);
        viewIdToIndex.put(R.id.description_layout, 24);
        viewIdToIndex.put(R.id.description_input, 25);
        viewIdToIndex.put(R.id.entry_title_layout, 26);
        viewIdToIndex.put(R.id.entry_title_input, 27);
        viewIdToIndex.put(R.id.receipt_container, 28);
        viewIdToIndex.put(R.id.bottom_buttons, 29);
    }

    /**
     * Stores the callback in the inherited viewModel field and marks bit 0 dirty under the lock.
     * notifyChange and requestRebind then schedule executeBindings.
     */
    @Override
    public final void setSpeechListener(SpeechResultCallback2 value) {
        this.viewModel = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        // The snapshot and the reset happen together, so flags set by another thread after this
        // point start a fresh pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SpeechResultCallback2 activity = this.viewModel;
        // Only bits 0 and 1 are tested. Either 2 from the constructor or 1 from setSpeechListener
        // gives a nonzero result, so the first pass also runs when no callback has been set.
        long changed = j & 3L;
        EditActionListener cameraClick;
        EditActionListener deleteClick;
        EditActionListener nextDateClick;
        EditActionListener saveClick;
        EditActionListener attachmentClick;
        EditActionListener previousDateClick;
        EditActionListener confirmClick;
        EditActionListener categoryClick;
        // Listeners are created lazily once per code and then reused, with only their callback
        // replaced, so views keep the same listener objects across rebinds. With a null callback
        // every local stays null, and the views below get null click listeners.
        if (changed != 0L && activity != null) {
            cameraClick = this.cameraListener;
            if (cameraClick == null) {
                cameraClick = new EditActionListener(7);
                this.cameraListener = cameraClick;
            }
            cameraClick.callback = activity;
            deleteClick = this.deleteListener;
            if (deleteClick == null) {
                deleteClick = new EditActionListener(0);
                this.deleteListener = deleteClick;
            }
            deleteClick.callback = activity;
            nextDateClick = this.nextDateListener;
            if (nextDateClick == null) {
                nextDateClick = new EditActionListener(1);
                this.nextDateListener = nextDateClick;
            }
            nextDateClick.callback = activity;
            saveClick = this.saveListener;
            if (saveClick == null) {
                saveClick = new EditActionListener(2);
                this.saveListener = saveClick;
            }
            saveClick.callback = activity;
            attachmentClick = this.attachmentListener;
            if (attachmentClick == null) {
                attachmentClick = new EditActionListener(3);
                this.attachmentListener = attachmentClick;
            }
            attachmentClick.callback = activity;
            previousDateClick = this.previousDateListener;
            if (previousDateClick == null) {
                previousDateClick = new EditActionListener(4);
                this.previousDateListener = previousDateClick;
            }
            previousDateClick.callback = activity;
            confirmClick = this.confirmListener;
            if (confirmClick == null) {
                confirmClick = new EditActionListener(5);
                this.confirmListener = confirmClick;
            }
            confirmClick.callback = activity;
            categoryClick = this.categoryListener;
            if (categoryClick == null) {
                categoryClick = new EditActionListener(6);
                this.categoryListener = categoryClick;
            }
            categoryClick.callback = activity;
        } else {
            cameraClick = null;
            deleteClick = null;
            nextDateClick = null;
            saveClick = null;
            attachmentClick = null;
            previousDateClick = null;
            confirmClick = null;
            categoryClick = null;
        }
        // The wiring from code to view is: 3 to attachmentPreview, 7 to balanceLabel, 0 to
        // caption, 6 to headline, 1 to menuButton, 4 to nextDayButton, 2 to previousDayButton and
        // 5 to overspentLabel.
        if (changed != 0L) {
            this.attachmentPreview.setOnClickListener(attachmentClick);
            this.balanceLabel.setOnClickListener(cameraClick);
            this.caption.setOnClickListener(deleteClick);
            this.headline.setOnClickListener(categoryClick);
            this.menuButton.setOnClickListener(nextDateClick);
            this.nextDayButton.setOnClickListener(previousDateClick);
            this.previousDayButton.setOnClickListener(saveClick);
            this.overspentLabel.setOnClickListener(confirmClick);
        }
    }

    /**
     * Reports pending work while any dirty bit is set, including the initial -1 and the
     * constructor's 2 before the first pass.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public EditActivityBindingImpl(View view) {
        // The 30 slots cover index 29, the highest one used in the id table.
        this(view, mapBindings(view, 30, viewIdToIndex));
    }

    private EditActivityBindingImpl(View view, Object[] root) {
        // Each cast must match the view type found at that slot. A mismatch fails here with a
        // ClassCastException before any binding runs.
        super(view, (TextInputEditText) root[27], (FrameLayout) root[11], (TextInputEditText) root[21], (TextInputLayout) root[20], (ImageView) root[5], (ImageButton) root[18], (TextView) root[3], (TextView) root[15], (TextView) root[16], (TextView) root[17], (TextView) root[7], (AutoCompleteTextView) root[25], (TextInputLayout) root[24], (FrameLayout) root[28], (TextView) root[4], (RelativeLayout) root[0], (ImageButton) root[2], (AutoCompleteTextView) root[23], (TextInputLayout) root[22], (ImageButton) root[1], (ImageButton) root[6], (TextView) root[8], (TextView) root[19], (Toolbar) root[10]);
        this.attachmentPreview.setTag(null);
        this.balanceLabel.setTag(null);
        this.caption.setTag(null);
        this.headline.setTag(null);
        this.homeScreen.setTag(null);
        this.menuButton.setTag(null);
        this.nextDayButton.setTag(null);
        this.previousDayButton.setTag(null);
        this.overspentLabel.setTag(null);
        setRootTag(view);
        // Setting bit 1 and requesting a rebind makes the first executeBindings run even if
        // setSpeechListener is never called.
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
