/*
 * Records the notice-close step through statStepOfStartUp, so it is posted only the first time on
 * this install. The data argument is ignored.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 关闭服务器公告，统计打点（只统计第一次）
 */
public class CloseGroupNoticesListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		IxbetroHelper.statStepOfStartUp(StepStat.StepType.CloseGroupNotices);
		return "";
	}
}
