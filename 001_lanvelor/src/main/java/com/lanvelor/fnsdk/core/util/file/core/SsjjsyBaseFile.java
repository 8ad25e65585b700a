/*
 * Base for a storage file abstraction that keeps the caller's path, the resolved absolute path and
 * a media type, and leaves path resolution, creation and Uri building to subclasses. Each
 * constructor stores its arguments and then calls init(), which must fill absolutePath, since the
 * existence check and getAbsolutePath read it. Two helpers let subclasses infer a media type from
 * a file extension or from the first folder of a relative path, falling back to DOWNLOAD.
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

import java.util.Iterator;
import java.util.Map;

public abstract class SsjjsyBaseFile {

    public static final String TAG = "SsjjsyFile";
    protected Context context;

    SsjjsyFileTypeEnum fileType;
    // 完整路径
    String absolutePath;
    // 原始数据
    String path;
    // 私有存储文件判断
    boolean privatePath;

    SsjjsyBaseFile(Context context, String path) throws SsjjFileException {
        this.context = context;
        this.path = path;
        privatePath = FNFilePathUtils.isPrivatePath(context, path);
        // init() runs inside the base constructor, before any subclass field initializers, so it
        // can rely only on the fields assigned above.
        init();
    }

    SsjjsyBaseFile(Context context, String path, SsjjsyFileTypeEnum fileTypeEnum) throws SsjjFileException {
        this.context = context;
        this.path = path;
        this.fileType = fileTypeEnum;
        init();
    }

    /**
     * Returns DOWNLOAD when the name is empty, has no dot, has an empty extension or has an
     * extension SsjjMediaStore does not map.
     */
    protected SsjjsyFileTypeEnum fileTypeFromName(String name) {
        SsjjsyFileTypeEnum type = SsjjsyFileTypeEnum.DOWNLOAD;
        if (!StringUtil.isStringEmpty(name) && name.contains(".")){
            String extension = FNFileUtils.getFileNameExtension(name);
            if (!StringUtil.isStringEmpty(extension)){
                type = SsjjMediaStore.getExtToFileType(extension);
                type = type == null ? SsjjsyFileTypeEnum.DOWNLOAD : type;
            }
        }
        return type;
    }

    protected abstract void init() throws SsjjFileException;

    protected SsjjsyFileTypeEnum fileTypeFromRelativePath(String relativePath) {
        SsjjsyFileTypeEnum type = SsjjsyFileTypeEnum.DOWNLOAD;
        relativePath = FNFilePathUtils.convertRelativePath(context, relativePath);
        if (!StringUtil.isStringEmpty(relativePath)) {
            // Only the first segment counts, e.g. "Pictures/a/b.png" is reduced to "Pictures" and
            // matched against the values of getDirNames(); no match leaves DOWNLOAD.
            if (relativePath.contains("/")){
                relativePath = relativePath.substring(0, relativePath.indexOf("/"));
            }
            Iterator<Map.Entry<SsjjsyFileTypeEnum, String>> iterator = SsjjMediaStore.getDirNames().entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<SsjjsyFileTypeEnum, String> next = iterator.next();
                if (next.getValue().equals(relativePath)){
                    return next.getKey();
                }
            }
        }
        return type;
    }

    protected abstract boolean ensureFileExists();

    protected abstract Uri getUri();

    protected Uri getCreatedUri() {
        // The result of ensureFileExists() is ignored, so the Uri is returned even if creation
        // failed.
        if (!isFileExist()) {
            ensureFileExists();
            return getUri();
        } else {
            return getUri();
        }
    }

    boolean isFileExist() {
        return FNFileUtils.isFileExist(absolutePath);
    }

    protected String getAbsolutePath() {
        LogUtil.i(TAG, "绝对路径为：" + absolutePath);
        return absolutePath;
    }
}
