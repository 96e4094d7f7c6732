/*
 * Asks the registered SDK login handler to start a login with empty EventArgs; data is ignored and
 * the reply is empty.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;

/**
 * SDK 登录
 */
public class SDKLoginListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		MofangAPI.getLoginHandler().onLogin(new EventArgs());
		return "";
	}
}
