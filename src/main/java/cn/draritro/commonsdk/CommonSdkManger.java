/*
 * Routes a game's SDK calls to one of four channel login and payment activities, chosen by the
 * integer meta-data kkk_channel_id, which is read again on every call. initCommonSdk stores the
 * game's callback and copies it into each channel activity's static callBack field, so it must run
 * before any login or charge screen opens. Login and charge build an Intent for the chosen
 * activity, add request extras whose meaning depends on the target class, and start it. Role and
 * gold reports go to ApiClient on a new thread each, and exit uses a local confirm dialog that
 * answers through the stored callback.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import cn.draritro.commonsdk.api.ApiClient;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

/**
 * 3K 通用 SDK 入口：按 meta-data kkk_channel_id 把登录和充值交给对应渠道的界面
 */
public class CommonSdkManger {

	/**
	 * Channel ids that channelIntent matches against kkk_channel_id; any other value opens no
	 * screen, including the 0 that an absent key gives.
	 */
	public static final int CHANNEL_ANJUBAO = 21;
	public static final int CHANNEL_MOMO = 22;
	public static final int CHANNEL_VIVO = 23;
	public static final int CHANNEL_YOUZI = 24;

	/**
	 * Created lazily on first getInstance and kept for the life of the process, together with its
	 * fields.
	 */
	private static CommonSdkManger instance;

	/**
	 * Set by either initPluginInAppcation or initGamesApi; setGolds uses it because it has no
	 * activity parameter.
	 */
	private Context appContext;
	private CommonSdkInitInfo initInfo;
	private CommonSdkCallBack callBack;
	private boolean debug;

	public static synchronized CommonSdkManger getInstance() {
		if (instance == null) {
			instance = new CommonSdkManger();
		}
		return instance;
	}

	public void initPluginInAppcation(Context base) {
		appContext = base;
	}

	public void initGamesApi(Application application) {
		appContext = application;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * The callback goes into each channel activity's static field so those activities can answer
	 * the game without holding this manager. initOnFinish is called synchronously with code 0
	 * before this method returns.
	 */
	public void initCommonSdk(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack) {
		this.initInfo = info;
		this.callBack = callBack;
		AnJuBaoActivity.callBack = callBack;
		MoMoActivity.callBack = callBack;
		VivoActivty.callBack = callBack;
		YouZiSDKActivity.callBack = callBack;
		LogUtil.log("initCommonSdk channel=" + getPlatformChanleId(activity) + " debug=" + debug);
		callBack.initOnFinish("初始化成功", 0);
	}

	/**
	 * Gives 0 when the key is missing, and a value that is not a decimal integer makes
	 * Integer.parseInt throw. Example: meta-data stored as the integer 23 comes back as "23" and
	 * parses to 23.
	 */
	public int getPlatformChanleId(Context context) {
		String id = PhoneInfoUtil.getMetaData(context, "kkk_channel_id");
		return id == null ? 0 : Integer.parseInt(id);
	}

	/**
	 * The bundle is not read; both entries go through startLogin and differ only in the relogin
	 * flag.
	 */
	public void showLoginView(Activity activity, Bundle bundle) {
		startLogin(activity, false);
	}

	public void showReLogionView(Activity activity, Bundle bundle) {
		startLogin(activity, true);
	}

	/**
	 * YouZiSDKActivity gets a string "type" of "login" or "relogin", and VivoActivty gets
	 * requestId 0 for login and 1 for relogin. The other two always get requestId 0, so for them
	 * relogin looks the same as login.
	 */
	private void startLogin(Activity activity, boolean relogin) {
		Intent intent = channelIntent(activity);
		// For an unknown channel id, channelIntent has already logged it, and the call returns
		// without any callback to the game.
		if (intent == null)
			return;
		if (intent.getComponent().getClassName().equals(YouZiSDKActivity.class.getName())) {
			intent.putExtra("type", relogin ? "relogin" : "login");
		} else if (intent.getComponent().getClassName().equals(VivoActivty.class.getName())) {
			intent.putExtra("requestId", relogin ? 1 : 0);
		} else {
			intent.putExtra("requestId", 0);
		}
		activity.startActivity(intent);
	}

	/**
	 * The charge info is changed in place before dispatch: orderId becomes the game's
	 * callBackInfo, and uid becomes the stored 3k_uid preference, or empty when none is stored.
	 * YouZiSDKActivity gets type "pay" with the info under "payInfo". VivoActivty gets requestId 2
	 * and the others get requestId 1, both with the info under "info", so requestId 1 means
	 * relogin for VivoActivty but charge for the rest.
	 */
	public void showChargeView(Activity activity, CommonSdkChargeInfo info) {
		Intent intent = channelIntent(activity);
		if (intent == null)
			return;
		info.setOrderId(info.getCallBackInfo());
		info.setUid(getCurrentUserId(activity));
		if (intent.getComponent().getClassName().equals(YouZiSDKActivity.class.getName())) {
			intent.putExtra("type", "pay");
			intent.putExtra("payInfo", info);
		} else {
			boolean vivo = intent.getComponent().getClassName().equals(VivoActivty.class.getName());
			intent.putExtra("requestId", vivo ? 2 : 1);
			intent.putExtra("info", info);
		}
		activity.startActivity(intent);
	}

	/**
	 * On the default path the channel id is read twice, once for the switch and once for the log
	 * text.
	 */
	private Intent channelIntent(Activity activity) {
		switch (getPlatformChanleId(activity)) {
		case CHANNEL_ANJUBAO:
			return new Intent(activity, AnJuBaoActivity.class);
		case CHANNEL_MOMO:
			return new Intent(activity, MoMoActivity.class);
		case CHANNEL_VIVO:
			return new Intent(activity, VivoActivty.class);
		case CHANNEL_YOUZI:
			return new Intent(activity, YouZiSDKActivity.class);
		default:
			LogUtil.log("unknown kkk_channel_id " + getPlatformChanleId(activity));
			return null;
		}
	}

	/**
	 * Reads the default shared preferences and returns an empty string when 3k_uid has no value.
	 */
	public String getCurrentUserId(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getString("3k_uid", "");
	}

	public boolean hasExitView(Activity activity) {
		return true;
	}

	/**
	 * Confirm reports code 0 and cancel reports code 1. The dialog keeps the default cancelable
	 * setting, so closing it with the back key triggers neither listener and sends no callback.
	 */
	public void ShowExitView(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.exitViewOnFinish("退出游戏", 0);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.exitViewOnFinish("继续游戏", 1);
					}
				}).show();
	}

	/**
	 * The three role reports differ only in the type string sent ("enterServer", "createRole" or
	 * "levelUp"), each carrying the data's JSON text.
	 */
	public void sendExtendData(Activity activity, CommonSdkExtendData data) {
		report(activity, "enterServer", data.toString());
	}

	public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData data) {
		report(activity, "createRole", data.toString());
	}

	public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData data) {
		report(activity, "levelUp", data.toString());
	}

	/**
	 * Sends the count as decimal text under type "golds", using the application context from the
	 * init methods.
	 */
	public void setGolds(int golds) {
		report(appContext, "golds", String.valueOf(golds));
	}

	/**
	 * Each report gets its own thread because ApiClient.report blocks on the HTTP request. Nothing
	 * waits for the thread or sees its result, so reports sent close together may finish in any
	 * order.
	 */
	private void report(final Context context, final String type, final String data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ApiClient.getInstance(context).report(type, data);
			}
		}).start();
	}

	/** 把游戏的下载页交给 handler (what 0) */
	public void updateApk(Activity activity, boolean force, Handler handler) {
		// The force flag is not read, and the message is always sent, with obj null when
		// kkk_update_url is absent.
		Message msg = handler.obtainMessage(0, PhoneInfoUtil.getMetaData(activity, "kkk_update_url"));
		handler.sendMessage(msg);
	}

	/**
	 * The lifecycle hooks from here down to DoRelease have empty bodies.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onWindowFocusChange() {
	}

	public void controlFlowView(Activity activity, boolean show) {
	}

	public void onStop(Activity activity) {
	}

	/**
	 * Clears only this manager's fields; the copies in the channel activities' static callBack
	 * fields stay set.
	 */
	public void DoRelease(Activity activity) {
		initInfo = null;
		callBack = null;
	}
}
