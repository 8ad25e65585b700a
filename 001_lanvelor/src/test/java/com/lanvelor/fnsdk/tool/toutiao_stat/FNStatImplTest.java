/*
 * Robolectric checks on the toutiao stat tool: channel values read from the HUME_CHANNEL meta-data
 * before SDK init, an empty packer channel giving no channel info, and the channel written into
 * the app log's init event. packerChannel puts a new meta-data Bundle into the shadowed package
 * info of the test Application, so later meta-data reads see it. logged searches every message
 * logged so far under "fnsdk". FNInfo and FNConfig values are static and outlive a test, so
 * fn_syChannel is put back in a finally.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.tool.stat.StatMgr;
import com.lanvelor.fnsdk.tool.stat.info.ChannelInfoEntry;
import com.lanvelor.fnsdk.tool.stat.log.FNYDLogHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FNStatImplTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void packerChannel(String channel) {
        Bundle metaData = new Bundle();
        metaData.putString("HUME_CHANNEL", channel);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fnsdk")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void packerChannelIsRecordedBeforeInit() {
        // The test expects cid 12, aid 34 and oid 9 from this channel, recorded with no SDK init
        // call made first.
        packerChannel("C1x2_a34_O9_c7");
        FNYDLogHolder.initYDLogBeforeFNInit(app);
        assertEquals("12", FNInfo.getValue("cid"));
        assertEquals("34", FNInfo.getValue("aid"));
        assertEquals("9", FNInfo.getValue("oid"));
    }

    @Test
    public void noPackerChannelGivesNoChannelInfo() {
        packerChannel("");
        // A one-element array lets the lambda store the entry, since a captured local must be
        // effectively final; it stays null unless a non-null entry is delivered.
        ChannelInfoEntry[] found = new ChannelInfoEntry[1];
        assertTrue(new FNStatImpl("toutiao_stat").getStatChannelInfo(app, entry -> found[0] = entry));
        assertEquals(null, found[0]);
    }

    @Test
    public void appLogChannelFallsBackFromSyChannelToCidToPlatformId() {
        FNInfo.setValue("cid", "");
        StatMgr.getInstance().initInAdapter(app);
        // With cid empty and fn_syChannel unset, the expected channel is fn_platformId; the next
        // steps set cid and then fn_syChannel, each expected to win over the one before.
        assertTrue(logged("toutiao:  event init {\"aid\":\"253869\",\"channel\":\"" + FNConfig.fn_platformId + "\""));
        FNInfo.setValue("cid", "77");
        StatMgr.getInstance().initInAdapter(app);
        assertTrue(logged("\"channel\":\"77\""));
        FNConfig.fn_syChannel = "sy5";
        try {
            StatMgr.getInstance().initInAdapter(app);
        } finally {
            FNConfig.fn_syChannel = "";
        }
        assertTrue(logged("\"channel\":\"sy5\""));
        assertTrue(logged("[tthc] open: succ"));
    }
}
