/*
 * Forwards each text change to the adapter's Filter so typing narrows the list; filtering is
 * driven only from onTextChanged, and the other two callbacks leave the adapter alone.
 */
package app.cashbook.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

public final class SearchTextWatcher implements TextWatcher
{
	public final ArrayAdapter adapter;

	public final int kind;

	public SearchTextWatcher(ArrayAdapter adapter, int kind)
	{
		this.kind = kind;
		this.adapter = adapter;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		int current = kind;
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
	{
		int current = kind;
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int start, int before, int count)
	{
		switch (kind) {

			case 2: {
				// Kinds 1 and 2 pass a String snapshot of the text, while 0 and other kinds pass
				// the CharSequence itself; either way Filter.filter runs asynchronously and drops
				// earlier pending requests.
				adapter.getFilter().filter(charsequence.toString());
				break;
			}

			case 1: {
				adapter.getFilter().filter(charsequence.toString());
				break;
			}

			case 0: {
				adapter.getFilter().filter(charsequence);
				break;
			}

			default: {
				adapter.getFilter().filter(charsequence);
				break;
			}
		}
	}
}
