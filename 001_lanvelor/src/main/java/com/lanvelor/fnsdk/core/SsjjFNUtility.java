package com.lanvelor.fnsdk.core;

import android.content.Context;

import com.lanvelor.fnsdk.core.util.file.FNFileUtils;

public class SsjjFNUtility {

    /**
     * @return the string resource's id, 0 if the app has none of that name
     */
    public static int getStringId(Context context, String name) {
        // Looks only in the app's own package, not the platform's.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * @return the asset's text as UTF-8, null if it is missing
     */
    public static String readTextFromAssets(Context context, String path) {
        return FNFileUtils.geFileFromAssets(context, path);
    }
}
