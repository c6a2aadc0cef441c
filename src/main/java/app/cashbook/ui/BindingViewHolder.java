/*
 * Holds the data binding of one switch row for a RecyclerView; the adapter sets binding after
 * construction, so it is null until then.
 */
package app.cashbook.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SwitchRowBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public SwitchRowBinding binding;


    public BindingViewHolder(@NonNull final View row) {
        super(row);
    }

}
