/*
 * Runs the library's file, real-name UI style, heartbeat and date helpers once under Robolectric
 * and prints what each returns. main starts the single JUnit test through JUnitCore, so the
 * example can run from a plain command line. run works through the sections in order on one
 * application object. External storage points at a fresh temporary directory, and SsjjMediaStore
 * is set up before any file call. The target SDK and meta-data are changed in place, so later
 * sections see the last values set, for example target SDK 34.
 */
package com.lanvelor.example;

import android.app.Application;
import android.os.Bundle;
import android.os.Environment;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.UiConfig;
import com.lanvelor.fn.common.realname.heartbeat.HeartbeatController;
import com.lanvelor.fn.common.realname.util.DateUtil;
import com.lanvelor.fn.common.realname.util.Logger;
import com.lanvelor.fnsdk.core.util.file.FNFileUtils;
import com.lanvelor.fnsdk.core.util.file.core.SsjjMediaStore;
import com.lanvelor.fnsdk.core.util.file.core.SsjjsyFile;
import com.lanvelor.fnsdk.core.util.file.core.enums.SsjjsyFileTypeEnum;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * One short run of the library parts that ZeroMain does not reach, on Robolectric as the Android
 * host: file utilities and SsjjsyFile, UiConfig's styles, a heartbeat, DateUtil. It prints what
 * each returns.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    public static void main(String[] args) {
        // Runs the test class with JUnit's runner, prints each failure's stack trace, and exits
        // with status 0 on success and 1 otherwise, so a script can check the outcome.
        Result result = new JUnitCore().run(LibraryExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every path below is built from this temporary root, so each run starts on an empty
        // directory.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sdcard"));
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        SsjjMediaStore.init(app);

        System.out.println("== files (external storage " + root + ")");
        String notes = root + "/game/notes.txt";
        FNFileUtils.writeStrDataByFile(notes, "first line", false);
        System.out.println("read: " + FNFileUtils.readTxtContentByFile(notes, "utf-8").trim());
        System.out.println("copy: " + FNFileUtils.copyFile(notes, root + "/game/copy.txt"));
        FNFileUtils.moveFile(root + "/game/copy.txt", root + "/game/moved.txt");
        System.out.println("moved exists: " + FNFileUtils.isFileExist(root + "/game/moved.txt"));
        System.out.println("delete: " + FNFileUtils.deleteFile(root + "/game/moved.txt"));
        System.out.println("name: " + FNFileUtils.getFileName(notes) + ", extension: " + FNFileUtils.getFileExtension(notes)
                + ", without extension: " + FNFileUtils.getFileNameWithoutExtension(notes));
        // Each pass sets the target SDK before any call, so the scoped-storage answer and the
        // paths print once for 28 and once for 34, on either side of API 29, where Android 10
        // introduced scoped storage.
        for (int targetSdk : new int[]{28, 34}) {
            app.getApplicationInfo().targetSdkVersion = targetSdk;
            System.out.println("target SDK " + targetSdk + ", scoped storage " + FNFileUtils.isOpenScopeStorage(app));
            System.out.println("  shots/shot.png -> " + FNFileUtils.getAbsolutePath(app, "shots/shot.png"));
            SsjjsyFile shot = new SsjjsyFile(app, "shots/shot.png", SsjjsyFileTypeEnum.PICTURE);
            System.out.println("  shots/shot.png as PICTURE -> " + shot.getTransformAbsolutePath() + ", created " + shot.createFile()
                    + ", uri " + shot.getFileUri());
            System.out.println("  " + notes + " -> " + FNFileUtils.getAbsolutePath(app, notes));
            System.out.println("  clip.mp4 as MOVIE -> " + FNFileUtils.getAbsolutePath(app, "clip.mp4", SsjjsyFileTypeEnum.MOVIE));
        }

        System.out.println("== real-name UI styles");
        for (int type = 0; type <= 1; type++) {
            for (int style = 0; style <= 1; style++) {
                Bundle metaData = new Bundle();
                metaData.putInt("PLAT_UI_TYPE", style);
                // Swaps the meta-data in Robolectric's package record for one holding
                // PLAT_UI_TYPE, then UiConfig.init runs again, once for each type and style pair:
                // (0,0), (0,1), (1,0) and (1,1).
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
                RealNameManager.getInstance().setType(type);
                UiConfig.getInstance().init(app);
                System.out.println("type " + type + " style " + style + ": title colour "
                        + Integer.toHexString(UiConfig.getInstance().getColor("rn_title_text_color"))
                        + ", corner radius " + UiConfig.getInstance().getColor("rn_input_bar_corner_radius")
                        + "px, tips drawable " + UiConfig.getInstance().getDrawable("pay_real_name_tips"));
            }
        }

        System.out.println("== heartbeat (period 2 s, tick 1 s)");
        File marker = new File(root, "fnsdk_real.debug");
        marker.createNewFile();
        Logger.init(app);
        // While this is set, Robolectric echoes android.util.Log output to standard output, so the
        // heartbeat's log lines show; it is set back to null after the section.
        ShadowLog.stream = System.out;
        // A tick of 1 schedules the task at once and then every 1000 ms, so the 3500 ms sleep
        // covers about four runs, near 0, 1, 2 and 3 seconds.
        HeartbeatController.getInstance().start(app, "player1", 2, 1, false);
        Thread.sleep(3500);
        HeartbeatController.getInstance().stop();
        // Runs after stop, which clears only the enabled flag and the timer, so this request still
        // carries user key player1 and period 2 from start.
        HeartbeatController.getInstance().heartbeat(event ->
                System.out.println("heartbeat answer: code " + event.code + ", online seconds " + event.message));
        ShadowLog.stream = null;

        System.out.println("== dates");
        System.out.println("1700000000 s -> " + DateUtil.formatDateTime(1_700_000_000L));
        System.out.println("parse 2026-12-13 08:30 -> " + DateUtil.parseDefaultDate("2026-12-13 08:30"));
        System.out.println("same day: " + DateUtil.isSameDay(DateUtil.toDate(1_700_000_000L), DateUtil.toDate(1_700_000_000_000L)));
    }
}
