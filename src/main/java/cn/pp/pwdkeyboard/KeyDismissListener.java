/*
 * Treats the Back key in the password dialog as a cancel with code 3.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener implements DialogInterface.OnKeyListener {
	final PPKeyboard keyboard;
	
	KeyDismissListener(PPKeyboard keyboard){
		this.keyboard = keyboard;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			keyboard.dismissWithResult(3);
		}
		// Returning false leaves the key unconsumed, so the dialog still handles Back itself.
		return false;
	}

}
