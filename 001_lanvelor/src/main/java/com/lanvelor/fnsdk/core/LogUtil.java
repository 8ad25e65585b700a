/*
 * Thin wrappers over android.util.Log; the forms without a tag use fnsdk.
 */
package com.lanvelor.fnsdk.core;

import android.util.Log;

/**
 * The SDK's log, tag "fnsdk" where none is given.
 */
public class LogUtil {

    public static final String TAG = "fnsdk";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // Concatenating with an empty string turns a null message into the text null before it
        // reaches Log.
        Log.i(tag, "" + msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void exceptionLog(Throwable e) {
        exceptionLog("", e);
    }

    public static void exceptionLog(String msg, Throwable e) {
        // Logs at error level with the throwable's stack trace.
        Log.e(TAG, msg, e);
    }
}
