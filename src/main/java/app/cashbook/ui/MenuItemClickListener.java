package app.cashbook.ui;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import cashbook.cashbook.BaseActivity;
import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.EditActivity;
import cashbook.cashbook.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * 0 makes the listener cast activity to CashEntryActivity, and any other value casts it to
     * EditActivity; a mismatched pair throws ClassCastException on the first click.
     */
    public final int kind;
    public final BaseActivity activity;

    public MenuItemClickListener(BaseActivity activity, int idx) {
        this.kind = idx;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0:
                int itemId = item.getItemId();
                CashEntryActivity cashEntryActivity = (CashEntryActivity) baseActivity;
                if (itemId == R.id.cameraAction) {
                    DecimalFormat format = CashEntryActivity.zeroPadFormat;

                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.CAMERA");
                    // Write access to shared storage is added only up to API 28; from API 29 on,
                    // the camera flow needs CAMERA alone.
                    if (Build.VERSION.SDK_INT <= 28) {
                        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                    ArrayList<String> permissionsToRequest = new ArrayList<>();
                    for (String permission : permissions) {
                        // 0 is PackageManager.PERMISSION_GRANTED, so only permissions still
                        // missing are kept. Example: on API 28 with camera granted and storage
                        // not, the list ends as just WRITE_EXTERNAL_STORAGE.
                        if (ContextCompat.checkSelfPermission(cashEntryActivity, permission)
                                != 0) {
                            permissionsToRequest.add(permission);
                        }
                    }
                    if (permissionsToRequest.isEmpty()) {
                        // Nothing is missing, so the photo is taken right away with no permission
                        // request.
                        cashEntryActivity.takePhoto();
                    } else {
                        String[] toRequest = (String[]) permissionsToRequest.toArray(new String[0]);
                        // Only the missing permissions are requested, and this click does not
                        // start the camera on this path.
                        cashEntryActivity.documentLauncher.launch(toRequest);
                    }

                } else if (itemId == R.id.gallery) {
                    DecimalFormat format = CashEntryActivity.zeroPadFormat;
                    cashEntryActivity.permissionLauncher.launch("image/*");

                } else if (itemId == R.id.pdf) {
                    DecimalFormat format = CashEntryActivity.zeroPadFormat;
                    // The picker takes an array of MIME types, here PDF only.
                    String[] pdf = {"application/pdf"};
                    int sdkInt = Build.VERSION.SDK_INT;
                    ActivityResultLauncher filePicker = cashEntryActivity.galleryLauncher;
                    // From API 29 the document picker is launched with no storage permission
                    // check.
                    if (sdkInt >= 29) {
                        try {
                            filePicker.launch(pdf);
                        } catch (ActivityNotFoundException exception) {
                            // ActivityNotFoundException means no app can handle the picker, so a
                            // short toast (duration 0 is LENGTH_SHORT) is shown instead of a
                            // crash.
                            Toast.makeText(cashEntryActivity,
                                    cashEntryActivity.getResources().getString(R.string.need_permission),
                                    0).show();
                        }
                    } else if (ContextCompat.checkSelfPermission(cashEntryActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        try {
                            filePicker.launch(pdf);
                        } catch (ActivityNotFoundException exception) {
                            Toast.makeText(cashEntryActivity,
                                    cashEntryActivity.getResources().getString(R.string.need_permission),
                                    0).show();
                        }
                    } else {
                        // Below API 29 without write access, both storage permissions are
                        // requested through contactLauncher, and the picker is not opened on this
                        // click.
                        String[] pdf2 = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"};
                        cashEntryActivity.contactLauncher.launch(pdf2);
                    }
                }
                // Returning true tells PopupMenu the click was consumed, including item ids that
                // no branch matches.
                return true;
            default:
                int itemId3 = item.getItemId();
                // Same flow as kind 0, using EditActivity's own members: launchCamera,
                // storagePermissionLauncher, galleryLauncher, pdfPickerLauncher and
                // cameraPermissionLauncher.
                EditActivity editActivity = (EditActivity) baseActivity;
                if (itemId3 == R.id.cameraAction) {
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.CAMERA");
                    if (Build.VERSION.SDK_INT <= 28) {
                        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                    ArrayList<String> permissionsToRequest = new ArrayList<>();
                    for (String permission : permissions) {
                        if (ContextCompat.checkSelfPermission(editActivity, permission)
                                != 0) {
                            permissionsToRequest.add(permission);
                        }
                    }
                    if (permissionsToRequest.isEmpty()) {
                        editActivity.launchCamera();
                    } else {
                        String[] toRequest = (String[]) permissionsToRequest.toArray(new String[0]);
                        // Missing camera or storage permissions go to storagePermissionLauncher.
                        editActivity.storagePermissionLauncher.launch(toRequest);
                    }

                } else if (itemId3 == R.id.gallery) {
                    editActivity.galleryLauncher.launch("image/*");

                } else if (itemId3 == R.id.pdf) {
                    String[] pdf = {"application/pdf"};
                    int sdkInt = Build.VERSION.SDK_INT;
                    ActivityResultLauncher filePicker = editActivity.pdfPickerLauncher;
                    if (sdkInt >= 29) {
                        try {
                            filePicker.launch(pdf);
                        } catch (ActivityNotFoundException exception) {
                            Toast.makeText(editActivity,
                                    editActivity.getResources().getString(R.string.need_permission),
                                    0).show();
                        }
                    } else if (ContextCompat.checkSelfPermission(editActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        try {
                            filePicker.launch(pdf);
                        } catch (ActivityNotFoundException exception) {
                            Toast.makeText(editActivity,
                                    editActivity.getResources().getString(R.string.need_permission),
                                    0).show();
                        }
                    } else {
                        String[] pdf2 = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"};
                        // On this pre-API-29 path the storage permissions are requested through
                        // cameraPermissionLauncher.
                        editActivity.cameraPermissionLauncher.launch(pdf2);
                    }
                }
                return true;
        }
    }
}
