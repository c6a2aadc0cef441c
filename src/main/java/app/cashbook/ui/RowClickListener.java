/*
 * Handles clicks on a checklist row and on its checkbox, using the listener stored in the holder's
 * adapter payload. Mode 0 forwards the row position and clicked view to that listener's
 * onItemClick. Mode 1 flips the clicked record's status between "completed" and "pending". It then
 * saves the record through the NoteBookActivity view model and reloads the list.
 */
package app.cashbook.ui;

import android.view.View;


import cashbook.cashbook.NoteBookActivity;

public final class RowClickListener implements View.OnClickListener {
    public final int mode;
    public final TransactionViewHolder4 holder;

    public RowClickListener(TransactionViewHolder4 holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TransactionViewHolder4 holder = this.holder;
        switch (mode) {
            case 0:
                DriveHolder clickListener = (DriveHolder) holder.adapter.payload;
                // -1 is RecyclerView.NO_POSITION, returned when the holder has no current adapter
                // position. Such clicks are ignored.
                if (clickListener != null && holder.getAbsoluteAdapterPosition() != -1) {
                    ((DriveHolder) holder.adapter.payload).onItemClick(holder.getAbsoluteAdapterPosition(), view);
                }
                break;
            default:
                DriveHolder payload = (DriveHolder) holder.adapter.payload;
                if (payload != null && holder.getAbsoluteAdapterPosition() != -1) {
                    DriveHolder listener = (DriveHolder) holder.adapter.payload;
                    int position = holder.getAbsoluteAdapterPosition();
                    if (position != -1) {

                        // The listener's host must be a NoteBookActivity, and the position indexes
                        // that activity's adapter list.
                        NoteBookActivity noteBookActivity = (NoteBookActivity) listener.host;
                        AccountRecord record = (AccountRecord) noteBookActivity.adapter.items.get(position);
                        if (record != null) {
                            // Any status other than "completed" becomes "completed", so the toggle
                            // only ever yields those two values.
                            if (record.description.equals("completed")) {
                                record.description = "pending";
                            } else {
                                record.description = "completed";
                            }
                            noteBookActivity.viewModel.update(record);
                            noteBookActivity.loadData();
                        }
                    }
                }

        }

    }
}
