/*
 * Stores in the private fn_stat_cache preferences whether registration has happened once; apply
 * writes asynchronously.
 */
package com.lanvelor.fnsdk.tool.stat.utils;

import android.content.Context;

public class CacheUtils {

    private static final String SP_NAME = "fn_stat_cache";

    public static void saveHasRegOnce(Context context, boolean hasReg) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean("has_reg_once", hasReg).apply();
    }
}
