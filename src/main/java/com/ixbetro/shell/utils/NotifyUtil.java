/*
 * Posts and removes status-bar notifications keyed by an integer ID. createNotification builds a
 * notification with default sound, vibration and lights. Tapping it opens the activity class
 * IxbetroHelper currently reports or, if there is none, the app's launcher entry. The same ID
 * serves as both the notification ID and the pending-intent request code, so posting again with
 * that ID replaces both. clearNotification takes that ID to remove the notification.
 */
package com.ixbetro.shell.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixbetro.shell.IxbetroHelper;

public class NotifyUtil {

	/**
	 * 创建普通通知
	 * */
	@SuppressWarnings("deprecation")
	public static void createNotification(Context context, int notifyTypeId,
			String title, String riseContent) {
		// 1. 初始化一个 NotificationManager 对象
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 2. 定义通知的各种动作:发声、震动、呼吸灯(硬件配备的情况下)
		Notification notification = new Notification();
		notification.defaults = Notification.DEFAULT_ALL;
		// The notification removes itself once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		// Uses the application's launcher icon as the small icon.
		notification.icon = context.getApplicationInfo().icon;
		notification.tickerText = riseContent;

		
		try {
			// This package lookup is the call here that declares NameNotFoundException; if it
			// fails, the exception is printed and nothing is posted.
			String packageNames = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
			System.out.println("packageNames = " + packageNames);
			
			PackageManager pk = context.getPackageManager();
			Intent notificationIntent;
			// When an activity is reported, the tap targets that activity's class directly;
			// otherwise it uses the package's launch intent.
			if(IxbetroHelper.getActivity() == null) {
				notificationIntent = pk.getLaunchIntentForPackage(packageNames);
			} else {
				notificationIntent = new Intent(context, IxbetroHelper.getActivity().getClass());
			}
			// FLAG_UPDATE_CURRENT keeps an existing pending intent for this request code but
			// replaces its extras with those of the new intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyTypeId, 
				 	notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			// 2. 设置通知的事件消息
			notification.setLatestEventInfo(context, title, riseContent, pendingIntent);
			
			System.out.println("===================createNotification notifyTypeId = "+notifyTypeId);
			// 3. 把该通知显示出来，同时该条通知的 ID 是 notifyTypeId，以便于后续对这条通知的取消引用
			notificationManager.notify(notifyTypeId, notification);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 取消指定 ID 的通知
	 * */
	public static void clearNotification(Context context, int notifyTypeId) {
		// 1. 初始化一个 NotificationManager 对象
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes only a notification this app posted with the same ID.
		mNotificationManager.cancel(notifyTypeId);
	}

	/**
	 * 取消所有的通知
	 * */
	public static void clearAllNotification(Context context) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification this app has posted, including ones not created through this
		// class.
		mNotificationManager.cancelAll();
	}
}
