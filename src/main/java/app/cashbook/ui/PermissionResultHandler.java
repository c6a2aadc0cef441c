/*
 * Handles a permission request result for SummaryActivity and starts an export when access was
 * granted. callbackKind decides how results, cast to a map of permission names to Boolean, is
 * judged. Kind 0 looks only at WRITE_EXTERNAL_STORAGE and shows a toast on denial. Any other kind
 * needs every entry to be true, then picks the PDF or Excel export from the activity's reportType.
 */
package app.cashbook.ui;

import android.Manifest;
import android.widget.Toast;

import cashbook.cashbook.SummaryActivity;

import java.util.Map;

import androidx.activity.result.ActivityResultCallback;

public final class PermissionResultHandler implements ActivityResultCallback<Object> {
  /**
   * 0 selects the single storage-permission check; every other value selects the all-entries
   * check.
   */
  public final int callbackKind;
  public final SummaryActivity activity;

  public PermissionResultHandler(SummaryActivity activity, int callbackKind) {
    this.callbackKind = callbackKind;
    this.activity = activity;
  }

  @Override
  public final void onActivityResult(Object results) {
    SummaryActivity activity =  this.activity;
    int callbackKind =  this.callbackKind;
    switch(callbackKind){
      case 0:
        Boolean granted = (Boolean) ((Map<Object, Object>)results).get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A missing entry reads as null and counts as denied, so the toast is shown.
        if (granted != null && granted) {
          activity.prepareExportUri();
        }
        else{
          Toast.makeText(activity, "Storage permission is required to save reports.",Toast.LENGTH_LONG ).show();
        }
        break;
      default:
        boolean allGranted = true;
        // An empty map skips the loop and leaves allGranted true, so an export still runs; a
        // denial in this branch shows no message.
        for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) results).entrySet()) {
          if (!(((Boolean)entry.getValue())).equals(true)) allGranted = false;
        }
        if (allGranted) {
          // Any reportType other than exactly pdf, compared case-sensitively, leads to the Excel
          // export.
          if(activity.reportType.equals("pdf")){
            // Exxecution of pdf when permission is accepted
            activity.exportPdf();
          }
          else{
            // Exxecution of excel when permission is accepted
            activity.exportExcel();
          }
        }
    }
  }
}
