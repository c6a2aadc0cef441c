/*
 * Runs when its Timer fires and posts a UiTaskRunner to the calculator activity's UI thread. The
 * runner gets code 13 for mode 0 and 14 for any other mode.
 */
package app.cashbook.ui;

import app.task.UiTaskRunner;

import cashbook.cashbook.CashCalculatorActivity;

import java.util.TimerTask;

public final class CashCalculatorTimerTask extends TimerTask {

    public CashCalculatorTimerTask(CashCalculatorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Runnable task;
        switch (mode) {
            case 0:
                task = new UiTaskRunner(this, 13);
                // runOnUiThread makes the runner execute on the activity's main thread instead of
                // the Timer's own thread.
                activity.runOnUiThread(task);
                break;

            default:
                task = new UiTaskRunner(this, 14);
                activity.runOnUiThread(task);
                break;
        }
    }

    public final CashCalculatorActivity activity;
    public final int mode;
}
