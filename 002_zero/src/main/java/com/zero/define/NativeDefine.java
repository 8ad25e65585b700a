/*
 * String constants shared across the native layer: textual query results, and event names grouped
 * under the manager headings in the comments. Every event name is "NativeDefine." followed by an
 * upper-case identifier.
 */
package com.zero.define;

public class NativeDefine {
	/**
	 * Results are strings rather than booleans, so a query can also report unknown or notSupport,
	 * not only true or false.
	 */
	public static final String RESULT_TRUE = "true";
	public static final String RESULT_FALSE = "false";
	public static final String RESULT_UNKNOWN = "unknown";
	public static final String RESULT_NOT_SUPPORT = "notSupport";
	public static final String RESULT_NOTHING = "";

	// BackgroundManager
	public static final String EVENT_BACKGROUND_MANAGER_STATUS_CHANGED = "NativeDefine.EVENT_BACKGROUND_MANAGER_STATUS_CHANGED";

	// SdkManager
	public static final String EVENT_SDK_MANAGER_LOGIN = "NativeDefine.EVENT_SDK_MANAGER_LOGIN";
	/**
	 * Login, logout, user switch, and each pay and bind outcome have their own event name, so a
	 * listener can tell success, failure and cancel apart.
	 */
	public static final String EVENT_SDK_MANAGER_LOGOUT = "NativeDefine.EVENT_SDK_MANAGER_LOGOUT";
	public static final String EVENT_SDK_MANAGER_SWITCH_USER = "NativeDefine.EVENT_SDK_MANAGER_SWITCH_USER";
	public static final String EVENT_SDK_MANAGER_PAY_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_PAY_SUCCESSED";
	public static final String EVENT_SDK_MANAGER_PAY_FAILED = "NativeDefine.EVENT_SDK_MANAGER_PAY_FAILED";
	public static final String EVENT_SDK_MANAGER_PAY_CANCEL = "NativeDefine.EVENT_SDK_MANAGER_PAY_CANCEL";
	public static final String EVENT_SDK_MANAGER_BIND_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_BIND_SUCCESSED";
	public static final String EVENT_SDK_MANAGER_BIND_FAILED = "NativeDefine.EVENT_SDK_MANAGER_BIND_FAILED";
	public static final String EVENT_SDK_SREEN_SIZE_CHANGE = "NativeDefine.EVENT_SDK_SREEN_SIZE_CHANGE";
	/**
	 * 上报内容
	 */
	public static final String EVENT_SDK_MANAGER_GGS_LOGIN = "NativeDefine.EVENT_SDK_MANAGER_GGS_LOGIN";
	public static final String EVENT_SDK_MANAGER_GGS_QUIT = "NativeDefine.EVENT_SDK_MANAGER_GSS_QUIT";
	
	
	// SpeechManager
	public static final String EVENT_SPEECH_MANAGER_IFLYTEK_RETURN = "NativeDefine.EVENT_SPEECH_MANAGER_IFLYTEK_RETURN";
	/**
	 * Speech results get one event per engine, plus a separate event for volume changes.
	 */
	public static final String EVENT_SPEECH_MANAGER_FN_RETURN = "NativeDefine.EVENT_SPEECH_MANAGER_FN_RETURN";
	public static final String EVENT_SPEECH_MANAGER_VOLUME_CHANGED = "NativeDefine.EVENT_SPEECH_MANAGER_VOLUME_CHANGED";

}
