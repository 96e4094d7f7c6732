/*
 * Answers the game with a JSON object of every public field of Config, read reflectively from
 * Config.instance(), plus the game name set through putGameName.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.Config;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.Log;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 获取配置：Config 的公开配置项和游戏名
 */
public class GetConfigListener implements IToCallListener {

	/**
	 * Stays empty until putGameName runs, so an earlier request reports an empty gameName.
	 */
	private String gameName = "";

	public void putGameName(String gameName) {
		this.gameName = gameName;
	}

	@Override
	public String toCall(String data) {
		JSONObject json = new JSONObject();
		try {
			// A reflection failure ends the loop, and the catch returns the fields put so far,
			// possibly without gameName.
			for (Field field : Config.class.getFields()) {
				json.put(field.getName(), field.get(Config.instance()));
			}
			json.put("gameName", gameName);
		} catch (Exception e) {
			Log.e("GetConfigListener", "", e);
		}
		return json.toString();
	}
}
