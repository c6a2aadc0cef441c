/*
 * Holds the delete button, amount text and title text of one list row; the constructor sets none
 * of them, so the creating code must fill them in before binding.
 */
package app.cashbook.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TransactionViewHolder2 extends RecyclerView.ViewHolder {

    public ImageButton deleteButton;
    public TextView amountView;

    public TextView titleView;

    public TransactionViewHolder2(@NonNull final View row) {
        super(row);
    }

}
