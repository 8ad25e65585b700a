/*
 * Closes a closeable and skips null; any IOException from close reaches the caller.
 */
package com.lanvelor.fnsdk.core.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }
}
