/*
 * Static helpers built around the one game activity registered by init. They use its handler to
 * run work on the main thread, read the app version, drive account switching and post step
 * statistics built from Config values. Every helper dereferences the stored activity, so init must
 * run before any of them.
 */
package com.ixbetro.shell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.components.update.UpdateServiceChecker;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.utils.Log;

/**
 * 游戏帮助类：当前 activity、主线程、版本号、切换账号和启动统计
 */
public class IxbetroHelper {

	/**
	 * Set by init and held in a static field, so it stays reachable until init replaces it.
	 */
	private static BaseActivity activity;

	// 是否正在切换账号
	public static boolean isChangeAccount = false;
	// 需要更新到的新版本号
	public static String newVersion = "";

	public static void init(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	public static BaseActivity getActivity() {
		return activity;
	}

	public static Handler getHandler() {
		return activity.getHandler();
	}

	public static void sendToMainThread(Runnable runnable) {
		getHandler().post(runnable);
	}

	public static String getVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("IxbetroHelper", "getVersion", e);
			// Returns an empty string on lookup failure, so stats sent after that carry an empty
			// version.
			return "";
		}
	}

	/**
	 * 切换账号：恢复默认状态并通知游戏
	 */
	public static void changeAccount() {
		// Set before reset and the game callback, and nothing in this class clears it.
		isChangeAccount = true;
		activity.reset();
		IxbetroCom.callGameFunction(ToCallGame.ChangeAccount.getValue(), "");
	}

	/**
	 * 统计步骤打点
	 */
	public static void statStep(int code) {
		Config config = Config.instance();
		// Passes null for extra, which StepStat does not send anyway.
		StepStat.save(config.Service_Url, activity, config.uuid, config.Game_Key, config.QD_Key,
				getVersion(), code, null);
	}

	/**
	 * 统计启动步骤，每次都统计
	 */
	public static void _statStepOfStartUp(StepStat.StepType type) {
		statStep(type.getValue());
	}

	/**
	 * 统计启动步骤，本设备只统计第一次（启动漏斗）
	 */
	public static void statStepOfStartUp(StepStat.StepType type) {
		SharedPreferences prefs = activity.getSharedPreferences("startup_steps", Context.MODE_PRIVATE);
		// The enum name is the key, for example "CloseGroupNotices", so each step type is posted
		// once per install. The flag is committed before the post, so a failed post is not sent
		// again.
		if (!prefs.getBoolean(type.name(), false)) {
			prefs.edit().putBoolean(type.name(), true).commit();
			_statStepOfStartUp(type);
		}
	}

	/**
	 * 屏幕太小，提示后关闭游戏
	 */
	public static void showForbidDialog() {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("您的屏幕分辨率太低，无法运行本游戏！")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog cannot be cancelled, so OK, which finishes the activity, is
						// its only way out.
						activity.finish();
					}
				}).show();
	}

	public static void closeService() {
		UpdateServiceChecker.getInstance().disconnect();
	}
}
