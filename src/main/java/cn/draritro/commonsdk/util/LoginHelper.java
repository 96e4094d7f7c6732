/*
 * Finishes a channel login in two stages, sharing the CommonBackLoginInfo singleton and three
 * static fields. verifyLogin records the user and starts NoticeFetchTask. completeLogin saves the
 * uid, posts the login on a new thread and reports status 0 to the game. notifyLoginResult reports
 * any other code using whatever the singleton already holds.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.ApiClient;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

/**
 * 渠道登录成功后：取平台公告，确认后完成登录并回调游戏
 */
public class LoginHelper {

	static Activity activity;
	static CommonBackLoginInfo loginInfo;
	static CommonSdkCallBack callBack;

	public static void verifyLogin(Activity activity, String uid, String userName, String channel,
			CommonSdkCallBack callBack) {
		loginInfo = CommonBackLoginInfo.getInstance();
		loginInfo.userId = uid;
		// An empty or null name falls back to channel and uid: channel "ajb" with uid "8001" gives
		// "ajb_8001".
		loginInfo.userName = TextUtils.isEmpty(userName) ? channel + "_" + uid : userName;
		LoginHelper.activity = activity;
		LoginHelper.callBack = callBack;
		new NoticeFetchTask(activity, ApiClient.getInstance(activity).getNoticeUrl(),
				loginInfo, callBack).execute();
	}

	static void completeLogin(Activity activity, String userId, String userName, CommonSdkCallBack callBack) {
		// SaveUidTask.run() executes on the calling thread, so it finishes before the callback;
		// only BackgroundLoginTask gets its own thread.
		new SaveUidTask(activity, userId).run();
		new Thread(new BackgroundLoginTask(activity, userId, userName)).start();
		CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
		info.userId = userId;
		info.userName = userName;
		info.timestamp = "" + System.currentTimeMillis();
		info.statusCode = 0;
		callBack.loginOnFinish(info.toString(), info.statusCode);
	}

	public static void notifyLoginResult(Activity activity, CommonSdkCallBack callBack, int code) {
		CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
		info.timestamp = "" + System.currentTimeMillis();
		info.statusCode = code;
		callBack.loginOnFinish(info.toString(), code);
	}
}
