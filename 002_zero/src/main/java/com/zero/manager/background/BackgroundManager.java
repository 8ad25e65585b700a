package com.zero.manager.background;

import com.sy7.UnityUtils;
import com.zero.define.NativeDefine;
import com.zero.main.BaseManager;

/**
 * Tells Lua when the game goes to the background ("true") and comes back ("false").
 */
public class BackgroundManager extends BaseManager {
	/**
	 * One event name serves both states: RESULT_TRUE on pause, RESULT_FALSE on resume.
	 */
	@Override
	public void onPause() {
		UnityUtils.SendLuaEvent(NativeDefine.EVENT_BACKGROUND_MANAGER_STATUS_CHANGED, NativeDefine.RESULT_TRUE);
	}

	@Override
	public void onResume() {
		UnityUtils.SendLuaEvent(NativeDefine.EVENT_BACKGROUND_MANAGER_STATUS_CHANGED, NativeDefine.RESULT_FALSE);
	}
}
