/*
 * Receives attribution channel details once the stat plugin resolves them.
 */
package com.lanvelor.fnsdk.tool.stat.info;

public interface ChannelInfoCallBack {

    void callBack(ChannelInfoEntry entry);
}
