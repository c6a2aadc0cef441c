/*
 * A TimerTask for the cash-entry screen that passes its work to the UI thread. Timer runs tasks on
 * its own background thread, and views may only be touched on the main thread, so run() posts a
 * UiTaskRunner with code 16 for mode 0 or 17 otherwise through runOnUiThread.
 */
package app.cashbook.ui;

import app.task.UiTaskRunner;

import cashbook.cashbook.CashEntryActivity;

import java.util.TimerTask;

public final class UiUpdateTimerTask extends TimerTask {

    public final CashEntryActivity activity;
    public final int mode;

    public UiUpdateTimerTask(CashEntryActivity activity, int mode){
        this.activity = activity;
        this.mode = mode;
    }


    @Override
    public void run() {
        switch (mode){
            case 0:{
                UiTaskRunner uiTaskRunner = new UiTaskRunner(this,16);
                activity.runOnUiThread(uiTaskRunner);
                break;
            }

            default:{
                UiTaskRunner uiTaskRunner = new UiTaskRunner(this,17);
                activity.runOnUiThread(uiTaskRunner);
                break;
            }
        }
    }
}
