/*
 * Keeps the Activity and the tool adapters loaded by init, and passes game events on to them. Each
 * log method writes a log line first. Login, create role, role level and pay then call every
 * adapter with the stored Activity, while select server, enter game and gift code stop at the log
 * line. Before init the list is empty, so events reach only the log. SsjjFNSDK calls init and the
 * resume and pause forwards, which are package-private.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.tool.stat.AbsStatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's game log. Each log is written as a log line; login, role, level and pay also go to
 * every tool adapter of the tool list.
 */
public class SsjjFNLogManager {

    private static SsjjFNLogManager instance = new SsjjFNLogManager();

    private Activity activity;
    private List<AbsStatAdapter> toolAdapters = new ArrayList<>();

    public static SsjjFNLogManager getInstance() {
        return instance;
    }

    public String getChannel() {
        return FNConfig.fn_channel;
    }

    public String getSyChannel() {
        return FNConfig.fn_syChannel;
    }

    /**
     * Loads com.lanvelor.fnsdk.tool.&lt;tag&gt;.FNToolAdapter for each tag of the tool list (string
     * resource fn_plugin_tool_list, else asset fnres/fn_plugin_tool.list) and initialises it.
     */
    void init(Activity activity) {
        this.activity = activity;
        // A string resource named fn_plugin_tool_list takes priority; getStringId returns 0 when
        // there is none, and then the asset is read instead.
        int resourceID = SsjjFNUtility.getStringId(activity, "fn_plugin_tool_list");
        String toolList = resourceID > 0 ? activity.getText(resourceID).toString()
                : SsjjFNUtility.readTextFromAssets(activity, "fnres/fn_plugin_tool.list");
        // An empty list leaves no adapters loaded.
        if (StringUtil.isStringEmpty(toolList)) {
            return;
        }
        // The list is trimmed and split on |, escaped because split takes a regex: stat|ads loads
        // com.lanvelor.fnsdk.tool.stat.FNToolAdapter and
        // com.lanvelor.fnsdk.tool.ads.FNToolAdapter.
        for (String tag : toolList.trim().split("\\|")) {
            try {
                Class<?> adapterClass = Class.forName("com.lanvelor.fnsdk.tool." + tag + ".FNToolAdapter");
                // The class needs a no-argument constructor and must extend AbsStatAdapter. If
                // loading, construction or init throws, the error is logged, that tag is skipped
                // and later tags still load, because an adapter joins the list only after its init
                // returns.
                AbsStatAdapter adapter = (AbsStatAdapter) adapterClass.getDeclaredConstructor().newInstance();
                adapter.init(activity);
                toolAdapters.add(adapter);
                LogUtil.i("tool adapter init: " + tag);
            } catch (Exception e) {
                LogUtil.e("tool adapter not found: " + tag + " " + e);
            }
        }
    }

    public void logLoginFinish(String uid) {
        LogUtil.i("logLoginFinish uid=" + uid);
        for (AbsStatAdapter adapter : toolAdapters) {
            adapter.logLoginFinish(activity, uid);
        }
    }

    public void logSelectServer(String roleLevel, String roleName, String serverId) {
        LogUtil.i("logSelectServer level=" + roleLevel + " name=" + roleName + " serverId=" + serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        LogUtil.i("logCreateRole roleId=" + roleId + " name=" + roleName + " serverId=" + serverId + " serverName=" + serverName);
        for (AbsStatAdapter adapter : toolAdapters) {
            adapter.logCreateRole(activity, roleId, roleName, serverId, serverName);
        }
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        LogUtil.i("logEnterGame roleId=" + roleId + " name=" + roleName + " level=" + roleLevel + " serverId=" + serverId + " serverName=" + serverName);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        LogUtil.i("logRoleLevel level=" + roleLevel + " serverId=" + serverId);
        for (AbsStatAdapter adapter : toolAdapters) {
            adapter.logRoleLevel(activity, roleLevel, serverId);
        }
    }

    public void logGiftCodeActive(SsjjFNParams params) {
        LogUtil.i("logGiftCodeActive " + params);
    }

    public void logPayFinish(SsjjFNProduct product) {
        // product must be non-null, since its fields are read for the log line before any adapter
        // is called.
        LogUtil.i("logPayFinish productId=" + product.productId + " price=" + product.price + " count=" + product.productCount);
        for (AbsStatAdapter adapter : toolAdapters) {
            adapter.logPayFinish(activity, product);
        }
    }

    /**
     * Forwarded from the activity lifecycle callbacks that SsjjFNSDK.setUp registers.
     */
    void onResume() {
        for (AbsStatAdapter adapter : toolAdapters) {
            adapter.onResume();
        }
    }

    void onPause() {
        for (AbsStatAdapter adapter : toolAdapters) {
            adapter.onPause();
        }
    }
}
