/*
 * String constants; none of these names is in SsjjFNSDK's OWN_FUNCS, so FNAdapter.isSurportFunc
 * decides each one.
 */
package com.lanvelor.fnsdk.core.entity;

/**
 * Names of the functions that isSurportFunc answers for.
 */
public class SsjjFNTag {
    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_logout = "logout";
    public static final String FUNC_showFloatBar = "showFloatBar";
    public static final String FUNC_hideFloatBar = "hideFloatBar";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
