/*
 * Adds nothing to BaseManager, so every lifecycle callback it receives does nothing.
 */
package com.zero.manager.utils;

import com.zero.main.BaseManager;

public class UtilsManager extends BaseManager {
}
