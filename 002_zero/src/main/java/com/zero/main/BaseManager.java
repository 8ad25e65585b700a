package com.zero.main;

import android.content.Intent;
import android.os.Bundle;

import com.zero.tools.ZLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base of every manager, and the registry ZeroMain dispatches to. Managers are kept in
 * registration order under their simple class name, which is the first part of callByJson's
 * "Manager.method".
 */
public class BaseManager {
	/**
	 * Keyed by simple name, so two managers with one simple name in different packages replace
	 * each other. A replaced one keeps its first position in the order.
	 */
	private static LinkedHashMap<String, BaseManager> subManagers = new LinkedHashMap<String, BaseManager>();

	public static void clearAllSubManagers() {
		subManagers.clear();
	}

	public static void addSubManager(Class<? extends BaseManager> managerClass) {
		try {
			// Needs a no-argument constructor. Any failure is only logged, and the manager stays
			// unregistered.
			subManagers.put(managerClass.getSimpleName(), managerClass.getDeclaredConstructor().newInstance());
		}
		catch (Exception e) {
			ZLogger.Error("addSubManager异常 class={0} exception={1}", managerClass.getName(), e.toString());
		}
	}

	public static BaseManager getSubManager(String name) {
		return subManagers.get(name);
	}

	public static List<BaseManager> getAllSubManagers() {
		return new ArrayList<BaseManager>(subManagers.values());
	}

	public void start(Bundle savedInstanceState) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
