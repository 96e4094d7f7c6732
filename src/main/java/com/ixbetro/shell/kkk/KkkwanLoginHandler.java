/*
 * Handles the shell's login events by driving the common SDK. onLogin opens either the relogin
 * view or the normal login view, depending on IxbetroHelper.isChangeAccount. onLoginCompleted
 * copies the user, server and identity ids into the activity. onLoginCompletedWithGame reports the
 * role data from the login delegate to the SDK. onLoginError shows a wait view and opens login
 * again.
 */
package com.ixbetro.shell.kkk;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;

import com.ixbetro.shell.IxbetroHelper;
import com.mofang.api.EventArgs;
import com.mofang.api.ILoginHandler;
import com.mofang.api.MofangAPI;

public class KkkwanLoginHandler implements ILoginHandler {

	private KkkwanBaseActivity activity;

	/**
	 * Constructed by KkkwanBaseActivity.onCreate with itself, which is needed for the
	 * package-private setters.
	 */
	protected KkkwanLoginHandler(KkkwanBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isAccountManager() {
		// Returning false means no account-manager entry is offered, so onAccountManage is left
		// empty.
		return false;
	}

	@Override
	public void onAccountManage(EventArgs e) {
		
	}

	@Override
	public void onLogin(EventArgs e) {
		if(IxbetroHelper.isChangeAccount){
			CommonSdkManger.getInstance().showReLogionView(activity, null);
		}else{
			CommonSdkManger.getInstance().showLoginView(activity, null);
		}
	}

	@Override
	public void onLoginCompleted(EventArgs e) {
		// Ids missing from the event are stored as whatever getEventData returns for them.
		activity.setUserId(e.getEventData("userId"));
		
		activity.setServerId(e.getEventData("serverId"));
		
		activity.setIdentityId(e.getEventData("identityId"));
	}

	@Override
	public void onLoginCompletedWithGame(EventArgs e) {
	
		//上报角色信息
		CommonSdkExtendData extendDatas = new CommonSdkExtendData();
		extendDatas.setRoleLevel(MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl"));				//玩家等级
		extendDatas.setRoleId(MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerId"));			//玩家id
		extendDatas.setRoleName(MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName"));		//玩家角色名称
		// getServerId comes from the activity's inherited state, which was set in
		// onLoginCompleted.
		extendDatas.setServceId(String.valueOf(activity.getServerId()));											//服务器Id
		extendDatas.setServceName(MofangAPI.getLoginDelegate().getServerByKey("name"));				//服务器名称
		
		String vipLevel = MofangAPI.getLoginDelegate().getPlayerInfoByKey("vipLvl");
		if(vipLevel == null){
			vipLevel = "0";
		}
		extendDatas.setVipLevel(vipLevel);																//玩家VIP等级
		
		String moneys = MofangAPI.getLoginDelegate().getPlayerInfoByKey("gold");
		if(moneys == null){
			moneys = "0";
		}
		extendDatas.setUserMoney(moneys);																//玩家拥有的元宝数
		
		//上报另外的渠道游戏信息
		activity.extendsSendDataTo3K(extendDatas);
		
		CommonSdkManger.getInstance().sendExtendData(activity, extendDatas);
	}

	@Override
	public void onLoginError(EventArgs e) {		
		
		MofangAPI.getCommonDelegate().showWaitView(3);
		// Retrying through onLogin means an error during an account switch reopens the relogin
		// view rather than the normal one.
		onLogin(e);
	}

}
