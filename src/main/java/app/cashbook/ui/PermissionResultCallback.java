/*
 * Handles the result map of a multiple-permission request for AllAccountTransactionActivity. The
 * map from permission name to grant flag is reduced to one flag that stays true only if every
 * entry was granted. Kind 0 then exports using the activity's current startDate, endDate and
 * exportFormat, or shows a short denial toast. Any other kind opens the file named by extraText
 * when all permissions are granted and does nothing otherwise.
 */
package app.cashbook.ui;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import cashbook.cashbook.AllAccountTransactionActivity;
import cashbook.cashbook.R;

import java.util.Map;

public final class PermissionResultCallback implements ActivityResultCallback<Object> {
    public final int kind;
    public final AllAccountTransactionActivity activity;

    public PermissionResultCallback(AllAccountTransactionActivity activity, int idx) {
        this.kind = idx;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object permissions) {
        int requestCode = AllAccountTransactionActivity.DEFAULT_VALUE;
        AllAccountTransactionActivity activity1 = this.activity;
        int kind1 = this.kind;
        Map<String, Boolean> permissions1 = (Map<String, Boolean>) permissions;
        switch (kind1) {
            case 0:
                // The flag starts as true, so an empty result map counts as granted and the export
                // proceeds.
                boolean granted = true;
                for (Map.Entry<String, Boolean> entry : permissions1.entrySet()) {
                    if (!entry.getValue()) {
                        granted = false;
                    }
                }
                if (granted) {
                    // The export arguments are read from the activity when the result arrives, so
                    // they must be set before the request is launched.
                    activity1.exportInBackground(activity1.startDate, activity1.endDate, activity1.exportFormat);
                } else {
                    Toast.makeText(activity1,
                            activity1.getResources().getString(R.string.permission_denied_message),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                int requestCode1 = AllAccountTransactionActivity.DEFAULT_VALUE;
                // getClass() throws NullPointerException if the activity reference is null, before
                // the map is read.
                activity1.getClass();

                boolean granted1 = true;
                for (Map.Entry<String, Boolean> entry : permissions1.entrySet()) {
                    if (!entry.getValue()) {
                        granted1 = false;
                    }
                }
                // A denial in this branch shows no message and skips opening the file.
                if (granted1) {
                    activity1.openExportedFile(activity1.extraText);
                }
        }
    }
}
