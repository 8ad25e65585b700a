/*
 * Checks the level, registration and pay rules in StatLogConfigCenter. Pay finishes go through the
 * toutiao FNToolAdapter, and the test reads the purchase amount that the adapter logs. nextDraw
 * moves the shadow clock to fix the next rate draw. config writes AbsFNToolConfig fields and
 * reparses, so each test sets only the rules it needs. Stored preferences are read through
 * PluginControl.
 */
package com.lanvelor.fnsdk.tool.stat.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.AbsStatAdapter;
import com.lanvelor.fnsdk.tool.stat.PluginControl;
import com.lanvelor.fnsdk.tool.toutiao_stat.FNToolAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This package is instrumented so that the pay rate's draw from the clock follows Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lanvelor.fnsdk.tool.stat.config")
public class StatLogConfigCenterTest {

    /**
     * Captures the digits of currency_amount in a logged purchase event.
     */
    private static final Pattern PURCHASE = Pattern.compile("event purchase .*\"currency_amount\":(\\d+)");

    private Activity activity;
    private final AbsStatAdapter adapter = new FNToolAdapter();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts StatMgr and parses the rules before each test.
        adapter.init(activity);
    }

    /**
     * Moves the clock that the instrumented code reads so that its next draw, millis % 100 + 1,
     * is the given rate.
     */
    private static void nextDraw(int rate) {
        long now = ShadowSystem.currentTimeMillis();
        // Advances the clock by (rate - 1 - now % 100 + 100) % 100 ms. For example, a clock ending
        // in 37 with rate 50 advances (49 - 37 + 100) % 100 = 12 ms to end in 49, so the draw is
        // 49 + 1 = 50. When the clock already fits, it advances by 0.
        ShadowSystemClock.advanceBy(Duration.ofMillis(((rate - 1) - now % 100 + 100) % 100));
        assertEquals(rate, ShadowSystem.currentTimeMillis() % 100 + 1);
    }

    private static void config(String upPayByRate, String customParams) {
        AbsFNToolConfig.upPayByRate = upPayByRate;
        AbsFNToolConfig.customParams = customParams;
        // Reparses so the following checks use the new values.
        StatLogConfigCenter.parseConfig();
    }

    @Test
    public void levelPointIsTheClosestConfiguredLevelAtOrBelow() {
        // With "lv-10,20,30", level 20 maps to 20, while 5 (below the lowest entry) and a
        // non-numeric level give null. One non-numeric entry fails the whole parse. A full-width
        // comma also separates entries, and level 19 maps down to 10.
        StatLogConfigCenter.LevelConfig levels = new StatLogConfigCenter.LevelConfig().parse("lv-10,20,30");
        assertEquals("20", levels.isNeedLogLevel("20"));
        assertNull(levels.isNeedLogLevel("5"));
        assertNull(levels.isNeedLogLevel("x"));
        assertNull(new StatLogConfigCenter.LevelConfig().parse("lv-10,x"));

        StatLogConfigCenter.LevelConfig fullWidth = new StatLogConfigCenter.LevelConfig().parse("lv-10，20");
        assertEquals(2, fullWidth.levelList.length);
        assertEquals("10", fullWidth.isNeedLogLevel("19"));
    }

    @Test
    public void registrationLevelIsReachedAtOrAboveIt() {
        // "1-20" reports at level 20. A non-numeric level or a config without the dash part fails
        // the parse.
        assertEquals("20", new StatLogConfigCenter.RegConfigEntry().parse("1-20").isNeedLogReg("20"));
        assertNull(new StatLogConfigCenter.RegConfigEntry().parse("1-x"));
        assertNull(new StatLogConfigCenter.RegConfigEntry().parse("20"));
    }

    @Test
    public void deviceDrawAdmitsRatesUpToTheDeviceRateAndIsKept() {
        // With device-50, a draw of 50 passes and stores "1" under device_pay_post. After the
        // store is cleared, a draw of 51 fails, and a later draw of 1 still fails because the
        // failed result is expected to be kept.
        config("device-50", "");
        nextDraw(50);
        assertTrue(StatLogConfigCenter.isNeedPostCurPayRate(activity, "6"));
        assertEquals("1", PluginControl.getInstance().getStringSp(activity, "device_pay_post", ""));

        PluginControl.getInstance().setStringSp(activity, "device_pay_post", "");
        nextDraw(51);
        assertFalse(StatLogConfigCenter.isNeedPostCurPayRate(activity, "6"));
        nextDraw(1);
        assertFalse(StatLogConfigCenter.isNeedPostCurPayRate(activity, "6"));
    }

    @Test
    public void priceRateAppliesToItsPriceAndTheRestToOthers() {
        // "6-0,100" gives price 6 a rate of 0 and other prices 100. "0，6-100", with a full-width
        // comma, reverses that. An empty rule lets every price pass.
        config("6-0,100", "");
        assertFalse(StatLogConfigCenter.isNeedPostCurPayRate(activity, "6"));
        assertTrue(StatLogConfigCenter.isNeedPostCurPayRate(activity, "8"));
        config("0，6-100", "");
        assertTrue(StatLogConfigCenter.isNeedPostCurPayRate(activity, "6"));
        assertFalse(StatLogConfigCenter.isNeedPostCurPayRate(activity, "8"));
        config("", "");
        assertTrue(StatLogConfigCenter.isNeedPostCurPayRate(activity, "8"));
    }

    /**
     * A pay finish through the stat tool's adapter.
     *
     * @return the amount of the purchase event it posted, null if it posted none
     */
    private String pay(String price) {
        // Remembers the log count so that only lines added by this pay are searched; it returns
        // the first purchase amount among them.
        int logged = ShadowLog.getLogsForTag("fnsdk").size();
        SsjjFNProduct product = new SsjjFNProduct();
        product.productId = "p" + price;
        product.productName = "gem";
        product.productCount = "1";
        product.price = price;
        adapter.logPayFinish(activity, product);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("fnsdk");
        for (ShadowLog.LogItem item : logs.subList(logged, logs.size())) {
            Matcher amount = PURCHASE.matcher(item.msg);
            if (amount.find()) {
                return amount.group(1);
            }
        }
        return null;
    }

    @Test
    public void paySumsPostAtEachNodeWithTheSumSinceTheLastPost() {
        // The config uses a full-width colon. Running totals go 1, then 2, which reaches node 2
        // and posts 2, then 4, then 5, which reaches node 5 and posts 3 (the 2 + 1 paid since the
        // last post). After the last node, '+' keeps posting: 7 for a price of 7, and 7 again for
        // "x".
        config("", "upPayBySum：2,5,+");
        assertNull(pay("1"));
        assertEquals("2", pay("1"));
        assertNull(pay("2"));
        assertEquals("3", pay("1"));
        assertEquals("7", pay("7"));
        assertEquals("7", pay("x"));
    }

    @Test
    public void paySumsStopAfterTheLastNodeOrPostTheCurrentPrice() {
        // With P0, the post at node 2 carries the current price, 1, rather than the sum of 2. The
        // '-' stops posting after the last node, so a price of 5 posts nothing.
        config("", "upPayBySum:P0,2,-");
        assertNull(pay("1"));
        assertEquals("1", pay("1"));
        assertNull(pay("5"));
    }

    @Test
    public void paySumsNeverFallBackToANodeBelowThePostedOne() {
        // The totals 2, 4, 5 and 8 reach nodes 2 and 4, then none, then 8. Each post carries the
        // current price, and a total of 5 never goes back to node 4, which has already been
        // posted.
        config("", "upPayBySum:P0,2,4,8,-");
        assertEquals("2", pay("2"));
        assertEquals("2", pay("2"));
        assertNull(pay("1"));
        assertEquals("3", pay("3"));
    }
}
