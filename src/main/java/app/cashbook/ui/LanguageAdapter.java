/*
 * Feeds LanguageActivity's language list into a RecyclerView, inflating item_language rows and
 * binding each label from items. The selected row shows its check icon and accent-colored text;
 * every other row hides the icon and uses the primary text color. Each row sets up its own click
 * handling in LanguageViewHolder.
 */
package app.cashbook.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cashbook.cashbook.LanguageActivity;
import cashbook.cashbook.R;

import java.util.ArrayList;

/**
 * Adapter for the language list; items holds the row labels, and selectedPosition marks the
 * highlighted row.
 */
public final class LanguageAdapter extends RecyclerView.Adapter {
    public DriveHolder listener;
    public ArrayList items;
    public int selectedPosition = 0;
    /**
     * Created once from the activity, so every row is inflated with that activity's context.
     */
    public final LayoutInflater inflater;

    public LanguageAdapter(LanguageActivity languageActivity) {
        this.inflater = LayoutInflater.from(languageActivity);
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        // A null items list reports zero rows, so no binding happens before items is assigned.
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        if (this.items != null) {
            Context context = languageViewHolder.nameView.getContext();
            // Both branches set the icon and the color because recycled holders keep the previous
            // row's state.
            if (i == this.selectedPosition) {
                languageViewHolder.selectedIcon.setVisibility(0);
                languageViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                languageViewHolder.selectedIcon.setVisibility(8);
                languageViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
            }
            languageViewHolder.nameView.setText((CharSequence) this.items.get(i));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new LanguageViewHolder(this, this.inflater.inflate(R.layout.item_language, viewGroup, false));
    }
}
