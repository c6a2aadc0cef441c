/*
 * Routes several unrelated Android callbacks through one class, where the kind value given at
 * construction picks the branch a callback takes. The window-inset callback rewrites the padding
 * of the view it is attached to from the insets selected by mask 647 and forces top padding to
 * zero. Some kinds also raise the bottom padding to clear type-8 insets. The failure callback logs
 * the exception, while the activity-result, purchase-acknowledgement and consent-failure callbacks
 * have empty bodies, so an instance attached there does nothing when called.
 */
package app.cashbook.ui;

import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class CashBookCallbacks
    implements OnApplyWindowInsetsListener,
        OnFailureListener,
        AcknowledgePurchaseResponseListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        ActivityResultCallback {

  /**
   * Read only by onApplyWindowInsets and onFailure. Because it is final, one instance keeps one
   * behaviour, so another behaviour needs another instance.
   */
  public final int kind;

  public CashBookCallbacks(int kind) {
    this.kind = kind;
  }

  /**
   * Results reaching onActivityResult, onAcknowledgePurchaseResponse or
   * onConsentInfoUpdateFailure are neither logged nor rethrown.
   */
  @Override
  public void onActivityResult(Object arg) {
  }

  @Override
  public void onAcknowledgePurchaseResponse(BillingResult error) {
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
    // Each branch sets all four paddings, so padding given to the view elsewhere is replaced, and
    // each returns the insets as received without consuming any. Kinds 9, 10, 12 and 15 use the
    // larger of two bottoms; every other value, listed or not, uses the mask-647 bottom alone.
    switch (this.kind) {
      case 0:
        Insets insets = windowInsets.getInsets(647);
        v.setPadding(insets.left, 0, insets.right, insets.bottom);
        return windowInsets;
      case 1:
        Insets insets2 = windowInsets.getInsets(647);
        v.setPadding(insets2.left, 0, insets2.right, insets2.bottom);
        return windowInsets;
      case 8:
        Insets insets3 = windowInsets.getInsets(647);
        v.setPadding(insets3.left, 0, insets3.right, insets3.bottom);
        return windowInsets;
      case 9:
        // Bottom padding also keeps the view clear of the type-8 insets.
        Insets cascadeInsets = windowInsets.getInsets(647);
        // For example, a type-8 bottom of 300 with a mask-647 bottom of 48 gives bottom padding
        // 300, while 0 and 48 give 48, so the bottom never drops below the mask-647 value.
        int b0_mergedButtonMask = Math.max(windowInsets.getInsets(8).bottom, cascadeInsets.bottom);
        v.setPadding(cascadeInsets.left, 0, cascadeInsets.right, b0_mergedButtonMask);
        return windowInsets;
      case 10:
        Insets insets5 = windowInsets.getInsets(647);
        int noteEntryDialog = Math.max(windowInsets.getInsets(8).bottom, insets5.bottom);
        v.setPadding(insets5.left, 0, insets5.right, noteEntryDialog);
        return windowInsets;
      case 11:
        Insets insets6 = windowInsets.getInsets(647);
        v.setPadding(insets6.left, 0, insets6.right, insets6.bottom);
        return windowInsets;
      case 12:
        Insets insets7 = windowInsets.getInsets(647);
        int exitActivityTransitionBtn = Math.max(windowInsets.getInsets(8).bottom, insets7.bottom);
        v.setPadding(insets7.left, 0, insets7.right, exitActivityTransitionBtn);
        return windowInsets;
      case 13:
        Insets insets8 = windowInsets.getInsets(647);
        v.setPadding(insets8.left, 0, insets8.right, insets8.bottom);
        return windowInsets;
      case 14:
        Insets insets9 = windowInsets.getInsets(647);
        v.setPadding(insets9.left, 0, insets9.right, insets9.bottom);
        return windowInsets;
      case 15:
        Insets insets10 = windowInsets.getInsets(647);
        int pin = Math.max(windowInsets.getInsets(8).bottom, insets10.bottom);
        v.setPadding(insets10.left, 0, insets10.right, pin);
        return windowInsets;
      case 16:
        Insets insets11 = windowInsets.getInsets(647);
        v.setPadding(insets11.left, 0, insets11.right, insets11.bottom);
        return windowInsets;
      case 17:
        Insets insets12 = windowInsets.getInsets(647);
        v.setPadding(insets12.left, 0, insets12.right, insets12.bottom);
        return windowInsets;
      case 18:
        Insets insets13 = windowInsets.getInsets(647);
        v.setPadding(insets13.left, 0, insets13.right, insets13.bottom);
        return windowInsets;
      case 19:
        Insets insets14 = windowInsets.getInsets(647);
        v.setPadding(insets14.left, 0, insets14.right, insets14.bottom);
        return windowInsets;
      case 20:
        Insets insets15 = windowInsets.getInsets(647);
        v.setPadding(insets15.left, 0, insets15.right, insets15.bottom);
        return windowInsets;
      // Kinds with no case of their own, such as 2 or 21, get the same padding as kind 0.
      default:
        Insets insets16 = windowInsets.getInsets(647);
        v.setPadding(insets16.left, 0, insets16.right, insets16.bottom);
        return windowInsets;
    }
  }

  @Override
  public void onConsentInfoUpdateFailure(FormError formError) {
  }

  @Override
  public void onFailure(Exception e) {
    // Every kind, whether 2, 3 or any other, logs at error level under the tag ContentValues with
    // an empty message and the exception attached, then returns without rethrowing.
    switch (this.kind) {
      case 2:
        Log.e("ContentValues", "", e);
        return;
      case 3:
        Log.e("ContentValues", "", e);
        return;
      default:
        Log.e("ContentValues", "", e);
        return;
    }
  }
}
