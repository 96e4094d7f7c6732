package cn.pp.pwdkeyboard;

class KeyboardCallback implements KeyCallback {
	final PPKeyboard owner;
	
	KeyboardCallback(PPKeyboard p){
		this.owner=p;
	}
	@Override
	public void onCancel(int type) {
		owner.dismissIfShowing(type);
	}

	@Override
	public void onDelete() {
		owner.keyboardLayout.confirmButton.setEnabled(false);
		int size = owner.digits.size();
		if (size > 0) {
			owner.keyboardLayout.dotViews[(size - 1)].setImageDrawable(null);
			if (owner.digits.size() > 1) {
				owner.digits.remove(owner.digits.size() - 1);
				System.arraycopy(new byte[6], 0, owner.pwdBytes, 0, 6);
				System.arraycopy(owner.collectEncrypted(), 0,
						owner.pwdBytes, 0,
						owner.collectEncrypted().length);
			} else if (owner.digits.size() == 1) {
				owner.digits.clear();
			}
			owner.listener.onPwdChange(owner.digits.size() + 1,
					owner.digits.size());
		}
	}

	@Override
	public void onDigit(String digit) {
		int size = owner.digits.size();
		if (size < 6) {
			owner.keyboardLayout.confirmButton.setEnabled(false);
			if (size == 0) {
				System.arraycopy(new byte[6], 0, owner.pwdBytes, size,
						6);
			}
			System.arraycopy(digit.getBytes(), 0, owner.pwdBytes,
					size, digit.getBytes().length);
			byte[] dataArr = owner.initializer.encryptBytes(owner.pwdBytes, 1);
			System.arraycopy(dataArr, 0, owner.pwdBytes, size,
					dataArr.length);
			owner.digits.add(dataArr);
			owner.keyboardLayout.dotViews[size]
					.setImageDrawable(owner.keyboardLayout.getDotDrawable());
			owner.listener.onPwdChange(owner.digits.size() - 1,
					owner.digits.size());
			if (owner.digits.size() == 6) {
				owner.keyboardLayout.confirmButton.setEnabled(true);
			}
		} else {
			owner.keyboardLayout.confirmButton.setEnabled(true);
		}
	}

}
