/*
 * Receives keypad presses from KeyboardLayout: a digit, delete, or close with a type code.
 */
package cn.pp.pwdkeyboard;

public interface KeyCallback {

	void onCancel(int type);

	void onDelete();

	void onDigit(String digit);
}
