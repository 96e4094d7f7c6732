/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): it builds the
 * framelayout holding the game's view and runs "GL thread" work at once, on the caller's thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	private static Context sContext;

	protected FrameLayout framelayout;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		onCreating(savedInstanceState);
		framelayout = new FrameLayout(this);
		framelayout.addView(onCreateView());
		setContentView(framelayout);
	}

	/** Called before the engine's view is made. */
	protected void onCreating(Bundle savedInstanceState) {
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/** The activity's own resume, without the engine's. */
	protected void _onResume() {
		super.onResume();
	}

	/** The activity's own pause, without the engine's. */
	protected void _onPause() {
		super.onPause();
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
