/*
 * Wipes a PPKeyboard's typed input whenever its dialog closes: empties the digit list and zeroes
 * the first six bytes of pwdBytes.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;

/** 键盘关闭后清空已输入的密码 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	final PPKeyboard keyboard;

	DialogDismissListener(PPKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		keyboard.digits.clear();
		System.arraycopy(new byte[6], 0, keyboard.pwdBytes, 0, 6);
	}
}
