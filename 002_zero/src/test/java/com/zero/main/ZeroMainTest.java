package com.zero.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zero.ZeroTestBase;
import com.zero.define.NativeDefine;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ZeroMainTest extends ZeroTestBase {

    static List<String> calls = new ArrayList<>();

    public static class RecordingManager extends BaseManager {
        @Override
        public void onStart() {
            calls.add("onStart");
        }

        @Override
        public void onDestroy() {
            calls.add("onDestroy");
        }
    }

    @Test
    public void callByJsonRunsTheManagersMethodAndReturnsItsValue() {
        assertEquals("0", call("SdkManager.getIsDowningApk", null));
        assertEquals("true", call("SdkManager.isSDKEnabled", "  "));
        assertEquals("returnByIsBindPhone", call("SdkManager.isBindPhone", "[]"));
    }

    @Test
    public void callByJsonReportsErrorsWithTwoExclamationMarks() {
        assertTrue(call("NoManager.login", "[]").startsWith("!!"));
        assertTrue(call("SdkManager.noMethod", "[]").startsWith("!!"));
        assertTrue(call("SdkManager.setOauth", "[not json").startsWith("!!"));
        assertTrue(call("LogManager.roleLevelUp", "[\"12\"]").startsWith("!!"));
    }

    @Test
    public void lifecycleReachesEveryManagerInRegistrationOrder() {
        List<String> names = new ArrayList<>();
        for (BaseManager manager : BaseManager.getAllSubManagers()) {
            names.add(manager.getClass().getSimpleName());
        }
        assertEquals("[ChushouManager, ImmersionManager, LogManager, SdkManager, ShareManager, ShipinManager, "
                + "TouxiangManager, UtilsManager, BackgroundManager]", names.toString());

        calls.clear();
        BaseManager.addSubManager(RecordingManager.class);
        zeroMain.onStart();
        zeroMain.onDestroy();
        assertEquals("[onStart, onDestroy]", calls.toString());
        new ZeroMain();
        assertEquals(9, BaseManager.getAllSubManagers().size());
    }

    @Test
    public void pauseAndResumeReachLuaAndTheStatTool() throws Exception {
        controller.pause();
        zeroMain.onPause();
        assertEquals(NativeDefine.RESULT_TRUE, luaEvent(NativeDefine.EVENT_BACKGROUND_MANAGER_STATUS_CHANGED));
        assertEquals(1, logCount("fnsdk", "toutiao:  event app_pause"));
        controller.resume();
        zeroMain.onResume();
        assertEquals(NativeDefine.RESULT_FALSE, luaEvent(NativeDefine.EVENT_BACKGROUND_MANAGER_STATUS_CHANGED));
        assertEquals(1, logCount("fnsdk", "toutiao:  event app_resume"));
    }
}
