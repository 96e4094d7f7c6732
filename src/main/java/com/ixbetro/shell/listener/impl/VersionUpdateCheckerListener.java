/*
 * Runs the version check once the game picks a server. The server is selected by id, and the
 * installed version is compared with the server's clientVer. The game is then told either to show
 * the update dialog or to end the check. An exception inside the try also ends the check.
 */
package com.ixbetro.shell.listener.impl;

import android.widget.Toast;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.utils.Log;
import com.ixbetro.util.StringUtil;
import com.mofang.api.MofangAPI;

import org.json.JSONObject;

/**
 * 选定服务器后检查版本：有新版本时通知游戏显示更新框，否则结束检查
 */
public class VersionUpdateCheckerListener implements IToCallListener {

	@Override
	public String toCall(String serverId) {
		// An empty id only shows a toast, and no EndCheckUpdate is sent.
		if (StringUtil.isEmpty(serverId)) {
			MofangAPI.getCommonDelegate().showToast("检查版本更新必须要有服务器id", Toast.LENGTH_SHORT);
			return "";
		}
		MofangAPI.getLoginDelegate().setSelectServerId(Integer.valueOf(serverId));
		JSONObject server = MofangAPI.getLoginDelegate().getSelectServerInfo();
		try {
			String newVersion = server.getString("clientVer");
			String oldVersion = IxbetroHelper.getVersion();
			// A true result from StringUtil.compare(old, new) offers the update, and the new
			// version is kept in IxbetroHelper.newVersion first.
			if (StringUtil.compare(oldVersion, newVersion)) {
				IxbetroHelper.newVersion = newVersion;
				IxbetroHelper._statStepOfStartUp(StepStat.StepType.APKVersionUpdate);
				JSONObject versions = new JSONObject();
				versions.put("curVersion", oldVersion);
				versions.put("newVersion", newVersion);
				// The game receives both versions as JSON, with the keys curVersion and
				// newVersion.
				IxbetroCom.callGameFunction(ToCallGame.ShowVersionUpdateDlg.getValue(), versions.toString());
			} else {
				IxbetroCom.callGameFunction(ToCallGame.EndCheckUpdate.getValue(), null);
			}
		} catch (Exception e) {
			// This also covers a server entry without clientVer, since getString throws
			// JSONException, and the server JSON is logged.
			Log.e("VersionUpdateCheckerListener", "serverId:" + serverId + " server:" + server, e);
			IxbetroCom.callGameFunction(ToCallGame.EndCheckUpdate.getValue(), null);
		}
		return "";
	}
}
