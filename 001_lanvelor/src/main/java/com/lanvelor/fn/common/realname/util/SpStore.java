/*
 * Reads and writes one long in a private SharedPreferences file chosen by spName; putLong commits
 * with apply, so the disk write is asynchronous.
 */
package com.lanvelor.fn.common.realname.util;

import android.content.Context;

public class SpStore
{
  public static long getLong(Context context, String spName, String key, long defValue) {
    return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, defValue);
  }
  
  public static void putLong(Context context, String spName, String key, long value) {
    context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
  }
}
