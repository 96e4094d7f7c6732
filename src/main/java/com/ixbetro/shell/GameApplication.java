/*
 * Application subclass that keeps a static handle to the running Application for code that needs a
 * Context, and starts CommonSdkManger during app startup.
 */
package com.ixbetro.shell;

import android.app.Application;
import android.content.Context;

import cn.draritro.commonsdk.CommonSdkManger;

import com.ixbetro.util.Logger;

public class GameApplication extends Application {

	private static Application _instance;

	public static Context getContext() {
		return _instance;
	}

	/**
	 * Lets another Application be stored as the shared context when this class is created by hand.
	 */
	public GameApplication(Application application) {
		_instance = application;
		Logger.e("ShellApplication", "fuck all your family!!!!-1");
	}

	public GameApplication() {
	}

	@Override
	public void onCreate() {
		CommonSdkManger.getInstance().initGamesApi(this);
		super.onCreate();
		_instance = this;
		Logger.e("ShellApplication", "fuck all your family!!!!-2");
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		// attachBaseContext runs before onCreate, so the plugin setup with the base context
		// happens before initGamesApi.
		CommonSdkManger.getInstance().initPluginInAppcation(base);
		super.attachBaseContext(base);
	}

}
