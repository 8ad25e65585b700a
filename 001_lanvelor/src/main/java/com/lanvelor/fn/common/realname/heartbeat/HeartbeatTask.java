/*
 * Timer task that accumulates online time for one user and triggers a heartbeat through
 * HeartbeatController once the counted time reaches the period. Each run ticks the counters, then
 * reports and zeroes them when due; total and foreground time are persisted per user in the
 * "ssjj_rn" preferences so they resume after a restart, while background time and the flush
 * counter live only in memory.
 */
package com.lanvelor.fn.common.realname.heartbeat;

import android.content.Context;

import com.lanvelor.fn.common.realname.util.Logger;
import com.lanvelor.fn.common.realname.util.SpStore;

import java.util.TimerTask;

public class HeartbeatTask extends TimerTask
{
  private int tickInterval;
  private int heartbeatPeriod;
  private Context context;
  private String userKey;
  private long totalOnlineTime;
  /**
   * Starts as epoch seconds on the first run and then advances by tickInterval per run, not by the
   * real clock.
   */
  private long threadTime;
  private long foregroundOnlineTime;
  private long backgroundTime;
  /**
   * Time counted since the counters were last written to preferences; checkCacheFlush uses it.
   */
  private long cacheTime;
  private boolean firstRun;
  
  HeartbeatTask(Context context, String userKey, int heartbeatPeriod, int tickInterval) {
    this.context = context;
    this.userKey = userKey;
    this.heartbeatPeriod = heartbeatPeriod;
    this.tickInterval = tickInterval;
    // Keys are the user key followed by a fixed suffix, so each user resumes their own counts.
    this.totalOnlineTime = SpStore.getLong(this.context, "ssjj_rn", joinKey(this.userKey, "sp_heartbeat_total_online_time"), 0L);
    this.foregroundOnlineTime = SpStore.getLong(this.context, "ssjj_rn", joinKey(this.userKey, "sp_heartbeat_fore_online_time"), 0L);
    this.firstRun = true;
  }
  
  private String joinKey(String userKey, String keySuffix) {
    return userKey + keySuffix;
  }
  
  private void saveTimes() {
    SpStore.putLong(this.context, "ssjj_rn", joinKey(this.userKey, "sp_heartbeat_total_online_time"), this.totalOnlineTime);
    SpStore.putLong(this.context, "ssjj_rn", joinKey(this.userKey, "sp_heartbeat_fore_online_time"), this.foregroundOnlineTime);
  }
  
  private void tick() {
    // The first run only anchors threadTime and counts nothing, so the first interval after
    // scheduling is not credited.
    if (firstRun) {
      threadTime = System.currentTimeMillis() / 1000L;
      firstRun = false;
      return;
    } 
    threadTime += tickInterval;
    if (isInBackground()) {
      backgroundTime += tickInterval;
    } else {
      foregroundOnlineTime += tickInterval;
    } 
    totalOnlineTime += tickInterval;
    cacheTime += tickInterval;
  }
  
  public long getThreadTime() {
    return threadTime;
  }
  
  private boolean shouldReport() {
    boolean due = true;
    Logger.logInfo("心跳运行前台时间：" + foregroundOnlineTime + " 后台时间：" + backgroundTime + " 总时间：" + totalOnlineTime + " 线程时间：" + threadTime + " 缓存时间：" + cacheTime + " 心跳周期时间:" + heartbeatPeriod + " 开启心跳：" + HeartbeatController.getInstance().isHeartbeatEnabled() + " 后台心跳：" + HeartbeatController.getInstance().isBackgroundHeartbeat());
    if (HeartbeatController.getInstance().isHeartbeatEnabled()) {
      // With background heartbeat the total time counts, otherwise only the foreground time
      if (HeartbeatController.getInstance().isBackgroundHeartbeat()) {
        // Starting from zero with period 60 and tick 10, the sixth counted tick reaches 60 and a
        // report is due.
        if (totalOnlineTime < heartbeatPeriod) {
          due = false;
        }
      } else if (foregroundOnlineTime < heartbeatPeriod) {
        due = false;
      } 
    } else {
      due = false;
    } 
    return due;
  }
  
  private void resetCounters() {
    backgroundTime = 0L;
    foregroundOnlineTime = 0L;
    totalOnlineTime = 0L;
  }
  
  // True once enough time has accumulated to persist the counters
  private boolean checkCacheFlush() {
    // With tick 10 this returns true on every third counted tick.
    if (cacheTime >= 30L) {
      cacheTime = 0L;
      return true;
    } 
    return false;
  }
  
  private boolean isInBackground() {
    return HeartbeatController.getInstance().isInBackground();
  }
  
  private void sendHeartbeat() {
    HeartbeatController.getInstance().heartbeat(null);
  }
  
  @Override
  public void run() {
    tick();
    if (shouldReport()) {
      // Zeroing before saving writes zeros, so time already reported is not counted again after a
      // restart.
      resetCounters();
      saveTimes();
      sendHeartbeat();
    } 
    // A report does not reset cacheTime, so flushing keeps its own schedule.
    if (checkCacheFlush())
      saveTimes(); 
  }
}
