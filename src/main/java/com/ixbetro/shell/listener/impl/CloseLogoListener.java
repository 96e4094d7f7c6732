/*
 * Closes the startup logo view on the current activity. The data argument is ignored and the reply
 * is empty.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 关闭开机 logo
 */
public class CloseLogoListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		IxbetroHelper.getActivity().closeLogoView();
		return "";
	}
}
