package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener implements DialogInterface.OnKeyListener {
	final PPKeyboard owner;
	
	KeyDismissListener(PPKeyboard p){
		this.owner=p;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.dismissWithResult(3);
		}
		return false;
	}

}
