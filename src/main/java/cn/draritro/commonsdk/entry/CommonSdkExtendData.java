/*
 * Collects role data as string values in one JSONObject, and toString returns that object's JSON
 * text, which is what the manager posts. Setting the same key twice keeps the last value, and a
 * null value is stored as the text "null".
 */
package cn.draritro.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报给 3K 平台的角色信息，toString 为上报的 JSON
 */
public class CommonSdkExtendData {

	private final JSONObject data = new JSONObject();

	private void put(String key, String value) {
		try {
			data.put(key, String.valueOf(value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setRoleId(String roleId) { put("roleId", roleId); }

	public void setRoleName(String roleName) { put("roleName", roleName); }

	public void setRoleLevel(String roleLevel) { put("roleLevel", roleLevel); }

	/**
	 * Stores under the key "serverId", not under the setter's spelling; setServceName likewise
	 * uses "serverName".
	 */
	public void setServceId(String servceId) { put("serverId", servceId); }

	public void setServceName(String servceName) { put("serverName", servceName); }

	public void setVipLevel(String vipLevel) { put("vipLevel", vipLevel); }

	public void setUserMoney(String userMoney) { put("userMoney", userMoney); }

	@Override
	public String toString() {
		return data.toString();
	}
}
