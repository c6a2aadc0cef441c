/*
 * Copies the tapped suggestion string into an edit-screen field. Kind 0 fills the category input,
 * and any other kind fills the currency input.
 */
package app.cashbook.ui;

import android.view.View;
import android.widget.AdapterView;

import cashbook.cashbook.EditActivity;

public final class SuggestionClickListener implements AdapterView.OnItemClickListener {
  public final EditActivity activity;

  public final int kind;

  public SuggestionClickListener(EditActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    switch (kind) {
      case 0: {
        // The cast expects the adapter to hold String items; any other item type throws
        // ClassCastException here.
        String item = (String) parent.getItemAtPosition(position);
         activity.binding.categoryInput.setText(item);
        break;
      }
      default: {
        String item = (String) parent.getItemAtPosition(position);
         activity.binding.currencyInput.setText(item);
      }
    }
  }
}
