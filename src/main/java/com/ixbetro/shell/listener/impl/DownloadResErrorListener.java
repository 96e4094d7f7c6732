/*
 * Posts the resource-download error step on every call through _statStepOfStartUp, which has no
 * once-only guard. The reply is empty.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 下载更新资源失败，统计打点
 */
public class DownloadResErrorListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		IxbetroHelper._statStepOfStartUp(StepStat.StepType.DownloadResError);
		return "";
	}
}
