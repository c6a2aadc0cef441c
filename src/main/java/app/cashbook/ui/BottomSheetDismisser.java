/*
 * Reacts to a bottom sheet's state changes. A hidden sheet dismisses its dialog, and the start of
 * a drag snaps the sheet back to expanded.
 */
package app.cashbook.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetDismisser extends BottomSheetBehavior.BottomSheetCallback {
  public final BottomSheetDialog dialog;

  public final BottomSheetBehavior behavior;

  public BottomSheetDismisser(BottomSheetDialog dialog, BottomSheetBehavior behavior) {
    this.dialog = dialog;
    this.behavior = behavior;
  }

  @Override
  public void onStateChanged(View view, int i) {
    if (i == BottomSheetBehavior.STATE_HIDDEN) {
        dialog.dismiss();
    }
    // Forcing the expanded state as soon as a drag starts stops the user from pulling the sheet
    // down or part-way closed by touch.
    if (i == BottomSheetBehavior.STATE_DRAGGING) {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  @Override
  public void onSlide(View view, float v) {
  }
}
