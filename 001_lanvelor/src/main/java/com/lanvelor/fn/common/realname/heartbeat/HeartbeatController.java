/*
 * Holds one timer that runs a HeartbeatTask every tick, plus the user key, period and flags from
 * the latest start. start and stop are synchronized, and start stops any earlier run before it
 * schedules a new one. heartbeat sends a single request to RealNameServer outside the timer and
 * wraps the listener in a RealNameResultForwarder. handleResult logs a result and passes it on
 * when a listener is given.
 */
package com.lanvelor.fn.common.realname.heartbeat;

import android.content.Context;

import com.lanvelor.fn.common.realname.server.RealNameServer;
import com.lanvelor.fn.common.realname.util.Logger;

import java.util.Timer;

/**
 * Runs the HeartbeatTask on a timer every tick and reports each heartbeat period to the real-name
 * server.
 */
public class HeartbeatController
{
  private static HeartbeatController instance = new HeartbeatController();
  
  private Timer timer;
  private String userKey;
  private int heartbeatPeriod;
  private boolean heartbeatEnabled;
  private boolean backgroundHeartbeat;
  private boolean inBackground;
  
  public static HeartbeatController getInstance() {
    return instance;
  }
  
  /**
   * @param heartbeatPeriod seconds of online time per heartbeat
   * @param tickInterval seconds between two runs of the task
   * @param backgroundHeartbeat whether time in the background counts
   */
  public synchronized void start(Context context, String userKey, int heartbeatPeriod, int tickInterval, boolean backgroundHeartbeat) {
    stop();
    this.userKey = userKey;
    this.heartbeatPeriod = heartbeatPeriod;
    this.backgroundHeartbeat = backgroundHeartbeat;
    this.heartbeatEnabled = true;
    // A daemon timer, so it does not keep the JVM alive. The first run comes after 0 ms, then runs
    // are tickInterval seconds apart, for example 1 becomes 1000 ms.
    this.timer = new Timer("heartbeat", true);
    this.timer.schedule(new HeartbeatTask(context, userKey, heartbeatPeriod, tickInterval), 0L, tickInterval * 1000L);
  }
  
  public synchronized void stop() {
    // Only the flag and the timer are cleared; userKey and heartbeatPeriod stay, so heartbeat
    // still sends them after stop.
    this.heartbeatEnabled = false;
    if (this.timer != null) {
      this.timer.cancel();
      this.timer = null;
    } 
  }
  
  public void setInBackground(boolean inBackground) {
    this.inBackground = inBackground;
  }
  
  public boolean isHeartbeatEnabled() {
    return this.heartbeatEnabled;
  }
  
  public boolean isBackgroundHeartbeat() {
    return this.backgroundHeartbeat;
  }
  
  public boolean isInBackground() {
    return this.inBackground;
  }
  
  public void heartbeat(HeartbeatListener listener) {
    RealNameServer.heartbeat(this.userKey, this.heartbeatPeriod, new RealNameResultForwarder(this, listener));
  }
  
  static void handleResult(HeartbeatController controller, HeartbeatEvent heartbeatEvent, HeartbeatListener listener) {
    Logger.logInfo("心跳结果 user:" + controller.userKey + " code:" + heartbeatEvent.code + " message:" + heartbeatEvent.message);
    if (listener != null)
      listener.onResult(heartbeatEvent); 
  }
}
