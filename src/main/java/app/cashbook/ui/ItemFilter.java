/*
 * Narrows the AccountsAdapter's full items list with a case-insensitive substring match on each
 * label, then publishes the matches as the adapter's visibleItems and refreshes it.
 */
package app.cashbook.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public final class ItemFilter extends Filter
{
	public final AccountsAdapter adapter;

	public ItemFilter(AccountsAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public Filter.FilterResults performFiltering(CharSequence search) {
		// Both sides are lowercased, so 'cash' matches 'Petty Cash'; an empty search matches every
		// item because every string contains ''.
		String filteredString = search.toString().toLowerCase();
		FilterResults filteredResults = new FilterResults();
		List<LabelHolder> list = adapter.items;
		int count = list.size();
		ArrayList<LabelHolder> filteredList = new ArrayList<>(count);
		for (int index = 0; index < count; index++) {
			LabelHolder item = list.get(index);
			if (item.label.toLowerCase().contains(filteredString)) {
				filteredList.add(item);
			}
		}
		filteredResults.values = filteredList;
		filteredResults.count = filteredList.size();
		return filteredResults;
	}

	@Override
	public void publishResults(CharSequence search, FilterResults filterResults)
	{
		// items is left untouched, so a later, wider search starts again from the full list.
		adapter.visibleItems = (ArrayList<LabelHolder>) filterResults.values;
		adapter.notifyDataSetChanged();
	}
}
