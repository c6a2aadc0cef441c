/*
 * RecyclerView holder that carries a LabelBinding; the field is null until code that builds the
 * holder assigns it.
 */
package app.cashbook.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LabelBinding;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

	public LabelBinding binding;

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
