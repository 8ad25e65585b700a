/*
 * Reads the target SDK level declared in the application's info.
 */
package com.lanvelor.fnsdk.core.util;

import android.content.Context;

public class ApkUtil {

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
