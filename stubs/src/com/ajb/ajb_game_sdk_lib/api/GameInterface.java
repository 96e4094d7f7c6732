/*
 * Stand-in for the AnJuBao game SDK's sign-in state (a sign-in service, not rebuilt):
 * answers the id a test or the start signed in, 0 when none.
 */
package com.ajb.ajb_game_sdk_lib.api;

import android.content.Context;

public class GameInterface {

	private static int dyId = 0;

	public static void setDyId(int id) {
		dyId = id;
	}

	public static int getDyId(Context context) {
		return dyId;
	}
}
