/*
 * Logs the given user in through ApiClient on whichever thread runs it.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.ApiClient;

final class BackgroundLoginTask implements Runnable {

	final String userName;
	final String userId;
	final Activity activity;

	BackgroundLoginTask(Activity activity, String userId, String userName) {
		this.activity = activity;
		this.userName = userName;
		this.userId = userId;
	}

	@Override
	public void run() {
		// Prepares a message loop for this thread before logging in; loop() then blocks to serve
		// it, so the thread keeps running afterwards.
		Looper.prepare();
		ApiClient.getInstance(activity).login(userId, userName);
		Looper.loop();
	}
}
