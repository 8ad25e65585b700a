/*
 * Receives each heartbeat answer that handleResult passes on after logging it.
 */
package com.lanvelor.fn.common.realname.heartbeat;

public interface HeartbeatListener
{
  void onResult(HeartbeatEvent heartbeatEvent);
}
