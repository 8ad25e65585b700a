/*
 * Parses AbsFNToolConfig.customParams and keeps the cumulative-payment rule it may hold, then
 * forwards the three pay-reporting calls to that rule. parseCustomParams must run first. While no
 * upPayBySum entry has been parsed, isNeedPostCurPay answers true and getCurNeedPostPayPrice hands
 * back the price it was given.
 */
package com.lanvelor.fnsdk.tool.stat.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;

/**
 * 自定义参数，格式为 key:value，多组参数以分号分开，分号、冒号、逗号可以中英文
 *
 * 例如：
 * upPayBySum:2,3,4,5,+
 * 累计充值上报配置，具体见 UpPayBySumEntry
 */
public class CustomParamsEntry {

    //累计上报充值
    private UpPayBySumEntry mUpPayBySumEntry;

    /**
     * upPayBySum:2,3,4,5,+;
     */
    public CustomParamsEntry parseCustomParams() {
        if(TextUtils.isEmpty(AbsFNToolConfig.customParams)){
            return null;
        }
        String customParams = AbsFNToolConfig.customParams;
        // Full-width comma, colon and semicolon become ASCII, so both kinds split the same way.
        customParams = customParams.replace("，", ",");
        customParams = customParams.replace("：", ":");
        customParams = customParams.replace("；", ";");
        String[] params = customParams.trim().split(";");
        if(params.length>0){
            for (String param : params){
                // Only the first two colon pieces are used. Keys other than upPayBySum are
                // ignored, and the object is returned even if no key matched.
                String[] values = param.split(":");
                if(values.length>1){
                    String paramKey = values[0];
                    String paramVale = values[1];
                    if(paramKey.equalsIgnoreCase("upPayBySum")){
                        mUpPayBySumEntry = new UpPayBySumEntry().parse(paramVale);
                    }
                }
            }
        }
        return this;
    }

    /**
     * 上报成功回调
     * @param postPrice 这次上报的相关金额
     */
    public void hasPostPay(Activity mActivity, String curPrice, String postPrice){
        if(mUpPayBySumEntry!=null){
            mUpPayBySumEntry.hasPostPay(mActivity, curPrice, postPrice);
        }
    }

    /**
     * 当前是否应该上报
     * @param price 金额
     * @return true 立即上报，false不上报
     */
    public boolean isNeedPostCurPay(Context context, String price){
        boolean  ret = true;
        if(mUpPayBySumEntry!=null){
            ret = mUpPayBySumEntry.isNeedPostCurPay(context, price);
        }
        return ret;
    }

    /**
     * 获取这次累计上报的充值金额，没有则返回传入的金额
     */
    public String getCurNeedPostPayPrice(String price){
        // A cumulative amount of 0 or less means nothing is pending, so the caller's own price is
        // reported; e.g. 0 gives back the passed "6".
        if(mUpPayBySumEntry!=null && mUpPayBySumEntry.getCurNeedPostPayPrice()>0){
            return "" + mUpPayBySumEntry.getCurNeedPostPayPrice();
        }
        return price;
    }

}
