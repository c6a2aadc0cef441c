/*
 * Click handler for a transaction row: kind 0 opens the entry in EditActivity, and kind 1 opens
 * the path stored on the row. It reads the clicked item from the AllAccountTransactionActivity
 * adapter's list at the holder's current position. It returns early if the payload is missing, the
 * position is -1, the position is out of range, or the item is not a TransactionListItem. For kind
 * 1, SDK 29 and later open the path at once. Older versions open it only when write storage
 * permission is granted, and otherwise launch a permission request.
 */
package app.cashbook.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import cashbook.cashbook.AllAccountTransactionActivity;
import cashbook.cashbook.EditActivity;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {

	public final int kind;
	public final TransactionViewHolder holder;

    public ItemClickListener(TransactionViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        TransactionViewHolder vh = holder;

        if (vh.adapter.payload == null) {
            return;
        }
        // -1 is RecyclerView.NO_POSITION, which a holder reports while it has no current adapter
        // position.
        if (vh.getAbsoluteAdapterPosition() == -1) {
            return;
        }

        ActivityHolder payload = (ActivityHolder) vh.adapter.payload;
        int position = vh.getAbsoluteAdapterPosition();

        if (position == -1) {
            return;
        }

        Object obj = null;

        AllAccountTransactionActivity activity = payload.activity;
        List items = activity.adapter.items;
        // Bounds are checked against the activity adapter's list, so a stale position just ignores
        // the click.
        if (items != null && position >= 0 && position < items.size()) {
            obj = activity.adapter.items.get(position);
        }

        if (!(obj instanceof TransactionListItem)) {
            return;
        }

        if (kind == 0) {

            // The entry id is held in the type field (TransactionQuery3 column mapping).
            int transId = ((TransactionListItem) obj).transaction.type;

            Intent intent = new Intent(activity, EditActivity.class);
            Bundle b = new Bundle();
            b.putString("Class", "CashBookActivity");
            b.putInt("mCurrentTransId", transId);
            intent.putExtras(b);
            activity.startActivity(intent);

        } else {
            // The attachment path is held in the category field.
            String path = ((TransactionListItem) obj).transaction.category;

            // Stored before branching; the permission-granted path below reads the path back from
            // this field.
            activity.extraText = path;

            if (Build.VERSION.SDK_INT >= 29) {
                activity.openExportedFile(path);
            } else {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    activity.openExportedFile(activity.extraText);
                } else {
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    // Both storage permissions are requested together; this branch does not open
                    // the file itself.
                    activity.fileLauncher.launch(permissions);
                }
            }
        }
    }
}
