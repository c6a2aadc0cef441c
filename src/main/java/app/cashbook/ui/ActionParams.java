/*
 * Immutable bundle of an activity, an item list, its SummaryListAdapter, a total view and an
 * integer type, so these values can be handed on as one argument.
 */
package app.cashbook.ui;

import android.widget.TextView;

import cashbook.cashbook.BaseActivity;

import java.util.ArrayList;

public final class ActionParams {

	public final int type;
	public final BaseActivity activity;
	/**
	 * Raw list type, so the element type is not checked when items are read back.
	 */
	public final ArrayList list;
	public final SummaryListAdapter listener;
	public final TextView totalView;

    public ActionParams(BaseActivity activity, ArrayList list,
                        SummaryListAdapter listener, TextView totalView, int type) {
        this.type = type;
        this.activity = activity;
        this.list = list;
        this.listener = listener;
        this.totalView = totalView;
    }
}
