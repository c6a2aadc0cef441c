/*
 * Handles a dialog button click for an EditActivity, with the action number fixed at construction
 * choosing the outcome. Action 0 opens the activity's confirm dialog, and action 1 drops the
 * attached image and hides its container. Any other action flags the current transaction as
 * deleted, saves it through the view model and closes the activity once a row is updated.
 */
package app.cashbook.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cashbook.cashbook.EditActivity;
import cashbook.cashbook.R;

import java.io.File;
import java.util.Date;

public final class EditDialogClickListener implements DialogInterface.OnClickListener {

  public final int action;
  public final EditActivity activity;

  public EditDialogClickListener(EditActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    EditActivity act = this.activity;
    switch (this.action) {
      case 0:
        act.showConfirmDialog();
        return;
      case 1:
        String imagePath = act.imagePath;
        String newValue;
        // The URI to delete comes from imagePath, through the FileProvider authority of package
        // name plus .provider, when a path is set; otherwise it comes from imageUrl. A missing
        // file or any exception leaves nothing to delete.
        if (imagePath != null && !imagePath.isEmpty()) {
          try {
            File file = new File(act.imagePath);
            if (file.exists()) {
              newValue =
                  FileProvider.getUriForFile(
                          act,
                          act.getApplicationContext().getPackageName() + ".provider",
                          file)
                      .toString();
            } else {
              newValue = null;
            }
          } catch (Exception ignored) {
            newValue = null;
          }
        } else {
          newValue = act.imageUrl;
        }
        // Only content URIs are passed to the resolver, and a failed delete is swallowed so the
        // fields below are still cleared.
        if (newValue != null && newValue.startsWith("content://")) {
          try {
            act.getContentResolver().delete(Uri.parse(newValue), null, null);
          } catch (Exception ignored) {
          }
        }
        act.photoUri = null;
        act.imagePath = null;
        act.imageUrl = null;
        act.binding.container.setVisibility(View.GONE);
        return;
      default:
        long createdTime = new Date(System.currentTimeMillis()).getTime();

        // Marks the entry as deleted instead of removing it.
        CashbookEntry trash = act.transaction;
        // The row queries fill created from isDeleted and modified from deletedDate, so 1 is the
        // deleted flag and the time is the deletion moment in milliseconds.
        trash.created = 1L;
        trash.modified = createdTime;

        // When zero rows are updated there is no toast and the activity stays open.
        if (act.viewModel.update(trash) > 0) {
          String resources = act.getResources().getString(R.string.this_permission);
          Toast toast = Toast.makeText(act, resources, Toast.LENGTH_SHORT);
          toast.show();
          act.finish();
        }
    }
  }
}
