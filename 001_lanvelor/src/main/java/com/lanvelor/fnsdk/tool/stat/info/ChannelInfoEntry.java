/*
 * Attribution ids default to empty text, and isValid defaults to false.
 */
package com.lanvelor.fnsdk.tool.stat.info;

/**
 * 归因渠道信息
 */
public class ChannelInfoEntry {
    public String cid = "";
    public String aid = "";
    public String oid = "";
    public boolean isValid = false;
}
