package com.lanvelor.fnsdk.core.share;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;

/**
 * Sharing. This build carries no share platforms; it only keeps the activity sharing uses.
 */
public class FNShare {

    private static FNShare instance = new FNShare();

    private Activity activity;

    public static FNShare getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        LogUtil.i("share init");
    }

    /**
     * Clears the held activity only when it is the one passed in, so releasing an older activity
     * leaves a newer one in place.
     */
    public void release(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
        LogUtil.i("share release");
    }
}
