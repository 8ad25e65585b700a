/*
 * Media-type folders used when placing files, each constant carrying its folder name as a label.
 */
package com.lanvelor.fnsdk.core.util.file.core.enums;

public enum SsjjsyFileTypeEnum {

    /**
     * 照片、视频等类型
     */
    DCIM("DCIM"),

    /**
     * 图片类型
     */
    PICTURE("Pictures"),

    /**
     * 音乐文件
     */
    MUSIC("Music"),

    /**
     * 影音文件
     */
    MOVIE("Movies"),

    /**
     * 下载文件
     */
    DOWNLOAD("Download"),

    /**
     * 通知铃声
     */
    RINGTONES("Ringtones");

    /**
     *  分区存储文件夹标识
     */
    String label = null;

    SsjjsyFileTypeEnum(String label) {
        this.label = label;
    }

    /**
     * Matches the label case-insensitively regardless of the constant it is called on, e.g.
     * "pictures" gives PICTURE; a null or unknown string gives DOWNLOAD, since equalsIgnoreCase
     * returns false for null.
     */
    public SsjjsyFileTypeEnum obtain(String fileType) {
        if (DCIM.value().equalsIgnoreCase(fileType)) {
            return DCIM;
        } else if (PICTURE.value().equalsIgnoreCase(fileType)) {
            return PICTURE;
        } else if (MUSIC.value().equalsIgnoreCase(fileType)) {
            return MUSIC;
        } else if (MOVIE.value().equalsIgnoreCase(fileType)) {
            return MOVIE;
        } else if (DOWNLOAD.value().equalsIgnoreCase(fileType)) {
            return DOWNLOAD;
        } else if (RINGTONES.value().equalsIgnoreCase(fileType)) {
            return RINGTONES;
        } else {
            return DOWNLOAD;
        }
    }
    /**
     * Returns the folder name, e.g. "Download" for DOWNLOAD.
     */
    public String value(){
        return label;
    }
}
