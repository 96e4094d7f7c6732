/*
 * Holds one shared login result whose public fields are filled by callers and turned into JSON by
 * toString. Null string fields are written as the text "null" through String.valueOf.
 */
package cn.draritro.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果，toString 为回调给游戏的 JSON
 */
public class CommonBackLoginInfo {

	/**
	 * There is a single shared instance, so each later login overwrites the fields left by the
	 * earlier one.
	 */
	private static CommonBackLoginInfo instance;

	public int statusCode;
	public String timestamp;
	public String userId;
	public String userName;

	public static synchronized CommonBackLoginInfo getInstance() {
		if (instance == null) {
			instance = new CommonBackLoginInfo();
		}
		return instance;
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("statusCode", statusCode);
			json.put("timestamp", String.valueOf(timestamp));
			json.put("userId", String.valueOf(userId));
			json.put("userName", String.valueOf(userName));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
