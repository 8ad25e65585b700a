package com.lanvelor.fn.common.realname.heartbeat;

/**
 * The real-name server's answer to a heartbeat.
 */
public class HeartbeatEvent
{
  /**
   * Both fields are final and set once by the constructor.
   */
  public final int code;
  public final String message;
  
  public HeartbeatEvent(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
