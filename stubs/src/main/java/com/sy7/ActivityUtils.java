package com.sy7;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

/**
 * Stand-in for the game shell's activity helpers: toast, a one-button confirm dialog, and exit.
 */
public class ActivityUtils {
    /**
     * Set by the shell from how the game was launched; this shell is never launched by that app.
     */
    public static boolean isAqyStart = false;

    public static void toast(String message) {
        Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showConfirm(String title, String message, String button, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(UnityPlayer.currentActivity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, listener)
                .show();
    }

    public static void simpleExit() {
        UnityPlayer.currentActivity.finish();
    }
}
