/*
 * Writes each text the game sends to the debug log under the tag "Lua" and replies empty.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.Log;

/**
 * 输出游戏的文本信息
 */
public class LoggerListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		Log.d("Lua", data);
		return "";
	}
}
