/*
 * Holds event parameters as string pairs in a HashMap: a repeated key overwrites, and a missing
 * key reads as null.
 */
package com.mofang.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件参数：字符串键值
 */
public class EventArgs {

	private final Map<String, String> data = new HashMap<String, String>();

	public void addEventData(String key, String value) {
		data.put(key, value);
	}

	public String getEventData(String key) {
		return data.get(key);
	}

	public boolean isEmpty() {
		return data.isEmpty();
	}

	/**
	 * Copies the entries into a new map, so later adds on either instance do not affect the other.
	 */
	@Override
	public EventArgs clone() {
		EventArgs e = new EventArgs();
		e.data.putAll(data);
		return e;
	}
}
