/*
 * Decides, from a list of cumulative payment thresholds, whether a single payment should be
 * reported and which amount to report. The running total, the last reported threshold and the
 * pending unreported amount are kept in PluginControl preferences, so they survive restarts.
 * isNeedPostCurPay updates the total and picks the next threshold in memory. hasPostPay must then
 * be called on the same instance after a successful report to store that threshold and clear the
 * pending amount.
 */
package com.lanvelor.fnsdk.tool.stat.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.PluginConstant;
import com.lanvelor.fnsdk.tool.stat.PluginControl;

import java.util.ArrayList;

/**
 * 累计充值上报配置
 *
 * 例如：
 * upPayBySum:2,3,4,5,+
 * 数字为累计充值金额节点，累计充值达到节点时上报；
 * P0/P1 控制是否把未上报的充值金额累加后上报；
 * +号代表到达最后一个节点后继续上报每笔充值，-为不上报
 */
class UpPayBySumEntry {

    //是否把未上报的充值金额累加后上报
    boolean isUpSum = true;
    //想要upPayBySum的金额节点
    ArrayList<Integer> sums = new ArrayList<>();

    //这次应该上报的充值金额
    int curPostPrice;
    //当前累计充值金额
    int curSum;
    //已经上报过的累计充值节点
    int hasPostSum;

    //结束累计时，是否上报当前这笔充值
    boolean isNeedUpFollow = false;

    /**
     * 累计充值上报配置解析
     *
     * @param paramVale 类似于2,3,4,5,+
     */
    UpPayBySumEntry parse(String paramVale) {
        // E.g. "2,3,4,5,+" gives sums [2,3,4,5] and isNeedUpFollow true. P0/P1 and +/- may appear
        // anywhere, and the last one wins. Non-numeric items are skipped. sums keeps the written
        // order, and the end-of-list check uses its last item.
        if(!TextUtils.isEmpty(paramVale)){

            String[] values = paramVale.trim().split(",");
            if(values.length>0){

                for(String value : values){
                    if(value.equalsIgnoreCase("P0")){
                        //上报当次充值金额
                        isUpSum = false;
                    } else if(value.equalsIgnoreCase("P1")){
                        //上报累加的充值金额

                        isUpSum = true;
                    } else  if(value.equalsIgnoreCase("+")){

                        isNeedUpFollow = true;

                    } else if(value.equalsIgnoreCase("-")){

                        isNeedUpFollow = false;

                    } else {

                        try {
                            Integer sum = Integer.valueOf(value);
                            sums.add(sum);
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }

            }

        } else {

            return null;
        }

        return this;
    }

    /**
     * 当前是否应该上报
     * @return true 立即上报，false不上报
     */
    boolean isNeedPostCurPay(Context context, String price){
        try {
            // A non-numeric price throws here, and the method answers true, so the payment is
            // reported unfiltered.
            int money = Integer.valueOf(price);
            curPostPrice = money;

            //当前累计充值金额
            curSum = PluginControl.getInstance().getIntSp(context, PluginConstant.SP_KEY_PAY_PRICE_SUM, 0);
            //历史累计上报充值节点
            hasPostSum = PluginControl.getInstance().getIntSp(context, PluginConstant.SP_KEY_HAS_POST_SUM, 0);
            LogUtil.i("缓存的累计充值节点："+hasPostSum+" 缓存的累计充值金额："+curSum);

            //当前累加后的充值金额
            curSum = curSum + money;
            //缓存
            PluginControl.getInstance().setIntSp(context, PluginConstant.SP_KEY_PAY_PRICE_SUM, curSum);

            // With no thresholds configured the method answers true.
            if(sums.size()>0) {
                boolean isNeedPost = false;


                //当上报了最后一个
                if (hasPostSum == sums.get(sums.size() - 1)) {

                    LogUtil.i("结束累计节点当前是否上报："+isNeedUpFollow+" 当前上报金额："+curPostPrice);
                    isNeedPost = isNeedUpFollow;

                } else {

                    //从最大的节点开始比较当前累计充值
                    for (int i = (sums.size() - 1); i >= 0; i--) {

                        // 没上报节点，当前充值达到了，就可以上报了！
                        if (sums.get(i) > hasPostSum && curSum >= sums.get(i)) {
                            // Takes the largest unreported threshold the total has reached, so one
                            // big payment can jump several. E.g. with sums 2,3,4,5, last reported
                            // 2 and total 7, threshold 5 is reported and 3 and 4 are skipped.
                            hasPostSum = sums.get(i);
                            isNeedPost = true;
                            break;
                        }
                    }

                    // With P1 the pending amount grows by each payment even when nothing is
                    // reported. E.g. payments of 1 and then 1 against threshold 2 report 2 on the
                    // second call.
                    if(isUpSum){
                        //这次应该上报的充值金额
                        curPostPrice = PluginControl.getInstance().getIntSp(context, PluginConstant.SP_KEY_NEED_POST_PAY, 0);

                        curPostPrice = curPostPrice + money;
                        PluginControl.getInstance().setIntSp(context, PluginConstant.SP_KEY_NEED_POST_PAY, curPostPrice);
                    }

                    LogUtil.i("累计节点当前是否上报："+isNeedPost+" 当前上报金额："+curPostPrice+" 当前累计节点："+hasPostSum+" 当前的累充金额："+curSum);

                }

                return isNeedPost;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    int getCurNeedPostPayPrice(){
        return curPostPrice;
    }


    /**
     * 充值上报成功
     */
    public void hasPostPay(Activity mActivity, String curPrice, String postPrice) {
        //上报成功清空缓存的上报金额
        PluginControl.getInstance().setIntSp(mActivity, PluginConstant.SP_KEY_NEED_POST_PAY, 0);
        // Stores the threshold picked by the last isNeedPostCurPay call on this instance; on a
        // fresh instance hasPostSum is still 0.
        PluginControl.getInstance().setIntSp(mActivity, PluginConstant.SP_KEY_HAS_POST_SUM, hasPostSum);
    }

}
