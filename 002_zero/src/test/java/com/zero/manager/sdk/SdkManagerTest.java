/*
 * SdkManager calls are checked against the stub channel adapter: login and relogin, the update
 * check at start, user switching and bind status, oauth, pay, the float bar, device info, exit,
 * gift codes, Google Play and Google Game Service, the web view, screen queries and screen-size
 * events. Outcomes are read from callByJson's return value, the last Lua event of a name, log
 * lines under "FNAdapter", "fnsdk" and "Unity", the latest showing dialog, or printed output.
 * Tests that change static FNConfig fields or FNAdapter.funcs put them back in a finally, since
 * those values outlive the test.
 */
package com.zero.manager.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.DisplayCutout;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.platform.FNAdapter;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.zero.ZeroTestBase;
import com.zero.define.NativeDefine;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

public class SdkManagerTest extends ZeroTestBase {

    /**
     * Thirteen arguments as pay expects them; the two-argument call at the end of the pay test is
     * expected to fail with "!!".
     */
    private static final String PAY = "[\"u1\",\"gem\",\"60 gems\",\"6\",\"1\",\"10\",\"p6\",\"gem\",\"cb\",\"s1\",\"hero\",\"r1\",\"12\"]";

    private void setNetwork(NetworkInfo info) {
        // Passing null makes the ConnectivityManager report no active network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private NetworkInfo network() {
        // Used to keep the current network so a test can put it back after removing it.
        return ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    private JSONObject event(String name) throws Exception {
        // Fails the test if the event was never sent or had no JSON object as argument, because
        // the argument cannot be parsed.
        return new JSONObject(luaEvent(name));
    }

    @Test
    public void loginSendsTheGuestUser() throws Exception {
        call("SdkManager.login", "");
        JSONObject user = event(NativeDefine.EVENT_SDK_MANAGER_LOGIN);
        // A guest user is expected, whose uid begins with the device id.
        assertTrue(user.getString("uid").startsWith(FNInfo.getDeviceId(activity)));
        assertFalse(user.getString("name").isEmpty());
        assertEquals("", user.getString("errorMsg"));
    }

    @Test
    public void loginFailureSendsEmptyUserWithTheReason() throws Exception {
        // With no network the login fails: empty uid, a fixed error message, and the reason at the
        // end of ext.
        setNetwork(null);
        call("SdkManager.login", "");
        JSONObject user = event(NativeDefine.EVENT_SDK_MANAGER_LOGIN);
        assertEquals("", user.getString("uid"));
        assertEquals("登陆失败", user.getString("errorMsg"));
        assertTrue(user.getString("ext").endsWith(" network unavailable"));
    }

    @Test
    public void loginBeforeTheVersionCheckEndsIsReplayedAfterIt() throws Exception {
        // A newer optional version is published and ZeroMain restarted so the update check runs,
        // leaving its dialog open.
        FNAdapter.publishVersion(2, false);
        restartGame();
        call("SdkManager.login", "");
        // A login made while the update dialog is open sends no event yet.
        assertNull(luaEvent(NativeDefine.EVENT_SDK_MANAGER_LOGIN));
        // Declining the optional update ends the check, and the held login is then expected to be
        // sent.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(event(NativeDefine.EVENT_SDK_MANAGER_LOGIN).getString("uid").startsWith(FNInfo.getDeviceId(activity)));
        assertEquals("0", call("SdkManager.getIsDowningApk", ""));
    }

    @Test
    public void updateDownloadIsToldToUnity() {
        // Storage is mounted so accepting the update can start the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FNAdapter.publishVersion(2, false);
        restartGame();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", call("SdkManager.getIsDowningApk", ""));
        // The download start is expected to reach Unity once through the
        // callback_CheckUpdateDownload log line with value 1.
        assertEquals(1, logCount("Unity", "ZeroMain.callback_CheckUpdateDownload 1"));
    }

    @Test
    public void cancelledForcedUpdateExits() {
        // The second argument marks the update as forced, so declining it is expected to finish
        // the Activity.
        FNAdapter.publishVersion(2, true);
        restartGame();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkErrorsOfferARetry() throws Exception {
        NetworkInfo network = network();
        setNetwork(null);
        // With no network at start, the update check is expected to show a network error dialog.
        restartGame();
        assertEquals("检查更新网络错误(521)", dialogMessage());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FNAdapter.publishVersion(2, false);
        setNetwork(network);
        // The first press answers the network-error dialog; the second answers the update dialog
        // the retry brings up, and with storage removed the test expects the SD-card error.
        press(AlertDialog.BUTTON_POSITIVE);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("未发现SD卡(520)", dialogMessage());
        call("SdkManager.login", "");
        // Login is still held because the update check has not ended.
        assertNull(luaEvent(NativeDefine.EVENT_SDK_MANAGER_LOGIN));
    }

    @Test
    public void reloginSignsInAgain() throws Exception {
        call("SdkManager.relogin", "");
        // relogin is expected to go through the adapter's reconnection and then send a fresh login
        // event.
        assertEquals(1, logCount("FNAdapter", "reconnection"));
        assertTrue(event(NativeDefine.EVENT_SDK_MANAGER_LOGIN).getString("uid").startsWith(FNInfo.getDeviceId(activity)));
    }

    @Test
    public void switchUserSendsTheUserTheChannelHandsOver() throws Exception {
        call("SdkManager.login", "");
        call("SdkManager.switchUser", "");
        // The adapter keeps its current user in a private static field, read by reflection to
        // compare with what Lua received.
        Field current = FNAdapter.class.getDeclaredField("user");
        current.setAccessible(true);
        SsjjFNUser user = (SsjjFNUser) current.get(null);
        JSONObject sent = event(NativeDefine.EVENT_SDK_MANAGER_SWITCH_USER);
        assertEquals(user.name, sent.getString("name"));
        assertEquals(user.uid, sent.getString("uid"));
        assertEquals(user.ext, sent.getString("ext"));
        assertEquals("", sent.getString("errorMsg"));
    }

    @Test
    public void switchUserFallsBackToLogout() throws Exception {
        // With this platform tag switchUser is expected to fall back to logout: one adapter logout
        // and a logout event with an empty uid.
        FNConfig.fn_platformTag = "manling";
        try {
            call("SdkManager.switchUser", "");
            assertEquals(1, logCount("FNAdapter", "logout"));
            assertEquals("", event(NativeDefine.EVENT_SDK_MANAGER_LOGOUT).getString("uid"));
        } finally {
            FNConfig.fn_platformTag = "guest";
        }
        // With both functions removed, the adapter logout count stays at 1 while Unity gets a
        // second logout event, the count of 2 covering both parts of the test.
        FNAdapter.funcs.remove(SsjjFNTag.FUNC_switchUser);
        FNAdapter.funcs.remove(SsjjFNTag.FUNC_logout);
        try {
            call("SdkManager.switchUser", "");
            assertEquals(1, logCount("FNAdapter", "logout"));
            assertEquals(2, logCount("Unity", NativeDefine.EVENT_SDK_MANAGER_LOGOUT));
        } finally {
            // Put back in finally because funcs is static and other tests rely on these functions.
            FNAdapter.funcs.add(SsjjFNTag.FUNC_switchUser);
            FNAdapter.funcs.add(SsjjFNTag.FUNC_logout);
        }
    }

    @Test
    public void bindStatusFollowsTheAccount() throws Exception {
        call("SdkManager.switchUser", "");
        // As a guest, isBindPhone returns its fixed value and the bind status sent to Lua is
        // "false".
        assertEquals("returnByIsBindPhone", call("SdkManager.isBindPhone", ""));
        assertEquals("false", luaEvent("LoginEvent.SDK_BIND_STATUS"));

        // With this tag, switchUser is expected to send a bind status that is a JSON object
        // carrying the switched user's uid, both right away and again on isBindPhone.
        FNConfig.fn_platformTag = "4399jm";
        try {
            call("SdkManager.switchUser", "");
        } finally {
            FNConfig.fn_platformTag = "guest";
        }
        String uid = event(NativeDefine.EVENT_SDK_MANAGER_SWITCH_USER).getString("uid");
        assertEquals(uid, new JSONObject(luaEvent("LoginEvent.SDK_BIND_STATUS")).getString("uid"));
        call("SdkManager.isBindPhone", "");
        assertEquals(uid, new JSONObject(luaEvent("LoginEvent.SDK_BIND_STATUS")).getString("uid"));

        // After an SDK logout there is no user, so the bind status is expected to be "unknown".
        SsjjFNSDK.getInstance().logout(activity);
        call("SdkManager.isBindPhone", "");
        assertEquals("unknown", luaEvent("LoginEvent.SDK_BIND_STATUS"));
    }

    @Test
    public void setOauthHandsTheDataToTheChannel() {
        call("SdkManager.setOauth", "[\"token=1\"]");
        call("SdkManager.setOauth", "[]");
        assertEquals(1, logCount("FNAdapter", "oauth data token=1"));
        // An empty argument array still reaches the adapter, so two lines contain "oauth data" and
        // only one carries token=1.
        assertEquals(2, logCount("FNAdapter", "oauth data"));
    }

    @Test
    public void payAnswersAsTheBillingDoes() throws Exception {
        call("SdkManager.login", "");
        call("SdkManager.pay", PAY);
        assertEquals("unpaid", luaEvent(NativeDefine.EVENT_SDK_MANAGER_PAY_FAILED));
        FNAdapter.setPayAnswer(FNAdapter.PAY_PAID);
        call("SdkManager.pay", PAY);
        assertEquals("", luaEvent(NativeDefine.EVENT_SDK_MANAGER_PAY_SUCCESSED));
        FNAdapter.setPayAnswer(FNAdapter.PAY_CANCELLED);
        call("SdkManager.pay", PAY);
        assertEquals("", luaEvent(NativeDefine.EVENT_SDK_MANAGER_PAY_CANCEL));
        assertTrue(call("SdkManager.pay", "[\"u1\",\"gem\"]").startsWith("!!"));
    }

    @Test
    public void assistantShowsAndHidesTheFloatBar() {
        call("SdkManager.showAssistant", "");
        call("SdkManager.closeAssistant", "");
        assertEquals(1, logCount("FNAdapter", "show float bar"));
        assertEquals(1, logCount("FNAdapter", "hide float bar"));
    }

    @Test
    public void fnInfoCarriesDeviceAndChannel() throws Exception {
        // With no network the network name is expected to be empty.
        setNetwork(null);
        JSONObject info = new JSONObject(call("SdkManager.getFnInfo", ""));
        String madeId = info.getString("DeviceId");
        // With no ANDROID_ID set, a 32-character id is made and expected to stay the same on the
        // next call.
        assertEquals(32, madeId.length());
        assertEquals(madeId, new JSONObject(call("SdkManager.getFnInfo", "")).getString("DeviceId"));
        assertEquals("", info.getString("NetworkName"));
        // The stat tag is the same tool tag the toutiao stat test uses.
        assertEquals("toutiao_stat", info.getString("StatTag"));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Once ANDROID_ID is set it is expected to be returned as the device id instead of the
        // made one.
        assertEquals("a1b2c3", new JSONObject(call("SdkManager.getFnInfo", "")).getString("DeviceId"));
    }

    @Test
    public void backKeyExitsThroughThePlatformDialog() {
        // With the platform exit dialog available the channel asks; accepting is expected to
        // release sharing, call the adapter's exit and finish the Activity.
        call("SdkManager.onKeycodeBack", "");
        assertEquals("退出游戏？", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, logCount("fnsdk", "share release"));
        assertEquals(1, logCount("FNAdapter", "exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyWithoutPlatformDialogAsksHere() {
        // Without this function SdkManager shows its own confirm dialog; restoring it right after
        // the call is enough because the dialog is already showing.
        FNAdapter.funcs.remove(SsjjFNTag.FUNC_showPlatformExitDialog);
        try {
            call("SdkManager.onKeycodeBack", "");
        } finally {
            FNAdapter.funcs.add(SsjjFNTag.FUNC_showPlatformExitDialog);
        }
        assertEquals("确定退出游戏吗？", dialogMessage());
        press(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling keeps the game running; the explicit exit call below then exits the same way
        // as the platform dialog.
        assertFalse(activity.isFinishing());
        call("SdkManager.exit", "");
        assertEquals(1, logCount("fnsdk", "share release"));
        assertEquals(1, logCount("FNAdapter", "exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void giftCodeGoesToTheSdkLog() {
        // Seven arguments, the last being the gift code expected in the SDK log line.
        call("SdkManager.giftCodeUpload", "[\"u1\",\"r1\",\"hero\",\"12\",\"s1\",\"one\",\"GIFT9\"]");
        assertEquals(1, logCount("fnsdk", "giftCode=GIFT9"));
    }

    @Test
    public void googlePlayOpensTheWebPageWithoutTheStore() {
        call("SdkManager.openGooglePlay", "");
        // With no store app present, the http details page for this package is expected as the
        // next started Activity's data.
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bindTempAccountNeedsASignedInUser() throws Exception {
        call("SdkManager.switchUser", "");
        // Bind is expected to succeed for the user the switch signed in, and to fail once the SDK
        // has logged out.
        call("SdkManager.bindTempAccount", "");
        assertEquals("", luaEvent(NativeDefine.EVENT_SDK_MANAGER_BIND_SUCCESSED));
        SsjjFNSDK.getInstance().logout(activity);
        call("SdkManager.bindTempAccount", "");
        assertEquals("", luaEvent(NativeDefine.EVENT_SDK_MANAGER_BIND_FAILED));
    }

    @Test
    public void webViewOpensWhenTheChannelHasIt() {
        // "0" means the channel opened the web view; with the user-type function removed the call
        // returns "1".
        assertEquals("0", call("SdkManager.openWebView", "[\"user\"]"));
        assertEquals(1, logCount("FNAdapter", "showWebView {"));
        FNAdapter.funcs.remove("showWebView_webType_user");
        try {
            assertEquals("1", call("SdkManager.openWebView", "[\"user\"]"));
        } finally {
            FNAdapter.funcs.add("showWebView_webType_user");
        }
    }

    @Test
    public void googleGameServiceCallsTheChannel() throws Exception {
        call("SdkManager.ggsLogin", "");
        assertEquals("", luaEvent(NativeDefine.EVENT_SDK_MANAGER_GGS_LOGIN));
        call("SdkManager.ggsQuit", "");
        // Only one quit is expected to succeed; the second, with the service already disconnected,
        // shows a failure dialog.
        assertEquals("", luaEvent(NativeDefine.EVENT_SDK_MANAGER_GGS_QUIT));
        call("SdkManager.ggsQuit", "");
        assertEquals("断开Google Game Service失败", dialogMessage());

        call("SdkManager.ggsRank", "");
        call("SdkManager.ggsAchievement", "");
        call("SdkManager.ggsUnLockAchievement", "[\"a7\"]");
        // Arguments go in as leaderboard id then score; the score 99 is expected in the adapter's
        // parameters.
        call("SdkManager.ggsSubmitRank", "[\"lb1\",\"99\"]");
        assertEquals(1, logCount("FNAdapter", "hw_api_googleService_showLeaderboards"));
        assertEquals(1, logCount("FNAdapter", "hw_api_googleService_showAchievements"));
        assertEquals(1, logCount("FNAdapter", "hw_param_google_achievementId=a7"));
        assertEquals(1, logCount("FNAdapter", "hw_param_google_score=99"));
    }

    @Test
    public void screenQueriesAnswerFromTheFoldableAdapter() {
        // A cutout with an 80-pixel top inset and a bounding box from x 400 to 680 at the top
        // edge; ZeroMain is restarted so its start sees it.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null));
        restartGame();
        assertEquals("1", call("SdkManager.getHasCutout", ""));
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The status bar height is expected to match the system dimen status_bar_height on this
        // device.
        assertEquals(String.valueOf(statusBar), call("SdkManager.getStatusBarHeight", ""));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // These queries print their answers instead of returning them, so printed captures
        // standard output.
        assertTrue(printed("SdkManager.getWindowSize", "").contains("getWindowSize: " + width + "  " + height));
        assertTrue(printed("SdkManager.isPCMode", "").contains("isPCMode: false"));
        assertTrue(printed("SdkManager.isFoldable", "").contains("isFoldable: false"));
        assertTrue(printed("SdkManager.isInMultiWindowMode", "").contains("isInMultiWindowMode: false"));
        // The line separator after 0 ensures the mode is exactly 0, not a longer number starting
        // with 0.
        assertTrue(printed("SdkManager.getWindowingMode", "").contains("getWindowingMode: 0" + System.lineSeparator()));
    }

    /**
     * The Unity activity handles these configuration changes itself.
     */
    @Test
    public void screenSizeChangeIsSentToLua() throws Exception {
        ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        // Declaring these changes handled makes configurationChange call onConfigurationChanged
        // rather than recreate the Activity.
        info.configChanges = ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE
                | ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE | ActivityInfo.CONFIG_SCREEN_LAYOUT;
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
        String[] sizes = {"+land", "+port", "w800dp-h400dp", "w320dp-h470dp", "w320dp-h470dp"};
        // Running totals of the size-change event: each new size adds one, and repeating the last
        // size sends none, so the count stays at 4.
        int[] eventsSoFar = {1, 2, 3, 4, 4};
        for (int i = 0; i < sizes.length; i++) {
            RuntimeEnvironment.setQualifiers(sizes[i]);
            controller.configurationChange();
            assertEquals(sizes[i], eventsSoFar[i], logCount("Unity", NativeDefine.EVENT_SDK_SREEN_SIZE_CHANGE));
            // Each event carries the current display height in pixels as its argument.
            assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().heightPixels),
                    luaEvent(NativeDefine.EVENT_SDK_SREEN_SIZE_CHANGE));
        }
    }
}
