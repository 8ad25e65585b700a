/*
 * Holds this stat plugin's settings as mutable public static fields; FNStatImpl reads aid,
 * initDomain and gameTag when it initialises AppLog.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

/**
 * 插件工具基本信息
 *
 */
public class FNToolConfig {
	public static String fn_pluginId = "84";//插件id
	public static String fn_pluginTag = "toutiao_stat";//插件标识
	public static String PLUGIN_VERSION = "5.3.0-Humsdk1.0.0-msa1.0.13-20210715";//插件版本号
	
	
	//默认是false
	public static boolean useCreateRoleReplaceRegister = false;
	
	

	
		
	//与插件相关的统计相关属性
	public static boolean isTest = false;
	public static boolean isLogRegAuto = true;
	public static boolean isLogLoginAuto = false;
	public static boolean isNewLoginReg = false;
	public static String logPayWay = "";
	public static boolean isRegOnlyOnce = false;
	public static boolean isLogPayJustFirstDay = false;
	public static boolean isLogPayJustOenCount = false;
	public static String upRegByLevel = "";
	public static String upLevelChangeYD = "";
	public static String openPluginRate = "100";
	public static String upPayByPrice = "0";
	/**
	 * FNStatImpl passes initDomain to InitConfig.setUriConfig.
	 */
	public static int initDomain = 0;
	public static int upPayByHours = 0; 
	public static boolean isReOpenActivePlugin = false;
	public static String upPayByRate = "";
	public static String customParams = "";
	
	public static String gameTag = "xianlingtujian";
	
	/**
	 * Converted to a string, aid is the app id given to InitConfig.
	 */
	public static int aid = 253869;
	public static String testHost= "10.1.102.23:10304";
	
	public static String YD_VALUE_EVENT_NAME = "tthc";
	
	/**
	 * statExtConfig is built once when the class initialises, from aid's starting value, so
	 * changing aid later leaves it as "aid:253869".
	 */
	public static String statExtConfig = "aid:"+aid;
}
