/*
 * Drives the app's launch in Robolectric. start builds the first activity, then builds each
 * activity its predecessor started, with that intent, until none is started or the intent names no
 * component. It then runs pending main-thread work, prints the visible texts and draws the window
 * into a PNG. The tests choose the screen the walk ends on by writing a lock flag to shared
 * preferences before start runs.
 */
package cashbook.cashbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start as its user sees it: launches the launcher activity on a fresh install, follows
 * each activity that the current one starts, then prints the screen reached (its activity and
 * visible texts) and saves target/screenshots/NAME.png. README: the start command runs freshInstall.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStartTest {

    static Activity start(String name) throws Exception {
        Activity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // follows the app's own activities; an intent for another app (the device-credential prompt) ends the walk
        for (Intent next; (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null; ) {
            // Built with the started intent so its extras reach the next activity; a class that is
            // not an Activity makes asSubclass throw.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Runs posted main-thread work so the texts and the drawing show the settled screen.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("screen reached: " + activity.getClass().getSimpleName() + "\ntexts:" + texts);
        // Sized from the laid-out decor view; createBitmap throws when either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect; a failed encode fails the
            // test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("picture: " + png.getAbsolutePath());
        return activity;
    }

    static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static void setFlag(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes at once, so the flag is stored before the launched activity reads it.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(name, 1).commit();
    }

    @Test
    public void freshInstall() throws Exception {
        assertEquals(CashBookActivity.class, start("main").getClass());
    }

    @Test
    public void fingerprintLock() throws Exception {
        setFlag("fingerprintEnabled");
        assertEquals(BiometricActivity.class, start("fingerprint").getClass());
    }

    @Test
    public void pinLock() throws Exception {
        setFlag("passwordPinEnabled");
        assertEquals(PinPassword.class, start("pin").getClass());
    }
}
