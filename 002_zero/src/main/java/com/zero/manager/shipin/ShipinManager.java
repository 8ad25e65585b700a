/*
 * Adds nothing to BaseManager, so every lifecycle callback it receives does nothing.
 */
package com.zero.manager.shipin;

import com.zero.main.BaseManager;

public class ShipinManager extends BaseManager {
}
