/*
 * Handles results for five EditActivity launchers, chosen by mode: camera capture, PDF pick,
 * gallery pick, camera permission, and a multi-permission request. Each case casts result to the
 * type its launcher delivers (a Boolean, a Uri, or a map from permission name to grant), so
 * pairing a mode with the wrong launcher throws ClassCastException. Outcomes go back into
 * EditActivity through its imagePath field and methods such as showPhoto, copyUriToPdf and
 * launchCamera, and a toast is shown on most failures.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cashbook.cashbook.EditActivity;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

/** Activity result callbacks of EditActivity; the mode selects the launcher it serves. */
public final class ResultCallback implements ActivityResultCallback<Object> {
    public final int mode;
    public final EditActivity activity;

    public ResultCallback(EditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (mode) {
            case 0: // cameraLauncher
                // Unboxing throws NullPointerException if result is null.
                boolean success = (Boolean) result;
                EditActivity a0 = activity;
                // A failed or cancelled capture deletes the file prepared for it and puts the
                // earlier attachment's path back, so no stale photo is shown or kept.
                if (success) {
                    // The file is compressed before showPhoto reads it, so the preview is the
                    // compressed image.
                    EditActivity.compressImageFile(a0.imagePath);
                    a0.showPhoto(a0.imagePath);
                } else if (a0.imagePath != null) {
                    new File(a0.imagePath).delete();
                    a0.imagePath = a0.previousImagePath;
                }
                break;
            case 1: // pdfPickerLauncher
                Uri uri = (Uri) result;
                EditActivity a1 = activity;
                if (uri != null) {
                    try {
                        // A persistable read grant keeps the URI readable later; if the provider
                        // refuses it, SecurityException skips the copy and a toast is shown
                        // instead.
                        a1.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        a1.copyUriToPdf(uri);
                    } catch (SecurityException e) {
                        Toast.makeText(a1, a1.getResources().getString(R.string.file_not_selected), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(a1, a1.getResources().getString(R.string.file_not_selected), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2: // galleryLauncher
                Uri galleryUri = (Uri) result;
                EditActivity a2 = activity;
                if (galleryUri != null) {
                    // If createImageFile returns null, nothing is copied and no toast is shown.
                    File imageFile = a2.createImageFile();
                    if (imageFile != null) {
                        try {
                            InputStream inputStream = a2.getContentResolver().openInputStream(galleryUri);
                            try {
                                FileOutputStream outputStream = new FileOutputStream(imageFile);
                                try {
                                    byte[] buffer = new byte[1024];  // 1 KB buffer
                                    int bytesRead;
                                    // read returns -1 at end of stream, and the loop stops on any
                                    // non-positive count.
                                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                                        outputStream.write(buffer, 0, bytesRead);
                                    }
                                    // Compression and display read a2.imagePath, not imageFile, so
                                    // they rely on imagePath naming the file just written.
                                    EditActivity.compressImageFile(a2.imagePath);
                                    a2.showPhoto(a2.imagePath);
                                } finally {
                                    // The nested finally blocks close the output and then the
                                    // input, even when the copy throws, before control reaches the
                                    // catch below.
                                    outputStream.close();
                                }
                            } finally {
                                inputStream.close();
                            }
                        } catch (Exception exception) {
                            // a failed copy removes the partial file and clears the path
                            imageFile.delete();
                            a2.imagePath = null;
                            Toast.makeText(a2, a2.getResources().getString(R.string.file_not_selected), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(a2, a2.getResources().getString(R.string.file_not_selected), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: // cameraPermissionLauncher
                Map<String, Boolean> cameraResult = (Map<String, Boolean>) result;
                String cameraKey = android.Manifest.permission.CAMERA;
                EditActivity a3 = activity;
                Boolean isCameraGranted = cameraResult.get(cameraKey);
                // A missing entry for CAMERA counts as denied.
                if (isCameraGranted == null) isCameraGranted = Boolean.FALSE;
                if (isCameraGranted) {
                    a3.launchCamera();
                } else {
                    Toast.makeText(a3, a3.getResources().getString(R.string.camera_permission_denied), Toast.LENGTH_LONG).show();
                }
                break;
            default: // permissionLauncher
                Map<String, Boolean> results = (Map<String, Boolean>) result;
                EditActivity a4 = activity;
                boolean allGranted = true;
                // Any false value clears allGranted, and an empty map leaves it true. For example,
                // {READ_EXTERNAL_STORAGE: true} passes this check but has no
                // WRITE_EXTERNAL_STORAGE key, so the denied toast follows. If any permission is
                // denied, nothing is shown at all.
                for (Map.Entry<String, Boolean> entry : results.entrySet()) {
                    if (!entry.getValue()) allGranted = false;
                }
                if (allGranted) {
                    String key = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    Boolean granted4 = results.get(key);
                    if (granted4 == null) granted4 = Boolean.FALSE;
                    if (granted4) {
                        try {
                            // The array restricts the picker to PDF documents;
                            // ActivityNotFoundException means no app can handle the request.
                            a4.pdfPickerLauncher.launch(new String[]{"application/pdf"});
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(a4, a4.getResources().getString(R.string.file_not_selected), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(a4, a4.getResources().getString(R.string.camera_permission_denied), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
}
