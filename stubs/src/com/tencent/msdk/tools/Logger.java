/*
 * Stand-in for Tencent MSDK's logger: to android.util.Log.
 */
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {

	public static void d(Object... msgs) {
		StringBuilder sb = new StringBuilder();
		for (Object msg : msgs)
			sb.append(msg).append(' ');
		Log.d("MSDK", sb.toString());
	}
}
