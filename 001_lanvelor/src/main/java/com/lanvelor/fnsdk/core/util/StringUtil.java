/*
 * True for null or zero length; whitespace-only text counts as content.
 */
package com.lanvelor.fnsdk.core.util;

public class StringUtil {

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
