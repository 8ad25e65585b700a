/*
 * Static registry mapping file types to public folder names, extensions to types, and types to
 * MediaStore collection Uris and column names. init must run first: it always fills dirNames and
 * extTypes, but fills the MediaInfo table only when the OS version is Q or newer. Below Q, or
 * before init, the Uri and column getters find no entry and throw NullPointerException.
 * ScopeStorageFile uses getDirNames to test legality, getDirName to build paths, and the column
 * getters to insert and query rows. All state is static and shared, and a repeated init puts the
 * same values into the same maps again.
 */
package com.lanvelor.fnsdk.core.util.file.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.ApkUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.SystemUtil;
import com.lanvelor.fnsdk.core.util.file.core.enums.SsjjsyFileTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class SsjjMediaStore {
    public static final String TAG = "SsjjMediaStore";

    /**
     * Holds only five types. RINGTONES has no folder, so getDirName returns null for it.
     */
    private static HashMap<SsjjsyFileTypeEnum, String> dirNames = new HashMap<>();
    /**
     * Returns the shared map itself, so a caller that changes it changes every later lookup.
     */
    static HashMap<SsjjsyFileTypeEnum, String> getDirNames() {
        return dirNames;
    }

    private static MediaInfo dcimInfo;
    private static MediaInfo picturesInfo;
    private static MediaInfo musicInfo;
    private static MediaInfo movieInfo;
    private static MediaInfo downloadInfo;

    /**
     * Keys are lower-case extensions without the dot, matched exactly, so "JPG" or "gif" give
     * null.
     */
    private static HashMap<String, SsjjsyFileTypeEnum> extTypes = new HashMap<>();
    private static HashMap<SsjjsyFileTypeEnum, MediaInfo> infoByType = new HashMap<>();

    /**
     * Ringtones share the audio collection with music.
     */
    private static MediaInfo ringtoneInfo;

    static String getDirName(SsjjsyFileTypeEnum type) {
        return dirNames.get(type);
    }

    public static SsjjsyFileTypeEnum getExtToFileType(String ext) {
        // Returns null for an empty or unknown extension.
        return extTypes == null || StringUtil.isStringEmpty(ext) ? null : extTypes.get(ext);
    }

    static Uri getContentUri(SsjjsyFileTypeEnum type) {
        return getInfo(type).getUri();
    }

    static String getContentUriString(SsjjsyFileTypeEnum type) {
        return getInfo(type).getContentUriString();
    }

    static String getIdColumn(SsjjsyFileTypeEnum type) {
        return getInfo(type).getIdColumn();
    }

    static String getDataColumn(SsjjsyFileTypeEnum type) {
        return getInfo(type).getDataColumn();
    }

    static String getDisplayNameColumn(SsjjsyFileTypeEnum type) {
        return getInfo(type).getDisplayNameColumn();
    }

    static String getRelativePathColumn(SsjjsyFileTypeEnum type) {
        return getInfo(type).getRelativePathColumn();
    }

    static String getMimeTypeColumn(SsjjsyFileTypeEnum type) {
        return getInfo(type).getMimeTypeColumn();
    }

    /**
     * Null for any type without an entry, which is every type until init has run on Q or newer.
     */
    private static MediaInfo getInfo(SsjjsyFileTypeEnum type) {
        return infoByType.get(type);
    }

    private static void initDirNames(){
        dirNames.put(SsjjsyFileTypeEnum.DCIM, Environment.DIRECTORY_DCIM);
        dirNames.put(SsjjsyFileTypeEnum.PICTURE, Environment.DIRECTORY_PICTURES);
        dirNames.put(SsjjsyFileTypeEnum.MUSIC, Environment.DIRECTORY_MUSIC);
        dirNames.put(SsjjsyFileTypeEnum.MOVIE, Environment.DIRECTORY_MOVIES);
        dirNames.put(SsjjsyFileTypeEnum.DOWNLOAD, Environment.DIRECTORY_DOWNLOADS);
    }

    private static void initExtTypes(){
        extTypes.put("jpg", SsjjsyFileTypeEnum.PICTURE);
        extTypes.put("png", SsjjsyFileTypeEnum.PICTURE);
        extTypes.put("jpeg", SsjjsyFileTypeEnum.PICTURE);
        extTypes.put("avi", SsjjsyFileTypeEnum.MOVIE);
        extTypes.put("mov", SsjjsyFileTypeEnum.MOVIE);
        extTypes.put("mp4", SsjjsyFileTypeEnum.MOVIE);
        extTypes.put("pdf", SsjjsyFileTypeEnum.DOWNLOAD);
        extTypes.put("doc", SsjjsyFileTypeEnum.DOWNLOAD);
        extTypes.put("xml",  SsjjsyFileTypeEnum.DOWNLOAD);
        extTypes.put("apk",  SsjjsyFileTypeEnum.DOWNLOAD);
        extTypes.put("so",  SsjjsyFileTypeEnum.DOWNLOAD);
        extTypes.put("wma", SsjjsyFileTypeEnum.MUSIC);
        extTypes.put("mp3", SsjjsyFileTypeEnum.MUSIC);
        extTypes.put("wav", SsjjsyFileTypeEnum.MUSIC);
    }

    private static void initMediaInfos() {
        if (SystemUtil.getOsVersion() >= Build.VERSION_CODES.Q) {
            dcimInfo = new MediaInfo(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "content://media/external/images/media",
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE
            );
            picturesInfo = new MediaInfo(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "content://media/external/images/media",
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE
            );
            ringtoneInfo = new MediaInfo(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    "content://media/external/audio/media",
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE

            );

            musicInfo = new MediaInfo(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    "content://media/external/audio/media",
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE
            );

            movieInfo = new MediaInfo(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    "content://media/external/video/media",
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE
            );
            // MediaStore.Downloads exists only from API level Q, so this guards it by the running
            // SDK as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                downloadInfo = new MediaInfo(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        "content://media/external/downloads",
                        MediaStore.MediaColumns._ID,
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        MediaStore.MediaColumns.MIME_TYPE
                );
            }
        }
    }

    /**
     * Must run after initMediaInfos, otherwise it stores null values. init calls the two in that
     * order.
     */
    private static void initInfoByType() {
        infoByType.put(SsjjsyFileTypeEnum.DCIM, dcimInfo);
        infoByType.put(SsjjsyFileTypeEnum.PICTURE, picturesInfo);
        infoByType.put(SsjjsyFileTypeEnum.MUSIC, musicInfo);
        infoByType.put(SsjjsyFileTypeEnum.MOVIE, movieInfo);
        // Without this guard, DOWNLOAD maps to nothing and its getters throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            infoByType.put(SsjjsyFileTypeEnum.DOWNLOAD, downloadInfo);
        }
        infoByType.put(SsjjsyFileTypeEnum.RINGTONES, ringtoneInfo);
    }

    /**
     * Matches folder names ignoring case, so "pictures" gives PICTURE. Because the five names
     * differ, map order does not matter.
     */
    public static SsjjsyFileTypeEnum getFileType(String fileStr){
        if(!StringUtil.isStringEmpty(fileStr)){
            for (Map.Entry<SsjjsyFileTypeEnum, String> entry : getDirNames().entrySet()) {
                String openValue = entry.getValue();
                SsjjsyFileTypeEnum key = entry.getKey();
                if (openValue.equalsIgnoreCase(fileStr)) {
                    return key;
                }
            }
        }else{
            LogUtil.i(TAG, "传入文件类型为空");
            return null;
        }
        LogUtil.i(TAG, "传入文件类型为"+fileStr+",不正确，请确认是否传错");
        return null;
    }

    /**
     * 初始化目录名、扩展名映射，系统版本不低于 Q 时初始化媒体库信息
     */
    public static void init(Context context) {
        Log.i(TAG, "osVersion = " + SystemUtil.getOsVersion() + ", targetVersion = " + ApkUtil.getTargetSdkVersion(context));
        // Folder names and extensions need no MediaStore and are filled on every OS version.
        initDirNames();
        initExtTypes();
        if (SystemUtil.getOsVersion() >= Build.VERSION_CODES.Q) {
            Log.i(TAG, "MediaStore init");
            initMediaInfos();
            initInfoByType();
        }
    }

    // 媒体数据
    private static class MediaInfo {
        private Uri uri;
        private String contentUriString;
        private String idColumn;
        private String dataColumn;
        private String displayNameColumn;
        private String relativePathColumn;
        private String mimeTypeColumn;

        MediaInfo(
                Uri uri,
                String contentUriString,
                String idColumn,
                String dataColumn,
                String displayNameColumn,
                String relativePathColumn,
                String mimeTypeColumn
        ) {
            this.uri = uri;
            this.contentUriString = contentUriString;
            this.idColumn = idColumn;
            this.dataColumn = dataColumn;
            this.displayNameColumn = displayNameColumn;
            this.relativePathColumn = relativePathColumn;
            this.mimeTypeColumn = mimeTypeColumn;
        }

        Uri getUri() {
            return uri;
        }

        String getContentUriString() {
            return contentUriString;
        }

        String getIdColumn() {
            return idColumn;
        }

        String getDataColumn() {
            return dataColumn;
        }

        String getDisplayNameColumn() {
            return displayNameColumn;
        }

        String getRelativePathColumn() {
            return relativePathColumn;
        }

        String getMimeTypeColumn() {
            return mimeTypeColumn;
        }
    }
}
