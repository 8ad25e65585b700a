/*
 * Queries for foldable, multi-window and desktop-style display state. A static configuration
 * snapshot taken by init() lets getScreenMode report screen-size changes between configurations,
 * while the other queries read the activity, context or system properties directly. Every query
 * except isInMultiWindowMode catches any Throwable and then returns 0 or false, and the superIs
 * methods pass a boolean answer to a listener as code 0 for true and 1 for false.
 */
package com.lanvelor.fnsdk.core.util.foldable;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemProperties;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import java.lang.reflect.Method;

public class AbsFNFoldableAdapter {

    private static Configuration configuration;
    private static Context context;

    private SsjjFNListener listener;

    /**
     * Must run before getScreenMode; until then configuration is null and getScreenMode falls into
     * its catch and returns 0.
     */
    public static void init(Context context) {
        try {
            configuration = context.getResources().getConfiguration();
            AbsFNFoldableAdapter.context = context;
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public int getHeightPixels(Activity activity) {
        int heightPixels = 0;
        if (activity != null){
            try {
                heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return heightPixels;
    }

    /**
     * updateFrom copies the new values into the stored configuration and returns the changed
     * fields, so each call compares against the last configuration seen; a repeated configuration
     * yields 0, and a size change yields the masked screen-layout size such as
     * SCREENLAYOUT_SIZE_LARGE.
     */
    public int getScreenMode(Configuration newConfig) {
        int screenLayoutMode = 0;
        if (newConfig != null){
            try {
                int diff = configuration.updateFrom(newConfig);
                if ((diff & ActivityInfo.CONFIG_SCREEN_SIZE) != 0){
                    screenLayoutMode = newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return screenLayoutMode;
    }

    public SsjjFNListener getSsjjFNListener() {
        return listener;
    }

    public int getWidthPixels(Activity activity) {
        int widthPixels = 0;
        if (activity != null){
            try {
                widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return widthPixels;
    }

    public int getWindowingMode(Activity activity) {
        int windowMode = 0;
        if (activity != null){
            try {
                // getWindowingMode is looked up by reflection, so an activity class without a
                // public method of that name leaves the result 0.
                Method getWindowingModeMethod = activity.getClass().getMethod("getWindowingMode");
                windowMode = (Integer) getWindowingModeMethod.invoke(activity);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return windowMode;
    }

    public boolean isFoldable() {
        boolean isFoldable = false;
        try {
            // Only property value 2 counts as foldable; a missing property reads as the default 0.
            int type = SystemProperties.getInt("persist.sys.muiltdisplay_type", 0);
            isFoldable = type == 2;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return isFoldable;
    }

    /**
     * The activity must be non-null; any exception reaches the caller since nothing is caught
     * here.
     */
    public boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    public boolean isPcMode(Context context) {
        boolean isPcMode = false;
        if (context != null){
            try {
                Configuration originConfiguration = context.getResources().getConfiguration();
                // uiMode bit 0x2000 marks PC/desktop mode
                if ((originConfiguration.uiMode & 0x2000) != 0){
                    isPcMode = true;
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return isPcMode;
    }

    public void setSsjjFNListener(SsjjFNListener listener) {
        this.listener = listener;
    }

    /**
     * The listener passed in is used, not the one kept by setSsjjFNListener; nothing is sent when
     * it is null.
     */
    public void superIsFoldable(SsjjFNListener listener) {
        if (null != listener){
            listener.onCallback(isFoldable() ? 0 : 1, "", new SsjjFNParams());
        }
    }

    public void superIsInMultiWindowMode(Activity activity, SsjjFNListener listener) {
        if (null != listener){
            listener.onCallback(isInMultiWindowMode(activity) ? 0 : 1, "", new SsjjFNParams());
        }
    }

    public void superIsPcMode(Activity activity, SsjjFNListener listener) {
        if (null != listener){
            listener.onCallback(isPcMode(activity) ? 0 : 1, "", new SsjjFNParams());
        }
    }
}
