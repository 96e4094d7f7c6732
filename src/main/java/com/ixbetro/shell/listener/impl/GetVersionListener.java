/*
 * Replies to the game with the version string from IxbetroHelper.getVersion; data is ignored.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 获取版本号
 */
public class GetVersionListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		return IxbetroHelper.getVersion();
	}
}
