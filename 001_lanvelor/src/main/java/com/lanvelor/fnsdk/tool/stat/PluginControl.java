/*
 * Decides whether the stat SDK runs and keeps that decision in a private SharedPreferences file
 * named by PluginConstant. isEnableSdk reads the stored active_sdk value and only draws a new
 * decision when none is stored. checkNeedReOpenSdk can overwrite that stored value with active
 * beforehand. StatMgr's proxy and FNStatApplication both call isEnableSdk, and the enum-backed
 * singleton gives them one shared instance.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.utils.DebugUtils;

/**
 * 主控制
 */

public class PluginControl {

    PluginControl() {

    }

    public static PluginControl getInstance() {
        return Singleton.INSTANCE.getSingleton();
    }

    /**
     * 判断是否需要启用sdk
     *
     * @return 是否启用
     */
    boolean isEnableSdk(Context activity) {
        // Defaults to enabled, so a stored value other than "0" or "1" (compared ignoring case)
        // also counts as enabled.
        boolean enable = true;
        String isActiveSdk = getStringSp(activity
                , PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, null);
        // In test mode the SDK is always enabled. Only an empty stored value is replaced, so an
        // earlier "0" stays on disk but is ignored here.
        if (DebugUtils.isTestMode()) {
            //调试模式下，未保存过状态时默认保存为启用
            if (TextUtils.isEmpty(isActiveSdk)) {
                setStringSp(activity, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK,
                        PluginConstant.ACTIVE_SDK);
            }
            LogUtil.i("当前为调试模式，启用SDK");
        } else {
            if (TextUtils.isEmpty(isActiveSdk)) {
                if (TextUtils.isEmpty(AbsFNToolConfig.openPluginRate)) {
                    AbsFNToolConfig.openPluginRate = "100";
                }
                long openPluginRate = 100L;
                try {
                    openPluginRate = Long.valueOf(AbsFNToolConfig.openPluginRate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (openPluginRate > 100 || openPluginRate < 0) {
                    LogUtil.e("后台概率参数配置错误，默认启用sdk:" + openPluginRate);
                    setStringSp(activity, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK,
                            PluginConstant.ACTIVE_SDK);
                } else {
                    // Draws a number from 1 to 100 from the clock's milliseconds. With rate 30 and
                    // a clock ending in 57 the draw is 58, so the SDK is disabled. Rate 0 always
                    // disables and 100 always enables.
                    long rate = System.currentTimeMillis() % 100;
                    rate = rate + 1;
                    // Storing the result means later calls take the stored-value branch and return
                    // the same answer until the key changes.
                    if (rate <= openPluginRate) {
                        setStringSp(activity, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK,
                                PluginConstant.ACTIVE_SDK);
                        LogUtil.i("命中概率，启用SDk" + openPluginRate + ".rate:" + rate);
                    } else {
                        setStringSp(activity, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK,
                                PluginConstant.CLOSE_SDK);
                        LogUtil.e("未命中概率，不启用SDk" + openPluginRate + ".rate:" + rate);
                        enable = false;
                    }
                }
            } else {
                if (PluginConstant.ACTIVE_SDK.equalsIgnoreCase(isActiveSdk)) {
                    enable = true;
                } else if (PluginConstant.CLOSE_SDK.equalsIgnoreCase(isActiveSdk)) {
                    enable = false;
                }
            }
        }
        return enable;
    }

    public void checkNeedReOpenSdk(Context context) {
        if(AbsFNToolConfig.isReOpenActivePlugin){
            // Defaults to "0" when the key is absent, so nothing is forced unless "1" has been
            // stored under plugin_need_re_open.
            String needActive = getStringSp(context, PluginConstant.PLUGIN_NEED_RE_OPEN, PluginConstant.UNNEED_RE_OPEN);
            if (needActive.equals(PluginConstant.NEED_RE_OPEN)) {
                LogUtil.i("==重新激活插件==");
                setStringSp(context, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, PluginConstant.ACTIVE_SDK);
            }
        }

    }


    /**
     * Returns defValue untouched for a null context or empty key. Otherwise it returns the stored
     * string, or defValue if the key is absent.
     */
    public String getStringSp(Context context, String key, String defValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(PluginConstant.SP_FILE_NAME_FN_PLUGIN
                    , Context.MODE_PRIVATE);
            defValue = sp.getString(key, defValue);
        }
        return defValue;
    }

    public void setStringSp(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(PluginConstant.SP_FILE_NAME_FN_PLUGIN
                    , Context.MODE_PRIVATE);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            sp.edit().putString(key, value).apply();
        }
    }

    public int getIntSp(Context context, String key, int defValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(PluginConstant.SP_FILE_NAME_FN_PLUGIN
                    , Context.MODE_PRIVATE);
            defValue = sp.getInt(key, defValue);
        }
        return defValue;
    }

    public void setIntSp(Context context, String key, int value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(PluginConstant.SP_FILE_NAME_FN_PLUGIN
                    , Context.MODE_PRIVATE);
            sp.edit().putInt(key, value).apply();
        }
    }

    /**
     * Enum singleton: the JVM creates INSTANCE once, on first use, so getInstance needs no
     * locking.
     */
    private enum Singleton {
        INSTANCE;
        private PluginControl singleton;

        //JVM会保证此方法绝对只调用一次
        Singleton() {
            singleton = new PluginControl();
        }

        public PluginControl getSingleton() {
            return singleton;
        }
    }
}
