/*
 * A SearchView that clears its query without submitting it whenever the action view collapses, so
 * the search starts empty when it is opened again. The mode is stored, but each branch does the
 * same thing.
 */
package app.cashbook.ui;

import android.content.Context;
import android.widget.SearchView;

public final class CollapsibleSearchView extends SearchView{
    public final int mode;

    public CollapsibleSearchView(Context context, int mode){
        super(context);
        this.mode = mode;
    }

    @Override
    public void onActionViewCollapsed() {
        switch (mode){
            case 0:{
                setQuery("", false);
                super.onActionViewCollapsed();
                break;
            }

            case 1:{
                setQuery("", false);
                super.onActionViewCollapsed();
                break;
            }

            default:{
                setQuery("", false);
                super.onActionViewCollapsed();
                break;
            }
        }

    }
}
