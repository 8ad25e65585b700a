/*
 * Single entry point for the game. Most calls first run setUp with the caller's Activity, then go
 * to the channel's static FNAdapter. setUp acts once, on the first non-null Activity, and wires
 * the media store, the foldable adapter, configuration and lifecycle callbacks, and the tool
 * adapters. That Activity is kept and used by exit, the exit dialog and window-size answers.
 * invoke answers the names in OWN_FUNCS itself and passes any other name to FNAdapter.invoke; the
 * log methods go straight to SsjjFNLogManager.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.util.file.core.SsjjMediaStore;
import com.lanvelor.fnsdk.core.util.foldable.AbsFNFoldableAdapter;
import com.lanvelor.fnsdk.platform.FNAdapter;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The SDK's entry. Channel functions go to the channel's FNAdapter; the screen queries and the
 * pay and gift code logs are the SDK's own functions.
 */
public class SsjjFNSDK {

    /**
     * isSurportFunc reports these names true for any channel. A name added here also needs a case
     * in invoke's switch, or it falls through to FNAdapter.invoke.
     */
    private static final HashSet<String> OWN_FUNCS = new HashSet<>(Arrays.asList(
            "hasCutout", "getStatusBarHeight", "setCallBackScreenChangedListener", "getWindowSize",
            "isPCMode", "isFoldable", "isInMultiWindowMode", "getWindowingMode",
            "func_logPayFinish", "logGiftCodeActive"));

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls share one
     * object.
     */
    private static SsjjFNSDK instance;

    private Activity activity;
    private AbsFNFoldableAdapter foldableAdapter = new AbsFNFoldableAdapter();

    public static synchronized SsjjFNSDK getInstance() {
        if (instance == null) {
            instance = new SsjjFNSDK();
        }
        return instance;
    }

    /**
     * The first call that brings an Activity sets the SDK up: media store, foldable adapter (on
     * Resources of its own, whose configuration no framework update resets, so each change shows
     * as a difference from the last), configuration and lifecycle callbacks, and the tool adapters.
     */
    private void setUp(Activity activity) {
        // Acts once: after the first Activity is stored, later Activities neither redo setup nor
        // replace it. A null Activity leaves setup to a later call.
        if (this.activity != null || activity == null) {
            return;
        }
        this.activity = activity;
        SsjjMediaStore.init(activity);
        final Resources ownResources = new Resources(activity.getAssets(), activity.getResources().getDisplayMetrics(), activity.getResources().getConfiguration());
        AbsFNFoldableAdapter.init(new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return ownResources;
            }
        });
        // On a configuration change, the screen-changed listener gets the current window size, but
        // only if setCallBackScreenChangedListener set one and getScreenMode returns a nonzero
        // value for the new configuration.
        activity.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                SsjjFNListener listener = foldableAdapter.getSsjjFNListener();
                if (listener != null && foldableAdapter.getScreenMode(newConfig) != 0) {
                    listener.onCallback(0, "", windowSize());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
        // Registered on the Application, so resume and pause of every Activity in the app, not
        // only the stored one, reach the tool adapters.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {
                SsjjFNLogManager.getInstance().onResume();
            }
            public void onActivityPaused(Activity a) {
                SsjjFNLogManager.getInstance().onPause();
            }
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {}
            public void onActivityDestroyed(Activity a) {}
        });
        SsjjFNLogManager.getInstance().init(activity);
    }

    public void setUserListener(SsjjFNUserListener listener) {
        FNAdapter.setUserListener(listener);
    }

    /**
     * Each method that takes an Activity calls setUp before the adapter, so whichever the game
     * calls first sets the SDK up.
     */
    public void login(Activity activity) {
        setUp(activity);
        FNAdapter.login(activity);
    }

    public void logout(Activity activity) {
        setUp(activity);
        FNAdapter.logout(activity);
    }

    public void switchUser(Activity activity) {
        setUp(activity);
        FNAdapter.switchUser(activity);
    }

    public void setOauthData(Activity activity, String oauthData) {
        setUp(activity);
        FNAdapter.setOauthData(activity, oauthData);
    }

    public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
        setUp(activity);
        FNAdapter.pay(activity, product, listener);
    }

    public void showFloatBar(Activity activity) {
        setUp(activity);
        FNAdapter.showFloatBar(activity);
    }

    public void hideFloatBar(Activity activity) {
        setUp(activity);
        FNAdapter.hideFloatBar(activity);
    }

    /**
     * Uses the Activity stored by setUp; if called before any method that takes an Activity, it
     * passes null to the adapter.
     */
    public void exit(SsjjFNExitListener listener) {
        FNAdapter.exit(activity, listener);
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        FNAdapter.showPlatformExitDialog(activity, listener);
    }

    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
        setUp(activity);
        FNAdapter.checkAndUpdateVersion(activity, listener);
    }

    public boolean isSurportFunc(String funcName) {
        return OWN_FUNCS.contains(funcName) || FNAdapter.isSurportFunc(funcName);
    }

    public void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        setUp(activity);
        SsjjFNParams ext = new SsjjFNParams();
        switch (funcName) {
            // Answers code 0 when the display reports a cutout and 1 otherwise. Below API 29
            // (Android 10), getCutout is not called and the answer is 1.
            case "hasCutout":
                // The display's own cutout: asked at start, before the window has insets.
                callback(listener, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && activity.getWindowManager().getDefaultDisplay().getCutout() != null ? 0 : 1, ext);
                break;
            case "getStatusBarHeight":
                // Looks up the framework dimen status_bar_height; if it is missing, the id is 0
                // and the height is sent as 0. The direction is always top and the code always 0.
                int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                ext.put("direction", "top");
                ext.put("statusBarHeight", String.valueOf(resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0));
                callback(listener, 0, ext);
                break;
            case "setCallBackScreenChangedListener":
                // Only stores the listener and sends no answer now; onConfigurationChanged in
                // setUp calls it later.
                foldableAdapter.setSsjjFNListener(listener);
                break;
            case "getWindowSize":
                // Measures the Activity stored by setUp, not the one passed to this call.
                callback(listener, 0, windowSize());
                break;
            case "isPCMode":
                // These three hand the caller's listener to foldableAdapter instead of answering
                // here.
                foldableAdapter.superIsPcMode(activity, listener);
                break;
            case "isFoldable":
                foldableAdapter.superIsFoldable(listener);
                break;
            case "isInMultiWindowMode":
                foldableAdapter.superIsInMultiWindowMode(activity, listener);
                break;
            case "getWindowingMode":
                ext.put("windowingMode", String.valueOf(foldableAdapter.getWindowingMode(activity)));
                callback(listener, 0, ext);
                break;
            case "func_logPayFinish":
                // params must be non-null and hold an SsjjFNProduct under param_pay_productinfo.
                // Any other type fails the cast, and a missing entry makes logPayFinish read
                // fields of null.
                SsjjFNLogManager.getInstance().logPayFinish((SsjjFNProduct) params.getObj("param_pay_productinfo"));
                callback(listener, 0, ext);
                break;
            case "logGiftCodeActive":
                SsjjFNLogManager.getInstance().logGiftCodeActive(params);
                callback(listener, 0, ext);
                break;
            // Any other name, including ones isSurportFunc rejects, goes to the channel adapter
            // with the caller's listener.
            default:
                FNAdapter.invoke(activity, funcName, params, listener);
        }
    }

    /**
     * Builds new params with widthPixels and heightPixels as decimal strings, for example 1080 and
     * 2400, measured on the stored Activity.
     */
    private SsjjFNParams windowSize() {
        SsjjFNParams ext = new SsjjFNParams();
        ext.put("widthPixels", String.valueOf(foldableAdapter.getWidthPixels(activity)));
        ext.put("heightPixels", String.valueOf(foldableAdapter.getHeightPixels(activity)));
        return ext;
    }

    /**
     * A null listener drops the answer; the message is always empty.
     */
    private static void callback(SsjjFNListener listener, int code, SsjjFNParams ext) {
        if (listener != null) {
            listener.onCallback(code, "", ext);
        }
    }

    /**
     * The log methods skip setUp, so until a method that takes an Activity has run, no tool
     * adapters are loaded and events reach only the log line.
     */
    public void logLoginFinish(String uid) {
        SsjjFNLogManager.getInstance().logLoginFinish(uid);
    }

    public void logSelectServer(String roleLevel, String roleName, String serverId) {
        SsjjFNLogManager.getInstance().logSelectServer(roleLevel, roleName, serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        SsjjFNLogManager.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        SsjjFNLogManager.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, serverId);
    }
}
