/*
 * Checked exception for file path errors that carries an integer code with its message; the
 * constants pair each message with its code, and the code stays 0 when the message-only
 * constructor is used.
 */
package com.lanvelor.fnsdk.core.util.file;

/**
 * 文件异常类
 */
public class SsjjFileException extends Exception {

    public static final String MSG_FILE_PATH_ILLEGAL = "File path is illegal!";
    public static final int CODE_FILE_PATH_ILLEGAL = 10000;
    public static final String MSG_FILE_TYPE_NULL = "File Type is null!";
    public static final int CODE_FILE_TYPE_NULL = 20001;


    // 错误码
    protected int exceptionCode = 0;

    public SsjjFileException(String detailMessage) {
        super(detailMessage);
    }

    public SsjjFileException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
