package com.lanvelor.fnsdk.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SsjjFNUtility {

    /**
     * @return the string resource's id, 0 if the app has none of that name
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * @return the asset's text as UTF-8, null if it is missing
     */
    public static String readTextFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
