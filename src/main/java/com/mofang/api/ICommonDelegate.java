/*
 * Shell-side UI services for the SDK layer: toast messages and a wait view that can be shown and
 * hidden.
 */
package com.mofang.api;

public interface ICommonDelegate {

	void showToast(String msg, int duration);

	/** 显示等待框，最多 seconds 秒后自动关闭 */
	void showWaitView(int seconds);

	void hideWaitView();
}
