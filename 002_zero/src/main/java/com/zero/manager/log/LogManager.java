/*
 * Forwards game analytics events to the SDK. Each public method takes a JSONArray of positional
 * string arguments and reads them on the calling thread into final locals that an anonymous
 * Runnable captures. It posts that Runnable to the Unity activity's UI thread, where it calls an
 * SsjjFNSDK log method or SsjjFNSpecial.invoke with a named API and optional SsjjFNParams. Every
 * method returns "" right after posting, before the SDK call runs, so callers learn nothing of its
 * outcome. The single-JSONArray signatures are what let ZeroMain.callByJson find these methods.
 */
package com.zero.manager.log;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.unity3d.player.UnityPlayer;
import com.zero.main.BaseManager;

import org.json.JSONArray;
import org.json.JSONException;

public class LogManager extends BaseManager {
    public LogManager() {

    }

    /**
     * Reading the argument before posting means a missing index throws JSONException here, on the
     * caller's thread, where callByJson turns it into a "!!" result.
     */
    public String loginFinish(JSONArray jsonArray) throws JSONException {
        final String suid = jsonArray.getString(0);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSDK.getInstance().logLoginFinish(suid);
            }
        });
        return "";

    }

    /**
     * Arguments arrive as [roleName, roleLevel, serverId], but the SDK takes the level first:
     * ["Hero","10","s1"] becomes logSelectServer("10","Hero","s1").
     */
    public String selectServer(JSONArray jsonArray) throws JSONException {
        final String roleName = jsonArray.getString(0);
        final String roleLevel = jsonArray.getString(1);
        final String serverId = jsonArray.getString(2);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSDK.getInstance().logSelectServer(roleLevel, roleName, serverId);
            }
        });
        return "";
    }

    /**
     * Expects [roleId, roleName, serverId, serverName] and passes them to logCreateRole in that
     * same order.
     */
    public String createRole(JSONArray jsonArray) throws JSONException {
        final String roleId = jsonArray.getString(0);
        final String roleName = jsonArray.getString(1);
        final String serverId = jsonArray.getString(2);
        final String serverName = jsonArray.getString(3);
        System.out.println("createRole~~~~~~~~~~~~~~~~~~id:" + roleId);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
            }
        });

        return "";
    }

    /**
     * Expects [roleId, roleName, roleLevel, serverId, serverName], forwarded to logEnterGame in
     * the same order.
     */
    public String enterGame(JSONArray jsonArray) throws JSONException {
        final String roleId = jsonArray.getString(0);
        final String roleName = jsonArray.getString(1);
        final String roleLevel = jsonArray.getString(2);
        final String serverId = jsonArray.getString(3);
        final String serverName = jsonArray.getString(4);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
            }
        });
        return "";

    }

    /**
     * Expects [roleLevel, serverId]; both stay strings, so no numeric check happens here.
     */
    public String roleLevelUp(JSONArray jsonArray) throws JSONException {
        final String roleLevel = jsonArray.getString(0);
        final String serverId = jsonArray.getString(1);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
            }
        });
        return "";
    }

    /**
     * The argument array is ignored, and the special API is invoked with null params and a null
     * callback, as in the other no-argument methods below.
     */
    public String tutorialBegin(JSONArray jsonArray) throws JSONException {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "istar_api_tutorial_begin", null, null);
            }
        });
        return "";
    }

    public String tutorialComplete(JSONArray jsonArray) throws JSONException {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "istar_api_tutorial_complete", null, null);
            }
        });
        return "";
    }

    /**
     * Ignores its arguments and always reports the same fixed content id under the guide-finish
     * parameter key.
     */
    public String thaiTutorialComplete(JSONArray jsonArray) throws JSONException {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SsjjFNParams params = new SsjjFNParams();
                params.put("hw_param_logFinishGuide_contentId", "FFA");
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_logFinishGuide", params, null);
            }
        });
        return "";
    }

    /**
     * Expects [serverId], sent as the only entry of the params object.
     */
    public String hkSelectServer(JSONArray jsonArray) throws JSONException {

        final String serverId = jsonArray.getString(0);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SsjjFNParams params = new SsjjFNParams();
                params.put("hw_param_log_serverId", serverId);
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_loginServerLog", params, null);
            }
        });
        return "";
    }

    /**
     * The before-login load start and finish are reported by separate calls, and neither reads its
     * arguments.
     */
    public String hkBeforeLoad(JSONArray jsonArray) throws JSONException {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_logloadStartBeforeLogin", null, null);
            }
        });
        return "";

    }

    public String hkAfterLoad(JSONArray jsonArray) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_logloadFinishBeforeLogin", null, null);
            }
        });
        return "";

    }

    /**
     * Reports the enter-game click; unlike enterGame, it carries no role or server data.
     */
    public String hkEnterGame(JSONArray jsonArray) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_logClickEnterLog", null, null);
            }
        });
        return "";

    }

    /**
     * Expects [roleName] for the role-login special API.
     */
    public String hkLoginFinish(JSONArray jsonArray) throws JSONException {
        final String roleName = jsonArray.getString(0);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNParams params = new SsjjFNParams();
                params.put("hw_param_log_roleName", roleName);
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_logRoleLoginLog", params, null);

            }
        });
        return "";

    }

    /**
     * Expects thirteen positional strings at indexes 0 to 12: uid, productName, productDesc,
     * price, productCount, rate, productId, coinName, callbackInfo, serverId, roleName, roleId,
     * level.
     */
    public String paySuccess(JSONArray jsonArray) throws JSONException {
        final String uid = jsonArray.getString(0);
        final String productName = jsonArray.getString(1);
        final String productDesc = jsonArray.getString(2);
        final String price = jsonArray.getString(3);
        final String productCount = jsonArray.getString(4);
        final String rate = jsonArray.getString(5);
        final String productId = jsonArray.getString(6);
        final String coinName = jsonArray.getString(7);
        final String callbackInfo = jsonArray.getString(8);
        final String serverId = jsonArray.getString(9);
        final String roleName = jsonArray.getString(10);
        final String roleId = jsonArray.getString(11);
        final String level = jsonArray.getString(12);

        System.out.println("paySuccess 1111111111111111111111111");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final SsjjFNProduct product = new SsjjFNProduct();
                product.uid = uid;

                product.productName = productName;
                product.productDesc = productDesc;
                product.price = price;
                product.productCount = productCount;
                // rate is the only field parsed to a number, and parsing happens inside the
                // UI-thread task. A rate of "10" becomes 10, but a non-numeric rate such as "ten"
                // throws there, after paySuccess has already returned "".
                product.rate = Integer.parseInt(rate);
                product.productId = productId;
                product.coinName = coinName;
                product.callbackInfo = callbackInfo;
                product.serverId = serverId;
                product.roleName = roleName;
                product.roleId = roleId;
                product.level = level;
                System.out.println("paySuccess 2222222222222222222222222222222222222");

                // The payment is logged only when the SDK reports support for func_logPayFinish;
                // otherwise the built product is dropped.
                if (SsjjFNSDK.getInstance().isSurportFunc("func_logPayFinish")) {

                    SsjjFNParams params = new SsjjFNParams();
                    // The whole product object goes under one parameter key rather than one key
                    // per field.
                    params.putObj("param_pay_productinfo", product);

                    SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "func_logPayFinish", params, null);
                    System.out.println("paySuccess 33333333333333333333333333333");
                }

            }
        });
        return "";

    }
}
