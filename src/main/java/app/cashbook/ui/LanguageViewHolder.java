/*
 * Holds one language row's name TextView and selected-icon ImageView, looked up once at
 * construction. An ActionClickListener built with this holder and action 6 handles clicks on the
 * whole row.
 */
package app.cashbook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cashbook.cashbook.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView selectedIcon;
    public final LanguageAdapter adapter;

    public LanguageViewHolder(LanguageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tv_language_name);
        selectedIcon = (ImageView) itemView.findViewById(R.id.iv_language_selected);
        itemView.setOnClickListener(new ActionClickListener(this, 6));
    }
}
