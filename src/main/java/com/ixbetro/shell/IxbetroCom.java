/*
 * Bridges the Lua game layer and the Java shell. Lua registers a callback handle through
 * callShellFunction(type, int), and the first registration sends StartUp. callGameFunction
 * delivers "type@BR@json" strings to that callback after hopping from the UI thread to the GL
 * thread. callShellFunction(type, json) dispatches Lua requests to listeners looked up by type.
 */
package com.ixbetro.shell;

import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.ixbetro.shell.utils.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public final class IxbetroCom {

	/**
	 * Lua callback handle; 0 means none, and callGameFunction drops every message until
	 * registration sets it.
	 */
	private static int _luaFunction = 0;
	private static AtomicBoolean _gameStartUp = new AtomicBoolean(false);

	private static void regesiterCallGameFunction(final int luaFunction) {
		_luaFunction = luaFunction;
		if (!_gameStartUp.get()) {
			callGameStartUp();
		}
	}

	private static void callGameStartUp() {
		_gameStartUp.set(true);
		runOnLuaThread(new Runnable() {
			@Override
			public void run() {
				Log.d("IxbetroCom", "callGameFunction "
						+ "type=ToGame_StartUp" + " " + "########## thread.id="
						+ Thread.currentThread().getId());
				Cocos2dxLuaJavaBridge
						.callLuaFunctionWithString(_luaFunction,
								ToCallGame.StartUp.getValue() + "@BR@");
			}
		});
	}

	/**
	 * Posts to the UI thread and from there onto the GL thread, where the Lua bridge calls are
	 * made.
	 */
	private static void runOnLuaThread(final Runnable runnable) {
		IxbetroHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IxbetroHelper.getActivity().runOnGLThread(
						runnable);
			}
		});
	}

	public static void callGameFunction(final String type,
			final String jsonResult) {
		if (_luaFunction == 0) {
			return;
		}
		String json = "";
		// Null or blank input becomes ""; otherwise the trimmed text is sent, e.g. "  {} " becomes
		// "{}" and the message is "type@BR@{}".
		if (jsonResult != null && !jsonResult.trim().equals("")) {
			json = jsonResult.trim();
		}
		final String jsonParams = json;
		// The first StartUp is sent by callGameStartUp with an empty payload, so jsonParams is
		// ignored; later StartUp calls pass through like any other type.
		if (!_gameStartUp.get() && ToCallGame.StartUp.getValue().equals(type)) {
			callGameStartUp();
			return;
		}
		runOnLuaThread(new Runnable() {
			@Override
			public void run() {
				Log.d("IxbetroCom", "callGameFunction "
						+ "########## > " + "thread.id="
						+ Thread.currentThread().getId() + " " + "type=" + type
						+ " " + "jsonParams=" + jsonParams);
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunction,
						type + "@BR@" + jsonParams);
			}
		});
	}

	public static String callShellFunction(final String type,
			final String jsonParams) {
		Log.d("IxbetroCom", "callShellFunction " + "type=" + type + " "
				+ "jsonParams=" + jsonParams);
		ToCallShell callType = ToCallShell.getCallType(type);
		return ToCallShellListenerRegister.getCallShell(callType).toCall(
				jsonParams);
	}

	public static String callShellFunction(final String type,
			final int luaFunCallback) {
		Log.d("IxbetroCom", "callShellFunction " + "type=" + type + " "
				+ "jsonParams=" + luaFunCallback);
		// Only this type is acted on; every other type is ignored, and all calls return "".
		// Registering again after StartUp was sent only replaces the handle.
		if ("ToShell_Register_callGameFunction".equals(type)) {
			regesiterCallGameFunction(luaFunCallback);
		}
		return "";
	}
}
