/*
 * Passes the game's data string unchanged to AlarmUtil.createAllAlarm with the current activity,
 * and returns an empty string.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.AlarmUtil;

/**
 * 游戏的待推送消息，设定本地通知闹钟
 */
public class GetLocalNotificationDataListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		AlarmUtil.createAllAlarm(IxbetroHelper.getActivity(), data);
		return "";
	}
}
