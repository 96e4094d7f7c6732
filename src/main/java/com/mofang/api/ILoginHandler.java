/*
 * SDK reactions to login events: start, completion, failure and account management.
 */
package com.mofang.api;

public interface ILoginHandler {

	boolean isAccountManager();

	void onAccountManage(EventArgs e);

	void onLogin(EventArgs e);

	void onLoginCompleted(EventArgs e);

	void onLoginCompletedWithGame(EventArgs e);

	void onLoginError(EventArgs e);
}
