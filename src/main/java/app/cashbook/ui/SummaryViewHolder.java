/*
 * RecyclerView holder for a summary row; its four text views stay null until the code creating the
 * holder assigns them.
 */
package app.cashbook.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView amountView;
    public TextView dateView;
    public TextView noteView;

    public SummaryViewHolder(View view) {
        super(view);
    }

}
