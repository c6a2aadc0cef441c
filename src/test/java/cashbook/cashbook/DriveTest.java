package cashbook.cashbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.cashbook.ui.AccountsViewModel;
import app.ui.binding.BackupRestoreBinding;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Google Drive backup and restore through the app's own Drive client and the local Drive replacement. */
@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    final Application app = RuntimeEnvironment.getApplication();
    final AccountsViewModel vm = new AccountsViewModel(app);

    void entries(int count) {
        for (int i = 0; i < count; i++) vm.insertEntry(DatabaseTest.entry("Cash", System.currentTimeMillis(), 10 + i, 0));
    }

    /** Runs the main looper until done holds; the Drive calls run on their own threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(true, done.getAsBoolean());
    }

    static void confirm() {
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backupScreenBacksUpAndRestores() throws Exception {
        entries(5);
        BackupRestoreActivity screen = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        BackupRestoreBinding binding = (BackupRestoreBinding) screen.binding;
        binding.mboundView2.performClick(); // "Back up": with five entries or fewer it goes to Drive
        confirm();
        waitFor(() -> !screen.dialog.isShowing());
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        entries(1); // changed after the backup
        File folder = new File("target/drive/backupScreenBacksUpAndRestores"); // a newer file under another name
        Files.writeString(new File(folder, "other.json").toPath(), "{\"id\":\"other\",\"name\":\"notes.db\",\"mimeType\":\"application/x-sqlite3\",\"modifiedTime\":\"2999-01-01T00:00:00.000Z\"}");
        Files.write(new File(folder, "other").toPath(), new byte[] {1, 2, 3});
        binding.mboundView1.performClick(); // "Restore from Google Drive"
        confirm();
        waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());
        assertEquals(5, vm.count());
    }

    @Test
    public void failedLookupShowsTheErrorAndClosesTheDialog() throws Exception {
        entries(6);
        TestMyApplication.drive.stop();
        BackupRestoreActivity screen = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        ((BackupRestoreBinding) screen.binding).mboundView1.performClick();
        confirm();
        waitFor(() -> !screen.dialog.isShowing());
        assertEquals(app.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void failedDownloadKeepsTheBook() throws Exception {
        entries(6);
        File folder = new File("target/drive/failedDownloadKeepsTheBook"); // a backup whose content can't be had
        Files.writeString(new File(folder, "lost.json").toPath(), "{\"id\":\"lost\",\"name\":\"cashbook.db\",\"mimeType\":\"application/x-sqlite3\",\"modifiedTime\":\"2999-01-01T00:00:00.000Z\"}");
        BackupRestoreActivity screen = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        ((BackupRestoreBinding) screen.binding).mboundView1.performClick(); // "Restore from Google Drive"
        confirm();
        waitFor(() -> !screen.dialog.isShowing());
        assertEquals(6, vm.count());
    }

    /**
     * From the app's start with ten entries and no backup: the reminder shows and the scheduled "DriveBackup"
     * work uploads the database; the reminder's back-up action then finds that backup and offers to restore
     * it (the book holds more than five entries), and "Not now" hides the reminder.
     */
    @Test
    public void reminderScheduledBackupAndRestoreOffer() throws Exception {
        entries(10);
        CashBookActivity main = (CashBookActivity) AppStartTest.start("drive");
        assertEquals(View.VISIBLE, main.binding.monthlyPeriod.getVisibility());
        WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DriveBackup").get().get(0);
        Thread host = new Thread(() -> WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(work.getId()));
        host.start(); // the worker blocks on its Drive calls, so it runs off the main thread
        host.join();
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState());
        File uploaded = null;
        for (File file : new File("target/drive/reminderScheduledBackupAndRestoreOffer").listFiles()) {
            if (!file.getName().endsWith(".json")) uploaded = file;
        }
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("cashbook.db").toPath()), Files.readAllBytes(uploaded.toPath()));

        entries(1);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        main.binding.addCredit.performClick(); // the reminder's "Back up"
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> app.getString(R.string.restoreFinished).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, vm.count());

        main = Robolectric.buildActivity(CashBookActivity.class).setup().get(); // no backup time is kept, so it shows again
        main.binding.addDebit.performClick(); // the reminder's options
        ShadowDialog.getLatestDialog().findViewById(R.id.option_first).performClick(); // "Not now"
        assertEquals(View.GONE, main.binding.monthlyPeriod.getVisibility());
        assertEquals(true, app.getSharedPreferences("skipDrive", 0).getLong("driveSkipTime", 0) > 0);
    }
}
