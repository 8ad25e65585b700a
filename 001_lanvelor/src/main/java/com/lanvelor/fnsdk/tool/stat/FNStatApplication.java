/*
 * Application startup that, in order, loads plugin config, records source info, applies any forced
 * re-activation, and then asks PluginControl whether the SDK is enabled before initializing
 * StatMgr. An exception from initialization is reported as a failed "init" event and printed
 * instead of ending startup.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Application;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.log.FNYDLogHolder;

public class FNStatApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		//加载外部配置
		StatMgr.getInstance().initConfig(getApplicationContext());
		//记录保存可能的来源信息
		FNYDLogHolder.initYDLogBeforeFNInit(getApplicationContext());
		//判断是否需要重新激活插件
		PluginControl.getInstance().checkNeedReOpenSdk(getApplicationContext());
		//判断是否启用sdk
		if (PluginControl.getInstance().isEnableSdk(getApplicationContext())) {
			try {
				StatMgr.getInstance().initInApplication(this);
			}catch (Exception e){
				String msg = FNYDLogHolder.getEventValue(FNYDLogHolder.MSG_RET_FAIL
						, FNYDLogHolder.getElementValue("err", e.getMessage()));
				FNYDLogHolder.logYdEvent(getApplicationContext(), "init", msg);
				e.printStackTrace();
			}
		}else {
			LogUtil.e("未启用插件，关闭插件所有功能...");
		}


	}
}
