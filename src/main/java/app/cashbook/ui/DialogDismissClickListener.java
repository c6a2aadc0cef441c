/*
 * Closes the dialog whose button was pressed, with the mode choosing how. Modes 0, 1, 4, 5, 6, 10
 * and 17 call cancel, which for a Dialog also fires its cancel listener. Every other mode,
 * including values above 22 and negatives, calls dismiss only when the dialog is non-null and
 * otherwise does nothing.
 */
package app.cashbook.ui;

import android.content.DialogInterface;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
   /**
    * Fixed at construction; onClick never reads the which argument.
    */
   public final int mode;

   public DialogDismissClickListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The cancel branches call the dialog without a null check, so a null dialog there throws
      // NullPointerException.
      switch(this.mode) {
      case 0:
         dialog.cancel();
         return;
      case 1:
         dialog.cancel();
         return;
      case 2:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         // With a null dialog the break leaves the switch, and the method returns with nothing
         // closed.
         break;
      case 3:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 4:
         dialog.cancel();
         return;
      case 5:
         dialog.cancel();
         return;
      case 6:
         dialog.cancel();
         return;
      case 7:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 8:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 9:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 10:
         dialog.cancel();
         return;
      case 11:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 12:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 13:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 14:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 15:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 16:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 17:
         dialog.cancel();
         return;
      case 18:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 19:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 20:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 21:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      case 22:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
         break;
      default:
         if(dialog != null) {
            dialog.dismiss();
            return;
         }
      }

   }
}
