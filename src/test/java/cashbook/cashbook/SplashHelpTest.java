/*
 * Two Robolectric checks on screens around the main one. The splash activity, once its main looper
 * has advanced, must have started the main screen, built its ad loader and be finishing. The help
 * screen's contact button must open a chooser around a mailto intent with one recipient address.
 */
package cashbook.cashbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The splash screen's way to the main screen, and help's contact e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SplashHelpTest {

    @Test
    public void splashReachesMainScreen() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // 30 days past install: the ad path
        LaunchingActivity splash = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
        // Moving the main looper's clock forward runs what the splash posted to it, including
        // delayed messages due within five seconds; without this step no activity would have
        // started yet.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(CashBookActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.adLoader != null && splash.isFinishing()); // went through the billing and ad gate
    }

    @Test
    public void contactButtonStartsEmail() {
        QuestionsActivity help = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        help.findViewById(R.id.questions_button).performClick();
        Intent chooser = Shadows.shadowOf(help).getNextStartedActivity();
        // The click starts a chooser, so the mail intent itself is read from the chooser's
        // EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String[] to = mail.getStringArrayExtra(Intent.EXTRA_EMAIL);
        assertTrue(Arrays.toString(to), to.length == 1 && to[0].contains("@"));
    }
}
