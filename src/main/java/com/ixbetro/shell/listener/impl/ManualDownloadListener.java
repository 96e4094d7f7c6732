/*
 * Opens the selected server's apkUrl through an ACTION_VIEW intent started from the current
 * activity.
 */
package com.ixbetro.shell.listener.impl;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.MofangAPI;

/**
 * 手动更新：用浏览器打开所选服务器的安装包地址
 */
public class ManualDownloadListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		try {
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(MofangAPI.getLoginDelegate().getServerByKey("apkUrl")));
			IxbetroHelper.getActivity().startActivity(it);
		} catch (Exception e) {
			MofangAPI.getCommonDelegate().showToast("无法打开浏览器", Toast.LENGTH_LONG);
		}
		return "";
	}
}
