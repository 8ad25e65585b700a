/*
 * Adds nothing to BaseManager, so every lifecycle callback it receives does nothing.
 */
package com.zero.manager.touxiang;

import com.zero.main.BaseManager;

public class TouxiangManager extends BaseManager {
}
