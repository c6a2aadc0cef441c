/*
 * Both modes read the holder's adapter position and look it up in the activity's
 * transactionAdapter items. They act only when that row is a TransactionListItem. Taps are ignored
 * when the adapter has no itemClickListener or the holder has no position.
 */
package app.cashbook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.EditActivity;

import java.util.List;

/** Mode 0 opens the tapped transaction for editing, other modes show its picture. */
public final class ItemClickListener2 implements View.OnClickListener {

	public final int mode;
	public final NoteViewHolder2 holder;

	public ItemClickListener2(NoteViewHolder2 holder, int mode) {
		this.mode = mode;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
			case 0 -> {
				var holder1 = holder;
				CashBookAdapter adapter = holder1.adapter;
				if (adapter.itemClickListener == null) {
					return;
				}
				// NO_POSITION is -1, so the position == -1 branch below is reached only if the
				// position changes between the two reads.
				if (holder1.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
					ActivityResultCallback listener = adapter.itemClickListener;
					int position = holder1.getAbsoluteAdapterPosition();
					if (position == -1) {
						listener.getClass();
					} else {
						CashBookActivity activity = listener.activity;
						ListRow item = null;
						List listItems = activity.transactionAdapter.items;
						// The position is bounds-checked against the list, so a stale position
						// after the list shrinks leaves item null and the tap does nothing.
						if (listItems != null && position >= 0 && position < listItems.size()) {
							item = (ListRow) activity.transactionAdapter.items.get(position);
						}
						if (item instanceof TransactionListItem transactionItem) {
							// The value sent as mCurrentTransId is read from the transaction's
							// type field.
							int transactionId = transactionItem.transaction.type;
							var intent = new Intent(activity, EditActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("Class", "CashBookActivity");
							bundle.putInt("mCurrentTransId", transactionId);
							intent.putExtras(bundle);
							activity.startActivity(intent);
						}
					}
				}
			}
			default -> {
				var holder1 = holder;
				CashBookAdapter adapter = holder1.adapter;
				if (adapter.itemClickListener == null) {
					return;
				}
				if (holder1.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
					ActivityResultCallback listener = adapter.itemClickListener;
					int position = holder1.getAbsoluteAdapterPosition();
					if (position == -1) {
						listener.getClass();
					} else {
						CashBookActivity activity = listener.activity;
						ListRow item = null;
						List listItems = activity.transactionAdapter.items;
						// Same bounds check as in mode 0; a missing or non-transaction row does
						// nothing.
						if (listItems != null && position >= 0 && position < listItems.size()) {
							item = (ListRow) activity.transactionAdapter.items.get(position);
						}
						if (item instanceof TransactionListItem transactionItem) {
							// The transaction's category field is used as the picture's file path,
							// and pictureFilePath and fileKind are set before openExportedFile is
							// called with that same path.
							String filePath = transactionItem.transaction.category;
							activity.pictureFilePath = filePath;
							activity.fileKind = "picture";
							activity.openExportedFile(filePath);
						}
					}
				}
			}
		}
	}
}
