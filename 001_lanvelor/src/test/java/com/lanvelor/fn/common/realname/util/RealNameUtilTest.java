/*
 * Checks DateUtil conversion, formatting and day comparison, Logger's debug-marker switch and line
 * splitting, and the durations ToastHelper gives its toasts.
 */
package com.lanvelor.fn.common.realname.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RealNameUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void datesFromSecondsOrMillisParseAndCompareByDay() {
        // 1_700_000_000 is read as seconds and 1_700_000_000_000 as milliseconds, and both give
        // the same instant.
        assertEquals(new Date(1_700_000_000_000L), DateUtil.toDate(1_700_000_000L));
        assertEquals(new Date(1_700_000_000_000L), DateUtil.toDate(1_700_000_000_000L));
        Date date = DateUtil.parseDefaultDate("2026-12-13 08:30");
        assertEquals("2026-12-13 08:30", DateUtil.formatDateTime(date.getTime()));
        // formatDateOnly takes seconds, hence the division by 1000, and its expected text ends
        // with a space.
        assertEquals("2026-12-13 ", DateUtil.formatDateOnly(date.getTime() / 1000));
        // Text that does not match the pattern parses to null rather than throwing.
        assertNull(DateUtil.parseDate("13/12/2026", "yyyy-MM-dd"));
        // Days are compared by calendar day: 08:30 and 23:59 on the same date match, the next
        // midnight does not, and null never matches.
        assertTrue(DateUtil.isSameDay(date, DateUtil.parseDefaultDate("2026-12-13 23:59")));
        assertFalse(DateUtil.isSameDay(date, DateUtil.parseDefaultDate("2026-12-14 00:00")));
        assertFalse(DateUtil.isSameDay(date, null));
    }

    @Test
    public void loggerWritesOnlyWithTheDebugMarker() throws Exception {
        // Without the marker file, init leaves logging off, so nothing reaches the realName tag.
        Logger.init(app);
        Logger.logInfo("hidden");
        assertTrue(ShadowLog.getLogsForTag("realName").isEmpty());
        File marker = new File(Environment.getExternalStorageDirectory(), "fnsdk_real.debug");
        marker.getParentFile().mkdirs();
        assertTrue(marker.createNewFile());
        Logger.init(app);
        // Each line of a multi-line message gets the prefix within a single log entry; errors go
        // to the base tag instead.
        Logger.logInfo("a\nb");
        Logger.logError("bad");
        assertEquals("sdk: [realName]: a\nsdk: [realName]: b", ShadowLog.getLogsForTag("realName").get(0).msg);
        assertEquals("sdk: [realName]: bad", ShadowLog.getLogsForTag("base").get(0).msg);
    }

    @Test
    public void toastKeepsTheDurationAsked() {
        // An explicit LENGTH_LONG is kept, and the two-argument overload uses LENGTH_SHORT.
        ToastHelper.showToast(app, "long", Toast.LENGTH_LONG);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ToastHelper.showToast(app, "short");
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertEquals("short", ShadowToast.getTextOfLatestToast());
    }
}
