package cn.pp.pwdkeyboard;

/**
 * 密码键盘的监听：密码位数变化和键盘关闭
 */
public interface IPwdKeyboard {

	void onPwdChange(int from, int to);

	/**
	 * @param cancelCode 1 确定, 2 取消, 3 返回键, 4 程序关闭
	 */
	void onDismiss(String pwd, int length, int cancelCode);
}
