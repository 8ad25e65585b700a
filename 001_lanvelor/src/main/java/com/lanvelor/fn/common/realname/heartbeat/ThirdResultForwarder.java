/*
 * Listener that hands each result, together with its controller and wrapped listener, to
 * HeartbeatController.handleResult.
 */
package com.lanvelor.fn.common.realname.heartbeat;

class ThirdResultForwarder
  implements HeartbeatListener
{
  final HeartbeatController controller;
  final HeartbeatListener listener;
  
  ThirdResultForwarder(HeartbeatController heartbeatController, HeartbeatListener listener) {
    controller = heartbeatController;
    this.listener = listener;
  }
  
  @Override
  public void onResult(HeartbeatEvent heartbeatEvent) {
    HeartbeatController.handleResult(controller, heartbeatEvent, listener);
  }
}
