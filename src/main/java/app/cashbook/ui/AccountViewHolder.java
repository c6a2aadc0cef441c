/*
 * Holds the view of one account row in a RecyclerView; binding is not set by the constructor and
 * stays null until assigned from outside.
 */
package app.cashbook.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.LabelBinding;

public final class AccountViewHolder extends RecyclerView.ViewHolder {
    public LabelBinding binding;

    public AccountViewHolder(View view) {
        super(view);
    }
}
