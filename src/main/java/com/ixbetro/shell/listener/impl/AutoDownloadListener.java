/*
 * Starts an in-game update from the selected server's info, passing its apkUrl and backupApkUrl to
 * IxbetroUpdate.beginUpdate. If either key is missing, the whole server object is logged and the
 * update is skipped; the reply is always empty.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroUpdate;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.Log;
import com.mofang.api.MofangAPI;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动更新：在游戏内下载所选服务器的安装包
 */
public class AutoDownloadListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		JSONObject server = MofangAPI.getLoginDelegate().getSelectServerInfo();
		try {
			IxbetroUpdate.beginUpdate(server.getString("apkUrl"), server.getString("backupApkUrl"));
		} catch (JSONException e) {
			Log.e("AutoDownloadListener", "server:" + server, e);
		}
		return "";
	}
}
