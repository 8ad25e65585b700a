package com.lanvelor.fn.common.realname.heartbeat;

/**
 * Forwards the result event with the captured listener to the controller, like the other two
 * forwarders.
 */
class ThirdResultForwarder
  implements HeartbeatListener
{
  final HeartbeatController controller;
  final com.lanvelor.fn.common.realname.heartbeat.HeartbeatListener listener;
  
  ThirdResultForwarder(HeartbeatController heartbeatController, com.lanvelor.fn.common.realname.heartbeat.HeartbeatListener listener) {
    controller = heartbeatController;
    this.listener = listener;
  }
  
  @Override
  public void onResult(HeartbeatEvent heartbeatEvent) {
	    HeartbeatController.access$3000(controller, heartbeatEvent, listener);
  }
}
