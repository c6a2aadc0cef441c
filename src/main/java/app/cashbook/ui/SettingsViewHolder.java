/*
 * RecyclerView holder for a settings row; the constructor does not set its DetailBinding, so it
 * stays null until assigned.
 */
package app.cashbook.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DetailBinding;

public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public DetailBinding binding;

    public SettingsViewHolder(View view) {
        super(view);
    }
}
