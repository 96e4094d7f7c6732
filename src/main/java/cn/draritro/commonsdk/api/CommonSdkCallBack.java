/*
 * Lets the SDK answer the game with one callback per operation, each taking a message and a status
 * code.
 */
package cn.draritro.commonsdk.api;

/**
 * 3K 通用 SDK 回调，code 为 0 表示成功
 */
public interface CommonSdkCallBack {

	void initOnFinish(String msg, int code);

	void loginOnFinish(String msg, int code);

	void ReloginOnFinish(String msg, int code);

	void chargeOnFinish(String msg, int code);

	void logoutOnFinish(String msg, int code);

	void exitViewOnFinish(String msg, int code);

	void getAdultOnFinish(String msg, int code);
}
