package com.lanvelor.fnsdk.tool.stat.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.PluginControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * This package is instrumented so that the pay rate's draw from the clock follows Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lanvelor.fnsdk.tool.stat.config")
public class StatLogConfigCenterTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Moves the clock that the instrumented code reads so that its next draw, millis % 100 + 1,
     * is the given rate.
     */
    private static void nextDraw(int rate) {
        long now = ShadowSystem.currentTimeMillis();
        ShadowSystemClock.advanceBy(Duration.ofMillis(((rate - 1) - now % 100 + 100) % 100));
        assertEquals(rate, ShadowSystem.currentTimeMillis() % 100 + 1);
    }

    private static void config(String upPayByRate, String customParams) {
        AbsFNToolConfig.upPayByRate = upPayByRate;
        AbsFNToolConfig.customParams = customParams;
        StatLogConfigCenter.parseConfig();
    }

    @Test
    public void levelPointIsTheClosestConfiguredLevelAtOrBelow() {
        StatLogConfigCenter.LevelConfig levels = new StatLogConfigCenter.LevelConfig().parse("lv-10,20,30");
        assertEquals("10", levels.isNeedLogLevel("15"));
        assertEquals("20", levels.isNeedLogLevel("20"));
        assertEquals("30", levels.isNeedLogLevel("99"));
        assertNull(levels.isNeedLogLevel("5"));
        assertNull(levels.isNeedLogLevel("x"));
        assertNull(new StatLogConfigCenter.LevelConfig().parse("lv-10,x"));

        StatLogConfigCenter.LevelConfig fullWidth = new StatLogConfigCenter.LevelConfig().parse("lv-10，20");
        assertEquals(2, fullWidth.levelList.length);
        assertEquals("10", fullWidth.isNeedLogLevel("19"));
    }

    @Test
    public void registrationLevelIsReachedAtOrAboveIt() {
        StatLogConfigCenter.RegConfigEntry reg = new StatLogConfigCenter.RegConfigEntry().parse("1-20");
        assertEquals("20", reg.isNeedLogReg("20"));
        assertEquals("20", reg.isNeedLogReg("25"));
        assertNull(reg.isNeedLogReg("19"));
        assertNull(new StatLogConfigCenter.RegConfigEntry().parse("1-x"));
    }

    @Test
    public void deviceDrawAdmitsRatesUpToTheDeviceRateAndIsKept() {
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
        config("6-0,100", "");
        assertFalse(StatLogConfigCenter.isNeedPostCurPayRate(activity, "6"));
        assertTrue(StatLogConfigCenter.isNeedPostCurPayRate(activity, "8"));
        config("0，6-100", "");
        assertTrue(StatLogConfigCenter.isNeedPostCurPayRate(activity, "6"));
        assertFalse(StatLogConfigCenter.isNeedPostCurPayRate(activity, "8"));
        config("", "");
        assertTrue(StatLogConfigCenter.isNeedPostCurPayRate(activity, "8"));
    }

    private String pay(String price) {
        if (!StatLogConfigCenter.isNeedPostCurPay(activity, price)) {
            return null;
        }
        String post = StatLogConfigCenter.getCurNeedPostPayPrice(price);
        StatLogConfigCenter.hasPostPay(activity, price, post);
        return post;
    }

    @Test
    public void paySumsPostAtEachNodeWithTheSumSinceTheLastPost() {
        config("", "upPayBySum：2,5,+");
        assertNull(pay("1"));
        assertEquals("2", pay("1"));
        assertNull(pay("2"));
        assertEquals("3", pay("1"));
        assertEquals("7", pay("7"));
        assertNotNull(pay("x"));
    }

    @Test
    public void paySumsStopAfterTheLastNodeOrPostTheCurrentPrice() {
        config("", "upPayBySum:P0,2,-");
        assertNull(pay("1"));
        assertEquals("1", pay("1"));
        assertNull(pay("5"));
    }
}
