/*
 * Bottom-sheet callback that closes its dialog once the sheet is hidden and snaps the sheet back
 * to expanded as soon as a drag starts. Slide progress is ignored.
 */
package app.cashbook.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetDialog dialog;
    public final BottomSheetBehavior behavior;

    public BottomSheetStateCallback(BottomSheetDialog bottomSheetDialog, BottomSheetBehavior bottomSheetBehavior) {
        this.dialog = bottomSheetDialog;
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public void onStateChanged(View view, int newState) {
        // In BottomSheetBehavior, state 5 is STATE_HIDDEN.
        if (newState == 5) {
            dialog.dismiss();
        }
        // State 1 is STATE_DRAGGING, and setting state 3 (STATE_EXPANDED) keeps a drag from
        // collapsing or hiding the sheet.
        if (newState == 1) {
            behavior.setState(3);
        }
    }

    @Override
    public void onSlide(View view, float v) {
    }
}
