/*
 * Stand-in for Tencent MSDK's platform (QQ/WeChat sign-in is not rebuilt): no wake-up from the QQ hall, no duplicate activity.
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

public class WGPlatform {

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
	}

	public static void WGSetPermission(int permissions) {
	}

	public static void WGSetObserver(WGPlatformObserver platformObserver) {
	}

	public static boolean handleCallback(Intent intent) {
		return false;
	}

	public static boolean wakeUpFromHall(Intent intent) {
		return false;
	}

	public static boolean IsDifferentActivity(Activity activity) {
		return false;
	}

	public static void onDestory(Activity activity) {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}
}
