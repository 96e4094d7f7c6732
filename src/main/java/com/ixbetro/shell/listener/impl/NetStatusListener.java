/*
 * Reports the active network to the game as one of the strings "none", "wifi" or "mobile".
 */
package com.ixbetro.shell.listener.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 当前网络：wifi、mobile 或 none
 */
public class NetStatusListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		ConnectivityManager cm = (ConnectivityManager) IxbetroHelper.getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as "none".
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Every connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
		// "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
