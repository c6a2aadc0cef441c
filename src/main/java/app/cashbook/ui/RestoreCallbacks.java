/*
 * Drives the restore and backup flow for the backup screen. A picked document is checked by its
 * display name; if it is accepted, the activity's static state is set to restore mode and loader 0
 * is restarted. onCreateLoader then builds a BackupLoader bound to the app's cashbook.db and to a
 * read descriptor for the picked document, or, in other modes, to a write descriptor or a backup
 * file. Loader completion starts a RestoreThread, and a failed task closes the progress dialog
 * with a toast. All state shared between calls lives in static fields of the activity, so those
 * fields must be set before the loader is restarted.
 */
package app.cashbook.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cashbook.cashbook.R;

import java.io.FileNotFoundException;

public final class RestoreCallbacks implements LoaderManager.LoaderCallbacks<Object>, com.google.android.gms.tasks.OnFailureListener, ActivityResultCallback<Object> {
    /**
     * The owning activity, which supplies the dialog, resources, content resolver and result
     * listener used by every callback.
     */
    public final cashbook.cashbook.BackupRestoreActivity activity;

    public RestoreCallbacks(cashbook.cashbook.BackupRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        // A null result ends the callback silently, with no toast and no state change.
        Uri uri = (Uri) o;
        if (uri == null) {
            return;
        }
        // Stored statically because onCreateLoader reads it again later to open the read
        // descriptor when mode is 1.
        cashbook.cashbook.BackupRestoreActivity.restoreUri = uri;
        cashbook.cashbook.BackupRestoreActivity activity = this.activity;
        // A null cursor means the document's metadata could not be read, so the restore is
        // rejected at once.
        Cursor query = activity.getContentResolver().query(cashbook.cashbook.BackupRestoreActivity.restoreUri, null, null, null, null);
        if (query == null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.restoreFailed), Toast.LENGTH_SHORT).show();
            return;
        }
        // getColumnIndex returns -1 when the provider has no display-name column, and moveToFirst
        // is false on an empty cursor; either case leaves displayName null and the file rejected.
        int columnIndex = query.getColumnIndex("_display_name");
        // The match is a case-sensitive substring test, so "cashbook_2.db" is accepted,
        // "Cashbook.db" is rejected unless another entry matches, and "cashbook.db.txt" still
        // passes because ".db" may appear anywhere.
        String displayName = columnIndex >= 0 && query.moveToFirst() ? query.getString(columnIndex) : null;
        // Only .db files named after the app in one of its languages are accepted as backups
        if (displayName != null && displayName.contains(".db") && (displayName.contains("cashbook")
                || displayName.contains("\u062f\u0641\u062a\u0631 \u0627\u0644\u0646\u0642\u062f\u064a\u0629")
                || displayName.contains("\u09a8\u0997\u09a6 \u09ac\u0987") || displayName.contains("\u73b0\u91d1\u7c3f")
                || displayName.contains("kasboek") || displayName.contains("livre de caisse")
                || displayName.contains("kassenbuch") || displayName.contains("\u0a95\u0ac7\u0ab6\u0aac\u0ac1\u0a95")
                || displayName.contains("\u0915\u0948\u0936 \u092c\u0941\u0915") || displayName.contains("Bukukas")
                || displayName.contains("libro di cassa") || displayName.contains("\u73fe\u91d1\u51fa\u7d0d\u7c3f")
                || displayName.contains("\ud604\uae08 \ucc45") || displayName.contains("Livro Caixa")
                || displayName.contains("\u041a\u0430\u0441\u0441\u043e\u0432\u0430\u044f \u043a\u043d\u0438\u0433\u0430")
                || displayName.contains("libro de pago") || displayName.contains("s\u1ed5 ti\u1ec1n m\u1eb7t")
                || displayName.contains("kasadefteri") || displayName.contains("\u06a9\u06cc\u0634 \u0628\u0648\u06a9")
                || displayName.contains("\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e40\u0e07\u0e34\u0e19\u0e2a\u0e14")
                || displayName.contains("ksi\u0119gakasowa")
                || displayName.contains("\u06a9\u062a\u0627\u0628 \u0646\u0642\u062f\u06cc")
                || displayName.contains("cartea numerar")
                || displayName.contains("\u1004\u103d\u1031\u101e\u102c\u1038\u1005\u102c\u1021\u102f\u1015\u103a")
                || displayName.contains("\u0995\u09c7\u099b\u09ac\u09c1\u0995")
                || displayName.contains("\u03b2\u03b9\u03b2\u03bb\u03af\u03bf \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03ce\u03bd")
                || displayName.contains("\u0c95\u0b15\u0b4d\u0b5f\u0b3e\u0b36\u0b2c\u0b41\u0b15\u0b4d")
                || displayName.contains("\u0995\u0a15\u0a48\u0a36\u0a2c\u0a41\u0a71\u0a15")
                || displayName.contains("\u0bb0\u0bca\u0b95\u0bcd\u0b95 \u0baa\u0bc1\u0ba4\u0bcd\u0ba4\u0b95\u0bae\u0bcd")
                || displayName.contains("\u0c15\u0c4d\u0c2f\u0c3e\u0c37\u0c4d \u0c2c\u0c41\u0c15\u0c4d")
                || displayName.contains("\u0d15\u0d4d\u0d2f\u0d3e\u0d37\u0d4d\u0d2c\u0d41\u0d15\u0d4d\u0d15\u0d4d")
                || displayName.contains("\u0915\u0945\u0936\u092c\u0941\u0915")
                || displayName.contains("\u0c95\u0ccd\u0caf\u0cbe\u0cb6\u0ccd \u0cac\u0cc1\u0c95\u0ccd")
                || displayName.contains("\u65e5\u5e38\u8bb0\u8d26") || displayName.contains("carnet de d\u00e9penses")
                || displayName.contains("meine ausgaben")
                || displayName.contains("a\u03c0\u03bb\u03cc t\u03b1\u03bc\u03b5\u03af\u03bf")
                || displayName.contains("registro spese") || displayName.contains("\u5bb6\u8a08\u7c3f")
                || displayName.contains("\uac00\uacc4\ubd80") || displayName.contains("moje wydatki")
                || displayName.contains("jurnal de cheltuieli")
                || displayName.contains("m\u043e\u0438 \u0440\u0430\u0441\u0445\u043e\u0434\u044b")
                || displayName.contains("gastos diarios") || displayName.contains("hesapdefterim")
                || displayName.contains("xarajatlar daftari") || displayName.contains("s\u1ed5 chi ti\u00eau")
                || displayName.contains("\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e23\u0e32\u0e22\u0e08\u0e48\u0e32\u0e22 \u0e23\u0e32\u0e22\u0e27\u0e31\u0e19")
                || displayName.contains("kassa kitobi"))) {
            // These statics must be set before restartLoader, because onCreateLoader reads mode to
            // choose the restore branch.
            cashbook.cashbook.BackupRestoreActivity.backupAction = "Restore";
            cashbook.cashbook.BackupRestoreActivity.phase = 0;
            cashbook.cashbook.BackupRestoreActivity.mode = 1;
            // restartLoader discards any existing loader with id 0, so onCreateLoader runs again
            // with the new state.
            LoaderManager.getInstance(activity).restartLoader(0, null, activity.resultListener);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.restoreFailed), Toast.LENGTH_SHORT).show();
        }
        // The cursor is closed on both the accept and reject paths; the null-cursor path returned
        // before one existed.
        query.close();
    }

    @Override
    public Loader<Object> onCreateLoader(int loaderId, Bundle bundle) {
        cashbook.cashbook.BackupRestoreActivity activity = this.activity;
        // The progress dialog is shown as soon as any load starts, and onFailure cancels it.
        activity.dialog.show();
        BackupLoader backupLoader = new BackupLoader(activity);
        backupLoader.path = backupLoader.getContext().getDatabasePath("cashbook.db").getPath();
        // Mode 1 is the restore branch: the picked document is opened read-only. If that open
        // fails, count is reset and the loader is still returned without a descriptor.
        if (cashbook.cashbook.BackupRestoreActivity.mode == 1) {
            try {
                backupLoader.descriptor = activity.getContentResolver().openFileDescriptor(cashbook.cashbook.BackupRestoreActivity.restoreUri, "r");
            } catch (FileNotFoundException ex) {
                cashbook.cashbook.BackupRestoreActivity.count = 0;
            }
            return backupLoader;
        }
        try {
            // For a backup, a pending document Uri takes priority and is opened for writing;
            // otherwise the activity's backupFile is used, and when neither exists retries is
            // reset.
            if (cashbook.cashbook.BackupRestoreActivity.pendingUri != null) {
                backupLoader.descriptor = activity.getContentResolver().openFileDescriptor(cashbook.cashbook.BackupRestoreActivity.pendingUri, "w");
            } else {
                java.io.File file = cashbook.cashbook.BackupRestoreActivity.backupFile;
                if (file != null) {
                    backupLoader.file = file;
                } else {
                    cashbook.cashbook.BackupRestoreActivity.retries = 0;
                }
            }
        } catch (FileNotFoundException ex) {
            // A failed write open also resets retries and returns a loader with no target set.
            cashbook.cashbook.BackupRestoreActivity.retries = 0;
            return backupLoader;
        }
        return backupLoader;
    }

    @Override
    public void onFailure(Exception e) {
        cashbook.cashbook.BackupRestoreActivity activity = this.activity;
        activity.dialog.cancel();
        String string2 = activity.getResources().getString(R.string.backupFailed);
        activity.showToast(string2);
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object o) {
        // The loader delivers no data; completion alone triggers the next step on a separate
        // thread.
        Void v = (Void) o;
        new RestoreThread(this).start();
    }

    /**
     * No loader data is kept here, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }
}
