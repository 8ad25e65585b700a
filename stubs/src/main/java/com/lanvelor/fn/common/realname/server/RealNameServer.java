package com.lanvelor.fn.common.realname.server;

import com.lanvelor.fn.common.realname.heartbeat.HeartbeatEvent;
import com.lanvelor.fn.common.realname.heartbeat.HeartbeatListener;

import java.util.HashMap;

/**
 * Stand-in for the real-name server: a heartbeat adds its seconds to the user's online total, and
 * the answer is code 0 with that total as its message.
 */
public class RealNameServer {
    private static final HashMap<String, Long> totals = new HashMap<>();

    public static void heartbeat(String userKey, long seconds, HeartbeatListener listener) {
        long total;
        synchronized (totals) {
            total = totals.getOrDefault(userKey, 0L) + seconds;
            totals.put(userKey, total);
        }
        listener.onResult(new HeartbeatEvent(0, String.valueOf(total)));
    }
}
