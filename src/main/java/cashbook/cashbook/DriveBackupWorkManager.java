package cashbook.cashbook;

import app.callback.BackupCountCallable;

import app.cashbook.ui.DriveBackupSuccessListener;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import app.cashbook.ui.DriveHolder;
import androidx.room.util.DBUtil;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import app.cashbook.ui.BackupDao;
import app.cashbook.ui.DriveBackupFailureListener;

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
    public DriveHolder driveHelper;

    @NonNull
    @Override
    public final Result doWork() {
        BackupDao backupDao = database.getCategoryDao();
        BackupCountCallable countQuery = new BackupCountCallable(26);
        int criticalCount = ((Integer) DBUtil.performBlocking(
                (CashBookRoomDatabase_Impl) backupDao.database, true, false, countQuery)).intValue();
        // If the count query returns fewer than 10, the work ends with success before any Drive call
        // or token read.
        if (criticalCount < 10) return Result.success();
        accessToken = getInputData().getString("accessToken");
        // The credential only carries the given token; nothing in this worker refreshes it.
        GoogleCredential credential = new GoogleCredential.Builder().build();
        credential.setAccessToken(accessToken);
        Drive googleDriveService = new Drive.Builder(
                new NetHttpTransport(), new GsonFactory(),
                credential)
                .setRootUrl(getApplicationContext().getSharedPreferences("driveRootUrl", Context.MODE_PRIVATE)
                        .getString("driveRootUrl", Drive.DEFAULT_ROOT_URL))
                .setApplicationName(getApplicationContext().getResources()
                        .getString(R.string.app_name))
                .build();

        driveHelper = new DriveHolder(googleDriveService, 10);
        // The Drive file name is a string resource followed by ".db".
        String name = getApplicationContext().getResources()
                .getString(R.string.db_file_name) + ".db";
        Context applicationContext = getApplicationContext();
        // The listeners run on the Drive thread itself, so the upload has finished when the
        // lookup task is seen complete below.
        Task lookup = driveHelper.findBackupFile(name)
                .addOnSuccessListener(Runnable::run, new DriveBackupSuccessListener(this,
                        6, googleDriveService, applicationContext))
                .addOnFailureListener(Runnable::run, new DriveBackupFailureListener(this, 0));
        // uploadResult is read once the Drive task and its listeners are done. If it is still
        // null, the caught NullPointerException maps to failure, as does any value other than
        // "success".
        try {
            Tasks.await(lookup);
            if (uploadResult.equals("success")) {
                return Result.success();
            } else {
                return Result.failure();
            }
        } catch (NullPointerException | java.util.concurrent.ExecutionException | InterruptedException npe) {
            return Result.failure();
        }
    }
}
