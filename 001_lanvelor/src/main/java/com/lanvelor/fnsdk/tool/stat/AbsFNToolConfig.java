/*
 * Holds the stat plugin's settings as mutable static fields, each starting at a built-in default,
 * and initConfig overwrites them from the identically named static fields of a plugin-specific
 * config class that AbsStat.initConfig locates by tag. Other classes read these fields directly:
 * PluginControl uses openPluginRate and isReOpenActivePlugin, and PluginConstant builds its
 * preferences file name from fn_pluginTag. That file name is computed once, when PluginConstant is
 * first initialized, so initConfig has to run before anything touches PluginConstant or the name
 * keeps the default tag.
 */
package com.lanvelor.fnsdk.tool.stat;

import com.lanvelor.fnsdk.tool.stat.utils.StatReflectUtil;

/**
 * 外部配置
 */
public class AbsFNToolConfig {

    /****************************公共参数*************************************/
    /**
     * 插件版本号
     */
    public static String PLUGIN_VERSION = "";
    /**
     * 插件id
     */
    public static String fn_pluginId = "84";
    /**
     * 插件标识，用于拼接插件类名
     */
    public static String fn_pluginTag = "Abs_stat";


    /**********************************后台配置参数************************************************/

    /**
     * 用是否使用创建角色替换用户注册
     */
    public static boolean useCreateRoleReplaceRegister = false;
    /**
     * 是否自动调用注册激活事件
     */
    public static boolean isLogRegAuto = true;
    /**
     * 是否自动调用登陆接口
     */
    public static boolean isLogLoginAuto = false;
    /**
     * 是否使用新登陆注册机制
     */
    public static boolean isNewLoginReg = false;
    /**
     * 支付统计方式，默认0
     */
    public static String logPayWay = "0";
    /**
     * 是否仅首日可产生充值统计事件
     */
    public static boolean isLogPayJustFirstDay = false;
    /**
     * 是否开启首次充值
     */
    public static boolean isLogPayJustOneCount = false;
    /**
     * 是否只调用一次创建角色注册上报
     */
    public static boolean isRegOnlyOnce = false;
    /**
     * 提升等级到设定等级时用户注册统计
     */
    public static String upRegByLevel = "";

    /**
     * 游戏内用户等级变化时，该等级以上都要调用一次统计接口
     */
    public static String upLevelChangeYD = "";

    /**
     * Percentage chance, as a decimal string, that a device turns the SDK on when
     * PluginControl.isEnableSdk first decides. An empty value is reset to "100" there. A value
     * outside 0 to 100 enables the SDK. An unparsable value is treated as 100.
     */
    public static String openPluginRate = "100";
    /**
     * When true, PluginControl.checkNeedReOpenSdk forces the stored state back to active if the
     * plugin_need_re_open preference holds "1".
     */
    public static boolean isReOpenActivePlugin = false;
    /**
     * 充值金额上报配置
     */
    public static String upPayByPrice = "0";
    public static int upPayByHours = 0;
    public static String upPayByRate = "";
    /**
     * 自定义变量，String json字符串
     */
    public static String customParams = "";

    public static String YD_VALUE_EVENT_NAME = "Abshc";

    /**
     * 扩展配置
     */
    public static String statExtConfig = "";

    /**
     * Does nothing for a null class, leaving every field at its current value. Each call passes
     * the field's own name and the same default the field is declared with, and no assignment
     * depends on another.
     */
    public static void initConfig(Class aClass) {
        if (aClass != null) {
            // 通过反射读取具体插件的FNToolConfig静态字段
            PLUGIN_VERSION = StatReflectUtil.getStaticFieldValue(aClass,"PLUGIN_VERSION","");

            // fn_pluginTag is replaced here too, but PluginConstant.SP_FILE_NAME_FN_PLUGIN only
            // picks it up if PluginConstant has not yet been initialized.
            fn_pluginId = StatReflectUtil.getStaticFieldValue(aClass,"fn_pluginId","84");
            fn_pluginTag = StatReflectUtil.getStaticFieldValue(aClass,"fn_pluginTag","Abs_stat");
            //是否使用创建角色来替代注册
            useCreateRoleReplaceRegister = StatReflectUtil.getStaticFieldValue(aClass,"useCreateRoleReplaceRegister",false);
            //是否自动调用注册激活事件
            isLogRegAuto = StatReflectUtil.getStaticFieldValue(aClass,"isLogRegAuto",true);
            //是否自动调用登陆接口
            isLogLoginAuto = StatReflectUtil.getStaticFieldValue(aClass,"isLogLoginAuto",false);
            //支付统计方式
            logPayWay = StatReflectUtil.getStaticFieldValue(aClass,"logPayWay","0");
            //是否仅首日可产生充值统计事件
            isLogPayJustFirstDay=StatReflectUtil.getStaticFieldValue(aClass,"isLogPayJustFirstDay",false);
            //是否使用新登陆注册机制
            isNewLoginReg=StatReflectUtil.getStaticFieldValue(aClass,"isNewLoginReg",false);
            //是否只统计首次充值，同时兼容拼写为isLogPayJustOenCount的字段
            isLogPayJustOneCount=StatReflectUtil.getStaticFieldValue(aClass,"isLogPayJustOneCount",false)
                    || StatReflectUtil.getStaticFieldValue(aClass,"isLogPayJustOenCount",false);

            isRegOnlyOnce = StatReflectUtil.getStaticFieldValue(aClass,"isRegOnlyOnce",false);
            upRegByLevel = StatReflectUtil.getStaticFieldValue(aClass,"upRegByLevel","");

            upLevelChangeYD = StatReflectUtil.getStaticFieldValue(aClass,"upLevelChangeYD","");

            // Kept as a string; parsing and the range check happen later in
            // PluginControl.isEnableSdk.
            openPluginRate = StatReflectUtil.getStaticFieldValue(aClass,"openPluginRate","100");
            isReOpenActivePlugin = StatReflectUtil.getStaticFieldValue(aClass,"isReOpenActivePlugin",false);

            upPayByPrice = StatReflectUtil.getStaticFieldValue(aClass,"upPayByPrice","0");
            upPayByHours = StatReflectUtil.getStaticFieldValue(aClass,"upPayByHours",0);
            upPayByRate = StatReflectUtil.getStaticFieldValue(aClass,"upPayByRate","");

            customParams = StatReflectUtil.getStaticFieldValue(aClass,"customParams","");

            YD_VALUE_EVENT_NAME = StatReflectUtil.getStaticFieldValue(aClass,"YD_VALUE_EVENT_NAME","Abshc");
            statExtConfig = StatReflectUtil.getStaticFieldValue(aClass,"statExtConfig","");
        }
    }

}
