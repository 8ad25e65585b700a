/*
 * Single implementation of IZeroMain, routing calls from the host into a fixed set of managers.
 * The constructor resets BaseManager's static registry and registers each class in managerList.
 * callByJson then resolves either "Manager.method" or a bare method name on this object by
 * reflection, and invokes it with a JSONArray of arguments. The lifecycle callbacks loop over
 * every registered manager, while the three input-event hooks return the result they were given
 * untouched.
 */
package com.zero.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sy7.IZeroMain;
import com.zero.manager.background.BackgroundManager;
import com.zero.manager.chushou.ChushouManager;
import com.zero.manager.immersion.ImmersionManager;
import com.zero.manager.log.LogManager;
import com.zero.manager.sdk.SdkManager;
import com.zero.manager.share.ShareManager;
import com.zero.manager.shipin.ShipinManager;
import com.zero.manager.touxiang.TouxiangManager;
import com.zero.manager.utils.UtilsManager;
import com.zero.tools.ZLogger;

import org.json.JSONArray;

import java.lang.reflect.Method;

public class ZeroMain implements IZeroMain {
	/**
	 * Listing a class here is the only step in this file that makes a manager receive lifecycle
	 * callbacks and become a callByJson target.
	 */
	private Class<? extends BaseManager>[] managerList = new Class[] {
			ChushouManager.class,
			ImmersionManager.class,
			LogManager.class,
			SdkManager.class,
			ShareManager.class,
			ShipinManager.class,
			TouxiangManager.class,
			UtilsManager.class,
			BackgroundManager.class ,
	};
	
	public ZeroMain(){
		// 清空所有子manager
		BaseManager.clearAllSubManagers();
		
		// 注册所有子manager
		for (Class<? extends BaseManager> managerClass : managerList) {
			BaseManager.addSubManager(managerClass);
		}
	}
	
	/**
	 * For "X.foo" with argsJson "[1]", the call becomes getSubManager("X").foo(JSONArray [1]). The
	 * return value's toString is the result, null gives "", and any exception gives "!!" plus its
	 * message instead of propagating.
	 */
	@Override
	public String callByJson(String classMethodName, String argsJson) {
		Object instance = this;
		String method = classMethodName;
		String result = "";
		try {
			JSONArray args;
			// Null or blank arguments become an empty array, so methods that read no arguments can
			// be called without any JSON.
			if (argsJson == null || argsJson.trim().compareTo("") == 0) {
				args = new JSONArray();
			}
			else {
				args = new JSONArray(argsJson);
			}

			// Only the first two dot-separated parts are used, so "a.b.c" invokes b on a.
			if (classMethodName.contains(".")) {
				String[] components = classMethodName.split("\\.");
				instance = BaseManager.getSubManager(components[0]);
				method = components[1];
			}

			// 查找函数
			Method pm = instance.getClass().getDeclaredMethod(method, JSONArray.class);
			Object ret = pm.invoke(instance, args);
			if (ret != null) {
				result = ret.toString();
			}
		}
		catch (Exception e) {
			ZLogger.Error("callByJson调用异常 classMethodName={0} argsJson={1} exception={2}", classMethodName, argsJson, e.getMessage());
			result = "!!" + e.getMessage();
		}

		return result;
	}

	@Override
	public void start(Bundle savedInstanceState) {
		for (BaseManager manager : BaseManager.getAllSubManagers()) {
			manager.start(savedInstanceState);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		for (BaseManager manager : BaseManager.getAllSubManagers()) {
			manager.onNewIntent(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (BaseManager manager : BaseManager.getAllSubManagers()) {
			manager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		for (BaseManager manager : BaseManager.getAllSubManagers()) {
			manager.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onStart() {
		for (BaseManager manager : BaseManager.getAllSubManagers()) {
			manager.onStart();
		}
	}

	@Override
	public void onRestart() {
		for (BaseManager manager : BaseManager.getAllSubManagers()) {
			manager.onRestart();
		}
	}

	@Override
	public void onResume() {
		for (BaseManager manager : BaseManager.getAllSubManagers()) {
			manager.onResume();
		}
	}

	@Override
	public void onPause() {
		for (BaseManager manager : BaseManager.getAllSubManagers()) {
			manager.onPause();
		}
	}

	@Override
	public void onStop() {
		for (BaseManager manager : BaseManager.getAllSubManagers()) {
			manager.onStop();
		}
	}

	@Override
	public void onDestroy() {
		for (BaseManager manager : BaseManager.getAllSubManagers()) {
			manager.onDestroy();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event, boolean result) {
		return result;
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event, boolean result) {
		return result;
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event, boolean result) {
		return result;
	}

}
