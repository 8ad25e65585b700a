/*
 * Adds nothing to BaseManager, so every lifecycle callback it receives does nothing.
 */
package com.zero.manager.share;

import com.zero.main.BaseManager;

public class ShareManager extends BaseManager {
}
