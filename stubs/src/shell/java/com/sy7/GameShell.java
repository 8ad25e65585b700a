package com.sy7;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zero.main.ZeroMain;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Unity game shell that loads ZeroMain, doing the shell's part and no more, on
 * Robolectric as the Android host (the manifest's Application is FNStatApplication). It creates
 * the game's Activity as UnityPlayer.currentActivity, forwards the lifecycle to ZeroMain, and
 * hands each line of standard input, "Manager.method [json array]", to callByJson, printing what
 * it returns and any dialog it opens. A line "!positive" or "!negative" presses that button of
 * the open dialog, as the player would. The log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class GameShell {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(GameShell.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        UnityPlayer.currentActivity = controller.get();
        ZeroMain zeroMain = new ZeroMain();
        zeroMain.start(null);
        controller.start();
        zeroMain.onStart();
        controller.resume();
        zeroMain.onResume();
        showDialog(null);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (line.startsWith("!")) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.getButton(line.equals("!positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                }
            } else {
                int space = line.indexOf(' ');
                String ret = zeroMain.callByJson(space < 0 ? line : line.substring(0, space), space < 0 ? "" : line.substring(space + 1));
                System.out.println("= " + ret);
            }
            shadowOf(Looper.getMainLooper()).idle();
            showDialog(dialog);
        }

        controller.pause();
        zeroMain.onPause();
        controller.stop();
        zeroMain.onStop();
        controller.destroy();
        zeroMain.onDestroy();
    }

    private static void showDialog(AlertDialog before) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != before && dialog.isShowing()) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            System.out.println("[dialog] " + shadow.getTitle() + " " + shadow.getMessage() + " ["
                    + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "|"
                    + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
    }
}
