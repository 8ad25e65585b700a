/*
 * Builds pipe-separated event strings and writes them to the log under the configured event name.
 * Before FN init it also copies the attribution ids and the plugin tag into FNInfo.
 */
package com.lanvelor.fnsdk.tool.stat.log;

import android.content.Context;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.StatMgr;
import com.lanvelor.fnsdk.tool.stat.info.ChannelInfoCallBack;
import com.lanvelor.fnsdk.tool.stat.info.ChannelInfoEntry;

/**
 * 源点（归因）日志
 */
public class FNYDLogHolder {

    /**
     * Result markers used as the first segment of an event value.
     */
    public static final String MSG_RET_SUCC = "succ";
    public static final String MSG_RET_FAIL = "fail";

    /**
     * Joins key and value with a colon, so ("uid", "42") gives "uid:42".
     */
    public static String getElementValue(String key, String value) {
        return key + ":" + value;
    }

    /**
     * Starts with ret and appends each element after a '|'. For example, ("succ", "uid:42",
     * "lv:3") gives "succ|uid:42|lv:3", and no elements give just "succ".
     */
    public static String getEventValue(String ret, String... elements) {
        StringBuilder value = new StringBuilder(ret);
        for (String element : elements) {
            value.append("|").append(element);
        }
        return value.toString();
    }

    public static void logYdEvent(Context context, String event, String value) {
        LogUtil.i("[" + AbsFNToolConfig.YD_VALUE_EVENT_NAME + "] " + event + ": " + value);
    }

    /**
     * value is appended as a raw segment after the uid, so a reg event reads ret|uid:<uid>|value.
     */
    public static void logYdRegEvent(Context context, String ret, String uid, String value) {
        logYdEvent(context, "reg", getEventValue(ret, getElementValue("uid", uid), value));
    }

    /**
     * 在FN初始化前记录来源信息：统计插件解析出的 cid、aid、oid 及插件标识
     */
    public static void initYDLogBeforeFNInit(Context context) {
        StatMgr.getInstance().getStatChannelInfo(context, new ChannelInfoCallBack() {
            @Override
            public void callBack(ChannelInfoEntry entry) {
                // The ids are copied only when the plugin marks the entry valid, so an invalid
                // entry leaves the earlier FNInfo values unchanged.
                if (entry.isValid) {
                    FNInfo.setValue("cid", entry.cid);
                    FNInfo.setValue("aid", entry.aid);
                    FNInfo.setValue("oid", entry.oid);
                }
            }
        });
        // The tag is set right after the request, whether or not the callback has run yet.
        FNInfo.setValue("statTag", StatMgr.getInstance().getPluginTag());
    }
}
