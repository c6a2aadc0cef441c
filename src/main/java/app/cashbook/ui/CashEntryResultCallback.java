/*
 * Receives the results of the entry screen's activity-result launchers, one kind per mode. Mode 0
 * is camera capture success, 1 a picked PDF URI, 2 a picked image URI, 3 the camera permission
 * results, and any other mode the file permission results. Each branch updates CashEntryActivity
 * state such as photoPath or calls one of its helpers. A toast appears when a selection fails or a
 * permission is missing.
 */
package app.cashbook.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Map;

public final class CashEntryResultCallback implements ActivityResultCallback<Object> {

    public CashEntryResultCallback(CashEntryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (mode) {
            case 0:
                CashEntryActivity activity = CashEntryResultCallback.this.activity;
                // o is the capture's Boolean outcome. On true, the file at photoPath is passed to
                // rescaleImageFile and then shown.
                if ((Boolean) o) {
                    CashEntryActivity.rescaleImageFile(activity.photoPath);
                    activity.showPhoto(activity.photoPath);
                } else if (activity.photoPath != null) {
                    // On failure the file made for the capture is deleted and photoPath gets the
                    // earlier attachment back, so no empty file path is kept.
                    File file = new File(activity.photoPath);
                    file.delete();
                    activity.photoPath = activity.previousPhotoPath;
                }
                break;

            case 1:
                Uri filePath = (Uri) o;
                activity = CashEntryResultCallback.this.activity;
                DecimalFormat df = CashEntryActivity.zeroPadFormat;
                if (filePath != null) {
                    try {
                        // The persistable read grant keeps access to the document across restarts.
                        // takePersistableUriPermission throws SecurityException when the URI
                        // offers no persistable grant, and that failure is reported with the
                        // unable_to_select toast.
                        activity.getContentResolver().takePersistableUriPermission(filePath, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.copyPdfToFile(filePath);
                    } catch (SecurityException e) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.unable_to_select), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null URI means nothing was picked, and it gets the same toast as a failed
                    // grant.
                    Toast.makeText(activity, activity.getResources().getString(R.string.unable_to_select), Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                Uri uri = (Uri) o;
                activity = CashEntryResultCallback.this.activity;
                df = CashEntryActivity.zeroPadFormat;
                if (uri != null) {
                    // When createImageFile returns null, the branch ends with no copy and no
                    // toast.
                    File file = activity.createImageFile();
                    if (file != null) {
                        // Both streams are opened in try-with-resources, so they close even when
                        // reading or writing fails.
                        try (InputStream is = activity.getContentResolver().openInputStream(uri);
                             OutputStream os = new FileOutputStream(file)) {
                            // Copies in 1024-byte chunks until read reports the end of the stream.
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = is.read(buffer)) > 0) {
                                os.write(buffer, 0, length);
                            }
                            // Rescaling and display use activity.photoPath, not the local file
                            // reference.
                            CashEntryActivity.rescaleImageFile(activity.photoPath);
                            activity.showPhoto(activity.photoPath);
                        } catch (Exception e) {
                            // Any failure during the copy deletes the partial file, clears
                            // photoPath and shows the unable_to_select toast.
                            file.delete();
                            activity.photoPath = null;
                            Toast.makeText(activity, activity.getResources().getString(R.string.unable_to_select), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.unable_to_select), Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                Map<String, Boolean> permissionsMap = (Map<String, Boolean>) o;
                activity = CashEntryResultCallback.this.activity;
                df = CashEntryActivity.zeroPadFormat;
                // A missing CAMERA entry counts as denied, so a cancelled request gets the
                // permission_required toast.
                Boolean cameraGranted = permissionsMap.get(Manifest.permission.CAMERA);
                if (cameraGranted == null ? Boolean.FALSE : cameraGranted) {
                    activity.takePhoto();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.permission_required), Toast.LENGTH_LONG).show();
                }
                break;

            default:
                Map<String, Boolean> filesPermissionMap = (Map<String, Boolean>) o;
                activity = CashEntryResultCallback.this.activity;
                df = CashEntryActivity.zeroPadFormat;
                // allGranted stays true for an empty map. The WRITE_EXTERNAL_STORAGE lookup below
                // then finds no entry and shows permission_required. If any permission is denied,
                // the branch ends without a toast.
                boolean allGranted = true;
                for (Map.Entry<String, Boolean> entry : filesPermissionMap.entrySet()) {
                    if (!entry.getValue()) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    Boolean writeExternalStorageGranted = filesPermissionMap.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writeExternalStorageGranted == null ? Boolean.FALSE : writeExternalStorageGranted) {
                        try {
                            // Launches galleryLauncher with the single MIME type filter
                            // application/pdf; if no app can handle it, the unable_to_select toast
                            // is shown.
                            activity.galleryLauncher.launch(new String[]{"application/pdf"});
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.unable_to_select), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.permission_required), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    public final CashEntryActivity activity;

    public final int mode;
}
