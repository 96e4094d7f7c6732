/*
 * The host's part under Robolectric: what Android itself does for the app and nothing more.
 */
package com.ixbetro.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ixbetro.components.update.UpdateService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

public class Host {

	/** Binds UpdateService as Android binds it: a created service whose onBind answers the binder. */
	public static UpdateService bindUpdateService(Application app) {
		UpdateService service = Robolectric.setupService(UpdateService.class);
		Intent intent = new Intent(app, UpdateService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, UpdateService.class), service.onBind(intent));
		return service;
	}

	/**
	 * Starts the app as Android does: the application from the manifest is already made;
	 * UpdateService is bound, then the launcher activity is created, started and resumed.
	 */
	public static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// frames come with the display's clock, as on a device, not all at once
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		bindUpdateService(app);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(main, launch).setup().get();
	}

	/** Lets ms of the main thread's time pass (animations, delayed posts), letting other threads work too. */
	public static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(1);
		}
	}
}
