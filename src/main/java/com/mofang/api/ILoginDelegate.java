/*
 * Login state kept for the SDK: login calls, plus the server list, selected server id and player
 * JSON reported by the game, read back as JSON or by key.
 */
package com.mofang.api;

import java.util.Map;

import org.json.JSONObject;

public interface ILoginDelegate {

	void login(Map<String, String> params);

	void login(Map<String, String> params, boolean isBackLogin);

	JSONObject getSelectServerInfo();

	JSONObject getSelectServerInfo(int serverId);

	JSONObject getCurrentPlayerInfo();

	JSONObject getAllServerInfo();

	String getServerByKey(String key);

	String getPlayerInfoByKey(String key);

	void setAllServerList(String serverJson);

	void setSelectServerId(int serverId);

	void setPlayerInfo(String playerJson);

	Map<String, String> loginParams();
}
