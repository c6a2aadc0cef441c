package cashbook.cashbook;

import app.callback.BackupCountCallable;

import U0.p_2;
import U0.u_2;
import U0.v_2;
import U0.w_2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.dynamicanimation.animation.a_2;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import app.cashbook.ui.BackupDao;
import app.cashbook.ui.DriveBackupFailureListener;

import n3.AppUtils;

/**
 * Worker that reaches Google Drive with an access token taken from its input data.
 */
public class DriveBackupWorkManager extends Worker {

    public DriveBackupWorkManager(
            @NonNull Context context, @NonNull WorkerParameters params
    ) {
        super(context, params);
        database = CashBookRoomDatabase.getDatabase(context);
    }

    public final CashBookRoomDatabase database;

    public String accessToken;
    public SharedPreferences.Editor preferencesEditor;
    public String uploadResult;
    public a_2 driveHelper;

    @NonNull
    @Override
    public final w_2 doWork() {
        BackupDao backupDao = database.getCategoryDao();
        BackupCountCallable countQuery = new BackupCountCallable(26);
        int criticalCount = ((Integer) AppUtils.runQuery(
                (CashBookRoomDatabase_Impl) backupDao.database, true, false, countQuery)).intValue();
        // If the count query returns fewer than 10, the work ends with v_2 before any Drive call
        // or token read.
        if (criticalCount < 10) return new v_2();
        accessToken = getInputData().a("accessToken");
        // The credential only carries the given token; nothing in this worker refreshes it.
        GoogleCredential credential = new GoogleCredential.Builder().build();
        credential.setAccessToken(accessToken);
        Drive googleDriveService = new Drive.Builder(
                new NetHttpTransport(), new GsonFactory(),
                credential)
                .setApplicationName(getApplicationContext().getResources()
                        .getString(2131951733))
                .build();

        driveHelper = new a_2(googleDriveService, 10);
        // The Drive file name is a string resource followed by ".db".
        String name = getApplicationContext().getResources()
                .getString(2131951770) + ".db";
        Context applicationContext = getApplicationContext();
        driveHelper.e(name)
                .addOnSuccessListener(new p_2(this,
                        6, googleDriveService, applicationContext))
                .addOnFailureListener(new DriveBackupFailureListener(this, 0));
        // uploadResult is read as soon as the listeners are registered, without waiting for the
        // Drive task. If it is still null, the caught NullPointerException maps to u_2, as does
        // any value other than "success".
        try {
            if (uploadResult.equals("success")) {
                return new v_2();
            } else {
                return new u_2();
            }
        } catch (NullPointerException npe) {
            return new u_2();
        }
    }
}
