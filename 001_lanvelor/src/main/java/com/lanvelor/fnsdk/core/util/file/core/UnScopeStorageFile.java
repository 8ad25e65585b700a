/*
 * Storage file for the non-scoped case, where paths are plain filesystem paths. init() turns a
 * relative path into one under the external storage root and a media-type folder, keeps absolute
 * paths as they are, and stores the result in both path and absolutePath. Creation then works
 * directly with java.io.File, and the Uri is a file Uri of that path.
 */
package com.lanvelor.fnsdk.core.util.file.core;

import android.content.Context;
import android.net.Uri;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.file.FNFilePathUtils;
import com.lanvelor.fnsdk.core.util.file.FNFileUtils;
import com.lanvelor.fnsdk.core.util.file.SsjjFileException;
import com.lanvelor.fnsdk.core.util.file.core.enums.SsjjsyFileTypeEnum;

import java.io.File;

public class UnScopeStorageFile extends SsjjsyBaseFile {

    UnScopeStorageFile(Context context, String path) throws SsjjFileException {
        super(context, path);
    }

    UnScopeStorageFile(Context context, String path, SsjjsyFileTypeEnum fileType) throws SsjjFileException {
        super(context, path, fileType);
    }

    /**
     * Splits at the last separator, e.g. "/sdcard/Download/a.txt" into directory
     * "/sdcard/Download" and name "a.txt"; returns true when the file already exists or was
     * created, and false when the directory can't be made or an exception is caught.
     */
    private boolean createLocalFile(String filePath) {
        boolean isSuccess = false;

        String dirName = filePath.substring(0, filePath.lastIndexOf(File.separator));
        String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);

        LogUtil.i(TAG, "dirName = " + dirName);
        LogUtil.i(TAG, "fileName = " + fileName);

        try {
            File dir = new File(dirName);
            if (dir.exists() || dir.mkdirs()) {
                File newFile = new File(dir, fileName);
                if (!newFile.exists()) {
                    isSuccess = newFile.createNewFile();
                } else {
                    isSuccess = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Makes a relative path absolute under the external storage root plus the type directory, e.g.
     * "a.txt" with DOWNLOAD becomes root + "/Download/a.txt"; without a type, the type comes from
     * the file name, as in ScopeStorageFile. Empty paths are left unchanged.
     */
    private void resolveStoragePath(){
        if (!StringUtil.isStringEmpty(path)){
            if (fileType == null) {
                fileType = fileTypeFromName(FNFileUtils.getFileName(path));
            }
            // indexOf is -1 for a bare name and positive for "sub/a.txt", so both get a leading
            // separator.
            if (path.indexOf(File.separator) != 0){
                path = File.separator + path;
            }
            path = FNFilePathUtils.getExStorageRootPath(context)
                    + File.separator
                    + SsjjMediaStore.getDirName(fileType)
                    + path;
        }
    }

    @Override
    protected void init() {
        if (!FNFilePathUtils.isAbsolutePath(context, path)){
            resolveStoragePath();
        }
        this.absolutePath = path;
    }

    @Override
    protected boolean ensureFileExists() {
        // path equals absolutePath once init() has run, so either field names the same file.
        return isFileExist() ? true : createLocalFile(path);
    }

    @Override
    protected Uri getUri() {
        return Uri.fromFile(new File(absolutePath));
    }

}
