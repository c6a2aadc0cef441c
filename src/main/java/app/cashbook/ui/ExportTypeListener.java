/*
 * Keeps two radio buttons mutually exclusive and records the chosen export format on the activity:
 * mode 0 selects PDF, and any other mode selects Excel.
 */
package app.cashbook.ui;

import android.view.View;
import android.widget.RadioButton;

import cashbook.cashbook.CashBookActivity;

public final class ExportTypeListener implements View.OnClickListener {
   public final int mode;
   public final CashBookActivity activity;
   public final RadioButton pdfButton;
   public final RadioButton excelButton;

   public ExportTypeListener(CashBookActivity activity, RadioButton pdfButton, RadioButton excelButton, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.pdfButton = pdfButton;
      this.excelButton = excelButton;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         // Both buttons are set explicitly on each click, so the pair stays consistent without
         // relying on a RadioGroup.
         this.pdfButton.setChecked(true);
         this.excelButton.setChecked(false);
         this.activity.exportFormat = "pdf";
         break;
      default:
         this.pdfButton.setChecked(false);
         this.excelButton.setChecked(true);
         this.activity.exportFormat = "excel";
      }

   }
}
