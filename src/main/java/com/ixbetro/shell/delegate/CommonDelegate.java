/*
 * Implements the game's common UI delegate: toasts and one reused progress dialog, with every call
 * posted to the main thread through IxbetroHelper. showWaitView cancels any earlier hide timer and
 * schedules a new one, so the latest call sets the timeout.
 */
package com.ixbetro.shell.delegate;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixbetro.shell.IxbetroHelper;
import com.mofang.api.ICommonDelegate;

public class CommonDelegate implements ICommonDelegate {

	private ProgressDialog waitView = null;

	/**
	 * A single runnable instance, so removeCallbacks can find and cancel an earlier delayed hide.
	 */
	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			if (waitView != null && waitView.isShowing()) {
				waitView.dismiss();
			}
		}
	};

	@Override
	public void showToast(final String msg, final int duration) {
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(IxbetroHelper.getActivity(), msg, duration).show();
			}
		});
	}

	@Override
	public void showWaitView(final int seconds) {
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				if (waitView == null) {
					waitView = new ProgressDialog(IxbetroHelper.getActivity());
					waitView.setMessage("请稍候...");
					waitView.setCancelable(false);
				}
				waitView.show();
				IxbetroHelper.getHandler().removeCallbacks(hide);
				// Example: 5 seconds gives 5000 ms. The long multiply keeps large second counts
				// from overflowing an int.
				IxbetroHelper.getHandler().postDelayed(hide, seconds * 1000L);
			}
		});
	}

	@Override
	public void hideWaitView() {
		// A delayed hide may still be pending after this. When it runs, it finds the dialog not
		// showing and does nothing.
		IxbetroHelper.sendToMainThread(hide);
	}
}
