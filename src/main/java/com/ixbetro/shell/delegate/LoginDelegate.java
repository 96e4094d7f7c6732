/*
 * Keeps the login state that the rest of the shell reads through MofangAPI.getLoginDelegate().
 * login() stores the caller's parameters after adding the game key, then tells the game that login
 * succeeded. setAllServerList parses the server JSON and indexes each serversList entry by its
 * "id" in serverMap. It also hands rechargeChannelUrl to the pay delegate. setSelectServerId
 * chooses which map entry the selected-server getters return. Parse failures are logged and leave
 * earlier state in place.
 */
package com.ixbetro.shell.delegate;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.ToCallGame;
import com.mofang.api.ILoginDelegate;
import com.mofang.api.MofangAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDelegate implements ILoginDelegate {
	private JSONObject serverJson = null;
	private JSONObject playerJson = null;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, JSONObject> serverMap = new HashMap<Integer, JSONObject>();
	/**
	 * Stays 0 until setSelectServerId is called; when no entry has id 0, the selected-server
	 * getters return null.
	 */
	private int serverId = 0;
	private Map<String, String> params;
	
	@Override
	public void login(Map<String, String> params) {
		// The caller's map is changed in place and kept, so loginParams() returns this same map
		// with gameKey included.
		params.put("gameKey", Config.instance().Game_Key);
		this.params = params;

		// The game is notified before the startup step is recorded.
		IxbetroCom.callGameFunction(ToCallGame.LoginSuccess.getValue(), null);
		IxbetroHelper.statStepOfStartUp(StepStat.StepType.SDKLoginSuccess);
	}

	@Override
	public void login(Map<String, String> params, boolean isBackLogin) {
	}

	/**
	 * 获取选择的服务器json，存在的key请参考serversList中的条目，未找到时为null
	 */
	@Override
	public JSONObject getSelectServerInfo() {
		return serverMap.get(serverId);
	}

	/**
	 * 获取当前玩家信息，未设置时为null
	 */
	@Override
	public JSONObject getCurrentPlayerInfo() {
		return playerJson;
	}

	@Override
	public String getServerByKey(String key) {
		String value = null;
		JSONObject serverInfoJson = getSelectServerInfo();
		if(serverInfoJson != null){
			try {
				// getString throws when the key is absent, so a missing key yields null after
				// logging.
				value = serverInfoJson.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("LoginDelegate", "key:" + key, e);
			}
		}
		
		return value;
	}

	@Override
	public String getPlayerInfoByKey(String key) {
		String value = null;
		if(playerJson != null){
			try {
				// String.valueOf turns non-string values into text, so a numeric lvl of 12 comes
				// back as "12".
				value = String.valueOf(playerJson.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("LoginDelegate", "key:" + key, e);
			}
		}
		
		return value;
	}

	@Override
	public void setAllServerList(String serverJson) {
		try {
			// serverJson is assigned before the array is read, so getAllServerInfo returns it even
			// if later parsing fails.
			this.serverJson = new JSONObject(serverJson);
			JSONArray serverArray = this.serverJson.getJSONArray("serversList");
			for(int i = 0; i < serverArray.length(); ++i){
				JSONObject jsonObject = serverArray.getJSONObject(i);
				// An entry without an int "id" aborts the loop; earlier entries stay mapped and
				// the recharge URL below is not forwarded.
				this.serverMap.put(jsonObject.getInt("id"), jsonObject);
			}
			// The pay delegate starts fetching pay channels from this URL, so this call needs a
			// parsed server list first.
			MofangAPI.getPayDelegate().setPayChannelUrl(this.serverJson.getString("rechargeChannelUrl"));
		}
		catch (JSONException e) {
			e.printStackTrace();
			Log.e("LoginDelegate", "serverJson:" + serverJson, e);
		}
		
	}

	@Override
	public void setSelectServerId(int serverId) {
		this.serverId = serverId;
	}

	@Override
	public void setPlayerInfo(String playerJson) {
		try {
			// On a parse error the previous player JSON is kept.
			this.playerJson = new JSONObject(playerJson);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("LoginDelegate", "playerJson:" + playerJson, e);
		}
	}

	@Override
	public Map<String, String> loginParams() {
		return params;
	}

	@Override
	public JSONObject getAllServerInfo() {
		return serverJson;
	}

	@Override
	public JSONObject getSelectServerInfo(int serverId) {
		return serverMap.get(serverId);
	}

	public int getSelectedServerId() {
		return serverId;
	}
}
