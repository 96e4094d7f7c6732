/*
 * Relays screen-on and screen-off broadcasts to a single ScreenStatusListener: registering stores
 * the listener and subscribes the receiver on the given context, and unregistering removes both.
 */
package com.ixbetro.shell.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕的点亮和关闭
 */
public class ScreenObserverService {

	public interface ScreenStatusListener {
		void on();

		void off();
	}

	private final Context context;
	private ScreenStatusListener listener;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				listener.on();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				listener.off();
			}
		}
	};

	public ScreenObserverService(Context context) {
		this.context = context;
	}

	public void registerScreenListener(ScreenStatusListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(receiver, filter);
	}

	public void unregisterScreenListener() {
		// The listener doubles as the registered flag, so a second unregister does nothing instead
		// of unregisterReceiver throwing for an unknown receiver.
		if (listener != null) {
			context.unregisterReceiver(receiver);
			listener = null;
		}
	}
}
