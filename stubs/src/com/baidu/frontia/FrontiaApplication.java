/*
 * Stand-in for Baidu's push SDK (a push service, not rebuilt): initialising it does nothing.
 */
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

	public static void initFrontiaApplication(Context context) {
	}
}
