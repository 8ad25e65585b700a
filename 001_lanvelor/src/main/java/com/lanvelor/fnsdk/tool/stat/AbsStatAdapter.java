/*
 * Turns game events into stat calls. init starts StatMgr and parses the log rules in
 * StatLogConfigCenter, and later login, role creation, level and pay calls post to StatMgr,
 * filtered or reshaped by those rules. The uid saved at login is passed to the registration and
 * level rule calls, so logLoginFinish must run before them or they get null. Two AbsFNToolConfig
 * flags decide whether registration is triggered by login or by role creation, and a stored
 * per-uid flag guards it.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.tool.stat.config.StatLogConfigCenter;

/**
 * 统计插件的工具适配器，SsjjFNLogManager 把游戏日志交给它，由它按配置规则上报给 StatMgr
 */
public abstract class AbsStatAdapter {

    /**
     * Set only by logLoginFinish; it stays null until a login finishes.
     */
    private String uid;

    /**
     * Must run before the log methods, because it starts StatMgr and loads the rules that the pay,
     * level and registration checks read.
     */
    public void init(Activity activity) {
        StatMgr.getInstance().initInAdapter(activity);
        StatLogConfigCenter.parseConfig();
    }

    public void logLoginFinish(Activity activity, String uid) {
        this.uid = uid;
        StatMgr.getInstance().postLoginEvent(activity, uid);
        // Registers on login only when automatic registration is on and role creation is not set
        // to stand in for it. With useCreateRoleReplaceRegister true, logCreateRole triggers
        // registration instead.
        if (AbsFNToolConfig.isLogRegAuto && !AbsFNToolConfig.useCreateRoleReplaceRegister) {
            logReg(activity);
        }
    }

    public void logCreateRole(Activity activity, String roleId, String roleName, String serverId, String serverName) {
        StatMgr.getInstance().postCreatRole(roleId, roleName, serverId, serverName);
        if (AbsFNToolConfig.useCreateRoleReplaceRegister) {
            logReg(activity);
        }
    }

    /**
     * 注册：每个uid只触发一次，有注册等级配置时由 logRegEvent 在达到等级后上报
     */
    private void logReg(Activity activity) {
        // The flag is stored before the post, so a second call for the same uid is skipped.
        if (!StatLogConfigCenter.getHasReg(activity, uid)) {
            StatLogConfigCenter.setHasReg(activity, uid, true);
            StatLogConfigCenter.postRegNow(activity, uid);
        }
    }

    public void logRoleLevel(Activity activity, String roleLevel, String serverId) {
        // A non-numeric level such as "10a" skips only the StatMgr level-up post; the raw string
        // still reaches both rule calls below.
        try {
            StatMgr.getInstance().postRoleLevelUpEvent(Integer.parseInt(roleLevel));
        } catch (NumberFormatException e) {
            LogUtil.e("role level is not a number: " + roleLevel);
        }
        StatLogConfigCenter.logLevelEvent(activity, uid, roleLevel);
        StatLogConfigCenter.logRegEvent(activity, uid, roleLevel);
    }

    public void logPayFinish(Activity activity, SsjjFNProduct product) {
        // Both the price rule and the sampling rate must pass. The posted amount may differ from
        // product.price, and hasPostPay records both values.
        if (StatLogConfigCenter.isNeedPostCurPay(activity, product.price)
                && StatLogConfigCenter.isNeedPostCurPayRate(activity, product.price)) {
            String postPrice = StatLogConfigCenter.getCurNeedPostPayPrice(product.price);
            StatMgr.getInstance().postPayEvent(product.productId, product.productName, product.productCount, postPrice);
            StatLogConfigCenter.hasPostPay(activity, product.price, postPrice);
        }
    }

    /**
     * Lifecycle hooks passed straight to StatMgr.
     */
    public void onResume() {
        StatMgr.getInstance().onResume();
    }

    public void onPause() {
        StatMgr.getInstance().onPause();
    }
}
