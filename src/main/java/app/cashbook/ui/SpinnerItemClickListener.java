/*
 * Handles a pick from a string list shown in an AlertDialog. Kind 0 sets a CalendarActivity's
 * account and redraws its calendar, and any other kind writes the string into an EditActivity's
 * transactionTitle and amount field; both then dismiss the dialog.
 */
package app.cashbook.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cashbook.cashbook.BaseActivity;
import cashbook.cashbook.CalendarActivity;
import cashbook.cashbook.EditActivity;

import androidx.appcompat.app.AlertDialog;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

  public final int kind;
  public final BaseActivity activity;
  public final ArrayAdapter adapter;
  public final AlertDialog dialog;

  public SpinnerItemClickListener(BaseActivity activity, ArrayAdapter adapter, AlertDialog dialog, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.adapter = adapter;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
    AlertDialog dlg = this.dialog;
    ArrayAdapter adp = this.adapter;
    BaseActivity act = this.activity;
    // The activity cast must match kind, and the adapter items must be Strings, or a
    // ClassCastException is thrown before the dialog is dismissed.
    switch (this.kind) {
      case 0:
        CalendarActivity activity = (CalendarActivity) act;
        int accountNameArray = CalendarActivity.NONE;
        activity.accountName = (String) adp.getItem(i);
        activity.refreshCalendar();
        dlg.dismiss();
        return;
      default:
        EditActivity aView = (EditActivity) act;
        String accName = (String) adp.getItem(i);
        aView.transactionTitle = accName;
        aView.binding.amountEdit.setText(aView.transactionTitle);
        dlg.dismiss();
    }
  }
}
