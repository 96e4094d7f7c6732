/*
 * Forwards the game's failed game-server login to the registered SDK login handler as onLoginError
 * with empty EventArgs; data is ignored.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;

/**
 * 登录游戏服务器异常
 */
public class LoginGameServerErrorListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		MofangAPI.getLoginHandler().onLoginError(new EventArgs());
		return "";
	}
}
