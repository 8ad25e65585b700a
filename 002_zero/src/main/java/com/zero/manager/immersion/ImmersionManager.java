/*
 * Adds nothing to BaseManager, so every lifecycle callback it receives does nothing.
 */
package com.zero.manager.immersion;

import com.zero.main.BaseManager;

public class ImmersionManager extends BaseManager {
}
