/*
 * Shows and updates a single status-bar notification for an update download, built from a layout
 * and view ids that the host app supplies by name. The constructor resolves those ids and prepares
 * the notification. start, notify, close and error each post their work to a handler on the main
 * looper, so they may be called from the download thread and still run in call order. All of them
 * use the same notification id, so each call replaces or removes that one entry.
 */
package com.ixbetro.components.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

public class UpdateNotification {

	/**
	 * 初始化
	 * 
	 * @param context
	 *            : 上下文
	 * @param apkTitle
	 *            : 标题（未使用）
	 * @param intentActivityClass
	 *            : 点击通知时打开的activity
	 */
	public UpdateNotification(Context context, String apkTitle,
			Class<?> intentActivityClass) {
		this.context = context;
		// Resources are looked up by name in the host package; getIdentifier returns 0 for a
		// missing name, and the log line below prints the resolved ids so missing ones can be
		// spotted.
		layoutId = context.getResources().getIdentifier(
				"ixbetro_update_notification", "layout",
				context.getPackageName());
		tvProcessId = context.getResources().getIdentifier("tvProcess", "id",
				context.getPackageName());
		progressBarId = context.getResources().getIdentifier("pbDownload",
				"id", context.getPackageName());
		tvNameId = context.getResources()
				.getIdentifier("tvName", "id", context.getPackageName());
		appLabel = String.valueOf(context.getPackageManager()
				.getApplicationLabel(context.getApplicationInfo()));
		int logoId = context.getResources()
				.getIdentifier("ivLogo", "id", context.getPackageName());

		Log.i("UpdateNotification", context.getPackageName() + layoutId + " "
				+ tvNameId + " " + tvProcessId + " " + progressBarId);

		handler = new NotifyHandler(context);
		nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new Notification();
		notification.icon = context.getApplicationInfo().icon;
		notification.tickerText = String.format("正在更新:%s", appLabel);
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// FLAG_NO_CLEAR keeps the user from swiping the notification away while the download runs.
		notification.flags = Notification.FLAG_NO_CLEAR;

		views = new RemoteViews(context.getPackageName(), layoutId);
		notification.contentView = views;
		views.setTextViewText(tvNameId, appLabel);
		views.setImageViewResource(logoId, context.getApplicationInfo().icon);

		// A tap opens intentActivityClass; if building the PendingIntent fails, the notification
		// simply has no tap action.
		try {
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					new Intent(context, intentActivityClass), 0);
			notification.contentIntent = contentIntent;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fixed id shared by every notify and cancel call in this class.
	 */
	private int notificationId = 1237;
	private NotifyHandler handler;
	private NotificationManager nm;
	private Notification notification;
	private RemoteViews views;
	private Context context;
	private int layoutId;
	private int tvProcessId;
	private int progressBarId;
	private int tvNameId;
	private String appLabel;

	/**
	 * 开始通知
	 */
	public void start() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				nm.notify(notificationId, notification);
			}
		});
	}

	/**
	 * 设置进度
	 */
	public void notify(final int download_precent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// download_precent is expected in 0..100, since the progress bar maximum is 100.
				views.setTextViewText(tvProcessId, "下载中 " + download_precent
						+ "%");
				views.setProgressBar(progressBarId, 100, download_precent, false);
				notification.contentView = views;

				nm.notify(notificationId, notification);
			}
		});
	}

	/**
	 * 取消通知
	 */
	public void close() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				nm.cancel(notificationId);
			}
		});
	}

	public void error(final String info) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A non-empty info is put in front of both the notification text and the toast;
				// otherwise the toast names the app label.
				if (info != null && info.length() > 0) {
					views.setTextViewText(tvProcessId, info + ",下载中断点击重试");
					Toast.makeText(context.getApplicationContext(),
							info + ",下载中断,请重试", Toast.LENGTH_LONG).show();
				} else {
					views.setTextViewText(tvProcessId, "下载中断点击重试");
					Toast.makeText(context.getApplicationContext(), appLabel
							+ "更新中断,请重试", Toast.LENGTH_LONG).show();
				}
				notification.contentView = views;
				nm.notify(notificationId, notification);
			}
		});
	}

	/**
	 * 通知处理器
	 */
	private class NotifyHandler extends Handler {
		public NotifyHandler(Context context) {
			// Binding to the main looper makes every posted runnable run on the UI thread,
			// whatever thread the caller is on.
			super(context.getMainLooper());
		}
	}
}
