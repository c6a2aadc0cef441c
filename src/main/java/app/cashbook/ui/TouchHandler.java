package app.cashbook.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cashbook.cashbook.EditActivity;
import cashbook.cashbook.TransferActivity;

/**
 * The target's class depends on type: 0 is EditActivity, 1 is TransferActivity. A mismatch throws
 * ClassCastException.
 */
public final class TouchHandler implements View.OnTouchListener {

    public final KeyEvent.Callback target;
    public final int type;

    public TouchHandler(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                ((EditActivity) this.target).setupDateSuggestions();
                // Returning false leaves the touch to the view's own handling, so the field still
                // gets focus and input.
                return false;
            case 1:
                TransferActivity transferActivity = (TransferActivity) this.target;
                transferActivity.setupAccountSuggestions();
                return false;
            default:
                // The fast-scroller branch of this merged listener belonged to the scroller
                // library's internals and nothing in the app creates it, so it is left out.
                return false;
        }
    }
}
