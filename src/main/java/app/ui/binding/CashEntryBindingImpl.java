/*
 * Builds the concrete binding for the cash entry layout and attaches one click listener per action
 * to eight views. The constructor maps the layout's views into 28 slots through viewIdToIndex,
 * passes them to the superclass, then marks the binding dirty and requests a rebind.
 * executeBindings runs on that request: it takes and clears dirtyFlags under the object lock, and
 * when bit 1 or bit 2 is set it creates eight CashEntryClickListener instances on first use, each
 * with its own action code, points them all at the current valueMapper and attaches them.
 * hasPendingBindings reports whether any dirty bit is still set.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.cashbook.ui.SpeechResultCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.ViewDataBinding;

public final class CashEntryBindingImpl extends FieldBindingBase {
    /**
     * Filled once in the static block; slots 0 to 8 have no entry in it.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    /**
     * Cached listeners, created on the first binding pass that has a holder and reused afterwards,
     * so later passes only swap their holder instead of allocating new objects.
     */
    public CashEntryClickListener cameraListener;
    public CashEntryClickListener nextDayListener;
    public CashEntryClickListener helpListener;
    public CashEntryClickListener attachmentListener;
    public CashEntryClickListener previousDayListener;
    public CashEntryClickListener statusListener;
    public CashEntryClickListener submitListener;
    public CashEntryClickListener categoryListener;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor narrows
     * the value to 2.
     */
    public long dirtyFlags = -1L;

    public CashEntryBindingImpl(View root) {
        // Allocates 28 slots; a view whose id is in viewIdToIndex lands at the mapped index.
        this(root, ViewDataBinding.mapBindings(root, 28, viewIdToIndex));
    }

    private CashEntryBindingImpl(View root, Object[] bindings) {
        // The casts assume the layout puts a view of exactly these types at these slots; a layout
        // change that breaks this fails here with ClassCastException.
        super(root, (FrameLayout) bindings[11], (TextInputEditText) bindings[21], (TextInputLayout) bindings[20], (ImageView) bindings[5], (ImageButton) bindings[18], (TextView) bindings[3], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[7], (AutoCompleteTextView) bindings[25], (TextInputLayout) bindings[24], (FrameLayout) bindings[26], (TextView) bindings[4], (RelativeLayout) bindings[0], (ImageButton) bindings[2], (AutoCompleteTextView) bindings[23], (TextInputLayout) bindings[22], (ImageButton) bindings[1], (ImageButton) bindings[6], (TextView) bindings[8], (TextView) bindings[19], (Toolbar) bindings[10]);
        // Views of the layout that no field keeps
        AppBarLayout appBarLayout = (AppBarLayout) bindings[9];
        LinearLayout attachmentSection = (LinearLayout) bindings[27];
        LinearLayout balanceSection = (LinearLayout) bindings[14];
        LinearLayout detailsSection = (LinearLayout) bindings[13];
        CardView detailsCard = (CardView) bindings[12];
        // Clears the tags left on these views after mapping, so View.getTag returns null for them
        // afterwards.
        this.icon.setTag(null);
        this.title.setTag(null);
        this.hint.setTag(null);
        this.badge.setTag(null);
        this.rootLayout.setTag(null);
        this.menuButton.setTag(null);
        this.actionButton.setTag(null);
        this.secondActionButton.setTag(null);
        this.caption.setTag(null);
        // Registers this binding on the root view so the binding can later be looked up from it.
        this.setRootTag(root);
        // Sets bit 2 under the same lock that executeBindings and hasPendingBindings use, so the
        // first pass sees a non-zero mask.
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // Schedules executeBindings rather than running it now; with bit 2 set that pass runs the
        // listener step, and with no holder yet it attaches null listeners.
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Copies and clears the flags in one locked step, so a change flagged while this pass runs
        // triggers another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so all eight listeners get the same holder even if the field changes during
        // the pass.
        SpeechResultCallback handler = this.valueMapper;
        CashEntryClickListener cameraClick = null;
        CashEntryClickListener nextDayClick = null;
        CashEntryClickListener helpClick = null;
        CashEntryClickListener attachmentClick = null;
        CashEntryClickListener previousDayClick = null;
        CashEntryClickListener statusClick = null;
        CashEntryClickListener submitClick = null;
        CashEntryClickListener categoryClick = null;
        // Bits 1 and 2 (mask 3) both lead here: with flags 2 from the constructor, 2 & 3 = 2, so
        // the step runs.
        if ((flags & 3) != 0) {
            // With a null holder every click variable stays null, and the step below removes any
            // listeners from the views.
            if (handler != null) {
                CashEntryClickListener camera = this.cameraListener;
                if (camera == null) {
                    // Action 7 has no case in CashEntryClickListener.onClick, so it reaches the
                    // default branch, which opens the camera.
                    camera = new CashEntryClickListener(7);
                    this.cameraListener = camera;
                }
                cameraClick = camera;
                camera.holder = handler;
                CashEntryClickListener nextDay = this.nextDayListener;
                if (nextDay == null) {
                    nextDay = new CashEntryClickListener(0);
                    this.nextDayListener = nextDay;
                }
                nextDayClick = nextDay;
                nextDay.holder = handler;
                CashEntryClickListener help = this.helpListener;
                if (help == null) {
                    help = new CashEntryClickListener(1);
                    this.helpListener = help;
                }
                helpClick = help;
                help.holder = handler;
                CashEntryClickListener attachment = this.attachmentListener;
                if (attachment == null) {
                    attachment = new CashEntryClickListener(2);
                    this.attachmentListener = attachment;
                }
                attachmentClick = attachment;
                attachment.holder = handler;
                CashEntryClickListener previousDay = this.previousDayListener;
                if (previousDay == null) {
                    previousDay = new CashEntryClickListener(3);
                    this.previousDayListener = previousDay;
                }
                previousDayClick = previousDay;
                previousDay.holder = handler;
                CashEntryClickListener status = this.statusListener;
                if (status == null) {
                    status = new CashEntryClickListener(4);
                    this.statusListener = status;
                }
                statusClick = status;
                status.holder = handler;
                CashEntryClickListener submit = this.submitListener;
                if (submit == null) {
                    submit = new CashEntryClickListener(5);
                    this.submitListener = submit;
                }
                submitClick = submit;
                submit.holder = handler;
                CashEntryClickListener category = this.categoryListener;
                if (category == null) {
                    category = new CashEntryClickListener(6);
                    this.categoryListener = category;
                }
                categoryClick = category;
                category.holder = handler;
            }
        }
        // Same mask as above but outside the holder check, so views are cleared as well as set.
        if ((flags & 3) != 0) {
            // Each view gets a fixed action: icon gets action 2 (attachment), title 7 (camera),
            // hint 4, badge 6, menuButton 0, actionButton 3, secondActionButton 1 and caption 5.
            this.icon.setOnClickListener(attachmentClick);
            this.title.setOnClickListener(cameraClick);
            this.hint.setOnClickListener(statusClick);
            this.badge.setOnClickListener(categoryClick);
            this.menuButton.setOnClickListener(nextDayClick);
            this.actionButton.setOnClickListener(previousDayClick);
            this.secondActionButton.setOnClickListener(helpClick);
            this.caption.setOnClickListener(submitClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit, including the initial -1 or the constructor's 2, counts as pending until
        // executeBindings clears the field.
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    static {
        // Layout view id to slot index, used by ViewDataBinding.mapBindings. Each index must be
        // unique and below 28.
        CashEntryBindingImpl.viewIdToIndex.put(R.id.app_bar_layout, 9);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.toolbar, 10);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.ad_container, 11);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.entry_card, 12);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.entry_form, 13);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.category_balance_row, 14);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.category_balance_label, 15);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.category_balance_value, 16);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.title_label, 17);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.attachment_button, 18);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.date_value, 19);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.entry_amount_layout, 20);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.entry_amount_input, 21);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.category_layout, 22);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.category_input, 23);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.description_layout, 24);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.description_input, 25);
        CashEntryBindingImpl.viewIdToIndex.put(R.id.receipt_container, 26);
        // Slots 9 to 27 come from this map; the constructor reads slots 9, 12, 13, 14 and 27 only
        // into locals.
        CashEntryBindingImpl.viewIdToIndex.put(R.id.bottom_buttons, 27);
    }
}
