/*
 * Receives the channel SDK's login result for MoMoActivity. On success it stores the user on the
 * activity and passes the user id and name, tagged "momo", to LoginHelper.verifyLogin with the
 * shared static callback; on error it logs the code and calls finishLogin(-1).
 */
package cn.draritro.commonsdk;

import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.LoginHelper;

import com.immomo.gamesdk.api.LoginListener;
import com.immomo.gamesdk.bean.MDKPersional;

/**
 * 陌陌登录结果：成功后到平台校验登录，失败回调 -1
 */
class MoMoLoginCallback implements LoginListener {

	private final MoMoActivity activity;

	MoMoLoginCallback(MoMoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MDKPersional user) {
		activity.persionalInfo = user;
		LoginHelper.verifyLogin(activity, user.getUserId(), user.getName(), "momo", MoMoActivity.callBack);
	}

	@Override
	public void onError(int code, String msg) {
		LogUtil.log("momo login error " + code + " " + msg);
		activity.finishLogin(-1);
	}
}
