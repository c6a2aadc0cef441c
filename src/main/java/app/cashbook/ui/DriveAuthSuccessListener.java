/*
 * Handles a successful Google authorization request and decides whether the activity shows its
 * backup reminder in the monthlyPeriod view. If the result still needs user resolution, only the
 * time since the user last skipped Drive decides. Otherwise the activity gets driveStatus 1, and
 * the reminder depends on backup age, entry count and skip time, read from the skipDrive and
 * lastBackupTime preferences and the view model.
 */
package app.cashbook.ui;

import cashbook.cashbook.CashBookActivity;

import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DriveAuthSuccessListener implements OnSuccessListener {
    public final CashBookActivity activity;
    /**
     * Milliseconds timestamp from the caller; only the resolution path uses it, and the other path
     * takes the current time.
     */
    public final long checkTime;

    public DriveAuthSuccessListener(CashBookActivity activity, long checkTime) {
        this.activity = activity;
        this.checkTime = checkTime;
    }

    @Override
    public final void onSuccess(Object obj) {
        AuthorizationResult authorizationResult = (AuthorizationResult) obj;
        String tag = CashBookActivity.TAG;
        CashBookActivity cashBookActivity = this.activity;
        cashBookActivity.getClass();
        if (authorizationResult.hasResolution()) {
            long skipTime = cashBookActivity.getSharedPreferences("skipDrive", 0).getLong("driveSkipTime", 0L);
            // 604800000 ms is 7 days: a skip 8 days ago shows the reminder and one 3 days ago
            // hides it. A skip time that was never saved reads as 0, so it always passes.
            if (checkTime - skipTime > 604800000) {
                cashBookActivity.showBackupReminder = true;
                cashBookActivity.binding.monthlyPeriod.setVisibility(0);
                return;
            } else {
                cashBookActivity.binding.monthlyPeriod.setVisibility(8);
                return;
            }
        }
        cashBookActivity.driveStatus = 1;
        long skipTime = cashBookActivity.getSharedPreferences("skipDrive", 0).getLong("driveSkipTime", 0L);
        String lastBackup = cashBookActivity.getSharedPreferences("lastBackupTime", 0).getString("lastBackupTime", "");
        // Month names are parsed in the current default locale, so the stored text must match both
        // this pattern and that locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault());
        long lastBackupMillis = 0;
        // If the stored text can't be parsed, lastBackupMillis stays 0, which makes the backup-age
        // test pass.
        try {
            Date date = simpleDateFormat.parse(lastBackup);
            if (date != null) {
                lastBackupMillis = date.getTime();
            }
        } catch (ParseException unused) {
        }
        long now = new Date(System.currentTimeMillis()).getTime();
        int entryCount = cashBookActivity.mainViewModel.count();
        // The reminder shows only when all three hold: the last backup is over 10 days old
        // (864000000 ms), there are at least 10 entries, and the last skip is over 7 days old. For
        // example, a backup 11 days old, 12 entries and a skip 8 days ago show it, while 9 entries
        // would hide it.
        if (now - lastBackupMillis <= 864000000 || entryCount <= 9 || now - skipTime <= 604800000) {
            cashBookActivity.showBackupReminder = false;
            cashBookActivity.binding.monthlyPeriod.setVisibility(8);
        } else {
            cashBookActivity.showBackupReminder = true;
            cashBookActivity.binding.monthlyPeriod.setVisibility(0);
        }
    }
}
