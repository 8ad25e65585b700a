/*
 * Subclasses AbsStatAdapter without adding or overriding any members.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import com.lanvelor.fnsdk.tool.stat.AbsStatAdapter;

public class FNToolAdapter extends AbsStatAdapter {

}
