/*
 * The debug marker check reads any exception, such as storage access failing, as not in test mode.
 */
package com.lanvelor.fnsdk.tool.stat.utils;

import android.os.Environment;

import java.io.File;

public class DebugUtils {

    /**
     * 外部存储根目录存在 fnsdk_stat.debug 时为调试模式
     */
    public static boolean isTestMode() {
        try {
            return new File(Environment.getExternalStorageDirectory(), "fnsdk_stat.debug").exists();
        } catch (Exception e) {
            return false;
        }
    }
}
