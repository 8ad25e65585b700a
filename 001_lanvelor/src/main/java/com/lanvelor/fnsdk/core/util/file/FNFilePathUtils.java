/*
 * Static helpers that classify, split and build file paths for an Android app, measured against
 * the external storage root. isAbsolutePath decides whether a path lies under the internal files
 * area or under the external root, and the two convert methods use that answer to strip the root
 * and the file name, leaving the folder part. getAbsolutePathByEnvironment and getSdCardRootDir
 * choose between the shared external root and the app's external files folder, depending on
 * whether scoped storage is on and whether both storage permissions are granted.
 * transformPathToLegal passes a path to SsjjsyFile for its converted form. No state is kept
 * between calls.
 */
package com.lanvelor.fnsdk.core.util.file;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.file.core.SsjjsyFile;
import com.lanvelor.fnsdk.core.util.permission.PermissionMgr;

import java.io.File;

public class FNFilePathUtils {

    /**
     * 给定绝对路径，获取目标文件夹的相对路径
     *
     * @param context  上下文信息
     * @param filePath 绝对路径
     * @return           文件夹相对路径
     */
    public static String convertRelativePath(Context context, String filePath) {
        // Starts as null, and any exception in the try leaves it null. For example, a null
        // filePath makes isAbsolutePath return false, and the else branch then throws on
        // lastIndexOf, so null is returned.
        String path = null;
        try {

            // Adding 1 to the root length also skips the separator after the root. With root
            // "/storage/emulated/0" (19 characters), "/storage/emulated/0/Pictures/a/b.png" gives
            // dirPath "Pictures/a/b.png".
            if (isAbsolutePath(context, filePath)) {
                int rootLength = getExStorageRootPath(context).length();
                String dirPath = filePath.substring(rootLength + 1);
                String name = getFileName(filePath);
                // When dirPath is only the name, as for "/storage/emulated/0/b.png", the file sits
                // directly under the root, so the folder is "".
                if (!StringUtil.isStringEmpty(dirPath) && !dirPath.equals(name)) {
                    // The -1 drops the separator before the name: dirPath "Pictures/a/b.png" with
                    // name at index 11 gives "Pictures/a". The name is the last segment, so it is
                    // found from the end.
                    int lastIndex = dirPath.lastIndexOf(name) - 1;
                    path = dirPath.substring(0, lastIndex);
                } else {
                    path = "";
                }
            } else {
                // A relative path keeps everything before its last separator, so "a/b.png" becomes
                // "a". A bare "b.png" has no separator, so substring gets -1, throws, and the
                // method returns null.
                int lastIndex = filePath.lastIndexOf(File.separator);
                path = filePath.substring(0, lastIndex);
            }

        } catch (Exception ignore) {

        }
        return path;
    }

    /**
     * 给定绝对路径，获取目标文件夹的相对路径
     *
     * @param context  上下文信息
     * @param filePath 绝对路径
     * @return           文件夹相对路径，出错时为 null
     */
    public static String convertRelativePathWithFileName(Context context, String filePath) {
        String path = null;
        try {

            if (isAbsolutePath(context, filePath)) {
                int rootLength = getExStorageRootPath(context).length();
                String dirPath = filePath.substring(rootLength + 1);
                String name = FNFileUtils.getFileName(filePath);
                // The name is kept only when dirPath equals it, that is, for a file directly under
                // the root. So "/storage/emulated/0/b.png" yields "b.png" here, where
                // convertRelativePath yields "".
                path = name;
                if (StringUtil.isStringEmpty(dirPath) || !dirPath.equals(name)) {
                    int lastIndex = dirPath.lastIndexOf(name) - 1;
                    path = dirPath.substring(0, lastIndex);
                }
            } else {
                int lastIndex = filePath.lastIndexOf(File.separator);
                path = filePath.substring(0, lastIndex);
            }

        } catch (Exception ignore) {
            // Any failure, such as a relative path with no separator, yields null.
            path = null;
        }
        return path;
    }


    /**
     * 根据相对路径和对应的项目所需目标子文件夹，获取文件的 <strong>绝对路径</strong> ，方便校验其是否存在
     *
     * @param context   上下文信息
     * @param subDir    项目自定义的子文件夹路径
     * @param filePath  相对路径
     * @return          文件绝对路径
     */
    public static String getAbsolutePathByEnvironment(Context context, String filePath, String subDir) {

        String path = null;

        // Without a Context, the path is built on the platform's external storage root with no
        // checks.
        if (context != null) {

            //判断当前app是否启用分区存储,获取合法的目标路径
            if (FNFileUtils.isOpenScopeStorage(context)) {

                // Under scoped storage the full shared path is converted first. An empty result
                // falls back to the app's external files folder named by subDir.
                String fullPath = FNFilePathUtils.getExStorageRootPath(context) + File.separator + filePath;
                path = FNFilePathUtils.transformPathToLegal(context, fullPath);

                if(StringUtil.isStringEmpty(path)){
                    path  = FNFilePathUtils.getAndroidDataPath(context, subDir) + File.separator + filePath;
                }

            } else if (PermissionMgr.getInstance().checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionMgr.getInstance().checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // With both read and write permissions, the shared root is used directly.
                path = FNFilePathUtils.getExStorageRootPath(context) + File.separator + filePath;

                //若新路径不存在该文件，但旧路径存在且小于 10KB，拷贝到新路径
                if (!new File(path).exists()) {
                    String androidDataPath = FNFilePathUtils.getAndroidDataPath(context, subDir) + File.separator + filePath;
                    File androidDataFile  = new File(androidDataPath);
                    // The limit is 10240 bytes and the comparison is strict, so a file of exactly
                    // 10240 bytes is not copied.
                    if (androidDataFile.exists()
                            && androidDataFile.length() < 1024 * 10) {
                        FNFileUtils.copyFile(androidDataPath, path);
                    }
                }
            } else {
                // 此路径不需要系统权限
                path  = FNFilePathUtils.getAndroidDataPath(context, subDir) + File.separator + filePath;
            }
        } else {
            // 此路径不需要系统权限
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + filePath;
        }
        return path;
    }

    /**
     * 判断筛选过的相对路径是否是绝对路径。
     *
     * @param context     上下文信息
     * @param path        文件路径
     * @return            true：绝对路径
     *                    false：相对路径
     */
    public static boolean isAbsolutePath(Context context, String path) {

        // Stays false for a null context or an empty path. The internal check runs first, and only
        // then the plain prefix match against the external root.
        boolean isAbsolutePath = false;

        if (context != null && !StringUtil.isStringEmpty(path)) {
            if (isInternalPrivatePath(context, path)) {
                LogUtil.i("FilePathUtils", path + "，该路径为内部存储绝对路径");
                isAbsolutePath = true;
            } else {
                if (path.startsWith(getExStorageRootPath(context))) {
                    LogUtil.i("FilePathUtils", path + "，该路径为外部存储绝对路径");
                    isAbsolutePath = true;
                } else {
                    LogUtil.i("FilePathUtils", path + "，该路径为相对路径");
                }
            }
        }
        return isAbsolutePath;
    }

    /**
     * 判断某个路径是否为外部存储私有路径
     *
     * @param context  上下文信息
     * @param path     文件或文件夹路径
     * @return         true : 外部存储私有路径
     *                 false：非外部存储私有路径
     */
    public static boolean isExternalPrivatePath(Context context, String path) {
        try {
            // True when the path starts with the app's external files folder or its external cache
            // folder. Any exception, including a null folder or a null path, gives false.
            String filesPath = context.getExternalFilesDir("").getAbsolutePath();
            return path.startsWith(filesPath) || path.startsWith(context.getExternalCacheDir().getAbsolutePath());
        } catch (Exception e) {

        }
        return false;
    }
    /**
     * 判断某个路径是否为内部存储路径
     *
     * @param context  上下文信息
     * @param path     文件或文件夹路径
     * @return         true : 内部存储私有路径
     *                 false：非内部存储私有路径
     */
    public static boolean isInternalPrivatePath(Context context, String path) {
        boolean isInternal = false;
        try {
            // Only the first 10 characters of the internal files path are compared. For
            // "/data/user/0/pkg/files" that is "/data/user", so any path under it counts as
            // internal. A files path shorter than 10 characters throws and gives false.
            String segment = context.getFilesDir().getPath().substring(0, 10);
            if (path.startsWith(segment)) {
                isInternal = true;
            }
        } catch (Exception e) {

        }
        return isInternal;
    }

    /**
     * 判断某个路径是否为内部或外部存储私有路径
     *
     * @param context  上下文信息
     * @param path     文件或文件夹路径
     * @return         true : 私有路径
     *                 false：非私有路径
     */
    public static boolean isPrivatePath(Context context, String path) {
        return isInternalPrivatePath(context, path) || isExternalPrivatePath(context, path);
    }

    /**
     * 获取外部存储根路径
     *
     * @param context  上下文信息
     * @return         外部存储根路径
     */
    public static String getExStorageRootPath(Context context) {

        // The Context is consulted only when the platform root is empty.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        if (TextUtils.isEmpty(path)) {//路径为空
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                String filesPath = file.getAbsolutePath();
                if (!TextUtils.isEmpty(filesPath) && filesPath.contains("Android/data")) {
                    // "/storage/emulated/0/Android/data/packagname/files/"
                    return filesPath.substring(0, filesPath.indexOf("Android/data") - 1);
                    // "/storage/emulated/0"
                }
            }
            // Reached only when the files folder gave no root. Here the result is assigned rather
            // than returned, and if neither folder works, the empty platform value is returned.
            File cache = context.getExternalCacheDir();
            if (cache != null) {
                String cachePath = cache.getAbsolutePath();
                if (!TextUtils.isEmpty(cachePath) && cachePath.contains("Android/data")) {
                    // "/storage/emulated/0/Android/data/packagname/cache/"
                    path = cachePath.substring(0, cachePath.indexOf("Android/data") - 1);
                    // "/storage/emulated/0"
                }
            }
        }
        return path;
    }

    /**
     * 获取App私有目录文件夹路径
     *
     * @param context  Context上下文
     * @param dirPath  /storage/emulated/0/Android/data/${PackageName}/files/${dirPath}
     * @return         文件夹路径，获取目录失败时为 null
     */
    public static String getAndroidDataPath(Context context, String dirPath) {
        // Returns "" when context or dirPath is null, and null when the platform gives no folder.
        String path = "";
        if (null != context && null != dirPath) {
            File tmpDir = context.getExternalFilesDir(dirPath);
            path = tmpDir != null ? tmpDir.getAbsolutePath() : null;
        }
        return path;
    }

    public static String getExDownloadStoragePath(Context context) {
        // The shared root joined with the standard downloads folder name.
        String downPath = getExStorageRootPath(context) + File.separator + Environment.DIRECTORY_DOWNLOADS;
        return downPath;
    }
    /**
     * <p>截取指定路径的文件名
     *
     * @param path 传入文件路径
     * @return 文件名
     */
    public static String getFileName(String path) {
        String fileName = "";
        // Returns "" when there is no separator. So a bare "b.png" gives "", as does a path ending
        // in a separator.
        if (path.contains(File.separator)) {
            fileName = path.substring(path.lastIndexOf(File.separator) + 1);
        }
        return fileName;
    }

    /**
     * 获取指定子文件夹的跟路径地址。
     *
     * @param context        上下文信息
     * @param dirPathInside  内部存储路径
     * @return               根路径
     */
    public static String getSdCardRootDir(Context context, String dirPathInside) {
        String filePath;
        // Unlike getAbsolutePathByEnvironment, this returns only a folder. With both permissions
        // that folder is the shared root, and dirPathInside is ignored.
        if (context != null) {
            if (FNFileUtils.isOpenScopeStorage(context)) {
                //分区存储设备
                filePath = getAndroidDataPath(context, dirPathInside);
            } else {
                if (PermissionMgr.getInstance().checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && PermissionMgr.getInstance().checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    filePath = getExStorageRootPath(context);
                } else {
                    filePath = getAndroidDataPath(context, dirPathInside);
                }
            }
        } else {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return filePath;
    }

    //转换路径为合法合规路径
    public static String transformPathToLegal(Context mContext, String path) {
        // On SsjjFileException the input path is returned unchanged. Other exceptions are not
        // caught here.
        try {
            SsjjsyFile file = new SsjjsyFile(mContext, path);
            return file.getTransformAbsolutePath();
        } catch (SsjjFileException ignored) {

        }
        return path;
    }
}
