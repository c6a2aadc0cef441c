package app.billing.tasks;

import app.cashbook.ui.RestoreMessageRunnable;

import cashbook.cashbook.BackupRestoreActivity;

import com.google.android.gms.auth.api.identity.AuthorizationResult;

import java.io.IOException;

/**
 * Background task chosen by kind. Kind 11 (backup screen, BackupResultCallbacks action 4) revokes
 * the Drive access token of extra off the main thread, then posts RestoreMessageRunnable, which
 * shows its message when the revoke succeeded.
 */
public final class TaskRunnable implements Runnable {
    public final Object argument;
    public final int kind;
    public final Object extra;
    public final boolean flag;

    public TaskRunnable(Object argument, int kind, Object extra, boolean flag) {
        this.argument = argument;
        this.kind = kind;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if (kind == 11) {
            BackupRestoreActivity activity = (BackupRestoreActivity) argument;
            boolean ok = flag;
            try {
                ok = BackupRestoreActivity.revokeToken((AuthorizationResult) extra);
            } catch (IOException e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(new RestoreMessageRunnable(this, ok));
        }
    }
}
