/*
 * Checks when HeartbeatTask sends heartbeats by counting successful result lines under the
 * realName log tag. Those lines appear only when the debug marker file exists before Logger.init.
 * Tests run tasks by hand a set number of times rather than waiting for the timer, except for the
 * timer test. After each test the shared HeartbeatController singleton is stopped and set back to
 * foreground.
 */
package com.lanvelor.fn.common.realname.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.lanvelor.fn.common.realname.util.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final HeartbeatController controller = HeartbeatController.getInstance();

    /**
     * The marker must exist before Logger.init; otherwise nothing is logged and every count stays
     * zero.
     */
    @Before
    public void debugLog() throws Exception {
        File marker = new File(Environment.getExternalStorageDirectory(), "fnsdk_real.debug");
        marker.getParentFile().mkdirs();
        marker.createNewFile();
        Logger.init(app);
    }

    @After
    public void stop() {
        controller.stop();
        controller.setInBackground(false);
    }

    /**
     * Matches both the user key and code 0, so failed heartbeats and other users are not counted.
     * Counts grow with the logs collected during a test.
     */
    private static int heartbeats(String userKey) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("realName")) {
            count += item.msg.contains("心跳结果 user:" + userKey + " code:0") ? 1 : 0;
        }
        return count;
    }

    private static void run(HeartbeatTask task, int times) {
        for (int i = 0; i < times; i++) {
            task.run();
        }
    }

    /**
     * The timer fires every second; waits for its first heartbeat, however slow the machine.
     */
    @Test
    public void timerSendsAHeartbeatThatTheServerAnswers() throws Exception {
        controller.start(app, "timer", 1, 1, false);
        // Polls every 100 ms for at most 600 rounds, about 60 seconds, and stops at the first
        // heartbeat.
        for (int i = 0; i < 600 && heartbeats("timer") == 0; i++) {
            Thread.sleep(100);
        }
        controller.stop();
        assertTrue(heartbeats("timer") > 0);
    }

    @Test
    public void heartbeatIsSentOnceForegroundTimeReachesThePeriod() {
        // Two runs send nothing, the third is the first to send, and a fourth adds none.
        controller.start(app, "fg", 20, 3600, false);
        HeartbeatTask task = new HeartbeatTask(app, "fg", 20, 10);
        run(task, 2);
        assertEquals(0, heartbeats("fg"));
        run(task, 1);
        assertEquals(1, heartbeats("fg"));
        run(task, 1);
        assertEquals(1, heartbeats("fg"));
    }

    @Test
    public void backgroundTimeCountsOnlyForABackgroundHeartbeat() {
        // In background with the last start argument false, four runs send nothing. Restarting
        // with it true lets three runs send one heartbeat.
        controller.start(app, "bg1", 20, 3600, false);
        controller.setInBackground(true);
        run(new HeartbeatTask(app, "bg1", 20, 10), 4);
        assertEquals(0, heartbeats("bg1"));

        controller.start(app, "bg2", 20, 3600, true);
        run(new HeartbeatTask(app, "bg2", 20, 10), 3);
        assertEquals(1, heartbeats("bg2"));
    }

    @Test
    public void stoppedHeartbeatSendsNothing() {
        // After stop, tasks are expected to send nothing however many times they run.
        controller.start(app, "off", 20, 3600, true);
        controller.stop();
        run(new HeartbeatTask(app, "off", 20, 10), 6);
        assertEquals(0, heartbeats("off"));
    }

    @Test
    public void countedTimeIsKeptAcrossARestart() {
        // Four runs on one task, then two on a new task for the same user, are expected to give
        // exactly one heartbeat, so the time counted by the first task carries over.
        controller.start(app, "kept", 40, 3600, false);
        run(new HeartbeatTask(app, "kept", 40, 10), 4);
        HeartbeatTask restarted = new HeartbeatTask(app, "kept", 40, 10);
        run(restarted, 2);
        assertEquals(1, heartbeats("kept"));
    }
}
