/*
 * Checks how the stat tool is configured and gated. AbsFNToolConfig is filled from the toutiao
 * FNToolConfig, and PluginControl keeps an on/off flag in shared preferences that StatMgr checks.
 * Tests write that flag directly, then check fnsdk log counts, the flag left after an open-rate
 * draw, the reopen and debug-marker overrides, and config reading from another class.
 */
package com.lanvelor.fnsdk.tool.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.tool.toutiao_stat.FNToolConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FNStatApplicationTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final PluginControl control = PluginControl.getInstance();

    /**
     * Config class with a field name that differs by a letter, an int where a string is expected
     * and a non-public field, so initConfig must keep the default for each.
     */
    public static class OtherToolConfig {
        public static String fn_pluginTag = "other_stat";
        public static int openPluginRate = 5;
        public static boolean isLogPayJustOenCount = true;
        public static int upPayByHours = 3;
        static String customParams = "upPayBySum:2";
    }

    private void storedFlag(String value) {
        // Writes the stored enable flag directly, skipping any draw.
        control.setStringSp(app, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, value);
    }

    private String storedFlag() {
        return control.getStringSp(app, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, null);
    }

    /**
     * Counts fnsdk log lines containing text; logs build up during a test, so counts are
     * cumulative.
     */
    private static int logged(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fnsdk")) {
            count += item.msg.contains(text) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void onCreateReadsTheToolConfigAndEnablesTheTool() {
        // Expects the values from the toutiao FNToolConfig, plus an ACTIVE flag and the tag in
        // FNInfo, already in place when the test starts.
        assertEquals("toutiao_stat", AbsFNToolConfig.fn_pluginTag);
        assertEquals("84", AbsFNToolConfig.fn_pluginId);
        assertEquals("tthc", AbsFNToolConfig.YD_VALUE_EVENT_NAME);
        assertEquals("aid:253869", AbsFNToolConfig.statExtConfig);
        assertEquals(PluginConstant.ACTIVE_SDK, storedFlag());
        assertEquals("toutiao_stat", FNInfo.getValue("STATTAG"));
        assertEquals("toutiao_stat", StatMgr.getInstance().getPluginTag());
    }

    @Test
    public void storedFlagGatesEveryStatCall() {
        // With the flag closed, the registration post logs the disable message and no register
        // event, and the channel info request returns false. After reopening and calling
        // initInAdapter again, the test expects two disable messages in total and one register
        // event.
        storedFlag(PluginConstant.CLOSE_SDK);
        StatMgr.getInstance().postRegEvent("u1");
        assertEquals(1, logged("config disable sdk"));
        assertEquals(0, logged("toutiao:  event register"));
        assertFalse(StatMgr.getInstance().getStatChannelInfo(app, entry -> { }));
        storedFlag(PluginConstant.ACTIVE_SDK);
        StatMgr.getInstance().initInAdapter(app);
        StatMgr.getInstance().postRegEvent("u1");
        assertEquals(2, logged("config disable sdk"));
        assertEquals(1, logged("toutiao:  event register"));
    }

    @Test
    public void firstLaunchDrawsAgainstTheOpenRateAndKeepsTheResult() {
        // An empty flag triggers a draw. Rate "0" closes the tool and stores CLOSE, and once
        // stored, a later rate of "100" no longer changes the answer. After clearing, rate "101"
        // opens the tool, and so does a non-numeric rate.
        storedFlag("");
        AbsFNToolConfig.openPluginRate = "0";
        assertFalse(control.isEnableSdk(app));
        assertEquals(PluginConstant.CLOSE_SDK, storedFlag());
        AbsFNToolConfig.openPluginRate = "100";
        assertFalse(control.isEnableSdk(app));

        storedFlag("");
        AbsFNToolConfig.openPluginRate = "101";
        assertTrue(control.isEnableSdk(app));
        assertEquals(PluginConstant.ACTIVE_SDK, storedFlag());
        storedFlag("");
        AbsFNToolConfig.openPluginRate = "x";
        assertTrue(control.isEnableSdk(app));
    }

    @Test
    public void reopenAndDebugMarkerTurnTheToolBackOn() throws Exception {
        // The reopen request alone changes nothing; with isReOpenActivePlugin set, it turns the
        // stored flag back to ACTIVE.
        storedFlag(PluginConstant.CLOSE_SDK);
        control.setStringSp(app, PluginConstant.PLUGIN_NEED_RE_OPEN, PluginConstant.NEED_RE_OPEN);
        control.checkNeedReOpenSdk(app);
        assertEquals(PluginConstant.CLOSE_SDK, storedFlag());
        AbsFNToolConfig.isReOpenActivePlugin = true;
        control.checkNeedReOpenSdk(app);
        assertEquals(PluginConstant.ACTIVE_SDK, storedFlag());

        // A closed flag is overridden while the debug marker file exists on external storage.
        storedFlag(PluginConstant.CLOSE_SDK);
        assertFalse(control.isEnableSdk(app));
        File marker = new File(Environment.getExternalStorageDirectory(), "fnsdk_stat.debug");
        marker.getParentFile().mkdirs();
        assertTrue(marker.createNewFile());
        assertTrue(control.isEnableSdk(app));
    }

    @Test
    public void configKeepsDefaultsForMissingOrMistypedFields() {
        // The finally block restores the toutiao config, so later tests see its values.
        try {
            AbsFNToolConfig.initConfig(OtherToolConfig.class);
            assertEquals("other_stat", AbsFNToolConfig.fn_pluginTag);
            assertEquals("84", AbsFNToolConfig.fn_pluginId);
            assertEquals("100", AbsFNToolConfig.openPluginRate);
            assertTrue(AbsFNToolConfig.isLogPayJustOneCount);
            assertEquals(3, AbsFNToolConfig.upPayByHours);
            assertEquals("", AbsFNToolConfig.customParams);
            // A null class leaves the current values as they are.
            AbsFNToolConfig.initConfig(null);
            assertEquals("other_stat", AbsFNToolConfig.fn_pluginTag);
        } finally {
            AbsFNToolConfig.initConfig(FNToolConfig.class);
        }
    }
}
