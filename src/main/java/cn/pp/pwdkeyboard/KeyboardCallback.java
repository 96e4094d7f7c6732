/*
 * Applies key presses from the keyboard layout to the PPKeyboard's six-digit entry. It stores each
 * digit's encrypted bytes, keeps the dot indicators and the confirm button in step, and reports
 * count changes to the listener.
 */
package cn.pp.pwdkeyboard;

class KeyboardCallback implements KeyCallback {
	final PPKeyboard keyboard;
	
	KeyboardCallback(PPKeyboard keyboard){
		this.keyboard = keyboard;
	}
	@Override
	public void onCancel(int type) {
		keyboard.dismissIfShowing(type);
	}

	@Override
	public void onDelete() {
		keyboard.keyboardLayout.confirmButton.setEnabled(false);
		int size = keyboard.digits.size();
		if (size > 0) {
			keyboard.keyboardLayout.dotViews[(size - 1)].setImageDrawable(null);
			if (keyboard.digits.size() > 1) {
				keyboard.digits.remove(keyboard.digits.size() - 1);
				// Zeroes pwdBytes and then rebuilds it from the remaining encrypted entries, so it
				// matches the shortened list.
				System.arraycopy(new byte[6], 0, keyboard.pwdBytes, 0, 6);
				System.arraycopy(keyboard.collectEncrypted(), 0,
						keyboard.pwdBytes, 0,
						keyboard.collectEncrypted().length);
			} else if (keyboard.digits.size() == 1) {
				keyboard.digits.clear();
			}
			// Reports (old count, new count); deleting the third digit sends (3, 2).
			keyboard.listener.onPwdChange(keyboard.digits.size() + 1,
					keyboard.digits.size());
		}
	}

	@Override
	public void onDigit(String digit) {
		int size = keyboard.digits.size();
		if (size < 6) {
			keyboard.keyboardLayout.confirmButton.setEnabled(false);
			if (size == 0) {
				System.arraycopy(new byte[6], 0, keyboard.pwdBytes, size,
						6);
			}
			// The digit's bytes go in at index size, the whole buffer is encrypted in mode 1, and
			// the result is written back at the same index and kept as this digit's entry.
			System.arraycopy(digit.getBytes(), 0, keyboard.pwdBytes,
					size, digit.getBytes().length);
			byte[] dataArr = keyboard.initializer.encryptBytes(keyboard.pwdBytes, 1);
			System.arraycopy(dataArr, 0, keyboard.pwdBytes, size,
					dataArr.length);
			keyboard.digits.add(dataArr);
			keyboard.keyboardLayout.dotViews[size]
					.setImageDrawable(keyboard.keyboardLayout.getDotDrawable());
			keyboard.listener.onPwdChange(keyboard.digits.size() - 1,
					keyboard.digits.size());
			if (keyboard.digits.size() == 6) {
				keyboard.keyboardLayout.confirmButton.setEnabled(true);
			}
		} else {
			keyboard.keyboardLayout.confirmButton.setEnabled(true);
		}
	}

}
