package com.lanvelor.fnsdk.core;

import android.app.Activity;

import com.lanvelor.fnsdk.platform.FNAdapter;

/**
 * The channel's special APIs. An API the channel does not offer is logged and not answered.
 */
public class SsjjFNSpecial {

    private static SsjjFNSpecial instance = new SsjjFNSpecial();

    public static SsjjFNSpecial getInstance() {
        return instance;
    }

    /**
     * Only FNAdapter decides here; unlike isSurportFunc, the SDK adds no APIs of its own.
     */
    public boolean isSurportApi(String apiName) {
        return FNAdapter.isSurportApi(apiName);
    }

    public void invoke(Activity activity, String apiName, SsjjFNParams params, SsjjFNListener listener) {
        // Callers should check isSurportApi first, since the listener is never called for an
        // unsupported API.
        if (!isSurportApi(apiName)) {
            LogUtil.e("not support api: " + apiName);
            return;
        }
        FNAdapter.invokeApi(activity, apiName, params, listener);
    }
}
