/*
 * Abstract activity base that connects the common SDK in CommonSdkManger to the shell. onCreate
 * installs login and pay handlers, registers listeners the game calls into, and initialises the
 * SDK with one callback object. That callback turns SDK results into shell actions: login success
 * goes to the login delegate, relogin or logout triggers IxbetroHelper.changeAccount, and an exit
 * confirmation finishes the activity. The lifecycle overrides forward each event to the SDK.
 * Subclasses adjust behaviour through the extends* hooks, pushMsg and getPayChannelKey. uId,
 * serverId and identityId are inherited fields that the login handler sets through the
 * package-private setters.
 */
package com.ixbetro.shell.kkk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.ixbetro.util.Logger;
import com.ixbetro.util.StringUtil;
import com.mofang.api.MofangAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class KkkwanBaseActivity extends BaseActivity {
	/**
	 * 是否使用默认更新，false则注册VersionUpdateCheckerListener自行检查版本更新，默认为true
	 */
	protected boolean isDefaultUpdate = true;
	/**
	 * 是否是debug模式，测试服务器使用true，正式服一定要注意用false
	 */
	protected boolean isDebug = false;
	
	@Override
	protected void onCreating(Bundle savedInstanceState) {
		super.onCreating(savedInstanceState);
		// Subclass hook, run after the base class's onCreating.
		pushMsg();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handlers receive this activity so they can call its package-private setters and pass
		// it to the SDK.
		MofangAPI.setLoginHandler(new KkkwanLoginHandler(this));
		MofangAPI.setPayHandler(new KkkwanPayHandler(this));
		
		ToCallShellListenerRegister.registerToCallShell(ToCallShell.ConsumeGold, new ConsumeGoldListener());
		ToCallShellListenerRegister.registerToCallShell(ToCallShell.CreateRole, new CreateRoleListener());
		ToCallShellListenerRegister.registerToCallShell(ToCallShell.UpgradeLvl, new UpgradeLvlListener());
		
		if(!isDefaultUpdate){
			// The version checker is attached to LocalServerId only when default updating is
			// turned off.
			ToCallShellListenerRegister.registerToCallShell(ToCallShell.LocalServerId, new VersionUpdateCheckerListener());
		}
		
		CommonSdkInitInfo kkkwanInfo = new CommonSdkInitInfo();
		kkkwanInfo.setLandScape(false);   				//是否横屏，false为竖屏
		kkkwanInfo.setLocation(1);        				//1--左下角，2--右下角
		kkkwanInfo.setProductName("金币");				//游戏货币名称
		kkkwanInfo.setRate(10);           				//元宝与人民币的比率，1元 = rate个元宝
		kkkwanInfo.setDebug(isDebug);
		// Runs after the defaults above, so a subclass can override any of them before the SDK is
		// initialised.
		extendsInitInfo(kkkwanInfo);
		
		CommonSdkManger.getInstance().setDebug(isDebug);
		
		CommonSdkManger.getInstance().initCommonSdk(this, kkkwanInfo, new CommonSdkCallBack(){

			@Override
			public void ReloginOnFinish(String msg, int code) {
				//KKKwan切换账号接口回调处理
				if(IxbetroHelper.isChangeAccount){
					//已经在等待切换账号...
					return;
				}
				
				// Codes 0, 1, 3 and 4 start an account change; any other code does nothing.
				switch (code) {
				case 0:
				case 1:
				case 3:
				case 4:
					IxbetroHelper.changeAccount();
					break;
					
				default:
					break;
				}
			}

			@Override
			public void chargeOnFinish(String msg, int code) {
			}

			@Override
			public void exitViewOnFinish(String msg, int code) {
				switch (code) {
				// Only code 0 closes the activity; other codes keep the game running.
				case 0:
					finish();
					break;

				default:
					break;
				}
			}

			@Override
			public void getAdultOnFinish(String msg, int code) {
				// 游戏实名认证后，的接口回调处理
			}

			@Override
			public void initOnFinish(String msg, int code) {
				// The logo is shown only after a successful init (code 0) when the default logo is
				// disabled, and it is posted to the UI thread.
				if (code == 0) {
					// KKKwan SDK初始化成功后需要处理的业务放在这里
					if(!isShowDefaultLogo){
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								_showLogoView();
							}
							
						});
					}
				}

			}

			@Override
			public void loginOnFinish(String extersInfo, int status) {
				
				// Statuses 0 and 1 count as success and fall through into default, so
				// extendsLoginFinish runs for every status.
				switch (status) {
				case 0:
				case 1:
					//登录成功
					try {
						JSONObject info = new JSONObject(extersInfo);
						Map<String, String> extras = new HashMap<String, String>();

						//user info
						uId = info.getString("userId");		
						// An empty id or the literal text "null" falls back to the SDK's current
						// user id.
						if(StringUtil.isEmpty(uId) || "null".equals(uId)){
							uId = CommonSdkManger.getInstance().getCurrentUserId(KkkwanBaseActivity.this);
							
							if(!StringUtil.isEmpty(uId) && !"null".equals(uId)){
								extras.put("userId", uId);
							}else{
								// 仍取不到用户id时，强制用户重新登录
								CommonSdkManger.getInstance().showReLogionView(KkkwanBaseActivity.this, null);
								// This break leaves the switch, so login, the flag reset and
								// extendsLoginFinish are all skipped.
								break;
							}
							
						}else{
							extras.put("userId", uId);
						}
						
						extras.put("userName", info.getString("userName"));	//昵称
						
						//渠道特有sign，此参数为空字符串
						extras.put("sign", "");								
						extras.put("tstamp", info.getString("timestamp"));		

						//登录成功，回调sdk
						MofangAPI.getLoginDelegate().login(extras);
						MofangAPI.getCommonDelegate().hideWaitView();
					} catch (JSONException e) {
						e.printStackTrace();
						Logger.e("KkkwanBaseActivity", e.getMessage());
						// After a parse error only a toast is shown; the flag reset and the hook
						// below still run.
						MofangAPI.getCommonDelegate().showToast("登录失败，请重试！", Toast.LENGTH_SHORT);
					}
					
					//如果是切换帐号的话,更新切换帐号标志
					if(IxbetroHelper.isChangeAccount)
						IxbetroHelper.isChangeAccount = false;
					// 继续执行default分支
				default:
					extendsLoginFinish(status);
					break;
				}
			}

			@Override
			public void logoutOnFinish(String msg, int code) {
				//游戏退出的回调处理
				switch (code) {
				case 0:
					// On a successful logout the account changes, except when the platform channel
					// id equals 25.
					if(CommonSdkManger.getInstance().getPlatformChanleId(getContext())!=25){
						// 注销成功–游戏相应的处理放在这
						IxbetroHelper.changeAccount();
					}
					break;

				default:
					break;
				}

			}
			
		});
		
		// The shell's own exit view is used only when the SDK does not provide one.
		this.isShowDefaultExitView = !CommonSdkManger.getInstance().hasExitView(this);
	}
	
	/**
	 * Hook that gets every login status after the built-in handling.
	 */
	protected void extendsLoginFinish(int status){
		
	}
	
	/**
	 * Hook to change SDK init settings after the defaults are set.
	 */
	protected void extendsInitInfo(CommonSdkInitInfo info){
		
	}
	
	protected void extendsChargeInfo(CommonSdkChargeInfo chargeInfo, int price){
		
	}
	
	/**
	 * Hook called with the role data just before it is sent after login.
	 */
	protected void extendsSendDataTo3K(CommonSdkExtendData datas){
		
	}
	
	/**
	 * Package-private setters and getter used by KkkwanLoginHandler when login completes.
	 */
	void setUserId(String uId){
		this.uId = uId;
	}
	
	String getUId(){
		return this.uId;
	}
	
	void setServerId(String serverId){
		this.serverId = serverId;
	}
	
	void setIdentityId(String identityId){
		this.identityId = identityId;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//KkkWan SDK
		CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //KkkWan SDK
        CommonSdkManger.getInstance().onNewIntent(intent);
    }
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //KkkWan SDK
        CommonSdkManger.getInstance().onWindowFocusChange();
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        //KkkWan SDK
        CommonSdkManger.getInstance().controlFlowView(this, true);
    }
	@Override
    protected void onPause() {
        super.onPause();
        //KkkWan SDK
        CommonSdkManger.getInstance().controlFlowView(this, false);
    }
	@Override
    protected void onStop() {
        super.onStop();
        //KkkWan SDK
        CommonSdkManger.getInstance().onStop(this);
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        //KkkWan SDK
        CommonSdkManger.getInstance().DoRelease(this);
        // The process is ended only after the SDK has released its resources.
        System.exit(0);
    }
	
	protected void pushMsg(){
		
	}
	
	/**
	 * Handles LocalServerId requests from the game. It looks up the given server's clientVer and
	 * compares it with the installed version. When StringUtil.compare returns true, it records the
	 * new version and a stat step, then asks the SDK on the main thread to update the APK, passing
	 * the handler below. Otherwise it tells the game the check has ended. The return value is
	 * always empty.
	 */
	public class VersionUpdateCheckerListener implements IToCallListener{

		@Override
		public String toCall(String serverId) {
			String value = "";
			
			if(StringUtil.isEmpty(serverId)){
				MofangAPI.getCommonDelegate().showToast("检查版本更新必须要有服务器id", Toast.LENGTH_SHORT);
				return value;
			}
			
			
			JSONObject json = null;
			try {
				// Integer.valueOf accepts only decimal text, and a NumberFormatException is not
				// caught here. If no entry exists, nothing happens and the game gets no
				// EndCheckUpdate.
				json = MofangAPI.getLoginDelegate().getSelectServerInfo(Integer.valueOf(serverId));
				if(json != null){
					String newVersion = json.getString("clientVer");
					String oldVersion = IxbetroHelper.getVersion();
					
					if(StringUtil.compare(oldVersion, newVersion)){
						IxbetroHelper.newVersion = newVersion;
						IxbetroHelper._statStepOfStartUp(StepStat.StepType.APKVersionUpdate);
						
						IxbetroHelper.sendToMainThread(new Runnable() {
							
							@Override
							public void run() {
								CommonSdkManger.getInstance().updateApk(KkkwanBaseActivity.this, false, handler);
							}
						});
						
					}else{
						IxbetroCom.callGameFunction(ToCallGame.EndCheckUpdate.getValue(), null);
					}
							
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("GetIdentityListener", "json 格式有误      json:" + serverId, e);
			}
			
			
			return value;
		}
		
	}
	
	// 收到更新地址后用浏览器打开
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			// Only message 0 is handled; its obj must be a String URL, which is opened with a VIEW
			// intent.
			switch (msg.what) {
			case 0:
				
				String str = (String) msg.obj;
				
				try {
					Uri uri = Uri.parse(str);
					Intent it = new Intent();
					it.setAction("android.intent.action.VIEW");
					it.setData(uri);
					IxbetroHelper.getActivity().startActivity(it);
				} catch (Exception e) {
					// Any failure, such as a malformed URL or no browser, ends in this toast.
					Toast.makeText(IxbetroHelper.getActivity(), "无法打开浏览器", Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		}
	};
	
	public class ConsumeGoldListener implements IToCallListener {

		@Override
		public String toCall(String param) {
			// The game passes the gold amount as decimal text.
			CommonSdkManger.getInstance().setGolds(Integer.valueOf(param));
			return "";
		}
	}
	
	/**
	 * Reports role creation. It uses the same fields as the level-up and post-login reports. A
	 * missing vipLvl or gold becomes "0", while other missing values stay null.
	 */
	public class CreateRoleListener implements IToCallListener {
		@Override
		public String toCall(String param) {
			
			CommonSdkExtendData extendDatas = new CommonSdkExtendData();
			extendDatas.setRoleLevel(MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl"));				//玩家等级
			extendDatas.setRoleId(MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerId"));			//玩家id
			extendDatas.setRoleName(MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName"));		//玩家角色名称
			extendDatas.setServceId(String.valueOf(getServerId()));											//服务器Id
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
			
			CommonSdkManger.getInstance().sendExtendDataRoleCreate(KkkwanBaseActivity.this, extendDatas);
			
			return "";
		}
	}
	
	/**
	 * Same data as role creation, but sent as a level-update report.
	 */
	public class UpgradeLvlListener implements IToCallListener {
		@Override
		public String toCall(String param) {
			
			CommonSdkExtendData extendDatas = new CommonSdkExtendData();
			extendDatas.setRoleLevel(MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl"));				//玩家等级
			extendDatas.setRoleId(MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerId"));			//玩家id
			extendDatas.setRoleName(MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName"));		//玩家角色名称
			extendDatas.setServceId(String.valueOf(getServerId()));											//服务器Id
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
			
			CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(KkkwanBaseActivity.this, extendDatas);
			
			return "";
		}
	}
	
	protected abstract String getPayChannelKey();
	
	@Override
	public void showExitView(){
		// The SDK's exit view reports its result through exitViewOnFinish, which finishes the
		// activity on code 0.
		CommonSdkManger.getInstance().ShowExitView(this);
	}
}
