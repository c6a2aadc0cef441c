/*
 * Declares an abstract contract that builds an Intent from an input and parses a result code and
 * Intent back into a value; getSynchronousResult returns null by default.
 */
package app.activity.contract;

import android.content.Context;
import android.content.Intent;

public abstract class IntentResultContract {

    public abstract Intent createIntent(Context context, Object input);

    public androidx.activity.result.contract.ActivityResultContract.SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent intent);
}
