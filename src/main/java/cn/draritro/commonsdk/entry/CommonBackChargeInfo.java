/*
 * Serializes a charge result as JSON with statusCode and desc. A null desc becomes the text "null"
 * through String.valueOf, and a JSONException is only printed.
 */
package cn.draritro.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值结果，toString 为回调给游戏的 JSON
 */
public class CommonBackChargeInfo {

	public int statusCode;
	public String desc;

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("statusCode", statusCode);
			json.put("desc", String.valueOf(desc));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
