/*
 * Writes SDK messages to the Android log at debug level under the tag "commonsdk".
 */
package cn.draritro.commonsdk.util;

import android.util.Log;

public class LogUtil {

	public static void log(String msg) {
		Log.d("commonsdk", msg);
	}
}
