package cashbook.cashbook;

import android.content.Context;

import androidx.work.testing.WorkManagerTestInitHelper;

import drive.LocalDriveServer;

import java.io.File;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * The app as Robolectric (its host here) runs it: MyApplication itself, plus what a device does for it at
 * start. Each test starts like a new process: its own database (closed and deleted after it), the first
 * account current. Robolectric creates no manifest
 * providers, so WorkManager's own test driver (work-testing) stands where the androidx.startup provider
 * would initialise WorkManager. Each test also starts the local Google Drive replacement (stubs/drive) and
 * points the app's "driveRootUrl" preference at it.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {
    static LocalDriveServer drive;

    @Override
    public void beforeTest(Method method) {
        CashBookRoomDatabase.INSTANCE = null;
        CashBookRoomDatabase.getDatabase(this); // before an earlier test's threads can hold it
        CashBookActivity.accountName = CashBookActivity.START_ACCOUNT;
        try { // FileProvider keeps the folders it first saw: an earlier test's
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(this);
        File folder = new File("target/drive/" + method.getName());
        File[] old = folder.listFiles();
        for (File file : old == null ? new File[0] : old) file.delete();
        try {
            drive = LocalDriveServer.start(folder);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("driveRootUrl", Context.MODE_PRIVATE).edit().putString("driveRootUrl", drive.rootUrl()).commit();
    }

    @Override
    public void prepareTest(Object test) {}

    @Override
    public void afterTest(Method method) {
        if (CashBookRoomDatabase.INSTANCE != null) CashBookRoomDatabase.INSTANCE.close();
        CashBookRoomDatabase.INSTANCE = null;
        deleteDatabase("cashbook.db");
        drive.stop();
        WorkManagerTestInitHelper.closeWorkDatabase();
    }
}
