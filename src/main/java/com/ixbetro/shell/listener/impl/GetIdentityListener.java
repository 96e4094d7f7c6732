/*
 * Hands the SDK login parameters to the game as a JSON object through IxbetroCom.callGameFunction,
 * so the result arrives asynchronously and the direct reply is always empty.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.utils.Log;
import com.mofang.api.MofangAPI;
import java.util.Map;
import org.json.JSONObject;

/**
 * 把 SDK 登录参数交给游戏
 */
public class GetIdentityListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		Map<String, String> params = MofangAPI.getLoginDelegate().loginParams();
		// A null map means the SDK has not logged in, and the game then gets no callback at all.
		if (params == null) {
			Log.e("GetIdentityListener", "SDK 尚未登录");
			return "";
		}
		IxbetroCom.callGameFunction(ToCallGame.IdentityResult.getValue(), new JSONObject(params).toString());
		return "";
	}
}
