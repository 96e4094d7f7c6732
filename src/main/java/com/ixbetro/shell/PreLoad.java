/*
 * Prefetches the server list and then the resource list for the chosen server, keeping both in
 * static strings for the getters. exe requests LoginSettingUrl from Config. On HTTP 200 the body
 * is stored, and the saved default server id picks an entry whose resUrl plus
 * "Resources/list.json" is fetched next. A failed server-list request falls back to
 * BackupLoginSettingUrl. The getters return "" until the matching request succeeds.
 */
package com.ixbetro.shell;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbetro.shell.utils.Log;
import com.ixbetro.util.HttpConnection;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 预加载服务器列表和资源列表 list.json
final public class PreLoad {

	// 获取serverList.json
	private static void requestServerList(String serverListUrl) {
		Log.i("PreLoad", "requestServerList ...BEGIN url=" + serverListUrl);
		// Appends the current milliseconds as a query so each request url differs and HTTP caches
		// cannot return an older copy.
		String urlStr = serverListUrl + "?t=" + System.currentTimeMillis();
		HttpConnection conn = HttpConnection.create(urlStr,
				new HttpConnection.CallbackListener() {
					@Override
					public void callBack(int responseCode, String result) {
						if (HttpURLConnection.HTTP_OK == responseCode) {
							_serverList = result;
							Log.i("PreLoad", "requestServerList SC_OK ...END");
							// A saved id that is not numeric makes parseInt throw inside this
							// callback.
							int defServerId = getDefServerId();
							String listUrl = getListJsonUrl(_serverList,
									defServerId);
							// Resources/list.json
							if (listUrl != null) {
								// resUrl is joined directly, so it needs its own trailing slash,
								// e.g. "cdn/v1/" yields "cdn/v1/Resources/list.json".
								requestListJson(listUrl.trim()
										+ "Resources/list.json");
							} else {
								Log.i("PreLoad",
										"requestServerList 错误的服务器列表！ ...END");
								// Clears the stored list when no resource url is found, so
								// getServerList does not report a list with no usable entry.
								_serverList = "";
							}

						} else {
							Log.e("PreLoad",
									"requestServerList ...END responseCode="
											+ responseCode);
							String backupUrl = Config.instance().getString(
									"BackupLoginSettingUrl", "");
							// Falls back to the backup url; when the backup itself fails it equals
							// serverListUrl, which ends the chain.
							if (!backupUrl.equals(serverListUrl)) {
								requestServerList(backupUrl);
							}
						}
					}
				});
		Map<String, String> headers = new HashMap<String, String>(1);
		headers.put("Accept-Encoding", "gzip, deflate");
		conn.setHeaders(headers);
		conn.exec(true);
	}

	// 获取list.json
	private static void requestListJson(String listUrl) {
		Log.i("PreLoad", "requestListJson ...BEGIN url=" + listUrl);
		String urlStr = listUrl + "?t=" + System.currentTimeMillis();
		HttpConnection conn = HttpConnection.create(urlStr,
				new HttpConnection.CallbackListener() {
					@Override
					public void callBack(int responseCode, String result) {
						if (HttpURLConnection.HTTP_OK == responseCode) {
							// Only a 200 reply overwrites the cached body; a failure leaves the
							// previous value, which is "" at first.
							_listJson = result;
							Log.i("PreLoad", "requestListJson SC_OK...END");
						} else {
							Log.e("PreLoad",
									"requestListJson ...END responseCode="
											+ responseCode);
						}
					}
				});
		Map<String, String> headers = new HashMap<String, String>(1);
		headers.put("Accept-Encoding", "gzip, deflate");
		conn.setHeaders(headers);
		conn.exec(true);
	}

	/**
	 * Returns the resUrl of the entry whose id equals serverId, otherwise the first entry's, and
	 * records the chosen id in _serverId. E.g. ids 3, 5, 7 with serverId 9 give entry 3's url and
	 * "3". An empty array returns null and leaves _serverId unchanged. A JSON error returns null,
	 * though _serverId may already hold the first id.
	 */
	private static String getListJsonUrl(String serversJson, int serverId) {
		String resUrl = null;
		try {
			JSONObject jobj = new JSONObject(serversJson);
			JSONArray jarr = jobj.getJSONArray("serversList");
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject j = jarr.getJSONObject(i);
				int id = j.getInt("id");
				if (id == serverId) {
					resUrl = j.getString("resUrl");
					_serverId = String.valueOf(id);
					Log.i("PreLoad", "resUrl=" + resUrl);
					return resUrl;
				} else if (i == 0) {
					_serverId = String.valueOf(id);
					resUrl = j.getString("resUrl");
				}
			}
		} catch (JSONException e) {
			resUrl = null;
			e.printStackTrace();
			Log.e("PreLoad", "getListJsonUrl Error! serverId=" + serverId, e);
		}
		Log.i("PreLoad", "resUrl=" + resUrl);
		return resUrl;
	}
	
	private static int getDefServerId() {
		SharedPreferences prefs = IxbetroHelper.getActivity().getSharedPreferences(
				"Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		// Reads the id the Cocos2dx layer saved; "0" is used when none is stored.
		String defServerId = prefs.getString("defServerId", "0");
		Log.i("PreLoad", "getDefServerId defServerId=" + defServerId);
		return Integer.parseInt(defServerId);
	}

	public static void exe() {
		Log.i("PreLoad", "exe ...BEGIN");
		String serverListUrl = Config.instance().getString("LoginSettingUrl", "");
		requestServerList(serverListUrl);
	}

	private static String _serverList = "";
	private static String _listJson = "";
	private static String _serverId = "";

	public static String getServerList() {
		return _serverList;
	}
	
	public static String getListJson() {
		return _listJson;
	}
	
	public static String getResUrlServerId() {
		return _serverId;
	}
}
