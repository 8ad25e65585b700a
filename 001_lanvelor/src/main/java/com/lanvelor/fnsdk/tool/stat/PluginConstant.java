/*
 * Shared keys and state values for the plugin's SharedPreferences. SP_FILE_NAME_FN_PLUGIN is not a
 * compile-time constant because fn_pluginTag is not final. It is therefore fixed from whatever tag
 * AbsFNToolConfig holds when this class is first initialized.
 */
package com.lanvelor.fnsdk.tool.stat;

public class PluginConstant {

	//激活状态的存储键，1表示启用，0表示不启用
	public static final String SP_KEY_PLUGIN_OPEN_SDK = "active_sdk";
	public static final String ACTIVE_SDK = "1";
	//表示不激活状态

	public static final String CLOSE_SDK = "0";

	//测试模式
	static final String TEST_MODE = "0";
	//发布模式
	static final String RELEASE_MODE = "1";
	//缓存及历史里面的配置文件名称
	public static final String SP_FILE_NAME_FN_PLUGIN = "fn_plugin_sp_" + AbsFNToolConfig.fn_pluginTag;
	//sp存放DEVICE_PAY_POST键值
	public static final String SP_KEY_DEVICE_PAY_POST = "device_pay_post";
	//本月已经放行的次数
	public static final String SP_KEY_HAS_POST_SUM = "has_post_sum";
	//本月充值的总金额
	public static final String SP_KEY_PAY_PRICE_SUM = "pay_price_sum";
	//记录队列debug或未启用日志失败,在参数拉取下来时判断是否需要补日志
	public static final String SP_KEY_NEED_POST_PAY = "need_post_pay";
	//是否需要验证订单插件
	public static final String SP_KEY_NEED_CHECK_ORDER = "need_check_order";

	/**
	 * This value of plugin_need_re_open makes checkNeedReOpenSdk force the active state. Anything
	 * else, including the default "0", leaves the state alone.
	 */
	public static final String NEED_RE_OPEN = "1";
	public static final String UNNEED_RE_OPEN = "0";




	public static final String SAVE_NEED_REPOST_PAY_LOG = "save_need_repost_pay_log";

    public static final String PLUGIN_NEED_RE_OPEN = "plugin_need_re_open";

}
