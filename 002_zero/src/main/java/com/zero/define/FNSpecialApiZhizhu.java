/*
 * Names two special API calls, the parameter key for fetching game config, and integer result
 * codes; the config-success and is-temp codes both equal 1.
 */
package com.zero.define;

public class FNSpecialApiZhizhu {
	public static final String API_ZhizhuGetGameConfig = "ZhizhuGetGameConfig";
	public static final String API_ZhizhuIsTempAccount = "ZhizhuIsTempAccount";

	public static final String PARAM_KEY_ZHIZHU_GET_GAMECONFIG = "Zhizhu_param_get_gameConfig";

	public static final int CODE_GET_GAMECONFIG_SUCCESS = 1;
	public static final int CODE_IS_TEMP = 1;
	public static final int CODE_NOT_TEMP = 2;
}
