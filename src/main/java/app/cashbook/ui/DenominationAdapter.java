/*
 * Shows each denomination in a list row made of a label and a switch, and saves switch changes
 * through VisibilityToggleListener. onCreateViewHolder inflates a data-bound row and stores its
 * binding in a BindingViewHolder; onBindViewHolder fills that binding from the DenominationEntry
 * at the position. A null item list is treated as empty.
 */
package app.cashbook.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SwitchRowBinding;

import cashbook.cashbook.EditDenominationActivity;
import cashbook.cashbook.R;

import util.AmountFormatter;

import java.util.List;

public final class DenominationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public final EditDenominationActivity activity;

    public final CashBookViewModel callback;

    /**
     * Raw list whose elements are cast to DenominationEntry when bound.
     */
    public final List items;

    public final LayoutInflater inflater;

    public DenominationAdapter(EditDenominationActivity activity, List items,
                               CashBookViewModel callback) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        if (this.items != null) {
            DenominationEntry item = (DenominationEntry) this.items.get(position);
            // Formats the denomination value for display with the activity's settings.
            String denomination = AmountFormatter.formatDenomination(item.denomination, activity);
            String visibility = item.show;
            bindingHolder.binding.label.setText(denomination);
            // Detaching the old listener first stops setChecked from firing a listener left from
            // the recycled row's previous item, which would save the wrong entry.
            bindingHolder.binding.toggle.setOnCheckedChangeListener(null);
            // The switch is on only when show is exactly "show"; any other value shows it off.
            bindingHolder.binding.toggle.setChecked(visibility.equals("show"));
            CompoundButton.OnCheckedChangeListener clickExecute = new VisibilityToggleListener(this, item);
            bindingHolder.binding.toggle.setOnCheckedChangeListener(clickExecute);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        SwitchRowBinding dataBinding = (SwitchRowBinding) DataBindingUtil.inflate(inflater, R.layout.denomination_item, parent, false);
        BindingViewHolder holder = new BindingViewHolder(dataBinding.getRoot());
        holder.binding = dataBinding;
        return holder;
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }

        return 0;
    }

}
