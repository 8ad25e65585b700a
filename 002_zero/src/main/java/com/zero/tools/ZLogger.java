/*
 * Formats a pattern and its arguments with MessageFormat and writes the text to the Android log
 * under the tag "Zero", as an error or a warning.
 */
package com.zero.tools;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Log lines with {0}-style patterns, formatted by MessageFormat.
 */
public class ZLogger {
	private static final String TAG = "Zero";

	public static void Error(String pattern, Object... args) {
		Log.e(TAG, MessageFormat.format(pattern, args));
	}

	public static void Warning(String pattern, Object... args) {
		Log.w(TAG, MessageFormat.format(pattern, args));
	}
}
