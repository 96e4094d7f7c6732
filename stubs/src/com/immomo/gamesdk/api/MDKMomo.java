/*
 * Stand-in for the MoMo game SDK (sign-in is not rebuilt): login starts MoMo's sign-in for
 * result 122; loginWithAuth reads that result's user ("userId", "name") into the listener.
 */
package com.immomo.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

import com.immomo.gamesdk.bean.MDKPersional;

public class MDKMomo {

	public static final String ACTION_LOGIN = "com.immomo.gamesdk.LOGIN";
	public static final int LOGIN_REQUEST = 122;

	private static final MDKMomo instance = new MDKMomo();

	public static MDKMomo defaultMDKMomo() {
		return instance;
	}

	public void login(LoginListener listener, Activity activity) {
		activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST);
	}

	public void loginWithAuth(int requestCode, int resultCode, Intent data, LoginListener listener,
			Activity activity) {
		if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("userId") != null) {
			listener.onSuccess(new MDKPersional(data.getStringExtra("userId"), data.getStringExtra("name")));
		} else {
			listener.onError(resultCode, "login not authorised");
		}
	}

	public void appBecomeActive() {
	}

	public void appBecomeBackgroud() {
	}
}
