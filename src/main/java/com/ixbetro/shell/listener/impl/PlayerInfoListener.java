/*
 * Finishes login from the game's player JSON: stores it and the selected serverId on the login
 * delegate, then fires both completion events with the SDK userId, serverId and playerId.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.Log;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏告知的玩家信息：选择服务器并完成登录
 */
public class PlayerInfoListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		try {
			JSONObject json = new JSONObject(data);
			MofangAPI.getLoginDelegate().setPlayerInfo(data);
			// A missing or non-numeric serverId throws here, after setPlayerInfo has stored the
			// data but before any login event fires.
			MofangAPI.getLoginDelegate().setSelectServerId(json.getInt("serverId"));
			EventArgs e = new EventArgs();
			e.addEventData("userId", MofangAPI.getLoginDelegate().loginParams().get("userId"));
			e.addEventData("serverId", json.getString("serverId"));
			e.addEventData("identityId", json.getString("playerId"));
			MofangAPI.getLoginHandler().onLoginCompleted(e);
			MofangAPI.getLoginHandler().onLoginCompletedWithGame(e);
		} catch (JSONException e) {
			Log.e("PlayerInfoListener", "data:" + data, e);
		}
		return "";
	}
}
