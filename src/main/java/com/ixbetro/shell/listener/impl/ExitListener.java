/*
 * Runs the exit flow on the main thread. If the activity turns off the default view, it shows its
 * own exit view; otherwise a confirm dialog finishes the activity on OK and simply closes on
 * cancel. The empty reply is returned before the user answers.
 */
package com.ixbetro.shell.listener.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 退出游戏：默认的退出确认框，或由 activity 自己显示
 */
public class ExitListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				final BaseActivity activity = IxbetroHelper.getActivity();
				if (!activity.isShowDefaultExitView()) {
					activity.showExitView();
					return;
				}
				new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.finish();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		return "";
	}
}
