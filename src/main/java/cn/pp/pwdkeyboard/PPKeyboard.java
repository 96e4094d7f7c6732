/*
 * Six-digit password keyboard shown in an AlertDialog, keeping each digit as encrypted bytes. The
 * constructor loads the native encryption library, attaches a KeyboardCallback to the
 * KeyboardLayout from getInstance and builds the dialog; if library setup fails, the dialog stays
 * null and pwdKeyboardShow throws. On dismissal the listener receives the encoded password, or an
 * empty string when fewer than six digits were entered.
 */
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pp.custom.PwdKeyboardException;
import cn.pp.layout.KeyboardLayout;

import java.util.Vector;

public class PPKeyboard {
	private Activity activity;
	InitKeyboard initializer;
	Vector<byte[]> digits;
	byte[] pwdBytes;
	private AlertDialog dialog;
	KeyboardLayout keyboardLayout;

	int maxLength = 5;
	/**
	 * Must be set through setOnPwdKeyboardListener before any key press or dismissal, since
	 * dismissWithResult and the key callbacks call it without a null check.
	 */
	IPwdKeyboard listener = null;

	public PPKeyboard(Activity activity) {
		initialize(activity);
		bindKeyboardLayout(activity);
		setupDialog();
	}

	private void setupDialog() {
		if (activity == null)
			return; // 初始化失败：dialog 保持为空，显示时报未初始化
		dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.setOnShowListener(new DialogShowListener(this));
		dialog.setOnKeyListener(new KeyDismissListener(this));
	}

	/**
	 * Cancel codes seen here are 3 from Back and 4 from pwdKeyboardDismiss and pwdKeyboardShow;
	 * KeyboardCallback passes its own type through.
	 */
	void dismissWithResult(int cancelCode) {
		if (digits.size() < 6) {
			listener.onDismiss("", digits.size(), cancelCode);
		} else {
			listener.onDismiss(initializer.encodePwd(collectEncrypted()),
					digits.size(), cancelCode);
		}
		dialog.dismiss();
	}

	private void initialize(Activity activity) {
		initializer = new InitKeyboard();
		String libraryPath = "/data/data/" + activity.getPackageName()
				+ "/files/libpp_encrypt.so";
		// A nonzero result means failure; activity, digits and pwdBytes then stay null, which is
		// how setupDialog detects the failure.
		if (initializer.initialize(libraryPath, activity) != 0) {
            Toast.makeText(activity, "密码键盘初始化错误，请重试！",
                    Toast.LENGTH_LONG).show();
		} else {
			InitKeyboard.loadLibrary(activity, libraryPath);

			this.activity = activity;
			digits = new Vector<byte[]>();
			pwdBytes = new byte[6];

		}
	}

	void dismissIfShowing(int cancelCode) {
		if (dialog != null && dialog.isShowing()) {
			dismissWithResult(cancelCode);
		}
	}

	private void bindKeyboardLayout(Activity activity) {
		keyboardLayout = KeyboardLayout.getInstance();
		keyboardLayout.setKeyCallback(new KeyboardCallback(this));
	}

	final byte[] collectEncrypted() {
		int size = digits.size();
		byte[] encrypted = new byte[size];
		for (int i = 0; i < size; i++) {
			// Each entry is copied starting at offset i, so one-byte entries give one byte per
			// digit in input order.
			System.arraycopy(digits.get(i), 0, encrypted, i,
					digits.get(i).length);
		}
		return encrypted;
	}
	
	public String getCreditInfoEncrypt(String creditStr) {
		return initializer.encryptInfo(creditStr.getBytes());
	}

	public boolean isPwdKeyboardShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void pwdKeyboardDismiss() {
		if (dialog != null && dialog.isShowing()) {
			dismissWithResult(4);
		}
	}

	public void pwdKeyboardShow() throws PwdKeyboardException {
		boolean isLandScape = false;
		if (dialog == null) {
			throw new PwdKeyboardException("PPKeyboard is not initialized");
		}
		// Any dialog already showing is dismissed first with code 4, which reports its result
		// before the new one opens.
		dismissIfShowing(4);

		int orientation = activity.getResources().getConfiguration().orientation;
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			isLandScape = false;
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			isLandScape = true;
			break;
		}

		LinearLayout keyboard = keyboardLayout.createLayout(activity, isLandScape);
		if (keyboard == null)
			throw new PwdKeyboardException("PPKeyboard is not initialized");
		// show() comes before setContentView because AlertDialog installs its own content when
		// first shown, and that would replace a view set earlier.
		dialog.show();
		dialog.setContentView(keyboard);

		// Entered digits persist between shows, so the dots for them are redrawn.
		for (int i = 0; i < digits.size(); i++) {
			keyboardLayout.dotViews[i].setImageDrawable(keyboardLayout.getDotDrawable());
		}
		if (digits.size() < 6) {
			keyboardLayout.confirmButton.setEnabled(false);
		}
	}

	public void setOnPwdKeyboardListener(IPwdKeyboard callback) {
		listener = callback;
	}
}
