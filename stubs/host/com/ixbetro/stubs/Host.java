/*
 * The host's part under Robolectric: what Android itself does for the app and nothing more.
 */
package com.ixbetro.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ixbetro.components.update.UpdateService;

import org.robolectric.Robolectric;

public class Host {

	/** Binds UpdateService as Android binds it: a created service whose onBind answers the binder. */
	public static UpdateService bindUpdateService(Application app) {
		UpdateService service = Robolectric.setupService(UpdateService.class);
		Intent intent = new Intent(app, UpdateService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, UpdateService.class), service.onBind(intent));
		return service;
	}
}
