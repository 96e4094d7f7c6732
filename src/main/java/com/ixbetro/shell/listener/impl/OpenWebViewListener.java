/*
 * Opens the URL given as data in a WebView laid over the game, built from the "webview" layout and
 * ids looked up by name in the app's package; its "close" button hides the overlay again. The
 * activity's open-web flag is set while it shows and cleared on close.
 */
package com.ixbetro.shell.listener.impl;

import android.view.View;
import android.webkit.WebView;

import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 在游戏上层打开网页，data 为网址
 */
public class OpenWebViewListener implements IToCallListener {

	private final BaseActivity activity;

	public OpenWebViewListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public String toCall(final String url) {
		// Views may only be touched on the UI thread, so the work is posted and toCall returns
		// empty before the page has started loading.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String pkg = activity.getPackageName();
				final View view = activity.getLayoutInflater().inflate(
						activity.getResources().getIdentifier("webview", "layout", pkg), null);
				WebView webView = (WebView) view.findViewById(activity.getResources().getIdentifier("webview", "id", pkg));
				view.findViewById(activity.getResources().getIdentifier("close", "id", pkg))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								activity.hideView(view);
								activity.setOpenWeb(false);
							}
						});
				activity.showView(view);
				activity.setOpenWeb(true);
				webView.loadUrl(url);
			}
		});
		return "";
	}
}
