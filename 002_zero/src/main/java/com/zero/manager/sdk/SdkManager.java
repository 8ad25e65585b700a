/*
 * Bridges Unity game code to the SsjjFNSDK channel SDK on Android. Most public methods take a
 * JSONArray of string arguments and return a String, usually empty, at once; the SDK work is
 * posted to the UI thread and its results come back later as Lua events sent through UnityUtils.
 * start runs initSDK, which registers the user listener and starts a version check, and the
 * check's listener sets isCheckedVersion. Until then switchUser does nothing, and a login request
 * is remembered and replayed once the check completes. Cutout and status bar data are queried once
 * at start and cached in fields that the int getters return.
 */
package com.zero.manager.sdk;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.share.FNShare;
import com.sy7.ActivityUtils;
import com.sy7.UnityUtils;
import com.unity3d.player.UnityPlayer;
import com.zero.define.NativeDefine;
import com.zero.main.BaseManager;
import com.zero.tools.ZLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager extends BaseManager {
    /**
     * Status bar height from the SDK's getStatusBarHeight callback, stored only when the bar is
     * reported at the top; stays 0 until then or when the direction differs.
     */
    private int status_bar_height = 0;
    /**
     * 1 once the SDK's hasCutout callback answers with code 0, otherwise 0; it is only ever set to
     * 1, never back to 0.
     */
    private int has_cut_out = 0;
    /**
     * Set when initSDK's runnable runs; exit reads it to decide whether the SDK's own exit flow
     * must run before the process ends.
     */
    private boolean isInited = false;
    /**
     * Becomes true only in _checkAppVersionOk, that is after no new version, a failed check or a
     * cancelled normal update; login and switchUser are gated on it.
     */
    private boolean isCheckedVersion = false;
    /**
     * True while the SDK reports an update download in progress; changed only through
     * _changeIsDowningApk so that Unity is told each change.
     */
    private boolean isDowningApk = false;
    /**
     * Remembers a login asked for before the version check finished, so _checkAppVersionOk can
     * replay it; it is never cleared.
     */
    private boolean isNeedCallLoginAfterCheckVersion = false;

    @Override
    public void start(Bundle savedInstanceState) {
        // Activity.runOnUiThread runs the task at once when already on the UI thread, so initSDK's
        // own posted work happens here, before the screen queries below.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isSDKEnabled()) {
                    try {
                        // An exception from init is shown as a toast and does not stop the screen
                        // queries that follow.
                        initSDK(null);
                    }catch (Exception e){
                        ActivityUtils.toast(e.getMessage());
                    }
                }
                initHasCutout();
                initStatusBarHeight();
                initScreenChanged();
            }
        });

    }

    /**
     * Always true, so start always initializes the SDK.
     */
    public boolean isSDKEnabled(){
        return true;
    }

    /**
     * Returns "" at once; the work below runs on the UI thread. The user listener is registered
     * before the version check starts, and logins only go out after that check, so login callbacks
     * always find a listener.
     */
    public String initSDK(JSONArray jsonArray) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isInited = true;
                setUserListener();//设置用户相关的监听
                FNShare.getInstance().init(UnityPlayer.currentActivity);
                checkAppVersion();
            }
        });
        return "";
    }

    /**
     * String form for the bridge, which gets "true" or "false".
     */
    public String isSDKEnabled(JSONArray jsonArray) throws JSONException {
        return isSDKEnabled() ? "true" : "false";
    }

    /**
     * Delegates to login(), which may defer the call until the version check is done.
     */
    public String login(JSONArray jsonArray) throws JSONException {
        login();
        return "";
    }

    /**
     * Delegates to relogin(), which is not gated on the version check.
     */
    public String relogin(JSONArray jsonArray) throws JSONException {
        relogin();
        return "";
    }

    /**
     * Does nothing at all if the version check has not finished yet.
     */
    public String switchUser(JSONArray jsonArray) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isCheckedVersion){
                    // The raw tag picks one of three paths: a special bind call, an SDK user
                    // switch, or a logout.
                    String fnptag =FNInfo.getRawFNPTag();

                    // For this tag no switch or logout happens; the special function's result is
                    // sent as the bind-info string in LoginEvent.SDK_BIND_STATUS.
                    if("4399jm".equals(fnptag)){
                        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,"4399SenselessAccountSetFunc",null,new SsjjFNListener() {
                            @Override
                            public void onCallback(int code, String msg, SsjjFNParams ext) {
                                UnityUtils.SendLuaEvent("LoginEvent.SDK_BIND_STATUS",(String)ext.getObj("4399_param_get_bindinfo"));
                            }
                        });
                        return;
                    }

                    // Otherwise the SDK switch is used when supported, except for the "manling"
                    // tag, which always takes the logout branch.
                    boolean isSupporSwitch = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser);
                    boolean isManling = "manling".equals(fnptag);
                    if(isSupporSwitch && !isManling){
                        SsjjFNSDK.getInstance().switchUser(UnityPlayer.currentActivity);
                    }else {
                        // The SDK logout reports back through the user listener's onLogout;
                        // without logout support _onLogout sends the same logout event directly,
                        // so Lua sees one event either way.
                        boolean isSupporLogout = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout);
                        if(isSupporLogout){
                            SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
                        }else {
                            _onLogout();
                        }
                    }
                }

            }
        });
        return "";
    }

    /**
     * Before the version check finishes the request is only recorded in
     * isNeedCallLoginAfterCheckVersion; _checkAppVersionOk calls this again later.
     */
    public void login(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isCheckedVersion){
                    SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
                }else {
                    isNeedCallLoginAfterCheckVersion = true;
                }

            }
        });
    }

    /**
     * Uses the special "reconnection" API when the channel supports it, otherwise a plain SDK
     * login; the result arrives through the user listener.
     */
    public void relogin(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(SsjjFNSpecial.getInstance().isSurportApi("reconnection")){
                    SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "reconnection" ,null,null );
                }else {
                    SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
                }

            }
        });
    }

    public String setOauth(JSONArray jsonArray) throws JSONException {
        // Takes the first element, or "" when the array is empty; it is read before posting so the
        // runnable only captures the string.
        String json_str = jsonArray.length() == 0 ? "" : jsonArray.getString(0);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSDK.getInstance().setOauthData(UnityPlayer.currentActivity,json_str);
            }
        });
        return "";
    }

    /**
     * The bind status is not returned; it arrives as a LoginEvent.SDK_BIND_STATUS event.
     */
    public String isBindPhone(JSONArray jsonArray) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "4399SenselessGetBindInfo",
                        null,
                        new SsjjFNListener() {
                            @Override
                            public void onCallback(int code, String msg, SsjjFNParams ext) {
                                // Code 5 forwards the SDK's bind-info string, code 4 sends
                                // "false", code 0 sends "unknown"; any other code sends no event,
                                // so Lua may get no answer.
                                if(code== 5){
                                    UnityUtils.SendLuaEvent("LoginEvent.SDK_BIND_STATUS",(String)ext.getObj("4399_param_get_bindinfo"));
                                }else if(code == 4){
                                    UnityUtils.SendLuaEvent("LoginEvent.SDK_BIND_STATUS","false");
                                }else if(code == 0){
                                    UnityUtils.SendLuaEvent("LoginEvent.SDK_BIND_STATUS","unknown");
                                }
                            }
                        });//获取4399盒子账号绑定状态
            }
        });

        // A fixed marker string, unrelated to the bind status.
        return "returnByIsBindPhone";
    }

    /**
     * Expects 13 positional strings, index 0 uid through 12 level; an array of 12 items fails at
     * getString(12) with JSONException before anything is posted to the UI thread.
     */
    public String pay(JSONArray jsonArray) throws JSONException {
        final String uid         = jsonArray.getString(0);
        final String productName = jsonArray.getString(1);
        final String productDesc = jsonArray.getString(2);
        final String price       = jsonArray.getString(3);
        final String productCount= jsonArray.getString(4);
        final String rate        = jsonArray.getString(5);
        final String productId   = jsonArray.getString(6);
        final String coinName    = jsonArray.getString(7);
        final String callbackInfo= jsonArray.getString(8);
        final String serverId    = jsonArray.getString(9);
        final String roleName    = jsonArray.getString(10);
        final String roleId      = jsonArray.getString(11);
        final String level       = jsonArray.getString(12);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNProduct product = new SsjjFNProduct();
                product.uid = uid;
                product.productName = productName;
                product.productDesc = productDesc;
                product.price = price;
                product.productCount = productCount;
                // rate must be an integer string, for example "10" becomes 10; it is parsed only
                // inside the runnable, on the UI thread.
                product.rate = Integer.parseInt(rate);
                product.productId = productId;
                product.coinName = coinName;
                product.callbackInfo = callbackInfo;
                product.serverId = serverId;
                product.roleName = roleName;
                product.roleId = roleId;
                product.level = level;
                // The three outcomes map to three Lua events; only failure carries the SDK's
                // message.
                SsjjFNSDK.getInstance().pay(UnityPlayer.currentActivity, product, new SsjjFNPayListener() {
                    @Override
                    public void onSucceed() {
                        UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_PAY_SUCCESSED);
                    }

                    @Override
                    public void onFailed(String message) {
                        UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_PAY_FAILED,message);
                    }

                    @Override
                    public void onCancel() {
                        UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_PAY_CANCEL);
                    }
                });
            }
        });

        return "";
    }

    /**
     * When the channel lacks float bar support nothing happens and no event is sent.
     */
    public String showAssistant(JSONArray jsonArray) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showFloatBar)){
                    SsjjFNSDK.getInstance().showFloatBar(UnityPlayer.currentActivity);
                }
            }
        });
        return "";
    }

    /**
     * Same support check as showAssistant, for hiding the float bar.
     */
    public String closeAssistant(JSONArray jsonArray) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_hideFloatBar)){
                    SsjjFNSDK.getInstance().hideFloatBar(UnityPlayer.currentActivity);
                }
            }
        });
        return "";
    }

    /**
     * Runs on the calling thread and returns device and channel fields as one JSON object string;
     * any exception while collecting them makes the result "".
     */
    public String getFnInfo(JSONArray jsonArray) throws JSONException {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("DeviceId",FNInfo.getDeviceId(UnityPlayer.currentActivity));
            jObj.put("DeviceName",FNInfo.getDeviceName());
            jObj.put("DeviceType",FNInfo.getDeviceType());
            jObj.put("FNChannel",FNInfo.getFNChannel());
            jObj.put("FNGid",FNInfo.getFNGid());
            jObj.put("FNPid",FNInfo.getFNPid());
            jObj.put("FNPTag",FNInfo.getFNPTag());
            jObj.put("NetworkName",FNInfo.getNetworkName(UnityPlayer.currentActivity));
            jObj.put("RawFNPid",FNInfo.getRawFNPid());
            jObj.put("RawFNPTag",FNInfo.getRawFNPTag());
            jObj.put("SYChannel",FNInfo.getSYChannel());
            // The stat tag has no dedicated getter and is read through the generic value lookup.
            jObj.put("StatTag",FNInfo.getValue("statTag"));
            return jObj.toString();
        }catch (Exception e){

        }
        return "";
    }

    public String exit(JSONArray jsonArray) throws JSONException {
        exit();
        return "";
    }

    /**
     * If the SDK was initialized, FNShare is released first and the process exits only when the
     * SDK reports its exit completed; otherwise it exits at once.
     */
    public void exit(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isInited) {
                    FNShare.getInstance().release(UnityPlayer.currentActivity);
                    SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
                        @Override
                        public void onCompleted() {
                            ActivityUtils.simpleExit();
                        }
                    });
                }else {
                    ActivityUtils.simpleExit();
                }
            }
        });

    }


    /**
     * Uses the platform's own exit dialog when supported; its Exit button calls exit() and
     * cancelling does nothing.
     */
    public String onKeycodeBack(JSONArray jsonArray) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
                    SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
                        @Override
                        public void onExit() {
                            exit();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // Fallback confirm dialog: the positive button dismisses and exits, the
                    // negative button only dismisses.
                    AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
                    builder.setMessage("确定退出游戏吗？");
                    builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            exit();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }
        });
        return "";
    }

    public String getIsDowningApk(JSONArray jsonArray) throws JSONException {
        // Read synchronously on the calling thread; "1" while an update download is in progress,
        // "0" otherwise.
        return isDowningApk ? "1" : "0";
    }

    /**
     * Expects 7 positional strings, index 0 uid through 6 giftCode; a missing one throws before
     * anything is posted.
     */
    public String giftCodeUpload(JSONArray jsonArray) throws JSONException {
        final String uid          = jsonArray.getString(0);
        final String roleId       = jsonArray.getString(1);
        final String roleName     = jsonArray.getString(2);
        final String roleLevel    = jsonArray.getString(3);
        final String serverId     = jsonArray.getString(4);
        final String serverName   = jsonArray.getString(5);
        final String giftCode     = jsonArray.getString(6);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Support is checked by function name; without it only a warning is logged and the
                // upload is skipped.
                if (SsjjFNSDK.getInstance().isSurportFunc("logGiftCodeActive")) {
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("uid", uid);
                    params.put("roleId", roleId);
                    params.put("roleName", roleName);
                    params.put("roleLevel", roleLevel);
                    params.put("serverId", serverId);
                    params.put("serverName", serverName);
                    params.put("giftCode", giftCode);
                    SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "logGiftCodeActive", params, new SsjjFNListener() {
                        @Override
                        public void onCallback(int code, String msg, SsjjFNParams ext) {
                            // Only non-zero result codes are logged; code 0 is treated as success
                            // and produces no event.
                            if(code != 0)
                                ZLogger.Warning("code {0} msg {1}",code+"",msg);
                        }
                    });
                } else{
                    ZLogger.Warning("not isSurpport");
                }
            }
        });

        return "";
    }


    /**
     * Also called again by the retry buttons of the error dialogs, so each retry restarts the
     * whole check with the same listener.
     */
    private void checkAppVersion() {
        SsjjFNSDK.getInstance().checkAndUpdateVersion(UnityPlayer.currentActivity, checkAppVersionListener);
    }

    /**
     * The field is updated first, then Unity's callback_CheckUpdateDownload gets "1" or "0"; a
     * failure of that call is swallowed and the field keeps the new value.
     */
    private void _changeIsDowningApk(boolean _isDowningApk) {
        isDowningApk = _isDowningApk;
        try {
            UnityUtils.call("callback_CheckUpdateDownload", isDowningApk ? "1" : "0");
        }catch (Exception e){}
    }

    /**
     * No new version, a failed check and a cancelled normal update all mark the check done; SD
     * card, network and update exceptions show a retry dialog that only re-runs the check; a
     * cancelled forced update exits.
     */
    private SsjjFNUpdateListener checkAppVersionListener = new SsjjFNUpdateListener() {

        @Override
        public void onNotNewVersion() {
            _checkAppVersionOk();
        }

        @Override
        public void onNotSDCard() {
            // The dialog offers only a retry button, so the game waits here until the check
            // succeeds.
            ActivityUtils.showConfirm("提示", "未发现SD卡(520)", "重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkAppVersion();
                }
            });
        }

        @Override
        public void onCheckVersionFailure() {
            // A failed check is let through like "no new version", so the game can still log in.
            _checkAppVersionOk();
        }

        @Override
        public void onNetWorkError() {
            ActivityUtils.showConfirm("提示", "检查更新网络错误(521)", "重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkAppVersion();
                }
            });
        }

        @Override
        public void onException(String msg) {
            // The exception message is not shown; the dialog text is fixed and only offers a
            // retry.
            ActivityUtils.showConfirm("提示", "更新异常(522)", "重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkAppVersion();
                }
            });
        }

        @Override
        public void onNormalUpdateLoading() {
            // The download only sets the flag; isCheckedVersion stays false, so login requests
            // keep being deferred.
            _changeIsDowningApk(true);
        }

        @Override
        public void onForceUpdateLoading() {
            _changeIsDowningApk(true);
        }

        @Override
        public void onCancelNormalUpdate() {
            // Clears the download flag and then unlocks login, replaying any login that was asked
            // for earlier.
            _changeIsDowningApk(false);
            _checkAppVersionOk();
        }

        @Override
        public void onCancelForceUpdate() {
            // Refusing a forced update ends the game through exit().
            exit();
        }
    };

    /**
     * The flag is set before login() runs, so the replayed login goes straight to the SDK instead
     * of being deferred again.
     */
    private void _checkAppVersionOk() {
        isCheckedVersion = true;
        if (isNeedCallLoginAfterCheckVersion) {
            login();
        }
    }


    /**
     * Every login outcome is sent as EVENT_SDK_MANAGER_LOGIN with the same JSON shape of name,
     * uid, ext and errorMsg; an empty errorMsg marks success.
     */
    private void setUserListener() {
        SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {

                // Sent as is if building the JSON throws, so Lua must accept a non-JSON string as
                // well.
                String msg = "loginFailed + jsonException";
                try {
                    JSONObject jObj = new JSONObject();
                    jObj.put("name", user.name);
                    jObj.put("uid", user.uid);
                    jObj.put("ext", user.ext);
                    jObj.put("errorMsg", "");
                    msg = jObj.toString();
                } catch (Exception e) {

                }
                UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_LOGIN, msg);
            }

            @Override
            public void onSwitchUser(SsjjFNUser user) {
                String msg = "loginFailed + jsonException";
                try {
                    JSONObject jObj = new JSONObject();
                    jObj.put("name", user.name);
                    jObj.put("uid", user.uid);
                    jObj.put("ext", user.ext);
                    jObj.put("errorMsg", "");
                    msg = jObj.toString();
                } catch (Exception e) {

                }
                UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_SWITCH_USER, msg);
            }

            @Override
            public void onLoginFailed(String info) {
                // A null info becomes "null" so the concatenation below always has text.
                if (info == null) {
                    info = "null";
                }
                String machineCode = "null";
                try {
                    // Any exception while reading the telephony device id, or a null result,
                    // leaves the prefix "null".
                    TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
                    machineCode = tm.getDeviceId();
                    if (machineCode == null) {
                        machineCode = "null";
                    }
                } catch (Exception e) {
                }

                // The device id is prefixed to the reason; for example info "timeout" with no
                // device id gives ext "null timeout".
                info = machineCode + " " + info;

                String msg = "loginFailed + jsonException";
                try {
                    JSONObject jObj = new JSONObject();
                    jObj.put("name", "");
                    jObj.put("uid", "");
                    jObj.put("ext", info);
                    // Failure is marked by a fixed text in errorMsg, with empty name and uid.
                    jObj.put("errorMsg", "登陆失败");
                    msg = jObj.toString();
                } catch (Exception e) {

                }
                UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_LOGIN, msg);
            }

            @Override
            public void onLoginCancel() {

                String msg = "loginFailed + jsonException";
                try {
                    JSONObject jObj = new JSONObject();
                    jObj.put("name", "");
                    jObj.put("uid", "");
                    jObj.put("ext", "");
                    // Cancel uses its own fixed errorMsg text so Lua can tell it apart from a
                    // failure.
                    jObj.put("errorMsg", "登陆已取消");
                    msg = jObj.toString();
                } catch (Exception e) {

                }
                UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_LOGIN, msg);
            }

            @Override
            public void onLogout() {
                _onLogout();
            }

            @Override
            public void onLogoutException(String arg0) {
                // Only a toast is shown; no event reaches Lua for this case.
                ActivityUtils.toast("logout异常");
            }

        });


    }

    /**
     * Sends empty user fields on the logout event; used both by the SDK's logout callback and by
     * switchUser's fallback when logout is not supported.
     */
    private void _onLogout() {
        String msg = "loginFailed + jsonException";
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("name", "");
            jObj.put("uid", "");
            jObj.put("ext", "");
            jObj.put("errorMsg", "");
            msg = jObj.toString();
        } catch (Exception e) {

        }
        UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_LOGOUT, msg);
    }

    /**
     * 连接Google Game Service。
     */
    public String ggsLogin(JSONArray jsonArray) throws JSONException {
        // Unlike most methods this calls the SDK directly on the calling thread. Code 1 sends the
        // login event; any other code shows a warning dialog whose button does nothing more.
        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,"hw_api_googleService_connect", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                if(code == 1){
                    UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_GGS_LOGIN);
                }else {
                    ActivityUtils.showConfirm("警告",
                            "连接Google Game Service失败",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {}
                            });
                }
            }
        });
        return "";
    }

    /**
     * google排行榜。
     */
    public String ggsRank(JSONArray jsonArray) throws JSONException {
        // No listener is passed, so the result of showing the leaderboards never reaches Lua.
        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_googleService_showLeaderboards", null, null);
        return "";
    }

    /**
     * google成就界面。
     */
    public String ggsAchievement(JSONArray jsonArray) throws JSONException {
        // No listener is passed, so Lua gets no result for the achievements screen.
        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_googleService_showAchievements", null, null);
        return "";
    }

    /**
     * google断开连接。
     */
    public String ggsQuit(JSONArray jsonArray) throws JSONException {
        // Same pattern as ggsLogin: code 1 sends the quit event, any other code shows a warning
        // dialog.
        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_googleService_disconnect", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                if(code == 1){
                    UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_GGS_QUIT);
                }else {
                    ActivityUtils.showConfirm("警告",
                            "断开Google Game Service失败",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {}
                            });
                }
            }
        });
        return "";
    }

    /**
     * 解锁google成就。
     */
    public String ggsUnLockAchievement(JSONArray jsonArray) throws JSONException {
        // Takes one argument; a missing index throws JSONException before the SDK is called.
        final String achievementId = jsonArray.getString(0);

        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_google_achievementId", achievementId);

        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_googleService_unLockAchievement", params, null);

        return "";
    }

    /**
     * google提交排行榜。
     */
    public String ggsSubmitRank(JSONArray jsonArray) throws JSONException {
        final String leaderboardId = jsonArray.getString(0);
        // The score is passed to the SDK as the string it arrived as, not parsed.
        final String score = jsonArray.getString(1);

        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_google_leaderboardId", leaderboardId);
        params.put("hw_param_google_score", score);

        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_googleService_submitLeaderboardScore", params, null);

        return "";
    }

    public String isAqyStart(JSONArray jsonArray) throws JSONException {
        // Reads a static flag kept by ActivityUtils and returns it as "true" or "false".
        return ActivityUtils.isAqyStart ? "true" : "false";
    }

    /**
     * 打开 google play，失败时改用网页打开
     */
    public String openGooglePlay(JSONArray jsonArray) throws JSONException {
        String packageName = UnityPlayer.currentActivity.getPackageName();
        boolean hasOpenGooglePlayApp = false;

        try {
            // getLaunchIntentForPackage returns null when the store app is absent, so setComponent
            // then throws; the catch leaves hasOpenGooglePlayApp false and the web fallback runs.
            Intent intent = UnityPlayer.currentActivity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName("com.android.vending","com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id="+ packageName));
            UnityPlayer.currentActivity.startActivity(intent);
            hasOpenGooglePlayApp = true;

        }catch (Exception e){

        }

        // Opens the store page in any app that handles the http link; a failure here is ignored
        // too, and "" is returned in every case.
        if (!hasOpenGooglePlayApp){
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id="+packageName));
                UnityPlayer.currentActivity.startActivity(intent);
            }catch (Exception e){

            }
        }

        return "";
    }

    /**
     * 绑定外部Google账号。
     */
    public String bindTempAccount(JSONArray jsonArray) throws JSONException {

        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_bindTempAccount", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                // Code 1 sends the bind success event and code 0 the failure event; other codes
                // send nothing.
                if(code == 1){
                    ext.get("hw_param_bind_username");
                    ext.get("hw_param_bind_timestamp");
                    ext.get("hw_param_bind_suid");
                    ext.get("hw_param_bind_suidSignStr");
                    UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_BIND_SUCCESSED);
                }else if(code == 0){

                    UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_BIND_FAILED);
                }
            }
        });

        return "";
    }

    private void initHasCutout(){
        // Only code 0 sets the flag; any other code leaves has_cut_out at 0.
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity,"hasCutout",null,new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                if(code == 0){//是刘海屏
                    has_cut_out = 1;
                    System.out.println("*********initHasCutout has_cut_out:" + has_cut_out);
                }
            }
        });
    }

    private void initStatusBarHeight(){

        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "getStatusBarHeight", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                // The height is stored only when direction is "top"; Integer.valueOf throws if
                // statusBarHeight is not a decimal number.
                if(ext != null){
                    String direction = ext.get("direction");
                    System.out.println("*********initStatusBarHeight direction:" + direction);
                    if("top".equals(direction)){
                        status_bar_height = Integer.valueOf(ext.get("statusBarHeight"));
                        System.out.println("*********initStatusBarHeight status_bar_height:" + status_bar_height);
                    }

                }
            }
        });
    }

    /**
     * 是否是刘海屏 1-是 0-不是
     */
    public int getHasCutout(JSONArray jsonArray) throws JSONException {
        // Returns the cached value, which is 0 until the hasCutout callback has set it.
        return has_cut_out;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(JSONArray jsonArray) throws JSONException {
        // Returns the cached height, 0 until the SDK's callback has reported a top status bar.
        return status_bar_height;
    }

    public int openWebView(JSONArray jsonArray) throws JSONException {
        // 检查是否支持展示H5页面
        boolean isSupportFunc = SsjjFNSDK.getInstance().isSurportFunc("showWebView");

        // 检查是否支持webType为user的H5页面
        boolean isSupportPrivilege = SsjjFNSDK.getInstance().isSurportFunc("showWebView_webType_user");
        // Read before the support checks, so a missing argument throws even when the web view is
        // not supported.
        String webType = jsonArray.getString(0);

        // Returns 0 after asking the SDK to show a non-fullscreen page of the given webType, and 1
        // without calling the SDK when either capability is missing.
        if(isSupportFunc && isSupportPrivilege){
            SsjjFNParams ps = new SsjjFNParams();
            ps.put("webType", webType);
            ps.put("fullScreen", "false");

            SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "showWebView", ps, null);
            return 0;
        }else {
            return 1;
        }
    }

    public void initScreenChanged(){
        // Registers once at start; every change that comes with data sends only the height string
        // to Lua, while the width is just logged.
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity,"setCallBackScreenChangedListener",null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                if(ext != null){
                    String widthPixels = ext.get("widthPixels");
                    String heightPixels = ext.get("heightPixels");
                    System.out.println("*********ScreenChange height:" + heightPixels);
                    System.out.println("*********ScreenChange width:" + widthPixels);
                    UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_SREEN_SIZE_CHANGE, heightPixels);
                }
            }
        });
    }

    public void getWindowSize(JSONArray jsonArray) throws JSONException {

        // The size is only printed to standard output; nothing is returned or sent to Lua.
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "getWindowSize", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                if(ext != null){
                    String widthPixels = ext.get("widthPixels");
                    String heightPixels = ext.get("heightPixels");
                    System.out.println("*********getWindowSize: " + widthPixels + "  " + heightPixels);

                }
            }
        });
    }

    public void isPCMode(JSONArray jsonArray) throws JSONException {

        // Code 0 means PC mode and code 1 means not; the answer is only logged, and other codes
        // log nothing.
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "isPCMode", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                if(code == 0){//是pc模式
                    System.out.println("*********isPCMode: true");
                }else if(code == 1){
                    System.out.println("*********isPCMode: false");
                }
            }
        });
    }

    public void isFoldable(JSONArray jsonArray) throws JSONException {

        // Same code mapping as isPCMode, for foldable screens; the result is only logged.
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "isFoldable", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                if(code == 0){//是折叠屏
                    System.out.println("*********isFoldable: true");
                }else if(code == 1){
                    System.out.println("*********isFoldable: false");
                }
            }
        });
    }

    public void getWindowingMode(JSONArray jsonArray) throws JSONException {

        // The windowing mode string is only logged when the SDK returns data.
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "getWindowingMode", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                if(ext != null){
                    String windowingMode = ext.get("windowingMode");

                    System.out.println("*********getWindowingMode: " + windowingMode);

                }
            }
        });
    }

    public void isInMultiWindowMode(JSONArray jsonArray) throws JSONException {

        // Code 0 means multi-window and code 1 means not; as with the other queries the answer is
        // only logged.
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "isInMultiWindowMode", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ext) {
                if(code == 0){//是多窗口模式
                    System.out.println("*********isInMultiWindowMode: true");
                }else if(code == 1){
                    System.out.println("*********isInMultiWindowMode: false");
                }
            }
        });
    }
}
