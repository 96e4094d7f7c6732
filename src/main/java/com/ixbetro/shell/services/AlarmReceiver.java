/*
 * Shows a local notification when the alarm broadcast fires, using the index, name and description
 * extras carried by the intent.
 */
package com.ixbetro.shell.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixbetro.shell.utils.NotifyUtil;

/**
 * 本地推送闹钟到时，显示 AlarmUtil 设定的通知
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored; a missing index extra defaults to 0.
		if ("com.ixbetro.shell.services.alarmaction".equals(intent.getAction())) {
			NotifyUtil.createNotification(context, intent.getIntExtra("index", 0),
					intent.getStringExtra("name"), intent.getStringExtra("description"));
		}
	}
}
