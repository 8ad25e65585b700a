/*
 * Parses four report settings from AbsFNToolConfig into static entries and uses them to decide
 * when level, registration and payment events go to FNYDLogHolder and StatMgr. parseConfig must
 * run before the other methods. An entry left null means that setting is absent: registration then
 * posts at once and payments post unfiltered. Level and registration progress is kept per uid as
 * boolean flags in the private preference file fn_yd_log, so each configured level and the
 * registration are sent once per uid across restarts. Payment checks combine the rate filter here
 * with the cumulative rule in CustomParamsEntry.
 */
package com.lanvelor.fnsdk.tool.stat.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.PluginConstant;
import com.lanvelor.fnsdk.tool.stat.PluginControl;
import com.lanvelor.fnsdk.tool.stat.StatMgr;
import com.lanvelor.fnsdk.tool.stat.log.FNYDLogHolder;
import com.lanvelor.fnsdk.tool.stat.utils.CacheUtils;

import java.util.HashMap;

/**
 * 源点上报配置中心
 *
 * 1、等级点位：tag-等级1,等级2,...
 *
 * 2、注册点位：tag-等级，达到该等级时回传注册事件；没有配置时注册实时上报
 *
 * 3、充值概率上报：多项以逗号分开，逗号可以中英文
 * 金额-概率：该金额按该概率上报
 * device-概率：设备命中概率，未命中的设备不上报充值
 * 单独的数字：其余金额的上报概率
 * 默认不配置是100%上报
 *
 * 4、自定义参数，例如 upPayBySum
 */
public class StatLogConfigCenter {

    /**
     * Null when upLevelChangeYD is empty or fails to parse; logLevelEvent then sends nothing.
     */
    private static LevelConfig mlevelConfigEntry;
    //回传点位配置
    private static RegConfigEntry mRegConfigEntry;

    /****
     * sp文件名
     */
    private final static String SP_YD_LOG_FILE = "fn_yd_log";

    /**
     * 已上报等级的sp缓存key前缀
     */
    private final static String SP_YD_LOG_LEVEL_PREFIX_KEY = "yd_hc_level";

    /**
     * 注册点位回传Key，如果上传过了true，下次没到注册等级不上报
     */
    private final static String SP_YD_LOG_REG_KEY = "yd_hc_reg";

    /****
     * 是否已经调用过SDK注册接口，没有调用过，不上报注册点位
     */
    private final static String SP_YD_LOG_HAS_REG_KEY = "yd_has_reg";

    //充值概率上报配置
    private static UpPayRateConfigEntry mUpPayRateConfigEntry;
    // 自定义参数，类似upPayBySum
    private static CustomParamsEntry mCustomParamsEntry;

    /****
     * 开始解析配置
     */
    public static void parseConfig() {

        //点位
        mlevelConfigEntry = new LevelConfig().parse(AbsFNToolConfig.upLevelChangeYD);
        //注册
        mRegConfigEntry = new RegConfigEntry().parse(AbsFNToolConfig.upRegByLevel);

        //充值点位
        mUpPayRateConfigEntry = new UpPayRateConfigEntry().parse(AbsFNToolConfig.upPayByRate);

        // parseCustomParams returns null when customParams is empty, so this entry stays null and
        // the custom pay checks fall back to their defaults.
        mCustomParamsEntry = new CustomParamsEntry().parseCustomParams();
    }

    /**
     * 没有注册等级配置时，注册需要立即上报
     */
    public static boolean isNeedPostRegNow() {
        return mRegConfigEntry == null;
    }

    static boolean isNeedLogYdLevel() {
        // True when no level config was parsed.
        return mlevelConfigEntry == null;
    }

    /**
     * 点位上报的逻辑算法
     */
    public static void logLevelEvent(Context context, String uid, String curLevel) {
        try {
            if (mlevelConfigEntry != null) {
                if (!TextUtils.isEmpty(uid)) {
                    // Returns the configured level that the current one matches or has most
                    // recently passed. That value, not curLevel, goes into the flag key, so e.g.
                    // levels 30 and 31 over config 10,20,30 share the key for 30 and only the
                    // first is sent.
                    String levelConfig = mlevelConfigEntry.isNeedLogLevel(curLevel);
                    if (!TextUtils.isEmpty(levelConfig)) {
                        String spLevelKey = SP_YD_LOG_LEVEL_PREFIX_KEY + levelConfig + "_" + uid;
                        // The flag is set before the event is logged, so a failure while logging
                        // does not cause a resend for this level.
                        if (!getBooleanSp(context, spLevelKey, false)) {
                            setBooleanSp(context, spLevelKey, true);

                            logLevelEventEntry(context, curLevel);

                            LogUtil.i("回传源点等级事件，配置等级：" + levelConfig + ",实时等级：" + curLevel);

                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 这里是配合点位上报的逻辑算法
     * 上报注册事件
     */
    public static void logRegEvent(Activity context, String uid, String curLevel) {
        // The has-reg flag is written by setHasReg; without it this method only logs an error and
        // sends nothing.
        String spHasRegKey = SP_YD_LOG_HAS_REG_KEY + uid;

        //如果触发了注册事件，才考虑去上报注册
        String spRegKey = SP_YD_LOG_REG_KEY + uid;
        if (getBooleanSp(context, spHasRegKey, false)) {
            if (!getBooleanSp(context, spRegKey, false)) {//没有上报过

                // With no registration level configured, postRegNow sends the event instead, so
                // nothing happens here.
                if (mRegConfigEntry != null) {//有注册等级配置，会有延迟上报
                    String regConfig = mRegConfigEntry.isNeedLogReg(curLevel);
                    if (!TextUtils.isEmpty(regConfig)) {
                        String msg = "succ_level_" + curLevel;
                        // logRegEventEntry catches its own errors, so the flags below are written
                        // after any attempt. Setting the sent flag and clearing the has-reg flag
                        // keeps later level changes from sending again.
                        logRegEventEntry(context, uid, msg);

                        setBooleanSp(context, spRegKey, true);
                        setBooleanSp(context, spHasRegKey, false);

                        LogUtil.i("回传注册事件：" + uid + ",level: " + curLevel);

                    }
                }
            }
        } else {
            //没有触发注册事件
            LogUtil.e("没有调用过注册");
        }
    }

    /**
     * 如果config中的RegConfigEntry为空，认为注册立即上报
     */
    public static void postRegNow(Activity context, String uid) {

        // Sends a plain "succ" registration at once when no registration level is configured, and
        // sets no flags in fn_yd_log.
        if (mRegConfigEntry == null) {//立即上报注册
            String msg = "succ";
            logRegEventEntry(context, uid, msg);

            LogUtil.i("实时回传注册事件：" + uid);

        }
    }

    /**
     * 缓存注册
     */
    public static void setHasReg(Context context, String uid,boolean hasReg) {

        // The key is the prefix followed directly by the uid, the same form logRegEvent and
        // getHasReg read.
        String key = SP_YD_LOG_HAS_REG_KEY + uid;
        setBooleanSp(context, key, hasReg);
    }

    public static boolean getHasReg(Context context, String uid){
        String key = SP_YD_LOG_HAS_REG_KEY + uid;
        return getBooleanSp(context, key, false);
    }

    /**
     * Notifies StatMgr, logs a success record and marks registration as done in CacheUtils. Any
     * Throwable among these is logged as a failure record with its message instead of being
     * thrown.
     */
    private static void logRegEventEntry(Activity context, String uid, String value) {
        try {
            StatMgr.getInstance().postRegEvent(uid);
            FNYDLogHolder.logYdRegEvent(context, FNYDLogHolder.MSG_RET_SUCC, uid, value);

            CacheUtils.saveHasRegOnce(context, true);

        } catch (Throwable e1) {
            // 回传失败时记录失败日志

            e1.printStackTrace();
            FNYDLogHolder.logYdRegEvent(context, FNYDLogHolder.MSG_RET_FAIL, uid, e1.getMessage());

        }
    }

    private static void logLevelEventEntry(Context context, String curLevel) {
        // The event value joins the config tag and the live level; e.g. tag "lv" and level 25 give
        // "lv|25".
        String msg = mlevelConfigEntry.tag;
        String value = msg + "|" + curLevel;
        FNYDLogHolder.logYdEvent(context, "level", value);
    }

    private static boolean getBooleanSp(Context context, String key, boolean defaultValue) {
        // Returns false, not defaultValue, when context is null or key is empty.
        boolean ret = false;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_YD_LOG_FILE, Activity.MODE_PRIVATE);
            ret = sp.getBoolean(key, defaultValue);
        }
        return ret;
    }

    private static void setBooleanSp(Context context, String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_YD_LOG_FILE, Activity.MODE_PRIVATE);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after sees the new value.
            sp.edit().putBoolean(key, value).apply();
        }
    }

    private static String checkValueLegal(String value) {
        String rlt = "";
        if (!TextUtils.isEmpty(value)) {
            if (value.length() > 64) {
                rlt = value.substring(0, 63);
            } else
                rlt = value;
        }
        return rlt;
    }

    /**
     * 支持自定义配置的功能
     *
     * 上报成功回调
     *
     * @param postPrice 这次上报的相关金额
     */
    public static void hasPostPay(Activity mActivity, String curPrice, String postPrice){
        // Lets the cumulative rule clear its pending amount after a payment has actually been
        // reported.
        if(mCustomParamsEntry!=null){
            mCustomParamsEntry.hasPostPay(mActivity, curPrice, postPrice);
        }
    }

    /**
     * 按充值概率配置检测当前充值事件是否应该上报，没有配置时上报
     */
    public static boolean isNeedPostCurPayRate(Context context, String price) {
        // True without a rate config; otherwise both the device draw and the per-price draw must
        // pass.
        return mUpPayRateConfigEntry==null?true:mUpPayRateConfigEntry.isNeedPostCurPayRate(context ,price);
    }

    /**
     * 支持自定义配置的功能
     *
     * 检测当前充值事件是否应该上报
     */
    public static boolean isNeedPostCurPay(Activity mActivity, String price) {
        return mCustomParamsEntry==null?true:mCustomParamsEntry.isNeedPostCurPay(mActivity, price);
    }

    /**
     * 支持自定义配置的功能
     *
     * 获取这次应该上报的充值金额
     */
    public static String getCurNeedPostPayPrice(String price) {
        // Without custom params the caller's price is used unchanged.
        return mCustomParamsEntry!=null?mCustomParamsEntry.getCurNeedPostPayPrice(price):price;
    }

    /**
     * 等级点位配置：tag-等级1,等级2,...
     */
    static class LevelConfig {

        /**
         * The part before the first "-", sent with every level event.
         */
        String tag = "";

        /**
         * 点位切割后的数组形式
         */
        String[] levelList;

        /**
         * 点位数字类型
         */
        int[] levelNumberArray;

        /**
         * E.g. "lv-10,20,30" gives tag "lv", levelList ["10","20","30"] and the matching ints. A
         * config without "-" fails on strArray[1], and a non-numeric level fails in
         * Integer.valueOf; both are caught and give null, as does an empty config.
         */
        LevelConfig parse(String configValue) {
            if (!TextUtils.isEmpty(configValue)) {
                String[] strArray = configValue.split("-");
                try {
                    if (strArray.length > 0) {
                        tag = strArray[0];
                        String levelArray = strArray[1];

                        if (!TextUtils.isEmpty(levelArray)) {
                            levelList = levelArray.split(",");
                            if (levelList.length == 1) {
                                // The full-width split runs when there is no ASCII comma. A mixed
                                // list still fails in Integer.valueOf.
                                levelList = levelArray.split("，");
                            }

                            if (levelList.length > 0) {
                                levelNumberArray = new int[levelList.length];
                                for (int i = 0; i < levelList.length; i++) {
                                    String lev = levelList[i];
                                    if (!TextUtils.isEmpty(lev)) {
                                        // Empty items stay 0 in levelNumberArray while levelList
                                        // keeps the empty string.
                                        levelNumberArray[i] = Integer.valueOf(lev);
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    return null;
                }

                return this;
            }

            return null;
        }

        /**
         * Returns curLevel when it equals a listed level. Otherwise, for a positive level, it
         * scans the numeric array from its end and returns the first entry below curLevel, which
         * is the nearest lower one when the list is ascending. E.g. with 10,20,30, level 25 gives
         * "20" and level 5 gives null. A non-numeric curLevel throws in Integer.valueOf before any
         * match and gives null.
         */
        String isNeedLogLevel(String curLevel) {
            try {
                if (levelList == null || levelList.length <= 0) {
                    LogUtil.e("等级配置为空");
                    return null;
                }

                if (!TextUtils.isEmpty(curLevel)) {

                    int curLevelInt = Integer.valueOf(curLevel);

                    //直接匹配
                    for (String s : levelList) {
                        if (curLevel.equals(s)) {
                            return s;
                        }
                    }

                    if (curLevelInt > 0) {
                        //找一个最接近的
                        for (int i = (levelNumberArray.length - 1); i >= 0; i--) {
                            int lev = levelNumberArray[i];
                            if (curLevelInt > lev) {
                                return String.valueOf(lev);
                            }
                        }
                    }
                }

            } catch (Exception e){
                e.printStackTrace();
                return null;
            }

            return null;
        }
    }

    /**
     * 注册回传点位配置
     * TAG-等级 ，例如1-20
     */
    static class RegConfigEntry {
        private String tag = "";
        private String regLevel = "";
        private int regLevelInt = 0;

        /**
         * E.g. "1-20" gives tag "1", regLevel "20" and regLevelInt 20.
         */
        RegConfigEntry parse(String config) {
            if (!TextUtils.isEmpty(config)) {
                String[] strConfig = config.split("-");
                // A config without "-" gives null, as a non-numeric level does.
                if (strConfig.length > 1) {
                    tag = strConfig[0];
                    regLevel = strConfig[1];
                    try {
                        regLevelInt = Integer.valueOf(regLevel);
                        return this;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        /**
         * @return 达到注册等级时返回配置的注册等级，否则返回null
         */
        String isNeedLogReg(String curLevel) {
            // With config 1-20, level 20 matches exactly, 25 returns "20" because it is above, and
            // 15 returns null. A configured level of zero or below allows only the exact match. A
            // non-numeric curLevel that differs from regLevel throws NumberFormatException to the
            // caller.
            if (!TextUtils.isEmpty(curLevel)) {

                if (curLevel.equals(regLevel)) {
                    return regLevel;
                } else {
                    if (regLevelInt > 0) {
                        int curLevelInt = Integer.valueOf(curLevel);
                        if (curLevelInt > regLevelInt) {
                            return regLevel;
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * 充值上报配置
     * 1、支持局部配置，即某一个金额按照某一个概率上报
     * 2、支持全局配置，其余金额按照某一个概率上报
     * 3、支持device的概率上报控制
     *
     * 例如：
     * device-50,50,25-23
     * 25元上报率为23%，其余都是50%上报
     */
    static class UpPayRateConfigEntry {
        /**
         * Both are percentages. 100 lets every payment or device pass, and they stay 100 when no
         * item overrides them.
         */
        int upOtherPriceRate = 100;
        int deviceRate = 100;
        //充值点位上报配置map
        HashMap<String, Integer> map = new HashMap<>();

        /**
         * Input such as "device-50,50,25-23" sets deviceRate 50 and the rate for other prices to
         * 50, and maps price "25" to 23. An unparsable item ends the loop, but the items read
         * before it are kept and the object is still returned.
         */
        UpPayRateConfigEntry parse(String value) {
            map.clear();
            try {
                if (!TextUtils.isEmpty(value)) {

                    LogUtil.i("up pay rate config："+value);

                    value = value.replace("，", ",");
                    String[] items = value.split(",");
                    if (items.length > 0) {

                        for (String s : items) {
                            if (s.contains("-") && s.contains("")) {
                                String[] itemPay = s.split("-");
                                // Only the first two "-" pieces are read. The price key is kept as
                                // text, so it must match the later price string exactly.
                                if(itemPay[0].equals("device")){
                                    deviceRate = Integer.valueOf(itemPay[1]);

                                } else {
                                    String price = itemPay[0];
                                    Integer priceRate = Integer.valueOf(itemPay[1]);
                                    map.put(price, priceRate);
                                    LogUtil.i("price："+price+" up rate："+priceRate);
                                }

                            } else {
                                // 没有-说明是默认上报率
                                upOtherPriceRate = Integer.valueOf(s);
                                LogUtil.i("other price rate："+upOtherPriceRate);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e("up pay rate config err："+value);
                e.printStackTrace();
            }

            return this;
        }

        boolean isNeedPostCurPayRate(Context context ,String price) {
            // Draws a number from 1 to 100 from the clock's milliseconds; the same draw serves
            // both the device check and the price check.
            long rate = System.currentTimeMillis() % 100 + 1;

            //先进行设备上报预测
            if(deviceRate>0 && deviceRate<100){
                String devicePayPost = PluginControl.getInstance().getStringSp(context, PluginConstant.SP_KEY_DEVICE_PAY_POST, "");
                if (devicePayPost.equals("0")) {
                    LogUtil.i("cache cur device post not need pay event");
                    return false;

                } else {
                    if(TextUtils.isEmpty(devicePayPost)){
                        // The device passes when rate <= deviceRate, as the price check does, so
                        // deviceRate 50 admits rates 1..50.
                        if (rate > deviceRate) {
                            LogUtil.i("设备未命中上报概率rate:"+rate+" deviceRate："+deviceRate);
                            PluginControl.getInstance().setStringSp(context, PluginConstant.SP_KEY_DEVICE_PAY_POST, "0");

                            return false;
                        } else {

                            LogUtil.i("设备命中上报概率rate:"+rate+" deviceRate："+deviceRate);
                            PluginControl.getInstance().setStringSp(context, PluginConstant.SP_KEY_DEVICE_PAY_POST, "1");

                        }
                    } else if (devicePayPost.equals("1")) {
                        LogUtil.i("cache cur device post need pay event");
                    }
                }
            }

            //再进行这次充值附加事件预测
            int curPriceRate = upOtherPriceRate;
            boolean post = true;
            try {
                if (map.containsKey(price)) {
                    // A price listed in the map overrides the default rate; e.g. price "25" at
                    // rate 23 posts for draws 1 to 23.
                    curPriceRate = map.get(price);
                }

                // A rate outside 0..100 is treated as a config error, and the payment is posted.
                if(curPriceRate>100 || curPriceRate<0){
                    LogUtil.e("cur price rate err"+curPriceRate);
                    post = true;
                } else {
                    if (rate <= curPriceRate) {
                        LogUtil.i("当前充值金额命中概率，上报rate:"+rate+" curPriceRate："+curPriceRate);
                    } else {
                        LogUtil.i("当前充值金额未概率，不上报rate:"+rate+" curPriceRate："+curPriceRate);
                        post = false;
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            return post;
        }

    }
}
