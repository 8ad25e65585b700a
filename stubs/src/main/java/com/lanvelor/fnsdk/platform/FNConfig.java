package com.lanvelor.fnsdk.platform;

/**
 * Stand-in for the channel build's config, which the channel's packer writes: this build is the
 * guest channel of the stand-in FNAdapter.
 */
public class FNConfig {
    public static String fn_gameId = "1001";
    public static String fn_platformId = "1";
    public static String fn_platformTag = "guest";
    public static String fn_channel = "guest";
    public static String fn_syChannel = "";
}
