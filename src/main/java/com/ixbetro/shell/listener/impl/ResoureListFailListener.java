/*
 * Records the ResoureListFail startup step when the game fails to read its local resource list;
 * data is ignored.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 读取本地资源列表失败，统计打点
 */
public class ResoureListFailListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		IxbetroHelper._statStepOfStartUp(StepStat.StepType.ResoureListFail);
		return "";
	}
}
