/*
 * Watches a bottom sheet on behalf of the dialog that holds it. Sliding is ignored. Reaching the
 * hidden state dismisses the dialog, and the start of any drag forces the sheet straight back to
 * expanded, so a drag cannot pull it partway down.
 */
package app.cashbook.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior behavior;
    public final BottomSheetDialog dialog;

    public BottomSheetDismissCallback(BottomSheetDialog bottomSheetDialog, BottomSheetBehavior bottomSheetBehavior) {
        this.dialog = bottomSheetDialog;
        this.behavior = bottomSheetBehavior;
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float f) {
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int i) {
        // Hidden: close the dialog; dragging: keep the sheet expanded
        if (i == 5) {
            this.dialog.dismiss();
        }
        if (i == 1) {
            // Both checks test the same state value, so at most one branch acts per call; 5, 1 and
            // 3 are the library's hidden, dragging and expanded constants.
            this.behavior.setState(3);
        }
    }
}
