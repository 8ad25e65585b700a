package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the channel (the platform's sign-in, billing, update server and special APIs),
 * which is not to be had here. Sign-in is a guest account derived from the device id; billing
 * answers unpaid unless a test sets another answer; the update server has no newer version unless
 * a test publishes one; float bar, web pages, Google game service and the channel's logs are log
 * lines (tag "FNAdapter"). The function and API sets are what this channel offers; tests may
 * change them.
 */
public class FNAdapter {
    private static final String TAG = "FNAdapter";

    public static final Set<String> funcs = new HashSet<>(Arrays.asList(
            "switchUser", "logout", "showFloatBar", "hideFloatBar", "showPlatformExitDialog",
            "showWebView", "showWebView_webType_user"));

    public static final Set<String> apis = new HashSet<>(Arrays.asList(
            "reconnection", "4399SenselessGetBindInfo", "4399SenselessAccountSetFunc",
            "hw_api_googleService_connect", "hw_api_googleService_disconnect",
            "hw_api_googleService_showLeaderboards", "hw_api_googleService_showAchievements",
            "hw_api_googleService_unLockAchievement", "hw_api_googleService_submitLeaderboardScore",
            "hw_api_bindTempAccount", "hw_api_logFinishGuide", "hw_api_loginServerLog",
            "hw_api_logloadStartBeforeLogin", "hw_api_logloadFinishBeforeLogin",
            "hw_api_logClickEnterLog", "hw_api_logRoleLoginLog",
            "istar_api_tutorial_begin", "istar_api_tutorial_complete"));

    public static final int PAY_UNPAID = 0;
    public static final int PAY_PAID = 1;
    public static final int PAY_CANCELLED = 2;

    private static int payAnswer = PAY_UNPAID;
    private static int publishedVersionCode = 0;
    private static boolean forceUpdate = false;

    private static SsjjFNUserListener userListener;
    private static SsjjFNUser user;
    private static int guestIndex = 0;
    private static boolean bound = false;
    private static boolean googleConnected = false;

    /**
     * What billing answers from now on; only tests call this.
     */
    public static void setPayAnswer(int answer) {
        payAnswer = answer;
    }

    /**
     * Puts a version on the update server; only tests call this.
     */
    public static void publishVersion(int versionCode, boolean force) {
        publishedVersionCode = versionCode;
        forceUpdate = force;
    }

    public static boolean isSurportFunc(String funcName) {
        return funcs.contains(funcName);
    }

    public static boolean isSurportApi(String apiName) {
        return apis.contains(apiName);
    }

    public static void setUserListener(SsjjFNUserListener listener) {
        userListener = listener;
    }

    /**
     * Signs in the device's current guest; without a network the sign-in fails.
     */
    public static void login(Activity activity) {
        if (!isOnline(activity)) {
            userListener.onLoginFailed("network unavailable");
            return;
        }
        user = guest(activity);
        Log.i(TAG, "login " + user.uid);
        userListener.onLoginSucceed(user);
    }

    public static void switchUser(Activity activity) {
        guestIndex++;
        bound = false;
        user = guest(activity);
        Log.i(TAG, "switch user " + user.uid);
        userListener.onSwitchUser(user);
    }

    public static void logout(Activity activity) {
        Log.i(TAG, "logout " + (user == null ? null : user.uid));
        user = null;
        userListener.onLogout();
    }

    private static boolean isOnline(Activity activity) {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static SsjjFNUser guest(Activity activity) {
        SsjjFNUser guest = new SsjjFNUser();
        guest.uid = FNInfo.getDeviceId(activity) + (guestIndex == 0 ? "" : "-" + guestIndex);
        guest.name = "guest" + Integer.toHexString(guest.uid.hashCode());
        guest.ext = "guest";
        return guest;
    }

    public static void setOauthData(Activity activity, String oauthData) {
        Log.i(TAG, "oauth data " + oauthData);
    }

    public static void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
        Log.i(TAG, "pay " + product.productId + " price " + product.price + " uid " + product.uid);
        if (user == null) {
            listener.onFailed("not logged in");
        } else if (payAnswer == PAY_PAID) {
            listener.onSucceed();
        } else if (payAnswer == PAY_CANCELLED) {
            listener.onCancel();
        } else {
            listener.onFailed("unpaid");
        }
    }

    public static void showFloatBar(Activity activity) {
        Log.i(TAG, "show float bar");
    }

    public static void hideFloatBar(Activity activity) {
        Log.i(TAG, "hide float bar");
    }

    public static void exit(Activity activity, SsjjFNExitListener listener) {
        Log.i(TAG, "exit");
        listener.onCompleted();
    }

    public static void showPlatformExitDialog(Activity activity, final SsjjFNExitDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /**
     * Asks the update server for a version newer than the app's; a newer one is offered in a
     * dialog, and updating needs external storage.
     */
    public static void checkAndUpdateVersion(Activity activity, final SsjjFNUpdateListener listener) {
        if (!isOnline(activity)) {
            listener.onNetWorkError();
            return;
        }
        long versionCode;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            listener.onException(e.getMessage());
            return;
        }
        if (publishedVersionCode <= versionCode) {
            listener.onNotNewVersion();
            return;
        }
        final boolean force = forceUpdate;
        new AlertDialog.Builder(activity)
                .setMessage(force ? "发现新版本，需要更新" : "发现新版本")
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            listener.onNotSDCard();
                        } else if (force) {
                            listener.onForceUpdateLoading();
                        } else {
                            listener.onNormalUpdateLoading();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (force) {
                            listener.onCancelForceUpdate();
                        } else {
                            listener.onCancelNormalUpdate();
                        }
                    }
                })
                .show();
    }

    /**
     * The channel's functions that have no method of their own, such as showWebView.
     */
    public static void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        Log.i(TAG, funcName + " " + params);
        if (listener != null) {
            listener.onCallback(isSurportFunc(funcName) ? 0 : 1, "", new SsjjFNParams());
        }
    }

    public static void invokeApi(Activity activity, String apiName, SsjjFNParams params, SsjjFNListener listener) {
        Log.i(TAG, apiName + " " + params);
        SsjjFNParams ext = new SsjjFNParams();
        int code = 1;
        switch (apiName) {
            case "reconnection":
                login(activity);
                return;
            case "4399SenselessAccountSetFunc":
                bound = user != null;
                // fall through: the bind screen answers with the bind info
            case "4399SenselessGetBindInfo":
                code = user == null ? 0 : bound ? 5 : 4;
                if (code == 5) {
                    ext.putObj("4399_param_get_bindinfo", "{\"uid\":\"" + user.uid + "\",\"name\":\"" + user.name + "\"}");
                }
                break;
            case "hw_api_googleService_connect":
                googleConnected = true;
                break;
            case "hw_api_googleService_disconnect":
                code = googleConnected ? 1 : 0;
                googleConnected = false;
                break;
            case "hw_api_bindTempAccount":
                code = user == null ? 0 : 1;
                if (user != null) {
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    ext.put("hw_param_bind_username", user.name);
                    ext.put("hw_param_bind_timestamp", timestamp);
                    ext.put("hw_param_bind_suid", user.uid);
                    ext.put("hw_param_bind_suidSignStr", Integer.toHexString((user.uid + timestamp).hashCode()));
                }
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.onCallback(code, "", ext);
        }
    }
}
