/*
 * Passes a game request to IxbetroHelper.changeAccount and returns an empty reply.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 切换账号
 */
public class ChangeAccountListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		IxbetroHelper.changeAccount();
		return "";
	}
}
