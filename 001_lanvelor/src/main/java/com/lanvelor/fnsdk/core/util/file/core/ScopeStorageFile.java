/*
 * Represents one file under scoped storage by turning the inherited path into an absolute path, a
 * folder path relative to the external root, and a file name. init does this using the inherited
 * privatePath, fileType, absolutePath and context. Non-private paths whose first folder is not one
 * of SsjjMediaStore's media folder names are moved under the folder for their file type.
 * ensureFileExists creates private files on disk and registers public ones as MediaStore rows.
 * getUri returns either a file Uri or a content Uri found by querying MediaStore for the absolute
 * path.
 */
package com.lanvelor.fnsdk.core.util.file.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.file.FNFilePathUtils;
import com.lanvelor.fnsdk.core.util.file.SsjjFileException;
import com.lanvelor.fnsdk.core.util.file.core.enums.SsjjsyFileTypeEnum;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 分区存储文件
 */
public class ScopeStorageFile extends SsjjsyBaseFile {


    /**
     * Holds the folder without the file name, such as "Pictures/a". It is left unset for private
     * absolute paths.
     */
    private String filePath; // 必须是相对路径
    private String fileName;

    ScopeStorageFile(Context context, String path) throws SsjjFileException {
        super(context, path);
    }

    ScopeStorageFile(Context context, String path, SsjjsyFileTypeEnum fileType) throws SsjjFileException {
        super(context, path, fileType);
    }

    // 解析传入路径，得到绝对路径、相对路径和文件名
    // 1.传入的是非法路径：按文件类型放到对应的公共目录下
    // 2.传入的是合法路径：直接使用该路径
    @Override
    protected void init() throws SsjjFileException {
        // An empty path is rejected before any parsing, which also guarantees path.substring(0, 1)
        // below has a character.
        if (StringUtil.isStringEmpty(path)) {
            throw new SsjjFileException(SsjjFileException.CODE_FILE_PATH_ILLEGAL, SsjjFileException.MSG_FILE_PATH_ILLEGAL);
        }

        if (FNFilePathUtils.isAbsolutePath(context, path)) {
            fileName = FNFilePathUtils.getFileName(path);
            // Private paths are used exactly as given. Only the file name is taken from them.
            if (privatePath) {
                absolutePath = path;
            } else {
                // This local shadows the field, so the field is set only in the branches below.
                String filePath = FNFilePathUtils.convertRelativePath(context, path);
                // Legal means the first folder after the root is one of the media folder names. A
                // caller-supplied fileType always wins over the derived one.
                if (isLegalPath(context, path)) {
                    if (fileType == null) {
                        fileType = fileTypeFromRelativePath(path);
                    }
                    this.absolutePath = path;
                    this.filePath = filePath;
                    //合法路径
                } else {//非法路径
                    if (fileType == null) {
                        fileType = fileTypeFromName(fileName);
                    }
                    // The original folder is nested under the type's folder. With type PICTURE,
                    // "/storage/emulated/0/Foo/b.png" becomes filePath "Pictures/Foo" and
                    // absolutePath "/storage/emulated/0/Pictures/Foo/b.png".
                    if (!StringUtil.isStringEmpty(filePath)) {
                        this.filePath = SsjjMediaStore.getDirName(fileType) + File.separator + filePath;
                    } else {
                        this.filePath = SsjjMediaStore.getDirName(fileType);
                    }
                    absolutePath = FNFilePathUtils.getExStorageRootPath(context) + File.separator + this.filePath + File.separator + fileName;
                }
            }
        } else { //没有绝对路径，肯定是非合法路径
            // A relative path needs an explicit fileType. Without one, this throws
            // CODE_FILE_TYPE_NULL.
            if (fileType == null) {
                throw new SsjjFileException(SsjjFileException.CODE_FILE_TYPE_NULL, SsjjFileException.MSG_FILE_TYPE_NULL);
            }
            //去掉相对路径开头的分隔符
            if (File.separator.equals(path.substring(0, 1))) {
                path = path.substring(1);
            }
            //文件有父级目录
            if (path.indexOf(File.separator) > 0) {
                this.filePath = FNFilePathUtils.convertRelativePath(context, path);
                this.fileName = FNFilePathUtils.getFileName(path);
            } else {//否则里面只放入了文件名的情况
                this.filePath = "";
                this.fileName = path;
            }
            // Here filePath is the field. With type MUSIC, "a/b.mp3" ends as filePath "Music/a"
            // and absolutePath "/storage/emulated/0/Music/a/b.mp3".
            if (StringUtil.isStringEmpty(filePath)) {
                filePath = SsjjMediaStore.getDirName(fileType);
            } else {
                filePath = SsjjMediaStore.getDirName(fileType) + File.separator + filePath;
            }
            absolutePath = FNFilePathUtils.getExStorageRootPath(context) + File.separator + filePath + File.separator + fileName;
        }

        // Every result must have an absolute path and a name. Public files also need a folder,
        // since insertMediaRecord stores it as the relative path.
        if (privatePath) {
            if (StringUtil.isStringEmpty(absolutePath) || StringUtil.isStringEmpty(fileName)) {
                throw new SsjjFileException(SsjjFileException.CODE_FILE_PATH_ILLEGAL, SsjjFileException.MSG_FILE_PATH_ILLEGAL);
            }
        } else {
            if (StringUtil.isStringEmpty(absolutePath) || StringUtil.isStringEmpty(filePath) || StringUtil.isStringEmpty(fileName)) {
                throw new SsjjFileException(SsjjFileException.CODE_FILE_PATH_ILLEGAL, SsjjFileException.MSG_FILE_PATH_ILLEGAL);
            }
        }

        LogUtil.e("SsjjsyFile", "文件类型："+ SsjjMediaStore.getDirName(fileType));
        LogUtil.e("SsjjsyFile", "absolutePath = " + absolutePath);
        LogUtil.e("SsjjsyFile", "filePath = " + filePath);
        LogUtil.e("SsjjsyFile", "fileName = " + fileName);
    }


    /**
     * 判断文件的 <strong>auth 路径</strong> 是否正确。
     * 仅仅能判断非私有分区路径
     * 目前判断方式很简单，就是判断你第一位的路径,对比分区里面的路径是否一致
     *
     * @param path  文件绝对路径。
     * @return      true: 路径合法
     *              false：路径非法
     */
    private boolean isLegalPath(Context context, String path) {
        if (StringUtil.isStringEmpty(path)) {
            LogUtil.i("SsjjsyFile", "该绝对路径为空");
            return false;
        }
        //获取分区存储可操作地址
        String stringScopeFilePath = FNFilePathUtils.getExStorageRootPath(context);
        //获取路径中相对于分区存储可操作路径的相对路径
        String relativePath = path.substring(stringScopeFilePath.length() + 1);
        String divider = File.separator;
        // The first segment is compared exactly, so "Pictures/a/b.png" is legal and
        // "pictures/a/b.png" is not. A doubled separator after the root leaves an empty first
        // segment, which is rejected.
        String[] strings = relativePath.split(divider);
        if (strings.length > 0) {
            String first = strings[0];
            if (StringUtil.isStringEmpty(first)) {
                return false;
            }
            boolean isLegal = false;
            //判断从分区存储获取的相对路径是否包含在合法的路径内
            for (Map.Entry<SsjjsyFileTypeEnum, String> entry : SsjjMediaStore.getDirNames().entrySet()) {
                String openValue = entry.getValue();
                if (openValue.equals(first)) {
                    isLegal = true;
                    break;
                }
            }
            if (isLegal) {
                LogUtil.i("SsjjsyFile", "该绝对路径为合法路径");
            } else {
                LogUtil.i("SsjjsyFile", "该绝对路径为不合法路径");
            }
            return isLegal;
        }
        LogUtil.i("SsjjsyFile", "该绝对路径为不合法路径");
        return false;
    }

    @Override
    protected boolean ensureFileExists() {
        // An existing file counts as success and is left untouched.
        if (isFileExist()) {
            return true;
        }
        if (privatePath) {
            try {
                // createNewFile makes only the file, not missing parent folders. An IOException
                // falls through to return false.
                return new File(absolutePath).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A public file is created by adding a MediaStore row from its type, folder and name,
            // not by writing to absolutePath.
            return insertMediaRecord(fileType, filePath, fileName);
        }
        return false;
    }

    /**
     * 在媒体数据库，插入新条目
     *
     * @return true: 插入未抛出异常
     * false：插入时发生异常
     */
    private boolean insertMediaRecord(SsjjsyFileTypeEnum fileType, String relativePath, String fileName) {
        // Sized for the three columns put below.
        ContentValues values = new ContentValues(3);//展示名字
        try {
            values.put(SsjjMediaStore.getDisplayNameColumn(fileType), fileName);
            values.put(SsjjMediaStore.getRelativePathColumn(fileType), relativePath);
            String mimetype = "image/*";
            //根据文件类型，设置文件属性类型
            if (SsjjsyFileTypeEnum.DCIM == fileType || SsjjsyFileTypeEnum.PICTURE == fileType) {
                mimetype = "image/*";
            } else if (SsjjsyFileTypeEnum.MUSIC == fileType || SsjjsyFileTypeEnum.RINGTONES == fileType) {
                mimetype = "audio/*";
            } else if (SsjjsyFileTypeEnum.MOVIE == fileType) {
                mimetype = "video/*";
            } else if (SsjjsyFileTypeEnum.DOWNLOAD == fileType) {
                mimetype = "vnd.android.cursor.dir/download";
            }
            values.put(SsjjMediaStore.getMimeTypeColumn(fileType), mimetype);
            //添加记录
            Uri uri = context.getContentResolver().insert(SsjjMediaStore.getContentUri(fileType), values);
            if (uri != null) {
                Log.i("???", "uri:" + uri.getAuthority());
            }
            return true;
        } catch (Exception e) {
            LogUtil.e("SsjjsyFile", "创建文件异常，" + e.getMessage());
        }
        return false;
    }

    @Override
    protected Uri getUri() {
        // Private files always get a file Uri.
        Uri contentUri = null;
        if (privatePath) {
            contentUri = Uri.fromFile(new File(absolutePath));
        } else {
            if (isLegalPath(context, absolutePath)) {
                Cursor cursor = null;
                try {
                    // Finds the row whose DATA column equals absolutePath. With no match or a
                    // swallowed exception, the result stays null.
                    cursor = context.getContentResolver().query(
                                    SsjjMediaStore.getContentUri(fileType),
                                    new String[]{SsjjMediaStore.getIdColumn(fileType)},
                                    SsjjMediaStore.getDataColumn(fileType) + "=? ",
                                    new String[]{absolutePath}, null
                    );
                    if (cursor != null && cursor.moveToFirst()) {
                        int idCol = cursor.getColumnIndex("_id");
                        int id = cursor.getInt(idCol);
                        Uri baseUri = Uri.parse(SsjjMediaStore.getContentUriString(fileType));
                        cursor.close();
                        contentUri= Uri.withAppendedPath(baseUri, "" + id);
                    } else if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception ignore) {

                }
            } else {
                // Public paths outside the media folders still get a file Uri, after a warning is
                // logged.
                Log.e("SsjjsyFile", "传入路径："+absolutePath +",该路径并不符合分区存储规范，只可进行读取，请尽早迁移至合法路径");
                contentUri = Uri.fromFile(new File(absolutePath));
            }
        }
        return contentUri;
    }
}
