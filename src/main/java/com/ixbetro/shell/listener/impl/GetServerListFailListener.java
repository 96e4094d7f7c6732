/*
 * Records the GetServerListFail startup step when the game reports a failed server-list load; data
 * is ignored and the reply is empty.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 游戏加载服务器组失败，统计打点
 */
public class GetServerListFailListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		IxbetroHelper._statStepOfStartUp(StepStat.StepType.GetServerListFail);
		return "";
	}
}
