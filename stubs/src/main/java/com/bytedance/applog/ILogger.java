package com.bytedance.applog;

/**
 * Stand-in for ByteDance's AppLog logger interface (see AppLog).
 */
public interface ILogger {
    void log(String s, Throwable throwable);
}
