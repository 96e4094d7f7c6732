/*
 * When the keyboard dialog appears, sets its window gravity to the bottom and its layout to full
 * screen width, with the height fitted to its content.
 */
package cn.pp.pwdkeyboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** 键盘显示在屏幕底部，占满宽度 */
class DialogShowListener implements DialogInterface.OnShowListener {
	final PPKeyboard keyboard;

	DialogShowListener(PPKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		Window window = ((Dialog) dialog).getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
