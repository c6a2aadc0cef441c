/*
 * A timer task that, each time the timer fires, hands work to the CalendarActivity's UI thread by
 * posting a UiTaskRunner built from itself plus a code: 9 for mode 0, or 10 for any other mode.
 */
package app.cashbook.ui;

import cashbook.cashbook.CalendarActivity;

import app.task.UiTaskRunner;

import java.util.TimerTask;

public final class UiRefreshTask extends TimerTask {
    public final int mode;
    public final CalendarActivity activity;

    public UiRefreshTask(CalendarActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    

    @Override
    public final void run() {
        // run executes on the timer's thread, so the work is posted with runOnUiThread rather than
        // done here.
        switch (this.mode) {
            case 0: {
                activity.runOnUiThread(new UiTaskRunner(this, 9));
                break;
            }
            default: {
                activity.runOnUiThread(new UiTaskRunner(this, 10));
                break;
            }
        }

    }
}
