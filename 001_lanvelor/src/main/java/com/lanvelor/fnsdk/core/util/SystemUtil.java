/*
 * Returns the running device's API level from Build.VERSION.SDK_INT.
 */
package com.lanvelor.fnsdk.core.util;

import android.os.Build;

public class SystemUtil {

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }
}
