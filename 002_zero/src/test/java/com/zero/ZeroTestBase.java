/*
 * Each test starts from the same state: the SDK singletons are reset by reflection, the stub
 * adapter's pay answer and published version are set to defaults, a resumed Activity becomes
 * UnityPlayer.currentActivity, and a new ZeroMain is started. Subclasses then drive ZeroMain
 * through call, which also runs pending main-looper work, and read outcomes back from
 * Robolectric's captured log (luaEvent, logCount), from the latest showing dialog, or from
 * captured standard output. Tests that change the update or network state call restartGame
 * afterwards so a fresh ZeroMain sees the change.
 */
package com.zero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.platform.FNAdapter;
import com.unity3d.player.UnityPlayer;
import com.zero.main.ZeroMain;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/**
 * Joins ZeroMain as the game shell does: an Activity as UnityPlayer.currentActivity, a new
 * ZeroMain, start. The SDK's singletons belong to the previous test's Application, so they are
 * made anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ZeroTestBase {
    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected ZeroMain zeroMain;

    @Before
    public void startGame() throws Exception {
        Field sdk = SsjjFNSDK.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        // Only the SDK field is cleared; the log manager below gets a new object put in place
        // instead.
        sdk.set(null, null);
        Field logManager = SsjjFNLogManager.class.getDeclaredField("instance");
        logManager.setAccessible(true);
        logManager.set(null, new SsjjFNLogManager());
        // Defaults for every test: pay answers unpaid, and the published version is 0 and not
        // forced; tests that publish a newer version call restartGame so the check runs again.
        FNAdapter.setPayAnswer(FNAdapter.PAY_UNPAID);
        FNAdapter.publishVersion(0, false);
        // setup() takes the Activity through create, start and resume.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Set before restartGame so ZeroMain's start runs with this Activity in place.
        UnityPlayer.currentActivity = activity;
        restartGame();
    }

    /**
     * Keeps the same Activity and replaces only ZeroMain, starting it with no saved state.
     */
    protected void restartGame() {
        zeroMain = new ZeroMain();
        zeroMain.start(null);
    }

    protected String call(String classMethodName, String argsJson) {
        String result = zeroMain.callByJson(classMethodName, argsJson);
        // Runs tasks posted to the main looper, so events and dialogs raised asynchronously by the
        // call exist before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * @return the argument of the last Lua event of that name, "" for one without, null if none
     */
    protected static String luaEvent(String event) throws Exception {
        // Starts null so "no such event" is told apart from an event without argument.
        String arg = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("ZeroMain.SendLuaEvent ")) {
                // The rest of the line is a JSON array of the event name and an optional argument;
                // e.g. ["X","true"] gives "true", ["X"] gives "".
                JSONArray message = new JSONArray(item.msg.substring("ZeroMain.SendLuaEvent ".length()));
                if (message.getString(0).equals(event)) {
                    // Later matches overwrite earlier ones, so the last event of that name is
                    // returned.
                    arg = message.optString(1, "");
                }
            }
        }
        return arg;
    }

    protected static int logCount(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Counts log messages, not occurrences: a message holding the text twice counts once,
            // and the count covers the whole test so far.
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    protected static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog is reported as null, so dialogMessage returns null once a button has
        // closed it.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String dialogMessage() {
        return dialog() == null ? null : shadowOf(dialog()).getMessage().toString();
    }

    protected static void press(int button) {
        // Throws NullPointerException if no dialog is showing; the idle lets work posted by the
        // click run first.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * @return what the call printed on standard output
     */
    protected String printed(String classMethodName, String argsJson) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on so everything the call prints is in the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            call(classMethodName, argsJson);
        } finally {
            // Restored in finally, so a failing call does not leave standard output redirected for
            // later tests.
            System.setOut(out);
        }
        return buffer.toString();
    }
}
