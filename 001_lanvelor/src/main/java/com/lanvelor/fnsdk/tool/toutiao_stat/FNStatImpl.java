/*
 * Reports game events to the AppLog analytics library and reads attribution channel info through
 * HumeSDK. initInAdapter picks a channel, builds an InitConfig from FNToolConfig, calls
 * AppLog.init with mContext and logs init and open events. The post methods then report through
 * AppLog or GameReportHelper, and onResume and onPause go to AppLog. getStatChannelInfo splits the
 * HumeSDK channel string into cid, aid and oid, using getValidId to keep only digits, and passes
 * the result to a callback.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.tool.stat.AbsStat;
import com.lanvelor.fnsdk.tool.stat.info.ChannelInfoCallBack;
import com.lanvelor.fnsdk.tool.stat.info.ChannelInfoEntry;
import com.lanvelor.fnsdk.tool.stat.log.FNYDLogHolder;

public class FNStatImpl extends AbsStat {

	//初始化方法
	public FNStatImpl(String StatPluginTag) {
		super(StatPluginTag);
	}

	@Override
	public void initInApplication(Application app) {
		
	}

	@Override
	public void initInAdapter(Context ctx) {
		// Channel falls back in order: the log manager's channel, then FNInfo's cid value, then
		// the configured platform id, each used only if the one before is null or empty.
		String channel = SsjjFNLogManager.getInstance().getSyChannel();
		if(TextUtils.isEmpty(channel)){
			channel = FNInfo.getValue("cid");
		}
		if(TextUtils.isEmpty(channel)){
			channel= FNConfig.fn_platformId;
		}
		InitConfig config = new InitConfig(String.valueOf(FNToolConfig.aid),channel);
		config.setUriConfig(FNToolConfig.initDomain);
		LogUtil.i("toutiao cannel="+channel+"  appid:"+FNToolConfig.aid+" appName:"+FNToolConfig.gameTag);
		// Routes AppLog's own log messages to LogUtil; only the message text is printed.
		config.setLogger(new ILogger() {
			@Override
			public void log(String s, Throwable throwable) {
				LogUtil.i("toutiao:  "+s);
			}
		});
		config.setEnablePlay(true);
		AppLog.init(mContext,config);

		//上报初始化及打开事件
		String msg = FNYDLogHolder.getEventValue(FNYDLogHolder.MSG_RET_SUCC);
		FNYDLogHolder.logYdEvent(mContext, "init", msg);
		FNYDLogHolder.logYdEvent(mContext, "open", FNYDLogHolder.MSG_RET_SUCC);


	}

	@Override
	public void postRegEvent(String uid) {
		GameReportHelper.onEventRegister("account",true);
	}

	@Override
	public void postCreatRole(String roleId, String roleName, String serverId, String serverName) {
		GameReportHelper.onEventCreateGameRole(roleId);
	}

	@Override
	public void postLoginEvent(Activity activity, String uid) {
		// The user id is set on AppLog before the login event, and the login type is sent as an
		// empty string.
		AppLog.setUserUniqueID(uid);
		LogUtil.i("post login event");
		String loginType = "";
		GameReportHelper.onEventLogin(loginType,true);
	}

	@Override
	public void postPayEvent(String productId, String productName,
			String productCount, String price) {
		// productCount and price go through Integer.valueOf, so a non-numeric or out-of-range
		// string throws NumberFormatException here. The product name fills the first two fields,
		// and the currency is fixed to CNY.
		GameReportHelper.onEventPurchase(productName,productName,productId,Integer.valueOf(productCount),"","CNY",true,Integer.valueOf(price));
		LogUtil.i("头条 stat充值上报productId："+productId+" price:"+price);
	}

	@Override
	public void postRoleLevelUpEvent(int level) {
		GameReportHelper.onEventUpdateLevel(level);
	}

	@Override
	public void logout(Activity activity) {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onResume() {
		// Only resume and pause are forwarded to AppLog; the other lifecycle hooks are empty.
		AppLog.onResume(mContext);
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onPause() {
		AppLog.onPause(mContext);
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void exit() {
		
	}

	/**
	 * 获取渠道信息，解析成功后通过回调返回
	 * @param context-android上下文
	 * @param callBack--回调对象
	 * @return--始终返回true
	 */
	@Override
	public boolean getStatChannelInfo(Context context,ChannelInfoCallBack callBack){
		// Returns true in every case, even on empty channel info or an exception; the callback
		// fires only when HumeSDK gives a non-empty string.
		ChannelInfoEntry channelInfoEntry = new ChannelInfoEntry();
		try{
			String humeSDKVer = HumeSDK.getVersion();
			String channelInfo = HumeSDK.getChannel(context);
			LogUtil.i("获取的当前渠道信息："+channelInfo+" humeSDK版本号为："+humeSDKVer);
			if(!TextUtils.isEmpty(channelInfo)){
				//最多解析前三段，按首字母区分cid、aid、oid
				String[] channelID = channelInfo.split("_");
				int loopNum = channelID.length;
				// Example: "c123_a45_o6_x" splits into four parts, and only three are read, giving
				// cid 123, aid 45 and oid 6.
				if(channelID.length>3){
					loopNum = 3;
				}
				for(int iLoop=0;iLoop<loopNum;iLoop++){
					if(channelID[iLoop].toUpperCase().startsWith("C")){
						channelInfoEntry.cid = getValidId(channelID[iLoop]);
					}else if(channelID[iLoop].toUpperCase().startsWith("A")){
						channelInfoEntry.aid = getValidId(channelID[iLoop]);
					}else if (channelID[iLoop].toUpperCase().startsWith("O")){
						channelInfoEntry.oid = getValidId(channelID[iLoop]);
					}
					// isValid turns true once any part is looped over, even one starting with none
					// of C, A or O. A string of only underscores splits into no parts and leaves
					// it false.
					channelInfoEntry.isValid = true;
				}
				LogUtil.i("归因信息 "+channelInfoEntry.isValid+" cid:"+channelInfoEntry.cid+" aid:"+channelInfoEntry.aid+" oid:"+channelInfoEntry.oid);
				if(callBack!=null){
					callBack.callBack(channelInfoEntry);
				}
			}else{
				LogUtil.i("channelInfo is null");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}
	//只保留字符串中的数字
	private String getValidId(String origId){
		// Null or empty input returns "". Only ASCII 0 to 9 are kept, so "A12b3" gives "123" and
		// "cx" gives "".
		String id = "";
		if(!TextUtils.isEmpty(origId)){
			StringBuilder stringBuilder = new StringBuilder();
			for (int m = 0;m<origId.length();m++){
				char ch = origId.charAt(m);
				if(ch>='0'&&ch<='9'){
					stringBuilder.append(ch);
				}
			}
			id = stringBuilder.toString();
		}
		return id;
	}
}
