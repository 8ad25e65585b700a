/*
 * Facade that chooses once, at construction, a ScopeStorageFile when
 * FNFileUtils.isOpenScopeStorage reports scoped storage and an UnScopeStorageFile otherwise, then
 * forwards every public call to that object. The choice is not revisited, so a change in storage
 * mode after construction is not picked up, and any SsjjFileException from the chosen constructor
 * reaches the caller.
 */
package com.lanvelor.fnsdk.core.util.file.core;

import android.content.Context;
import android.net.Uri;

import com.lanvelor.fnsdk.core.util.file.FNFileUtils;
import com.lanvelor.fnsdk.core.util.file.SsjjFileException;
import com.lanvelor.fnsdk.core.util.file.core.enums.SsjjsyFileTypeEnum;

public class SsjjsyFile {

    public static final String TAG = "SsjjsyFile";

    private Context context;
    private SsjjsyBaseFile file;

    public SsjjsyFile(Context context, String path) throws SsjjFileException {
        this.context = context;
        file = selectFile(context, path);
    }

    public SsjjsyFile(Context context, String path, SsjjsyFileTypeEnum type) throws SsjjFileException {
        this.context = context;
        file = selectFileByType(context, path, type);
    }

    /**
     * Assigns the field as well as returning it; the constructor then stores the same object
     * again.
     */
    private SsjjsyBaseFile selectFile(Context context, String path) throws SsjjFileException {
        if (FNFileUtils.isOpenScopeStorage(context)){
            file = new ScopeStorageFile(context, path);
        }else{
            file = new UnScopeStorageFile(context, path);
        }
        return file;
    }

    private SsjjsyBaseFile selectFileByType(Context context, String path, SsjjsyFileTypeEnum type) throws SsjjFileException {
        if (FNFileUtils.isOpenScopeStorage(context)){
            file = new ScopeStorageFile(context, path, type);
        }else{
            file = new UnScopeStorageFile(context, path, type);
        }
        return file;
    }

    public boolean createFile(){
        return file.ensureFileExists();
    }

    /**
     * Creates the file first if it is missing, then returns its Uri.
     */
    public Uri createFileForUri(){
        return file.getCreatedUri();
    }

    public Uri getFileUri(){
        return file.getUri();
    }

    public String getTransformAbsolutePath(){
        return file.getAbsolutePath();
    }

    public boolean isExist(){
        return file.isFileExist();
    }
}
