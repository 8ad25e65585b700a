/*
 * Contract shared by StatMgr and every AbsStat implementation. Callers go through
 * StatMgr.getInstance(), whose proxy forwards each method first to StatMgr and then, when an
 * implementation is loaded and enabled, to that implementation. A Context argument, such as an
 * Application or Activity, is what lets the proxy load the implementation. Calls made before any
 * call carrying one only reach StatMgr's empty bodies.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lanvelor.fnsdk.tool.stat.info.ChannelInfoCallBack;

/**
 * 接口统计数据
 */

public interface StatInterface {

    /**
     * 初始化插件配置
     */
    public void initConfig(Context context);

    /**
     * 初始化sdk，在Application onCreate中调用
     */
    public void initInApplication(Application application);

    /**
     * 初始化sdk
     */
    public void initInAdapter(Context context);




    //***************************接口统计数据方法**********************************
    //注册
    public void postRegEvent(String userId);

    ///支付
    public void postPayEvent(String productId, String productName, String productCount, String price);

    //创建角色
    public void postCreatRole(String roleId, String roleName, String serverId,
                              String serverName);

    //拉起登陆回调
    public void postLoginEvent(final Activity activity, final String uid);

    //角色升级
    public void postRoleLevelUpEvent(int level);
    /***************************************************************************/

    //生命周期
    public void onStart();

    public void onResume();

    public void onRestart();

    public void onPause();

    public void onStop();

    public void onDestroy();

    //登出接口
    public void logout(Activity activity);

    public void exit();
    /***************************************************************************/

    /**
     * 外部获取渠道信息
     *
     * @param context  context
     * @param callBack 如果取到所有值，直接回调success，如果取不到或取值过程中出现异常请回调fail
     * @return 是否支持该方法
     */
    boolean getStatChannelInfo(Context context, ChannelInfoCallBack callBack);

    //获取使用的Tool Tag
    String getPluginTag();



}
