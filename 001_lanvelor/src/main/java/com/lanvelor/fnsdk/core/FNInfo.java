package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.util.HashMap;
import java.util.UUID;

/**
 * Device, network and build information, and the values the SDK's tools record (such as the
 * stat tool's cid, aid, oid and statTag).
 */
public class FNInfo {

    private static final String SP_NAME = "fnsdk_info";
    private static final String SP_KEY_DEVICE_ID = "device_id";

    /**
     * Keys are stored lower-cased, so lookups ignore case. The map is static and shared by every
     * caller.
     */
    private static final HashMap<String, String> values = new HashMap<>();

    /**
     * ANDROID_ID; where the device gives none, an id made once and kept in preferences.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty. Then a UUID without dashes, 32 hex characters, is made
        // once and reused from preferences.
        if (StringUtil.isStringEmpty(deviceId)) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            deviceId = sp.getString(SP_KEY_DEVICE_ID, null);
            if (StringUtil.isStringEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                // apply updates the in-memory preferences at once, so a second call gets the same
                // id even before the write lands.
                sp.edit().putString(SP_KEY_DEVICE_ID, deviceId).apply();
            }
        }
        return deviceId;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        return Build.DEVICE;
    }

    /**
     * @return the active network's type name, "" when there is none
     */
    public static String getNetworkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns an empty string, not null, when there is no active network or no connectivity
        // service.
        return info == null || info.getTypeName() == null ? "" : info.getTypeName();
    }

    public static String getFNGid() {
        return FNConfig.fn_gameId;
    }

    public static String getFNPid() {
        return FNConfig.fn_platformId;
    }

    public static String getFNPTag() {
        return FNConfig.fn_platformTag;
    }

    /**
     * This build has no sub-platform, so the raw id and tag are the platform's own.
     */
    public static String getRawFNPid() {
        return FNConfig.fn_platformId;
    }

    public static String getRawFNPTag() {
        return FNConfig.fn_platformTag;
    }

    public static String getFNChannel() {
        return SsjjFNLogManager.getInstance().getChannel();
    }

    public static String getSYChannel() {
        return SsjjFNLogManager.getInstance().getSyChannel();
    }

    /**
     * @return the value recorded under the key, case-insensitive; "" if unknown
     */
    public static String getValue(String key) {
        // A null key and an unknown key both give "".
        String value = key == null ? null : values.get(key.toLowerCase());
        return value == null ? "" : value;
    }

    public static void setValue(String key, String value) {
        // A null key or value is ignored, so a stored value is never null.
        if (key != null && value != null) {
            values.put(key.toLowerCase(), value);
        }
    }
}
