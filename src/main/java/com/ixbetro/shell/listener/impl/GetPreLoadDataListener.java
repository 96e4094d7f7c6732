/*
 * Returns the preloaded server list, resource list JSON and resource-URL server id from PreLoad as
 * one JSON object under the keys serverList, listJson and resUrlServerId.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.PreLoad;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.Log;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取预加载的服务器列表和资源列表
 */
public class GetPreLoadDataListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		JSONObject json = new JSONObject();
		try {
			json.put("serverList", PreLoad.getServerList());
			json.put("listJson", PreLoad.getListJson());
			json.put("resUrlServerId", PreLoad.getResUrlServerId());
		} catch (JSONException e) {
			Log.e("GetPreLoadDataListener", "", e);
		}
		return json.toString();
	}
}
