package cn.pp.pwdkeyboard;

import android.content.DialogInterface;

/** 键盘关闭后清空已输入的密码 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	final PPKeyboard owner;

	DialogDismissListener(PPKeyboard p) {
		this.owner = p;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.digits.clear();
		System.arraycopy(new byte[6], 0, owner.pwdBytes, 0, 6);
	}
}
