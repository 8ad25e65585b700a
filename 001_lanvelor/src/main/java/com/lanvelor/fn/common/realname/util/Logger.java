/*
 * Static logging wrapper that writes to Logcat only after init has switched debugging on; before
 * init, or without the marker file, every call does nothing.
 */
package com.lanvelor.fn.common.realname.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Logger
{
  private static boolean debugEnabled = false;
  
  // Logging is enabled when the marker file exists on external storage
  public static void init(Context context) {
    String path = Environment.getExternalStorageDirectory() + File.separator + "fnsdk_real.debug";
    try {
      File file = new File(path);
      debugEnabled = file.exists();
    } catch (Exception exception) {
      // Any failure while checking the file also leaves logging off.
      debugEnabled = false;
    } 
  }
  
  public static void logInfo(String message) {
    logInfo("realName", message);
  }
  
  public static void logInfo(String tag, String message) {
    if (debugEnabled) {
      // Prepending "" turns a null message into "null", and the prefix is repeated after each
      // newline so every Logcat line carries it.
      String text = ("" + message).replace("\n", "\nsdk: [realName]: ");
      String logTag = "" + tag;
      message = "sdk: [realName]: " + text;
      Log.i(logTag, message);
      return;
    } 
  }
  
  public static void logError(String message) {
    logError("base", message);
  }
  
  public static void logError(String tag, String message) {
    if (debugEnabled) {
      String text = ("" + message).replace("\n", "\nsdk: [realName]: ");
      String logTag = "" + tag;
      message = "sdk: [realName]: " + text;
      Log.e(logTag, message);
      return;
    } 
  }
}
