/*
 * Passes the server list JSON the game obtained, unparsed, to the SDK login delegate and replies
 * empty.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.MofangAPI;

/**
 * 游戏取得的服务器列表
 */
public class ServerListResultListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		MofangAPI.getLoginDelegate().setAllServerList(data);
		return "";
	}
}
