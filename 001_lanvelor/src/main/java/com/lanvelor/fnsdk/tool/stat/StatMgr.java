/*
 * Fronts the stat implementation with a dynamic proxy: getInstance builds, once, a Proxy over
 * StatInterface whose handler wraps a private StatMgr. Each call first looks for a Context
 * argument to load the implementation named in the plugin tool list. It then runs StatMgr's own
 * method, and forwards to the implementation only if PluginControl reports the SDK enabled.
 * StatMgr's own methods are mostly empty; initConfig matters because it stores the Context that
 * the enable check reads.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.tool.stat.info.ChannelInfoCallBack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * import方式，和反射方式都可调用
 */

public class StatMgr implements StatInterface{


    private static StatInterface sInstance;
    String pluginTag = "StatMgr";
    public  Context mContext;
    private AbsStat statImpl;

    public static StatInterface getInstance(){
        if (sInstance == null){
            synchronized (StatMgr.class){
                if (sInstance == null){
                    sInstance = loadStatMgrProxy();
                }
            }
        }
        return sInstance;
    }
    private StatMgr() {

    }



    private static StatInterface loadStatMgrProxy(){
        StatMgrProxy invokHandler = new StatMgrProxy(new StatMgr());
        Class<?> aClass = null;
        try {
            aClass = Class.forName("com.lanvelor.fnsdk.tool.stat.StatInterface");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        StatInterface statMgr = (StatInterface) Proxy.newProxyInstance(StatMgr.class.getClassLoader(), new Class[]{aClass}, invokHandler);
        return statMgr;
    }

    private static class StatMgrProxy implements InvocationHandler{
        private StatMgr mStatMgr;

        public StatMgrProxy(StatMgr statMgr) {
            mStatMgr = statMgr;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            //加载StatImpl
            AbsStat statImpl = mStatMgr.getStatImpl();
            // Loading is only tried while no implementation is set. Every Context argument
            // triggers a load, so with two of them the last one's result is kept, even if it is
            // null.
            if (statImpl == null){
                //不确定哪个方法会最先调到
                if (objects != null && objects.length > 0 ){
                    for (Object param : objects) {
                        if (param != null && param instanceof Context){
                            mStatMgr.setStatImpl(mStatMgr.loadStatImpl((Context) param));
                        }
                    }
                }
            }
            // StatMgr's own method runs first so initConfig stores mContext before isEnableSdk
            // uses it; its result is the answer when the call is skipped.
            Object result = method.invoke(mStatMgr,objects);
            // With no implementation the caller gets StatMgr's result, for example false from
            // getStatChannelInfo or null from getPluginTag.
            if (mStatMgr.getStatImpl() == null){
                LogUtil.e("statImpl invoke " + method.getName() + " fail, statImpl is null");
            }else{
                // The enable check reads the Context stored by StatMgr.initConfig. With a null
                // Context nothing is read or stored, so outside test mode each such call draws a
                // fresh random decision.
                if (PluginControl.getInstance().isEnableSdk(mStatMgr.getContext())){
                    // Exceptions from the implementation come out of Method.invoke as
                    // InvocationTargetException. Callers of the proxy then receive them wrapped in
                    // UndeclaredThrowableException.
                    return method.invoke(mStatMgr.getStatImpl(),objects);
                }else {
                    LogUtil.e("statImpl invoke " + method.getName() + " cel, " +
                            "config disable sdk");
                }
            }
            return result;
        }
    }

    /**
     * Reads tool tags separated by "|" from the fn_plugin_tool_list string resource, falling back
     * to the assets file fnres/fn_plugin_tool.list. It returns the first tag whose
     * com.lanvelor.fnsdk.tool.<tag>.FNStatImpl class loads and has a String constructor. For "a|b"
     * where a's class is missing, b's implementation is used. It returns null when no tag works.
     */
    public AbsStat loadStatImpl(Context context){

        String[] statTools = null;
        try {
            int resourceID = SsjjFNUtility.getStringId(context, "fn_plugin_tool_list");
            if (resourceID > 0) {
                statTools = context.getText(resourceID).toString().split("\\|");
            }
            // The asset file is read only when the resource is missing or yields no tags after
            // splitting.
            if (statTools == null || statTools.length == 0) {
                String content = SsjjFNUtility.readTextFromAssets(context,
                        "fnres/" + "fn_plugin_tool.list");
                if (content != null && content.trim().length() > 0)
                    statTools = content.split("\\|");
            }
        }catch (Exception e){
            Log.e("fnsdk","stat tool err: " + e.getMessage());
        }

        if (statTools != null && statTools.length > 0) {
            for (String tag : statTools) {
                String implClass = "com.lanvelor.fnsdk.tool." + tag + ".FNStatImpl";
                try {
                    Class<?> aClass = Class.forName(implClass);
                    Constructor<?> constructor = aClass.getConstructor(String.class);
                    // The tag passed to the constructor becomes the implementation's pluginTag,
                    // which AbsStat.initConfig uses to find its config class.
                    AbsStat statImpl = (AbsStat) constructor.newInstance(tag);
                    statImpl.setContext(context);
                    return statImpl;
                }catch (Exception e){
                    Log.e("fnsdk","fnstatimpl err not found: " + implClass + " in " + tag + " Tool");
                }
            }
        }
        return null;
    }

    /**
     * Keeps the Context that the proxy later passes to PluginControl.isEnableSdk. The proxy runs
     * this before forwarding initConfig to the implementation.
     */
    @Override
    public void initConfig(Context context){
        mContext = context;
    }

    private AbsStat getStatImpl(){
        return statImpl;
    }

    private void setStatImpl(AbsStat statImpl){
        this.statImpl = statImpl;
    }

    @Override
    public void initInApplication(Application application) {
        
    }

    @Override
    public void initInAdapter(Context context) {
    }

    @Override
    public void postRegEvent(String userId) {

    }

    @Override
    public void postPayEvent(String productId, String productName, String productCount, String price) {

    }

    @Override
    public void postCreatRole(String roleId, String roleName, String serverId, String serverName) {

    }

    @Override
    public void postLoginEvent(Activity activity, String uid) {

    }

    @Override
    public void postRoleLevelUpEvent(int level) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void exit() {

    }

    @Override
    public boolean getStatChannelInfo(Context context, ChannelInfoCallBack callBack) {
        // The answer when no implementation is loaded or the config disables it; otherwise the
        // proxy returns the implementation's result instead.
        return false;
    }


    @Override
    public String getPluginTag() {
        return null;
    }

    public Context getContext(){return mContext;}
}
