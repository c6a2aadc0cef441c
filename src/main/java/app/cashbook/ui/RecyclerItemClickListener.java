/*
 * Handles clicks for a recycle-bin row through its NoteViewHolder. Mode 0 shows the item actions
 * popup for the clicked position. Any other mode opens the row's stored attachment. Both read the
 * RecyclerBinActivity kept as the adapter's payload and the holder's absolute position, and do
 * nothing while either is missing. The attachment is a URI string taken from the category field of
 * the CashbookEntry at that position.
 */
package app.cashbook.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import cashbook.cashbook.R;
import cashbook.cashbook.RecyclerBinActivity;

import com.squareup.picasso.Picasso;

public final class RecyclerItemClickListener implements View.OnClickListener {

    public RecyclerItemClickListener(NoteViewHolder viewHolder, int mode) {
        this.mode = mode;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        NoteViewHolder holder = viewHolder;
        int absAdapterPosition;
        RecyclerBinActivity accountRepository;
        switch (mode) {
            case 0:
                // -1 means the holder is no longer bound to an adapter position. Such clicks are
                // ignored, as are clicks made before payload is set.
                // The adapter's payload is the recycle-bin screen that owns it.
                if ((RecyclerBinActivity) holder.adapter.payload != null && holder.getAbsoluteAdapterPosition() != -1) {
                    accountRepository = (RecyclerBinActivity) holder.adapter.payload;
                    absAdapterPosition = holder.getAbsoluteAdapterPosition();
                    // The position is read again after the check above and rechecked, so the value
                    // handed to the menu listener is never -1.
                    if (absAdapterPosition != -1) {
                        // The theme wrapper applies the MyPopupMenu style to the popup.
                        ContextThemeWrapper wrapper = new ContextThemeWrapper(accountRepository, R.style.MyPopupMenu);
                        PopupMenu popup = new PopupMenu(wrapper, v);
                        popup.getMenuInflater().inflate(R.menu.item_actions, popup.getMenu());
                        // The menu listener keeps the clicked position, the screen and its
                        // adapter, so menu actions act on this row.
                        popup.setOnMenuItemClickListener(new BinMenuItemListener(absAdapterPosition,
                                accountRepository, accountRepository.adapter));
                        popup.show();
                    }
                }
                break;

            default:
                holder = viewHolder;
                if ((RecyclerBinActivity) holder.adapter.payload != null && holder.getAbsoluteAdapterPosition() != -1) {
                    accountRepository = (RecyclerBinActivity) holder.adapter.payload;
                    absAdapterPosition = holder.getAbsoluteAdapterPosition();
                    if (absAdapterPosition != -1) {
                        // The entry comes from the screen's own adapter list at the clicked
                        // position, and its category field holds the attachment's URI string.
                        String path = ((CashbookEntry) accountRepository.adapter.items.get(absAdapterPosition)).category;
                        RecyclerBinActivity activity = accountRepository;
                        // A null or empty path means there is no attachment, reported with the
                        // pdf_not_available toast.
                        if (path != null && path.length() != 0) {
                            Uri uri = Uri.parse(path);
                            if (uri != null) {
                                // The content resolver supplies the MIME type. A type containing
                                // "pdf" goes to a viewer app; any other type, including null, is
                                // loaded as an image. For example, "application/pdf" opens a
                                // viewer, while "image/jpeg" opens the image dialog.
                                String type = activity.getContentResolver().getType(uri);
                                if (type != null && type.contains("pdf")) {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    // The read grant lets the receiving viewer open the content
                                    // URI.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(uri, "application/pdf");

                                    try {
                                        // If no app can open PDFs, the user gets a toast.
                                        activity.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(activity, activity.getResources().getString(R.string.pdf_not_available), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog, null);
                                    ImageView imageView = (ImageView) dialogView.findViewById(R.id.imgPhoto);
                                    // Picasso loads the image asynchronously into the dialog's
                                    // ImageView, and the dialog is shown without waiting for the
                                    // load.
                                    Picasso.get().load(uri).into(imageView);
                                    dialogBuilder.setView(dialogView);
                                    dialogBuilder.show();
                                }
                            }
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.pdf_not_available), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }

    }

    public final NoteViewHolder viewHolder;

    public final int mode;
}
