/*
 * Base for each stat implementation: it keeps the tag it was constructed with and a Context. Its
 * initConfig turns the tag into a config class name and hands that class to
 * AbsFNToolConfig.initConfig, so the shared static settings come from the plugin.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public abstract class AbsStat implements StatInterface {
    public Context mContext;
    String pluginTag = "";
    public AbsStat(String StatPluginTag){
        pluginTag = StatPluginTag;
    }
    public void setContext(Context context){
        mContext = context;
    }

    @Override
    public String getPluginTag(){
        return pluginTag;
    }

    public Context getContext(){return mContext;}

    @Override
    public void initConfig(Context context) {
        mContext = context;
        //反射
        if (!TextUtils.isEmpty(pluginTag)) {
            // The tag doubles as the package segment, e.g. tag "Abs_stat" loads
            // com.lanvelor.fnsdk.tool.Abs_stat.FNToolConfig.
            String configClass = "com.lanvelor.fnsdk.tool." + pluginTag + ".FNToolConfig";
            try {
                // A missing class or any other failure is caught and printed, leaving
                // AbsFNToolConfig at its current values.
                Class<?> aClass = Class.forName(configClass);
                AbsFNToolConfig.initConfig(aClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Log.e("fnsdk","plugin init config err, pluginTag is empty");
        }
    }

}
