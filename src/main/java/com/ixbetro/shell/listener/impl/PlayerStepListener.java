/*
 * Records a statistics step whose integer code the game sends as data, with surrounding whitespace
 * trimmed.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 游戏的统计打点，data 为步骤代码
 */
public class PlayerStepListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		IxbetroHelper.statStep(Integer.parseInt(data.trim()));
		return "";
	}
}
