/*
 * Covers ZeroMain's dispatch: callByJson returning a method's value as a string, errors returned
 * with a "!!" prefix, each lifecycle callback reaching the registered managers in registration
 * order, and pause and resume reaching Lua and the stat tool. FirstManager and SecondManager
 * append "Class.method" to the static calls list; SecondManager inherits every override, yet
 * records under its own name because record uses the runtime class.
 */
package com.zero.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.zero.ZeroTestBase;
import com.zero.define.NativeDefine;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ZeroMainTest extends ZeroTestBase {

    /**
     * Static, so it is shared by both recording managers and survives between tests; the lifecycle
     * test clears it after registering.
     */
    static List<String> calls = new ArrayList<>();

    /**
     * Same order as the calls the lifecycle test makes, and used to build its expected list.
     */
    private static final String[] LIFECYCLE = {"start", "onNewIntent", "onActivityResult", "onSaveInstanceState",
            "onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy"};

    public static class FirstManager extends BaseManager {
        private void record(String method) {
            // getClass() gives the runtime class, so a SecondManager records "SecondManager.start"
            // without overriding anything.
            calls.add(getClass().getSimpleName() + "." + method);
        }

        @Override
        public void start(Bundle savedInstanceState) {
            record("start");
        }

        @Override
        public void onNewIntent(Intent intent) {
            record("onNewIntent");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            record("onActivityResult");
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            record("onSaveInstanceState");
        }

        @Override
        public void onStart() {
            record("onStart");
        }

        @Override
        public void onRestart() {
            record("onRestart");
        }

        @Override
        public void onResume() {
            record("onResume");
        }

        @Override
        public void onPause() {
            record("onPause");
        }

        @Override
        public void onStop() {
            record("onStop");
        }

        @Override
        public void onDestroy() {
            record("onDestroy");
        }
    }

    public static class SecondManager extends FirstManager {
    }

    @Test
    public void callByJsonRunsTheManagersMethodAndReturnsItsValue() {
        // null, whitespace and "[]" are all expected to work as argument strings for methods that
        // take none.
        assertEquals("0", call("SdkManager.getIsDowningApk", null));
        assertEquals("false", call("SdkManager.isAqyStart", "  "));
        assertEquals("returnByIsBindPhone", call("SdkManager.isBindPhone", "[]"));
    }

    @Test
    public void callByJsonReportsErrorsWithTwoExclamationMarks() {
        // An unknown manager, an unknown method and malformed argument JSON each come back as a
        // "!!" string rather than an exception.
        assertTrue(call("NoManager.login", "[]").startsWith("!!"));
        assertTrue(call("SdkManager.noMethod", "[]").startsWith("!!"));
        assertTrue(call("SdkManager.setOauth", "[not json").startsWith("!!"));
    }

    @Test
    public void lifecycleReachesEveryManagerInRegistrationOrder() {
        // The two managers are added after setUp's start, so they missed it; start is called again
        // below so they see the full sequence.
        BaseManager.addSubManager(FirstManager.class);
        BaseManager.addSubManager(SecondManager.class);
        calls.clear();
        zeroMain.start(null);
        zeroMain.onNewIntent(null);
        zeroMain.onActivityResult(1, 0, null);
        zeroMain.onSaveInstanceState(null);
        zeroMain.onStart();
        zeroMain.onRestart();
        zeroMain.onResume();
        zeroMain.onPause();
        zeroMain.onStop();
        zeroMain.onDestroy();
        List<String> expected = new ArrayList<>();
        for (String method : LIFECYCLE) {
            expected.add("FirstManager." + method);
            expected.add("SecondManager." + method);
        }
        // Expected is First then Second for each callback, matching the insertion order
        // BaseManager's LinkedHashMap keeps; managers that do not record leave no entries.
        assertEquals(expected, calls);

        int registered = BaseManager.getAllSubManagers().size();
        new ZeroMain();
        // Building a ZeroMain rebuilds the registry, and the test expects exactly the two test
        // managers to be gone from it afterwards.
        assertEquals(registered - 2, BaseManager.getAllSubManagers().size());
    }

    @Test
    public void pauseAndResumeReachLuaAndTheStatTool() throws Exception {
        // The controller moves the real Activity; ZeroMain's callback is called by hand as the
        // game shell would forward it.
        controller.pause();
        zeroMain.onPause();
        // BackgroundManager sends RESULT_TRUE on pause and RESULT_FALSE on resume under the same
        // event name.
        assertEquals(NativeDefine.RESULT_TRUE, luaEvent(NativeDefine.EVENT_BACKGROUND_MANAGER_STATUS_CHANGED));
        assertEquals(1, logCount("fnsdk", "toutiao:  event app_pause"));
        controller.resume();
        zeroMain.onResume();
        assertEquals(NativeDefine.RESULT_FALSE, luaEvent(NativeDefine.EVENT_BACKGROUND_MANAGER_STATUS_CHANGED));
        assertEquals(1, logCount("fnsdk", "toutiao:  event app_resume"));
    }
}
