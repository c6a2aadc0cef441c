/*
 * Holds one RecyclerView row view; binding starts null and must be assigned before anything reads
 * it.
 */
package app.cashbook.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

  public ItemBinding binding;

  public ItemViewHolder(View itemView) {
    super(itemView);
  }
}
