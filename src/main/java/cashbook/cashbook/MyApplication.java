/*
 * Starts one background thread at process start to run DispatchRunnable with code 26, without
 * waiting for it to finish.
 */
package cashbook.cashbook;

import app.callback.DispatchRunnable;

import android.app.Application;

public class MyApplication extends Application {

	public static final int INITIAL_VALUE = 0;

	@Override
	public final void onCreate() {
		super.onCreate();
		Thread thread = new Thread(new DispatchRunnable(this,26));
		thread.start();
	}
}
