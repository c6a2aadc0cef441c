/*
 * Timer task that, on each run from the timer thread, posts a UiTaskRunner to the activity's UI
 * thread, with code 21 for mode 0 and 22 for any other mode.
 */
package app.cashbook.ui;

import app.task.UiTaskRunner;
import cashbook.cashbook.NoteBookActivity;

import java.util.TimerTask;

public final class UiRefreshTask2 extends TimerTask {
   public final int mode;
   public final NoteBookActivity activity;

   public UiRefreshTask2(NoteBookActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int currentMode = this.mode;
      UiTaskRunner runner;
      if (currentMode != 0) {
         runner = new UiTaskRunner(this, 22);
         this.activity.runOnUiThread(runner);
      } else {
         runner = new UiTaskRunner(this, 21);
         this.activity.runOnUiThread(runner);
      }
   }
}
