/*
 * Stand-in for the Lua game's side of the Cocos2d-x bridge: prints each message the game
 * receives and keeps it where a test can read it.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

	private static final List<String> messages = new ArrayList<String>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		synchronized (messages) {
			messages.add(value);
		}
		System.out.println("[game " + luaFunctionId + "] " + value);
		return 0;
	}

	/** The messages received so far, oldest first. */
	public static List<String> received() {
		synchronized (messages) {
			return new ArrayList<String>(messages);
		}
	}

	public static void clear() {
		synchronized (messages) {
			messages.clear();
		}
	}
}
