/*
 * File and storage helpers for an Android app: copying, moving, deleting, reading and writing
 * files, parsing path strings, and picking between direct java.io access and ContentResolver
 * access. Methods that touch shared storage first consult isOpenScopeStorage and a storage
 * permission from PermissionMgr; under scoped storage, copies are skipped and text reads and
 * writes go through a Uri and a ParcelFileDescriptor, otherwise through File streams. String-path
 * overloads wrap their arguments in File and delegate, so the rules live in the File versions. No
 * state is shared, and most failures are printed or logged and returned as false, null or ""
 * rather than thrown.
 */
package com.lanvelor.fnsdk.core.util.file;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.ApkUtil;
import com.lanvelor.fnsdk.core.util.IOUtils;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.file.core.SsjjsyFile;
import com.lanvelor.fnsdk.core.util.file.core.enums.SsjjsyFileTypeEnum;
import com.lanvelor.fnsdk.core.util.permission.PermissionMgr;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

/**
 * 文件工具类
 */
public class FNFileUtils {

    /**
     * 字符编码
     */
    public enum StrCharset {

        /**
         * Each constant carries the charset name used when building readers.
         */
        UTF_8("utf-8"), GBK("gbk");

        private String charsetName;

        private StrCharset(String charsetName) {
            this.charsetName = charsetName;
        }

        /**
         * Matching ignores case, and any other name falls back to UTF_8, including null, since the
         * literal is the receiver of equalsIgnoreCase. For example "GBK" gives GBK, while "latin1"
         * gives UTF_8.
         */
        public static StrCharset obtain(String charsetName) {
            if ("utf-8".equalsIgnoreCase(charsetName)) {
                return UTF_8;
            } else if ("gbk".equalsIgnoreCase(charsetName)) {
                return GBK;
            }
            return UTF_8;
        }

        public String value() {
            return this.charsetName;
        }
    }

    /**
     * A null scheme or "file" yields the Uri's path part, and "content" yields the DATA column of
     * the first query row. Any other scheme, an empty cursor or a missing column leaves the result
     * null.
     */
    private static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;

        if (uri != null) {
            String scheme = uri.getScheme();

            if (scheme == null) {
                filePath = uri.getPath();
            } else if ("file".equals(scheme)) {
                filePath = uri.getPath();
            } else if ("content".equals(scheme)) {
                ContentResolver cr = context.getContentResolver();
                // Only the DATA column is requested, because the file path is the single value
                // read back.
                String[] projection = {MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = cr.query(uri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // getColumnIndex returns -1 when the provider has no such column, so that
                        // case keeps the null result.
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    /**
     * 安静的关闭一个IO类
     *
     * @param closeable 需要关闭的IO类
     */
    public static void closeQuietly(Closeable closeable) {
        // Used in finally blocks, so a failing close cannot replace a copy result that was already
        // computed. A null argument does nothing.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * 拷贝data目录下某文件到SD卡download目录下
     *
     * @param context 上下文
     * @param srcFile 源文件路径[绝对路径]
     */
    public static void copyDataToDownload(Context context, String srcFile) {
        copyDataToDownload(context, srcFile, null);
    }

    /**
     * 拷贝data目录下的文件至SD卡download目录下
     *
     * @param context      上下文
     * @param srcFile      源文件路径[绝对路径]
     * @param relativePath 目标文件相对路径 内部会拼接真正的储存路径目录 传空则默认按照源文件的相对路径设定
     */
    public static void copyDataToDownload(Context context, String srcFile, String relativePath) {
        // With no relative path given, one is derived from the source path, so the copy mirrors
        // the source's location.
        if (StringUtil.isStringEmpty(relativePath)) {
            relativePath = FNFilePathUtils.convertRelativePath(context, srcFile);
        }
        // Destination is the download storage root, then a separator, then the relative path.
        String destFile = FNFilePathUtils.getExDownloadStoragePath(context) + File.separator + relativePath;
        copyDataToSdCard(context, srcFile, destFile);
    }

    /**
     * 拷贝data目录下的文件至合法储存空间
     *
     * @param context      上下文
     * @param srcFile      源文件路径[绝对路径]
     * @param relativePath 目标文件相对路径
     */
    public static void copyDataToLegalStorage(Context context, String srcFile, String relativePath) {

    }

    /**
     * 拷贝data目录下的文件到sd卡指定的目录[Android/Data/包名/files/]
     *
     * @param context 上下文
     * @param srcFile 源文件路径[绝对路径]
     */
    public static void copyDataToPrivateExStorage(Context context, String srcFile) {
        copyDataToPrivateExStorage(context, srcFile, null);
    }


    /**
     * 拷贝data目录下的文件到sd卡指定的目录[Android/Data/包名/files/]
     *
     * @param context      上下文
     * @param srcFile      源文件路径[绝对路径]
     * @param relativePath 目标文件相对路径 内部会拼接真正的储存路径目录 传空则默认按照源文件的相对路径设定
     */
    public static void copyDataToPrivateExStorage(Context context, String srcFile, String relativePath) {
        if (StringUtil.isStringEmpty(relativePath)) {
            relativePath = FNFilePathUtils.convertRelativePath(context, srcFile);
        }
        // Destination is the app-specific external files directory returned for the "" type,
        // joined with the relative path.
        String destFile = context.getExternalFilesDir("") + File.separator + relativePath;
        copyDataToSdCard(context, srcFile, destFile);
    }

    /**
     * No-op under scoped storage, without READ_EXTERNAL_STORAGE, when the source is missing, or
     * when the destination already exists. An existing destination is therefore never overwritten.
     * The copy result is discarded.
     */
    public static void copyDataToSdCard(Context context, String srcFile, String destFile) {
        // 开启分区存储时不进行复制
        if (isOpenScopeStorage(context)) {
            return;
        }
        // 判读存储卡读取权限 和源文件是否存在
        if (PermissionMgr.getInstance().checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                && isFileExist(srcFile)) {
            File src = new File(srcFile);
            // 存储卡 文件不存在
            if (!isFileExist(destFile)) {
                // 按类型复制到SD卡
                if (src.isFile()) {
                    copyFile(srcFile, destFile);
                } else {
                    copyFolder(srcFile, destFile);
                }
            }
        }
    }

    /**
     * 复制文件
     *
     * @param srcFile
     *            源文件
     * @param destFile
     *            目标路径
     */
    public static boolean copyFile(File srcFile, File destFile) {
        // Defaults cascadeDelete to true, so an existing destination file is replaced.
        return copyFile(srcFile, destFile, true);
    }

    /**
     * 复制文件
     *
     * @param srcFile       源文件路径
     * @param destFile      目标文件路径
     * @param cascadeDelete 若目标文件已存在 是否先删除再复制 为false时目标文件已存在则不复制
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean copyFile(File srcFile, File destFile, boolean cascadeDelete) {
        // Works in two phases: first the destination is prepared as an empty file, then the bytes
        // are streamed into it. The result is true only when the whole stream loop finishes.
        boolean isSuccess = false;
        try {
            if (srcFile.exists() && srcFile.isFile()) {
                if (destFile.exists()) {
                    // With cascadeDelete false, an existing destination gives false and is left
                    // untouched. With true, a failed delete also gives false.
                    if (!cascadeDelete || !destFile.delete()) {
                        return isSuccess;
                    }
                    // The file is recreated after deletion because openFileOutputStream refuses a
                    // destination that does not exist.
                    if (!destFile.createNewFile()) {
                        return isSuccess;
                    }
                } else {
                    // 判断目标文件所在目录是否存在
                    if (!destFile.getParentFile().exists()) {
                        // Missing parent directories are created so that createNewFile can
                        // succeed.
                        destFile.getParentFile().mkdirs();
                    }
                    if (!destFile.createNewFile()) {
                        return isSuccess;
                    }
                }
            } else {
                return isSuccess;
            }
        } catch (IOException e) {
            // An IOException here is only printed; the copy phase still runs, and
            // openFileOutputStream then throws for a destination that is still missing, so the
            // method returns false.
            e.printStackTrace();
        }

        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Both open helpers throw for a missing file, a directory, or a file that cannot be
            // read or written. That throw is caught below and leaves the result false.
            fileInputStream = openFileInputStream(srcFile);
            fileOutputStream = openFileOutputStream(destFile);
            // 缓冲数组
            byte[] buffer = new byte[1024 * 8];
            int len = -1;
            while ((len = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileInputStream);
            closeQuietly(fileOutputStream);
        }
        return isSuccess;
    }

    public static boolean copyFile(String srcFile, String destFile) {
        return copyFile(srcFile, destFile, true);
    }

    /**
     * 复制文件
     *
     * @param srcFile
     *            源文件路径
     * @param destFile
     *            目标文件路径
     * @param value
     *            若目标文件存在 是否需要级联删除
     */
    public static boolean copyFile(String srcFile, String destFile, boolean value) {
        File src = new File(srcFile);
        File dest = new File(destFile);

        // The boolean is passed through as cascadeDelete.
        return copyFile(src, dest, value);
    }

    /**
     * 复制文件夹的所有文件
     *
     * @param srcFile
     *            源文件路径
     * @param destFile
     *            目标文件路径
     */
    public static boolean copyFolder(File srcFile, File destFile) {
        return copyFolder(srcFile, destFile, true);
    }

    /**
     * 复制文件夹的所有文件
     *
     * @param srcFile
     *            源文件路径
     * @param destFile
     *            目标文件路径
     */
    public static boolean copyFolder(File srcFile, File destFile, boolean value) {
        // flag holds the result of the most recent child copy. An empty source folder, or a source
        // that is not a directory, therefore returns false, even though the destination directory
        // may have been created.
        boolean flag = false;
        if (srcFile.exists() && srcFile.isDirectory()) {
            // 目标文件夹不存在 则创建
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            // The children's order comes from File.list. The loop stops at the first failing
            // child, and children copied before it stay in place.
            String list[] = srcFile.list();
            for (String str : list) {
                File src = new File(srcFile.getAbsolutePath() + File.separator + str);
                File dest = new File(destFile.getAbsoluteFile() + File.separator + str);
                // 子文件
                if (src.isFile()) {
                    // The cascade flag is passed down, so with false any child file already
                    // present at the destination ends the copy with false.
                    flag = copyFile(src, dest, value);
                    if (!flag) {
                        break;
                    }
                } else if (src.isDirectory()) {
                    // 子文件夹
                    if (!dest.exists()) {
                        dest.mkdirs();
                    }
                    // Recursion copies nested folders with the same stop-on-first-failure rule.
                    flag = copyFolder(src, dest, value);
                    if (!flag) {
                        break;
                    }
                }
            }
        }
        return flag;
    }

    public static boolean copyFolder(String srcFile, String destFile) {
        return copyFolder(srcFile, destFile, true);
    }

    /**
     * 复制文件夹的所有文件
     *
     * @param srcFile
     *            源文件路径
     * @param destFile
     *            目标文件路径
     */
    public static boolean copyFolder(String srcFile, String destFile, boolean value) {
        File src = new File(srcFile);
        File dest = new File(destFile);
        return copyFolder(src, dest, value);
    }

    /**
     * 根据路径创建文件并返回其Uri
     *
     * @param context 上下文
     * @param fileUri 文件路径
     * @return 成功 文件Uri 失败 null
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static Uri createAbsoluteFileForUri(Context context, String fileUri) {
        // Any SsjjFileException is swallowed, and null is returned.
        Uri uri = null;
        try {
            SsjjsyFile ssjjsyFile = new SsjjsyFile(context, fileUri);
            uri = ssjjsyFile.createFileForUri();
        } catch (SsjjFileException e) {

        }
        return uri;
    }

    /**
     * 创建文件
     *
     * @param context 上下文
     * @param fileUri 文件相对路径 如 Pictures/xdfk/fk.txt
     * @return 成功 true or false
     */
    public static boolean createFile(Context context, String fileUri) {
        boolean isSuccess = false;
        try {
            SsjjsyFile ssjjsyFile = new SsjjsyFile(context, fileUri);
            // Failures are logged through LogUtil and reported as false.
            isSuccess = ssjjsyFile.createFile();
        } catch (SsjjFileException e) {
            LogUtil.exceptionLog("", e);
        }
        return isSuccess;
    }

    /**
     * 根据文件类型 创建文件Uri
     *
     * @param context
     * @param fileUri
     * @param fileType
     * @return 成功 文件Uri 失败 null
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static Uri createFileForUri(Context context, String fileUri, SsjjsyFileTypeEnum fileType) {
        // Unlike createAbsoluteFileForUri, this passes the file type to SsjjsyFile and prints a
        // failure before returning null.
        Uri uri = null;
        try {
            SsjjsyFile ssjjsyFile = new SsjjsyFile(context, fileUri, fileType);
            uri = ssjjsyFile.createFileForUri();
        } catch (SsjjFileException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * 创建空文件
     *
     * @param path 文件路径
     * @return 成功 true or false
     */
    public static boolean createNewFile(File path) {
        // A path that already exists counts as success, even when it is a directory. Missing
        // parent directories are created before the empty file.
        boolean isSuccess = false;
        try {
            if (!path.exists()) {
                File file = path.getParentFile();

                if (file.exists() || file.mkdirs()) {
                    isSuccess = path.createNewFile();
                }
            } else {
                isSuccess = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 删除文件
     *
     * @param context 上下文
     * @param srcUri  文件uri
     */
    public static void delete(Context context, Uri srcUri) {
        if (srcUri.toString().startsWith("content://")) {
            int result = context.getContentResolver().delete(srcUri, null, null);
            LogUtil.i("ssjjFile", "dele file = " + result);
        } else {
            String oldPath = getPathFromUri(context, srcUri);
            boolean result = delete(oldPath);
            LogUtil.i("ssjjFile", "dele file = " + result);
        }
    }

    /**
     * 删除目录(文件夹)以及目录下的文件
     *
     * @param file 要删除的目录或者文件
     * @return 删除成功返回 true，失败返回 false
     */
    public static boolean delete(File file) {
        // Deletes depth-first, because File.delete only removes empty directories. Child results
        // are ignored; the outcome is the final delete of the top path, which fails if any child
        // remained.
        boolean deleteResult = false;
        // 判断目录或文件是否存在
        if (file == null || !file.exists()) {
            return deleteResult;
        }
        // 是否是文件, 是文件则删除后返回true
        if (file.isFile()) {
            deleteResult = file.delete();
        } else {
            if (file.isDirectory()) {
                // 是否是目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                // listFiles returns null when the directory cannot be listed. Both null and empty
                // lead to a direct delete.
                if (files == null || files.length == 0) {
                    // 是空目录删除后返回
                    return file.delete();
                }
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    delete(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
            // Also reached for a path that exists but is neither a file nor a directory, which is
            // simply deleted.
            deleteResult = file.delete();
        }
        return deleteResult;
    }

    /**
     * 根据路径删除指定的目录或文件，无论存在与否
     *
     * @param path 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean delete(String path) {
        // A path that does not exist gives false, because delete(File) checks existence first.
        return delete(new File(path));
    }

    /**
     * 删除传入路径的文件
     *
     * @param fileName 要删除文件的路径
     * @return 返回是否删除成功
     */
    public static boolean deleteFile(String fileName) {
        // Reports true whenever the file existed, whatever delete returned. deleteOnExit also
        // registers the path for removal at VM exit. For example, an existing file that cannot be
        // deleted still yields true.
        boolean deleteSuccess = false;
        if (!StringUtil.isStringEmpty(fileName)) {
            try {
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                    file.deleteOnExit();
                    deleteSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                deleteSuccess = false;
            }
        }
        return deleteSuccess;
    }

    /**
     * 从assets目录读取文件,字符编码为utf8
     *
     * @param context
     * @param fileName
     *            文件名
     * @return
     */
    public static String geFileFromAssets(Context context, String fileName) {
        String result = null;
        if (context != null && !StringUtil.isStringEmpty(fileName)) {
            byte[] buffer = getFileByteDataFromAssets(context, fileName);
            // The asset bytes are decoded as UTF-8. The result is null when the context is null,
            // the name is empty or the asset cannot be read.
            result = buffer == null ? null : EncodingUtils.getString(buffer, "utf-8");
        }
        return result;
    }

    /**
     * 获取绝对路径
     *
     * @param context  上下文
     * @param fromPath 相对路径
     * @return 成功 绝对路径 or null
     */
    public static String getAbsolutePath(Context context, String fromPath) {
        // An SsjjFileException is swallowed, and the result stays null.
        SsjjsyFile ssjjsyFile = null;
        String absolutePath = null;
        try {
            ssjjsyFile = new SsjjsyFile(context, fromPath);
            absolutePath = ssjjsyFile.getTransformAbsolutePath();
        } catch (SsjjFileException e) {

        }
        return absolutePath;
    }

    /**
     * 获取绝对路径，注意：由于 Android 10 沙盒机制，此绝对路径仅仅可以在创造文件储存空间的app中访问，跨app或系统级的访问需要用getFileUri()
     *
     * @param context      上下文
     * @param fromPath     相对路径
     * @param ssjjFileType 需要查找的文件类型
     * @return 成功 绝对路径 or null
     */
    public static String getAbsolutePath(Context context, String fromPath, SsjjsyFileTypeEnum ssjjFileType) {
        // The file type is handed to SsjjsyFile. A construction failure is printed, and null is
        // returned.
        SsjjsyFile ssjjsyFile = null;
        try {
            ssjjsyFile = new SsjjsyFile(context, fromPath, ssjjFileType);
        } catch (SsjjFileException e) {
            e.printStackTrace();
        }
        return ssjjsyFile == null ? null : ssjjsyFile.getTransformAbsolutePath();
    }

    /**
     * 将assets目录下的文件读取为字节
     *
     * @param context
     * @param assets
     *            assets中的文件名称
     * @return 字节byte
     */
    public static byte[] getFileByteDataFromAssets(Context context, String assets) {
        // The array is sized from available() and filled by a single read call. The result is null
        // for a null context, an empty name or a failed open.
        byte[] data = null;
        InputStream inputStream = null;
        if (context != null && !StringUtil.isStringEmpty(assets)) {
            try {
                inputStream = context.getAssets().open(assets);
                data = new byte[inputStream.available()];
                inputStream.read(data);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    IOUtils.close(inputStream);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * 获取文件扩展名
     *
     * @param filePath
     *            带扩展名的文件路径
     */
    public static String getFileExtension(String filePath) {
        // Uses the last dot, ignoring a dot that sits inside a directory name. "/a/b.txt" gives
        // "txt", "/a.b/c" gives "" because the separator comes after the dot, and "name" gives "".
        // Empty input is returned unchanged.
        String result = filePath;
        if (!StringUtil.isStringEmpty(filePath)) {
            int dotIndex = filePath.lastIndexOf(".");
            int sepIndex = filePath.lastIndexOf(File.separator);

            if (dotIndex == -1) {
                result = "";
            } else if (sepIndex >= dotIndex) {
                result = "";
            } else {
                result = filePath.substring(dotIndex + 1);
            }
        }
        return result;
    }

    /**
     * 获取filePath文件路径下的文件名filexx，文件夹则返回空
     * */
    public static String getFileName(String filePath) {
        // Returns the text after the last separator. "/sdcard/cc/x.apk" gives "x.apk", "/dir/"
        // gives "", and a path without a separator is returned whole.
        String result = filePath;
        if (!StringUtil.isStringEmpty(filePath)) {
            int seperateIndex = filePath.lastIndexOf(File.separator);
            if (seperateIndex != -1) {
                result = filePath.substring(seperateIndex + 1);
            }
        }
        return result;
    }

    /**
     * 获取文件扩展名
     *
     * @param fileName 文件名称 包含扩展名
     * @return 以名字获取扩展名 or null
     */
    public static String getFileNameExtension(String fileName) {
        // Splits at the first dot, so "a.tar.gz" gives "tar.gz", where getFileExtension would give
        // "gz". A name without a dot gives null.
        String extension = null;
        if (!StringUtil.isStringEmpty(fileName) && fileName.contains(".")) {
            extension = fileName.substring(fileName.indexOf(".") + 1);
        }
        return extension;
    }

    /**
     * 获取不含扩展名的文件名
     *
     * @param fromPath
     *            获取文件名
     */
    public static String getFileNameNoExt(String fromPath) {
        // Strips from the first dot of the bare name. "/x/a.tar.gz" gives "a", and ".hidden" gives
        // "".
        String transResult;
        if (StringUtil.isStringEmpty(fromPath)) {
            transResult = fromPath;
        } else {
            transResult = getFileName(fromPath);
            if (StringUtil.isStringEmpty(transResult)) {
                return transResult;
            }
            int index = transResult.indexOf(".");
            if (-1 != index) {
                transResult = transResult.substring(0, index);
            }
        }
        return transResult;
    }

    /**
     * 获取不带扩展名的文件名
     *
     * @param filePath
     *            带后缀的文件名
     * @return 比如 filePath是/sdcard/cc/xxx.apk 就会返回xxx
     */
    public static String getFileNameWithoutExtension(String filePath) {
        // Strips from the last dot, and only when that dot comes after the last separator.
        // "/x/a.tar.gz" gives "a.tar", "/a.b/c" gives "c", and "x.apk" gives "x".
        String result = filePath;
        if (!StringUtil.isStringEmpty(filePath)) {
            int extenPosi = filePath.lastIndexOf(".");
            int filePosi = filePath.lastIndexOf(File.separator);

            if (filePosi == -1) {
                result = (extenPosi == -1 ? filePath : filePath.substring(0,
                        extenPosi));
            } else if (extenPosi == -1) {
                result = filePath.substring(filePosi + 1);
            } else {
                if (filePosi < extenPosi) {
                    result = filePath.substring(filePosi + 1, extenPosi);
                } else {
                    result = filePath.substring(filePosi + 1);
                }
            }
        }
        return result;
    }

    /**
     * 获取文件大小
     *
     * @param file
     */
    public static long getFileSize(final File file) {
        // A missing file gives -1; otherwise the value is File.length.
        long size = 0;
        boolean isExist = isFileExist(file.getAbsolutePath());
        if (isExist) {
            size = file.length();
        } else {
            size = -1;
        }
        return size;
    }

    /**
     * 获取文件大小
     * */
    public static long getFileSize(String fileName) {
        // Unlike the File overload, a missing or unopenable file gives 0. The size is the stream's
        // available() count, and a directory fails to open, so it gives 0 too.
        long size = 0;
        File file = new File(fileName);
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                long available = fis.available();
                fis.close();
                size = available;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 获取文件的Uri
     *
     * @param context 上下文
     * @param path    文件相对路径
     */
    public static Uri getFileUri(Context context, String path) {
        // A failure while building or querying SsjjsyFile is swallowed, and null is returned.
        SsjjsyFile ssjjsyFile = null;
        Uri uri = null;
        try {
            ssjjsyFile = new SsjjsyFile(context, path);
            uri = ssjjsyFile.getFileUri();
        } catch (SsjjFileException e) {
        }
        return uri;
    }

    /**
     * 获取文件夹的名字,不带/
     * 若没有父级目录 比如xxx 则返回空字符串
     *
     * @param filePath 需要处理的文件路径
     */
    public static String getFolderName(String filePath) {
        // "/a/b/c.txt" gives "/a/b", "xxx" gives "", and "/c.txt" also gives "", because the
        // separator is at index 0.
        String result = filePath;
        if (!StringUtil.isStringEmpty(filePath)) {
            int extendPosi = filePath.lastIndexOf(File.separator);
            if (extendPosi == -1) {
                result = "";
            } else {
                result = filePath.substring(0, extendPosi);
            }
        }
        return result;
    }

    /**
     * 读取assets目录下的文件,返回inputstream
     *
     * @param context
     * @param assets
     * @return
     */
    public static InputStream getInputStreamFromAssets(Context context, String assets) {
        // The caller owns the returned stream and must close it. The result is null on a null
        // context, an empty name or a failed open.
        InputStream is = null;
        if (context != null && !StringUtil.isStringEmpty(assets)) {
            try {
                is = context.getAssets().open(assets);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return is;
    }

    /**
     * 判断外部存储是否可以读取
     * */
    public static boolean isExternalStorageReadable() {
        // Read-only media counts as readable, unlike isExternalStorageWritable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * 检测sdcard是否可写
     * */
    public static boolean isExternalStorageWritable() {
        // Only a fully mounted state allows writing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(File file) {
        // A null File counts as absent.
        if (file != null && file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String filePath) {
        // An empty path counts as absent without touching the filesystem.
        boolean exist = false;
        if (!StringUtil.isStringEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                exist = true;
            }
        }
        return exist;
    }

    /**
     * 判断是否开启分区存储
     *
     * @param context 上下文
     * @return true or false
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static boolean isOpenScopeStorage(Context context) {
        // True only when the device runs Q or later, the app's target SDK from ApkUtil is Q or
        // later, and the app is not in legacy external storage mode. For example, a Q+ device with
        // target SDK 28 gives false.
        boolean isOpen = false;
        // 系统版本 大于Q[含]
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isOpen = ApkUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
        }
        return isOpen;
    }

    /**
     * 检测sdcard是否可用
     * */
    public static boolean isSdcardReady() {
        // Same test as isExternalStorageWritable.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 创建文件夹
     *
     * @param fileFolderName
     *            带文件名字的路径
     * @return 处理结果
     */
    public static boolean makeDirs(String fileFolderName) {
        // Expects a path that includes a file name and creates its parent. "/a/b/c.txt" creates
        // "/a/b". True if that folder already exists as a directory or mkdirs succeeds; a path
        // without a separator gives false.
        boolean result = false;
        String folderName = getFolderName(fileFolderName);
        if (!StringUtil.isStringEmpty(folderName)) {
            File folder = new File(folderName);
            if ((folder.exists() && folder.isDirectory()) || folder.mkdirs()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 创建新文件
     */
    public static File makeFile(String fileName) {
        // Only builds a File object and creates nothing on disk. Empty input gives null.
        File f = null;
        if (StringUtil.isStringEmpty(fileName)) {
            return f;
        } else {
            f = new File(fileName);
            return f;
        }
    }

    /**
     * 移动文件
     *
     * @param srcFileName
     *            需要移动的文件路径
     * @param destFileName
     *            目标文件路径
     */
    public static void moveFile(File srcFileName, File destFileName) {
        // Tries renameTo first. When that fails, it copies with overwrite and deletes the source
        // only after a successful copy, so a failed copy keeps the source. The fallback copy
        // handles regular files only, and no result is reported.
        if (srcFileName == null || destFileName == null) {
            return;
        }
        boolean rename = srcFileName.renameTo(destFileName);
        if (!rename) {
            // 复制成功后才删除源文件
            if (FNFileUtils.copyFile(srcFileName.getAbsolutePath(), destFileName.getAbsolutePath())) {
                FNFileUtils.deleteFile(srcFileName.getAbsolutePath());
            }
        }
    }

    /**
     * 移动文件
     *
     * @param srcFileName
     *            需要移动的文件路径
     * @param destFileName
     *            目标文件路径
     */
    public static void moveFile(String srcFileName, String destFileName) {
        if (StringUtil.isStringEmpty(srcFileName) || StringUtil.isStringEmpty(destFileName)) {
            return;
        }
        File file = new File(srcFileName);
        File destFile = new File(destFileName);
        moveFile(file, destFile);
    }

    /**
     * 打开文件输入流
     *
     * @param file
     *            已存在的文件
     * @return
     * @throws IOException
     */
    public static FileInputStream openFileInputStream(File file) throws IOException, FileNotFoundException {
        // The checks run in order (exists, not a directory, readable), and each failure gets its
        // own exception message.
        if (!file.exists()) {
            throw new FileNotFoundException(String.format("File [%s] dose not exist", file.getAbsolutePath()));
        }

        if (file.isDirectory()) {
            throw new IOException(String.format("File [%s] is a directory", file.getAbsolutePath()));
        }

        if (!file.canRead()) {
            throw new IOException(String.format("File [%s] can not be read", file.getAbsolutePath()));
        }
        return new FileInputStream(file);
    }

    public static FileInputStream openFileInputStream(String path) throws IOException, FileNotFoundException {
        return openFileInputStream(new File(path));
    }

    /**
     * 打开文件输出流
     *
     * @param file
     *            已存在的文件
     */
    public static FileOutputStream openFileOutputStream(File file) throws IOException, FileNotFoundException {
        // The target must already exist, which is why copyFile creates it first. The returned
        // stream truncates the file.
        if (!file.exists()) {
            throw new FileNotFoundException(String.format("File [%s] dose not exist", file.getAbsolutePath()));
        }

        if (file.isDirectory()) {
            throw new IOException(String.format("File [%s] is a directory", file.getAbsolutePath()));
        }

        if (!file.canWrite()) {
            throw new IOException(String.format("File [%s] can not be written", file.getAbsolutePath()));
        }

        return new FileOutputStream(file);
    }

    /**
     * 打开文件输出流
     *
     * @param path
     *            文件绝对路径
     */
    public static FileOutputStream openFileOutputStream(String path) throws IOException, FileNotFoundException {
        return openFileOutputStream(new File(path));
    }

    /**
     * 读取文件内容返回List<String>,每行作为一个数据
     *
     * @param fileName
     * @return
     */
    public static List<String> readFileToList(String fileName) {
        // Returns null when the path is not a regular file, such as a missing file or a directory.
        // Lines are decoded with the platform default charset, and an IOException is rethrown as
        // RuntimeException. An empty file gives an empty list.
        File file = new File(fileName);
        List<String> filecontent = new ArrayList<>();
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(file));
            bufferedReader = new BufferedReader(inputStreamReader);
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                filecontent.add(lineTxt);
            }
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped reader and the file stream.
                IOUtils.close(bufferedReader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filecontent;
    }

    /**
     * 读取SD卡中文本文件
     * */
    public static String readStrFromSdCard(Context context, String filePath, String charsetName) {
        // Gives "" for a null context, an empty path, no READ_EXTERNAL_STORAGE permission, or a
        // path that File.exists does not find. Under scoped storage it reads through a Uri from
        // getFileUri; otherwise it reads directly, which can yield null.
        if (context == null || StringUtil.isStringEmpty(filePath)) {
            return "";
        }

        // 判读存储卡读取权限 和源文件是否存在
        if (PermissionMgr.getInstance().checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                && new File(filePath).exists()) {
            if (isOpenScopeStorage(context)) {
                Uri uri = getFileUri(context, filePath);
                return readTxtContentByResolver(context, uri, charsetName);
            } else {
                return readTxtContentByFile(filePath, charsetName);
            }
        }
        return "";
    }

    /**
     * 读取文本文件的内容
     *
     * @param filePath 绝对路径
     * @return
     */
    public static String readTxtContentByFile(String filePath, String charsetName) {
        // A directory or a missing file gives null. Every line read is followed by "\n", so
        // "a\r\nb" becomes "a\nb\n". An unknown charset name throws UnsupportedEncodingException,
        // which is an IOException, so the result stays "".
        String content = null;
        File file = new File(filePath);
        // 判断文件是否存在
        if (file.isDirectory() || !isFileExist(file)) {
            return null;
        } else {
            try {
                content = "";
                InputStream instream = new FileInputStream(file);

                InputStreamReader inputreader = new InputStreamReader(instream, charsetName);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                // 分行读取
                while ((line = buffreader.readLine()) != null) {
                    content += line + "\n";
                }
                IOUtils.close(buffreader);
                IOUtils.close(inputreader);
                IOUtils.close(instream);
            } catch (java.io.FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }


    /**
     * 读取txt内容
     *
     * @param context     上下文
     * @param fileUri     文件uri
     * @param charsetName 字符编码
     * @return 若成功 文本内容 失败 ""
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String readTxtContentByResolver(Context context, Uri fileUri, String charsetName) {
        // Opens the Uri read-only through the ContentResolver and rebuilds the text line by line
        // with "\n" endings. Below KitKat, or on any exception such as a null Uri or an
        // unsupported charset, it returns "".
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The third argument is a null CancellationSignal, so the open cannot be
                // cancelled.
                ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(fileUri, "r", null);
                // 文件描述符
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
                InputStreamReader inputstreamReader = new InputStreamReader(fileInputStream, charsetName);
                BufferedReader bReader = new BufferedReader(inputstreamReader);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = bReader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                IOUtils.close(bReader);
                IOUtils.close(inputstreamReader);
                IOUtils.close(fileInputStream);
                // The ParcelFileDescriptor is closed after the streams that use its descriptor.
                IOUtils.close(parcelFileDescriptor);
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtil.exceptionLog(e);
        }
        return "";
    }

    /**
     * 读取txt内容
     *
     * @param context     上下文
     * @param filePath    绝对路径
     * @param charsetName 字符编码
     * @return 若成功 文本内容 失败 ""
     */
    public static String readTxtContentByResolver(Context context, String filePath, String charsetName) {
        // An empty charset defaults to "utf-8". The file is read only if SsjjsyFile reports that
        // it exists; otherwise, or on any exception, the result is "".
        if (context == null || StringUtil.isStringEmpty(filePath)) {
            return "";
        }
        if (StringUtil.isStringEmpty(charsetName)) {
            charsetName = "utf-8";
        }
        try {
            SsjjsyFile ssjjsyFile = new SsjjsyFile(context, filePath);
            if (ssjjsyFile.isExist()) {
                Uri fileUri = ssjjsyFile.getFileUri();
                return readTxtContentByResolver(context, fileUri, charsetName);
            }
        } catch (Exception e) {
            LogUtil.exceptionLog(e);
            return "";
        }
        return "";
    }

    /**
     * 写文件
     *
     * @param file        写入的文件路径
     * @param inputStream 写入的流
     * @param isAppend    true-追加到文件中
     */
    public static boolean writeFileByStream(File file, InputStream inputStream, boolean isAppend) {
        // Copies the whole input stream into the file, appending or truncating according to
        // isAppend. Both streams are closed in finally, so the caller's input stream is consumed
        // and closed. The result is true only after the full copy and flush.
        boolean isWriteSuccess = false;
        if (file == null || inputStream == null) {
            return isWriteSuccess;
        }

        // Locks this File object's monitor. Two distinct File objects for the same path do not
        // exclude each other.
        synchronized (file) {
            OutputStream outputStream = null;
            try {
                // makeDirs takes the file path and creates its parent folder.
                makeDirs(file.getAbsolutePath());
                outputStream = new FileOutputStream(file, isAppend);
                byte[] bytes = new byte[4096];
                int len;
                while ((len = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                }
                outputStream.flush();
                isWriteSuccess = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    IOUtils.close(outputStream);
                    IOUtils.close(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isWriteSuccess;
    }

    /**
     * 将字符存储到文件
     *
     * @param file     写入的文件
     * @param value    写入的字符串
     * @param isAppend true-追加在文本中
     */
    public static void writeStrDataByFile(String file, String value, boolean isAppend) {
        // Missing parent folders and the file itself are created before writing. The string is
        // encoded with the platform default charset. A null value throws inside the try, where it
        // is only printed.
        if (StringUtil.isStringEmpty(file)) {
            return;
        }
        try {
            File f = new File(file);
            if (!f.exists()) {
                makeDirs(file);
                f.createNewFile();
            }
            OutputStream outputstream = new FileOutputStream(f, isAppend);
            outputstream.write(value.getBytes());
            IOUtils.close(outputstream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把字符内容写入文件
     *
     * @param context     上下文
     * @param topath      写入文本文件路径 属于内部目录可直接进行读取 外部目录则需要权限 分区存储模式下sd卡为相对路径
     * @param writeResult 需要写入文件的内容
     */
    public static void writeStrToFile(Context context, String topath, String writeResult) {
        // A private path is written directly, with no permission check. Any other path needs
        // WRITE_EXTERNAL_STORAGE or the write is silently skipped. Under scoped storage the file
        // is created through SsjjsyFile and written through its Uri; otherwise the write falls
        // through to a direct file write that truncates.
        if (context == null || StringUtil.isStringEmpty(topath)) {
            return;
        }
        // 若是sd卡目录
        if (!FNFilePathUtils.isPrivatePath(context, topath)) {
            boolean isExternal = PermissionMgr.getInstance().checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            // 权限获取失败
            if (!isExternal) {
                return;
            }
            // 分区存储模式下通过Uri写入
            if (isOpenScopeStorage(context)) {
                Uri uri = createAbsoluteFileForUri(context, topath);
                writeStrToSdCardByResolver(context, uri, writeResult);
                return;
            }
        }
        writeStrDataByFile(topath, writeResult, false);
    }

    /**
     * 对有写权限的文件 写入sd卡内容 如android/data /android/download
     *
     * @param context 上下文
     * @param uri     文件uri
     * @param value   写入内容
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void writeStrToSdCardByResolver(Context context, Uri uri, String value) {
        // Opens the Uri in "w" mode and writes the string's bytes in the platform default charset.
        // Below KitKat nothing happens, and any exception, including a null Uri from a failed
        // create, is logged.
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "w", null);
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                fileOutputStream = new FileOutputStream(fileDescriptor);
                fileOutputStream.write(value.getBytes());
                IOUtils.close(fileOutputStream);
                IOUtils.close(parcelFileDescriptor);
            }
        } catch (Exception e) {
            LogUtil.exceptionLog(e);
        }
    }

    /**
     * 拷贝文件-自定义缓冲流
     */
    public boolean copyByCustomBufferStream(File in, File out, int bufferSize) {
        // An instance method, so it needs an FNFileUtils object. FileOutputStream creates or
        // truncates the destination, unlike copyFile, which needs an existing target. bufferSize
        // sets the size of the transfer array.
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            inBuff = new BufferedInputStream(new FileInputStream(in));
            outBuff = new BufferedOutputStream(new FileOutputStream(out));
            // 缓冲数组
            byte[] buffer = new byte[bufferSize];
            int len;
            while ((len = inBuff.read(buffer)) != -1) {
                outBuff.write(buffer, 0, len);
            }
            // Flushed here, so that a failed write of the buffered rest is not reported as a copy.
            outBuff.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered wrappers also closes the file streams they wrap.
            closeQuietly(inBuff);
            closeQuietly(outBuff);
        }
        return false;
    }

    /**
     * 拷贝文件 - NIO 高效
     */
    public boolean transferFile(File source, File dest) {
        // An instance method. fos holds the input stream on source and fis the output stream on
        // dest. A single transferTo call covers the range from 0 to the source channel's size, and
        // true is returned whenever no IOException occurs.
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        FileOutputStream fis = null;
        FileInputStream fos = null;
        try {
            fos = new FileInputStream(source);
            fis = new FileOutputStream(dest);
            inChannel = fos.getChannel();
            outChannel = fis.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException oe) {
            oe.printStackTrace();
            return false;
        } finally {
            // Closing a file stream also closes its channel, so the channel closes that follow
            // have no further effect.
            closeQuietly(fos);
            closeQuietly(fis);

            closeQuietly(inChannel);
            closeQuietly(outChannel);
        }
        return true;
    }
}
