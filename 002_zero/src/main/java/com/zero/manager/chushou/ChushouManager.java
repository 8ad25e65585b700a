/*
 * Adds nothing to BaseManager, so every lifecycle callback it receives does nothing.
 */
package com.zero.manager.chushou;

import com.zero.main.BaseManager;

public class ChushouManager extends BaseManager {
}
