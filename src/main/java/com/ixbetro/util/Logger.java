/*
 * Writes error-level log lines, substituting "null" for a null message.
 */
package com.ixbetro.util;

import android.util.Log;

public class Logger {

	public static void e(String tag, String msg) {
		Log.e(tag, msg == null ? "null" : msg);
	}
}
