/*
 * Screen that backs up the app database to a dated file under Documents or to Google Drive, and
 * restores it from Drive. A local backup chooses a file location by API level, then restarts
 * loader 0 with resultListener as its callbacks. Drive work needs an access token first;
 * uploadBackup or restoreBackup then builds a Drive client, shows the progress dialog and searches
 * for the backup file, and the attached listeners take it from there. Flow state lives in static
 * fields that outlive any one instance in the process, so onCreate resets them.
 */
package cashbook.cashbook;

import app.ui.binding.BackupRestoreBinding;
import app.ui.binding.BackupRestoreBindingBase;

import tasks.AccountsHolder;

import util.BindingAdapters;

import app.cashbook.ui.BackupResultCallbacks;
import app.cashbook.ui.CashBookCallbacks;
import app.cashbook.ui.RestoreCallbacks;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.databinding.DataBindingUtil;
import app.cashbook.ui.DriveHolder;
import androidx.loader.app.LoaderManager;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class BackupRestoreActivity extends BaseActivity {

    /**
     * Set by uploadBackup and restoreBackup; restoreBackup searches through it, while uploadBackup
     * hands a separate helper to its listener.
     */
    public DriveHolder driveHelper;

    public AlertDialog.Builder dialogBuilder;
    /**
     * Created in onCreate and shown by the Drive methods, so those must not run before onCreate;
     * onDestroy dismisses it if it is still showing.
     */
    public AlertDialog dialog;


    /**
     * One of these is set per backup: backupFile below API 29, pendingUri from API 29 on, where
     * backupFile keeps whatever it held before.
     */
    public static File backupFile;
    public static Uri pendingUri;
    public static Uri restoreUri;

    public BackupRestoreBindingBase binding;

    public SharedPreferences.Editor editor;

    /**
     * Empty after onCreate, and BackUp once runBackupFlow starts a backup.
     */
    public static String backupAction;
    public static int backupMode;
    /**
     * onCreate zeroes mode, count, phase, attempts and retries; runBackupFlow sets mode to 0 and
     * phase to 1.
     */
    public static int mode;
    public static int count;
    public static int phase;

    public static int attempts;
    public static int retries;

    /**
     * Loader callbacks passed to restartLoader in runBackupFlow; the binding and pickLauncher each
     * get their own RestoreCallbacks instance.
     */
    public final RestoreCallbacks resultListener = new RestoreCallbacks(this);

    /**
     * Launchers are registered in field initializers, during construction and before the activity
     * starts, as registerForActivityResult requires; one callback class serves several launchers,
     * told apart by the number passed with the activity.
     */
    public final ActivityResultLauncher<IntentSenderRequest> signInLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), (ActivityResultCallback) new BackupResultCallbacks(this, 1));

    public final ActivityResultLauncher<IntentSenderRequest> driveAuthLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), (ActivityResultCallback) new BackupResultCallbacks(this, 9));

    /**
     * Requests several permissions at once; the callback receives each permission mapped to
     * whether it was granted.
     */
    public final ActivityResultLauncher<String[]> folderLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (ActivityResultCallback) new BackupResultCallbacks(this, 10));

    /**
     * Opens a content picker for the MIME type given at launch; the callback gets the chosen Uri,
     * or null when the user cancels.
     */
    public final ActivityResultLauncher<String> pickLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), (ActivityResultCallback) new RestoreCallbacks(this));

    public final ActivityResultLauncher<Intent> restoreLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new BackupResultCallbacks(this, 11));

    /**
     * Revoke the access token; returns true when the server answers 200
     */
    public static boolean revokeToken(AuthorizationResult _authResult) throws IOException {
        // Blocking network call, so it must run off the main thread; any status other than 200
        // returns false, I/O errors propagate, and the connection is closed either way.
        HttpURLConnection conn = (HttpURLConnection) new URL("https://oauth2.googleapis.com/revoke").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        String postData = "token=" + _authResult.getAccessToken();
        try {
            // Closing the writer ends the request body before the response code is requested.
            try (OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream())) {
                writer.write(postData);
                writer.flush();
            }
            int resp = conn.getResponseCode();
            return (resp==200);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Builds the file name from the configured database name and today's date, creates the target
     * and starts the loader; a failure in either branch shows the same error toast.
     */
    public final void startBackup() {
        // build the dated backup file name
        Calendar d = Calendar.getInstance();
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DATE);
        // Calendar months start at 0, hence the +1: month index 2 is written as 03, day 7 as 07,
        // and a four-digit year stays whole.
        DecimalFormat format = new DecimalFormat("00");
        format.setRoundingMode(RoundingMode.DOWN);
        StringBuilder sb = new StringBuilder();
        sb.append(format.format((double) year));
        sb.append("-");
        sb.append(format.format(month + 1));
        sb.append("-");
        sb.append(format.format(day));

        String dateString = sb.toString();
        dateString = BindingAdapters.localize(this, dateString);
        String fileName = this.getResources().getString(R.string.db_file_name) + " " + dateString + ".db";
        String dirName = this.getResources().getString(R.string.app_name);

        // Below API 29 the file goes straight into the public Documents folder, inside a folder
        // named after the app that is created when absent.
        if (Build.VERSION.SDK_INT < 29) {
            try {
                // api < 29
                File archive = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS);
                File subFolder = new File(archive, dirName);
                if (!subFolder.exists()) { subFolder.mkdirs(); }
                // instantiate the backup file
                backupFile = new File(subFolder, fileName);
                // no pending Uri for api < 29
                pendingUri = null;
                // run the backup
                runBackupFlow();
            } catch (Exception e) {
                showToast(this.getResources().getString(R.string.backup_file_error2));
            }
        } else {
            // api >= 29
            ContentValues bkupFile = new ContentValues();
            // From API 29 a MediaStore entry under Documents and the app folder is inserted with
            // IS_PENDING set to 1, which hides it from other apps while pending; its Uri becomes
            // pendingUri.
            bkupFile.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            bkupFile.put(MediaStore.MediaColumns.MIME_TYPE, "application/x-sqlite3");
            bkupFile.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/" + dirName);
            bkupFile.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri archive = MediaStore.Files.getContentUri("external_primary");
            try {
                Uri bkupFileUri = this.getContentResolver().insert(archive, bkupFile);
                // A null Uri from insert becomes an IOException, so it reaches the same toast as
                // the other failures.
                if (bkupFileUri == null) {
                    throw new IOException();
                } else {
                    pendingUri = bkupFileUri;
                    // no need to set the backup file for api >= 29
                    runBackupFlow();
                }
            } catch (Exception e) {
                showToast(this.getResources().getString(R.string.backup_file_error2));
            }
        }
    }

    /**
     * Request authorization to write a backup file to Google Drive
     */
    public final void requestDriveAuthorization() {
        // The drive.file scope limits access to files this app creates or opens; email is
        // requested alongside it.
        ArrayList<Scope> scopeList = new ArrayList<>();
        scopeList.add(new Scope("https://www.googleapis.com/auth/drive.file"));
        scopeList.add(new Scope("email"));
        // create authorization request
        AuthorizationRequest authRequest = AuthorizationRequest.builder()
                .setRequestedScopes(scopeList)
                .build();
        // request authorization
        Identity.getAuthorizationClient(this)
                .authorize(authRequest)
                .addOnSuccessListener(new BackupResultCallbacks(this, 12))
                .addOnFailureListener(new CashBookCallbacks(26));
    }

    /**
     * Upload the database backup to Google Drive
     */
    public final void uploadBackup(AuthorizationResult _authResult) {
        // Builds a Drive client from the access token, using a root URL saved under driveRootUrl
        // or the library default, then shows the progress dialog before starting the search.
        String token = _authResult.getAccessToken();
        GoogleCredential credential = new GoogleCredential()
                .setAccessToken(token)
                .createScoped(Collections.singletonList("https://www.googleapis.com/auth/drive.file"));
        Drive driveService =
                new Drive.Builder(new NetHttpTransport(), new GsonFactory(), credential)
                        .setRootUrl(getSharedPreferences("driveRootUrl", Context.MODE_PRIVATE).getString("driveRootUrl", Drive.DEFAULT_ROOT_URL))
                        .setApplicationName(this.getResources().getString(R.string.app_name))
                        .build();
        // create a helper instance
        DriveHolder operator = new DriveHolder(driveService, 10);
        driveHelper = operator;
        // display the progress dialog
        dialog.show();
        // save the file
        DriveHolder uploader = new DriveHolder(driveService, 10);
        Context context = getApplicationContext();
        // The name searched is the database name plus .db, without the date that local backup
        // files carry.
        uploader.findBackupFile(context.getResources().getString(R.string.db_file_name) + ".db")
                .addOnSuccessListener(new AccountsHolder(this, 4, uploader, context))
                .addOnFailureListener(new BackupResultCallbacks(this, 0));
    }

    /**
     * EdgeToEdge.enable runs before super.onCreate; BaseActivity.onCreate sets a placeholder
     * layout, which setContentView below replaces.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = this.getLayoutInflater();
        int i = BackupRestoreBindingBase.DEFAULT_FLAG;
        binding = (BackupRestoreBindingBase) DataBindingUtil.inflate(inflater, R.layout.activity_backup_restore, null, false);

        setContentView(binding.getRoot());
        // set up the view model
        BackupRestoreBinding bindingImpl = (BackupRestoreBinding) binding;
        // The handler is assigned directly, then its dirty bit is raised under the binding's own
        // lock and a rebind is requested so the layout picks it up.
        bindingImpl.activity = new RestoreCallbacks(this);
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 1L;
        }
        bindingImpl.notifyChange();
        bindingImpl.requestRebind();
        // Without a window background, only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);
        setTitle(getResources().getString(R.string.menu_text4));

        //  set the toolbar behaviour to a regular home button with icon, back aware
        setSupportActionBar(binding.toolbar);
        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null) { toolbar.setDisplayHomeAsUpEnabled(true); }
        // set up listener for insets change
        View icBar = this.findViewById(R.id.backlayout);
        CashBookCallbacks insetsListener = new CashBookCallbacks(25);
        ViewCompat.setOnApplyWindowInsetsListener(icBar, insetsListener);
        Window window = getWindow();
        View v = window.getDecorView();
        // False asks for light status bar icons, suited to a dark bar behind them.
        WindowCompat.getInsetsController(window, v).setAppearanceLightStatusBars(false);

        // show the last backup time
        String lastBackupTime;
        // Shows the stored last backup time, or an empty string when none has been saved yet.
        SharedPreferences lastBackuptime = this.getSharedPreferences("lastBackupTime", Context.MODE_PRIVATE);
        lastBackupTime = lastBackuptime.getString("lastBackupTime", "");
        binding.backupDataTitle.setText(lastBackupTime); // last backup time

        // create an ad hoc progress dialog
        dialogBuilder = new AlertDialog.Builder(this, R.style.ProgressDialog);
        dialogBuilder.setCancelable(true);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.dialog_progress, null);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();

        // Static values survive from earlier instances in the same process, so each new screen
        // starts the flow state from zero.
        backupAction = "";
        attempts = 0;
        mode = 0;
        count = 0;
        phase = 0;
        retries = 0;
    }

    @Override
    public final void onDestroy() {
        // Dismissing a dialog that is still showing keeps its window from leaking when the
        // activity is destroyed.
        if (dialog != null && dialog.isShowing()) { dialog.dismiss(); }
        super.onDestroy();
    }

    /**
     * Same client setup as uploadBackup, but the search runs through driveHelper itself and, on
     * success, passes the file name on with the application context.
     */
    public final void restoreBackup(AuthorizationResult _authResult) {
        String token = _authResult.getAccessToken();
        GoogleCredential credential = new GoogleCredential().setAccessToken(token)
                .createScoped(Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        Drive driveService = new Drive.Builder(new NetHttpTransport(), new GsonFactory(), credential)
                .setRootUrl(getSharedPreferences("driveRootUrl", Context.MODE_PRIVATE).getString("driveRootUrl", Drive.DEFAULT_ROOT_URL))
                .setApplicationName(this.getResources().getString(R.string.app_name)).build();
        // create a helper instance
        DriveHolder operator = new DriveHolder(driveService, 10);
        driveHelper = operator;
        // display the progress dialog
        dialog.show();
        Context context = getApplicationContext();
        String realFileName = this.getResources().getString(R.string.db_file_name) + ".db";
        DriveHolder operator2 = driveHelper;
        operator2.findBackupFile(realFileName)
                .addOnSuccessListener(new AccountsHolder(this, 3, context, realFileName))
                .addOnFailureListener(new BackupResultCallbacks(this, 2));
    }

    public final void runBackupFlow() {
        backupAction = "BackUp";
        mode = 0;
        phase = 1;
        LoaderManager starter = LoaderManager.getInstance(this);
        // restartLoader drops any existing loader 0 and starts a new one, so each call reruns the
        // backup instead of reusing a finished result; it must be called on the main thread.
        starter.restartLoader(0, null, resultListener);
    }

    public final void showToast(String message) {
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(this, message, duration);
        toast.show();
    }
}
