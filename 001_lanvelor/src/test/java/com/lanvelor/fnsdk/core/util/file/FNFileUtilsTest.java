/*
 * Exercises FNFileUtils, FNFilePathUtils and SsjjsyFile against a temporary external storage root
 * under Robolectric. Before each test, setUp points external storage at a fresh TemporaryFolder
 * and initialises SsjjMediaStore, so expected paths are that root plus a relative part. targetSdk
 * switches the app's declared target level between 28 and 34 to select the unscoped or the scoped
 * path rules.
 */
package com.lanvelor.fnsdk.core.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.lanvelor.fnsdk.core.util.file.core.SsjjMediaStore;
import com.lanvelor.fnsdk.core.util.file.core.SsjjsyFile;
import com.lanvelor.fnsdk.core.util.file.core.enums.SsjjsyFileTypeEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FNFileUtilsTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private Context context;
    /**
     * Absolute path of the temporary external storage; every expected path starts with it.
     */
    private String root;

    /**
     * External storage in its own folder: Robolectric's default shares the first ten characters
     * of the app's files folder, which the path utilities take for the app's private storage.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        root = storage.getRoot().getAbsolutePath();
        SsjjMediaStore.init(context);
    }

    private void targetSdk(int version) {
        // Changes the application's own ApplicationInfo, so later reads of targetSdkVersion see
        // the new value.
        context.getApplicationInfo().targetSdkVersion = version;
    }

    @Test
    public void writeReadCopyMoveAndDelete() {
        String file = root + "/save/a/notes.txt";
        // The first write replaces and the second appends. The read adds a trailing newline, while
        // the size, 11, counts only the characters written.
        FNFileUtils.writeStrDataByFile(file, "hello", false);
        FNFileUtils.writeStrDataByFile(file, " world", true);
        assertEquals("hello world\n", FNFileUtils.readTxtContentByFile(file, "utf-8"));
        assertEquals(11, FNFileUtils.getFileSize(file));

        // copyFile creates the missing copy folder, and moveFile removes the source it moved.
        assertTrue(FNFileUtils.copyFile(file, root + "/copy/notes.txt"));
        FNFileUtils.moveFile(root + "/copy/notes.txt", root + "/save/moved.txt");
        assertFalse(FNFileUtils.isFileExist(root + "/copy/notes.txt"));
        assertEquals("hello world\n", FNFileUtils.readTxtContentByFile(root + "/save/moved.txt", "utf-8"));

        // delete removes a non-empty folder; afterwards a read gives null and deleteFile gives
        // false.
        assertTrue(FNFileUtils.delete(root + "/save"));
        assertFalse(FNFileUtils.isFileExist(file));
        assertNull(FNFileUtils.readTxtContentByFile(file, "utf-8"));
        assertFalse(FNFileUtils.deleteFile(file));
    }

    @Test
    public void namesExtensionsAndRelativePaths() {
        // The extension is the text after the last dot of the name only, so "/a.b/c" has none.
        // getFileNameExtension on a bare name takes everything after the first dot, and
        // getFileNameNoExt cuts at the first dot.
        assertEquals("b.tar.gz", FNFileUtils.getFileName("/x/b.tar.gz"));
        assertEquals("gz", FNFileUtils.getFileExtension("/x/b.tar.gz"));
        assertEquals("", FNFileUtils.getFileExtension("/a.b/c"));
        assertEquals("tar.gz", FNFileUtils.getFileNameExtension("b.tar.gz"));
        assertEquals("b.tar", FNFileUtils.getFileNameWithoutExtension("/x/b.tar.gz"));
        assertEquals("b", FNFileUtils.getFileNameNoExt("/x/b.tar.gz"));
        assertEquals("/x", FNFileUtils.getFolderName("/x/b.tar.gz"));
        // A missing asset gives null rather than an exception.
        assertNull(FNFileUtils.geFileFromAssets(context, "fnres/missing.list"));
        // convertRelativePath drops the root and the file name, leaving the folder, or empty text
        // for a file directly at the root.
        assertEquals("Pictures/a", FNFilePathUtils.convertRelativePath(context, root + "/Pictures/a/b.png"));
        assertEquals("", FNFilePathUtils.convertRelativePath(context, root + "/b.png"));
        assertTrue(FNFilePathUtils.isAbsolutePath(context, root + "/b.png"));
        assertFalse(FNFilePathUtils.isAbsolutePath(context, "Pictures/b.png"));
        // The files folder counts as private; this holds only because setUp moved external storage
        // elsewhere.
        assertTrue(FNFilePathUtils.isPrivatePath(context, context.getFilesDir() + "/b.png"));
    }

    @Test
    public void unscopedFileWithoutTypeGoesToTheFolderOfItsKind() throws Exception {
        // Under target 28, relative paths land in the folder of their kind: png in Pictures, txt
        // in Download by default, or Music when that type is given.
        targetSdk(28);
        SsjjsyFile picture = new SsjjsyFile(context, "game/shot.png");
        assertEquals(root + "/Pictures/game/shot.png", picture.getTransformAbsolutePath());
        assertEquals(root + "/Download/readme.txt", FNFileUtils.getAbsolutePath(context, "readme.txt"));
        assertEquals(root + "/Music/a.txt", FNFileUtils.getAbsolutePath(context, "a.txt", SsjjsyFileTypeEnum.MUSIC));

        // createFile makes the missing folders too, and the Uri is a plain file Uri.
        assertFalse(picture.isExist());
        assertTrue(picture.createFile());
        assertTrue(new File(root + "/Pictures/game/shot.png").exists());
        assertEquals(Uri.fromFile(new File(root + "/Pictures/game/shot.png")), picture.getFileUri());
    }

    @Test
    public void scopedFileMovesIllegalPathsUnderTheTypeFolder() throws Exception {
        // Under target 34, an absolute path outside the standard folders moves under the folder of
        // its kind, while a path already in Download is kept. A null type or an empty path gives
        // null.
        targetSdk(34);
        assertEquals(root + "/Pictures/game/save/a.png", FNFileUtils.getAbsolutePath(context, root + "/game/save/a.png"));
        assertEquals(root + "/Download/x.apk", FNFileUtils.getAbsolutePath(context, root + "/Download/x.apk"));
        assertEquals(root + "/Movies/clip/b.mp4", FNFileUtils.getAbsolutePath(context, "clip/b.mp4", SsjjsyFileTypeEnum.MOVIE));
        assertNull(FNFileUtils.getAbsolutePath(context, "clip/b.mp4", null));
        assertNull(FNFileUtils.getAbsolutePath(context, ""));

        // Files in private storage stay where they are and still get a plain file Uri.
        String privateFile = context.getFilesDir() + "/p.txt";
        SsjjsyFile file = new SsjjsyFile(context, privateFile);
        assertTrue(file.createFile());
        assertEquals(Uri.fromFile(new File(privateFile)), file.getFileUri());
    }
}
