/*
 * Stores dates and the premium flag in shared preferences and checks the results of a_2.L, a_2.M
 * and a_2.i against them. The other two tests start screens with and without a subscription
 * purchase set through BillingClient.setTestPurchases. They then check the stored premium status,
 * the purchase's acknowledgement and the ad views. today() runs before each test to line the app's
 * clock up with the wall clock, and noPurchases() runs after each to clear the purchase list.
 */
package cashbook.cashbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.media.session.a_2;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The ad rules on their dates, and premium as the billing stand-in reports it. */
@RunWith(RobolectricTestRunner.class)
public class PremiumAdsTest {
    static final long DAY = 86400000L;
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void today() {
        // put() stores times relative to System.currentTimeMillis, so both clocks must agree for
        // the day counts below to come out as intended.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the app's clock reads today
    }

    /**
     * Writes, under a preferences file and key of the same name, the time millisAgo before now.
     * For example, put("updateDate", 29 * DAY) stores now minus 2,505,600,000 ms. commit() writes
     * synchronously, so the next read sees the value.
     */
    void put(String name, long millisAgo) {
        ctx.getSharedPreferences(name, 0).edit().putLong(name, System.currentTimeMillis() - millisAgo).commit();
    }

    int premium() {
        // 0 when the key was never written.
        return ctx.getSharedPreferences("isPremium", 0).getInt("premiumStatus", 0);
    }

    @After
    public void noPurchases() {
        // setTestPurchases is set through a static call, so clearing it keeps one test's
        // subscription from reaching the tests after it.
        BillingClient.setTestPurchases(BillingClient.ProductType.SUBS, null);
    }

    @Test
    public void adGatesFollowTheDates() {
        put("updateDate", 29 * DAY);
        assertFalse(a_2.L(ctx) || a_2.M(ctx));          // first 30 days: no ads
        put("updateDate", 31 * DAY);
        // At 31 days the first two return true and a_2.i returns false.
        assertTrue(a_2.L(ctx) && a_2.M(ctx) && !a_2.i(ctx));
        put("adTime", 7 * DAY);
        // With adTime 7 days ago both are false again; at 9 days ago both are true, so the reward
        // time overrides the install date.
        assertFalse(a_2.L(ctx) || a_2.M(ctx));          // a reward watched a week ago
        put("adTime", 9 * DAY);
        assertTrue(a_2.L(ctx) && a_2.M(ctx));
        ctx.getSharedPreferences("isPremium", 0).edit().putInt("premiumStatus", 1).commit();
        // premiumStatus 1 makes both false even with the 31-day and 9-day dates still stored.
        assertFalse(a_2.L(ctx) || a_2.M(ctx));          // premium
    }

    @Test
    public void premiumHidesAdsAndOffer() throws Exception {
        // An unacknowledged subscription; the second constructor argument is the signature.
        Purchase purchase = new Purchase("{\"productId\":\"sub\",\"purchaseToken\":\"t1\",\"acknowledged\":false}", "");
        BillingClient.setTestPurchases(BillingClient.ProductType.SUBS, Collections.singletonList(purchase));
        CashBookActivity main = Robolectric.buildActivity(CashBookActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, premium());
        // Starting the main screen both sets premiumStatus to 1 and acknowledges the purchase.
        assertTrue(purchase.isAcknowledged());
        assertFalse(a_2.L(main));
        // No banner view is added under premium, and the ad area is hidden.
        assertEquals(0, main.binding.contentView.getChildCount());
        assertEquals(View.GONE, main.binding.parentLayout.getVisibility());
        assertEquals(main.getString(R.string.premium_member),
                main.binding.navigationView.getMenu().findItem(2131361882).getTitle().toString());
    }

    @Test
    public void unpaidPurchaseLeavesAppFree() {
        RewardedVideoActivity screen = Robolectric.buildActivity(RewardedVideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Clicks every option on the screen, including the remove-ads and watch-ad buttons, with
        // no purchase available.
        for (int id : new int[]{R.id.dateContainer, R.id.amountContainer, R.id.countContainer, R.id.totalContainer, R.id.balanceContainer, R.id.removeads, R.id.watchad}) {
            screen.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, premium());
        // adTime was never written, so it reads as its default 0.
        assertEquals(0, ctx.getSharedPreferences("adTime", 0).getLong("adTime", 0));
        assertTrue(a_2.L(screen));
        CashBookActivity main = Robolectric.buildActivity(CashBookActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, main.binding.contentView.getChildCount());     // the banner placeholder
    }
}
