/*
 * Runs an update download inside a bound service and talks to clients over a Messenger. Requests
 * arrive on ServerHandler: a state check replies with the current state, and a begin-download
 * request shows an UpdateNotification, starts an UpdateHelper on a new thread and replies with the
 * new state. The helper's listener callbacks run on that download thread. They update the
 * notification and push progress, completion and error messages to the messenger of the most
 * recent request. On completion the installer is launched, and a step statistic is saved when the
 * raw config names a service URL.
 */
package com.ixbetro.components.update;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.util.BasicConfig;
import com.ixbetro.util.DeviceUUID;

@SuppressLint("HandlerLeak")
public class UpdateService extends Service {
	/**
	 * Incoming messages are handled on the thread that created this service, the main thread.
	 */
	Messenger _serverMessenger = new Messenger(new ServerHandler());
	/**
	 * Replaced by replyTo on each request, so pushed messages go to whichever client sent the
	 * latest one.
	 */
	Messenger _clientMessenger = null;

	/**
	 * Service_State_Downloading from beginDownload until completion returns it to Waiting or an
	 * error sets Error.
	 */
	int _server_state = UpdateServiceChecker.Service_State_Waiting;
	Thread _t;
	UpdateHelper _updateHelper;
	UpdateNotification _notification;
	/**
	 * Last percentage from the helper; reset to 0 on completion and on error.
	 */
	int _progress;

	private class ServerHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Exceptions are only logged, for example Class.forName failing on an unknown activity
			// class, and the client then receives no reply.
			if (msg != null) {
				try {
					Log.i("UpdateService", "UpdateService._handleMessage msg "
							+ msg.what);
					_handleMessage(msg);
				} catch (Exception ex) {
					Log.e("UpdateService", "UpdateService._handleMessage ERROR",
							ex);
				}
			}
		}

		private void _handleMessage(Message msg) throws Exception {
			if (msg.what == UpdateServiceChecker.MSG_Check_Request) {
				Message reply = Message.obtain();
				reply.what = UpdateServiceChecker.MSG_Check_Result;
				reply.arg1 = _server_state;
				_clientMessenger = msg.replyTo;
				_clientMessenger.send(reply);
				// A client asking during a download also gets the current progress at once,
				// instead of waiting for the next percent step.
				if (_server_state == UpdateServiceChecker.Service_State_Downloading) {
					onDownloadProgress();
				}
			} else if (msg.what == UpdateServiceChecker.MSG_Begin_Download_Request) {
				_clientMessenger = msg.replyTo;
				String apkurl = msg.getData().getString("apkUrl");
				String backupApkUrl = msg.getData().getString("backupApkUrl");
				String apktitle = msg.getData().getString("apkTitle");
				Class<?> intentActivityClass = Class.forName(msg.getData()
						.getString("activityClass"));
				String installFileName = msg.getData().getString(
						"installFileName");
				Log.i("UpdateService", "UpdateService.intentActivityClass "
						+ intentActivityClass);
				// beginDownload sets the state before returning, so the reply below carries
				// Service_State_Downloading.
				beginDownload(apkurl, backupApkUrl, apktitle,
						intentActivityClass, installFileName);
				Message reply = Message.obtain();
				reply.what = UpdateServiceChecker.MSG_Begin_Download_Result;
				reply.arg1 = _server_state;
				_clientMessenger.send(reply);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("UpdateService", "UpdateService.onBind");
		return _serverMessenger.getBinder();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.i("UpdateService", "UpdateService.onRebind");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("UpdateService", "UpdateService.onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		Log.i("UpdateService", "UpdateService.onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("UpdateService", "UpdateService.onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("UpdateService", "UpdateService.onStartCommand");
		// With START_NOT_STICKY the system does not recreate the service after killing it, so an
		// interrupted download is not resumed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i("UpdateService", "UpdateService.onDestroy");
		super.onDestroy();
	}

	private void beginDownload(String url, String backupApkUrl, String title,
			Class<?> intentActivityClass, String installFileName) {
		_server_state = UpdateServiceChecker.Service_State_Downloading;
		Log.i("UpdateService", "UpdateService.beginDownload:" + url);
		_notification = new UpdateNotification(this, title, intentActivityClass);
		_notification.start();

		_updateHelper = new UpdateHelper(this, url, backupApkUrl,
				installFileName);
		_updateHelper
				.setOnDownFileListener(new UpdateHelper.OnDownFileListener() {

					@Override
					public void onProgress(int progress) {
						_progress = progress;
						onDownloadProgress();
					}

					@Override
					public void onCompleted() {
						onDownloadCompleted();
					}

					@Override
					public void onError(Exception ex, String info) {
						onDownloadError(ex, info);
					}
				});

		// 下载应用程序的安装包，下载完成之后安装应用
		_t = new Thread(new Runnable() {
			@Override
			public void run() {
				_updateHelper.downFile();
			}
		});
		_t.start();
	}

	/**
	 * Called from the download thread for each new percent, and from the main thread on a state
	 * check during a download. UpdateNotification posts the notification change to the main thread
	 * itself.
	 */
	public void onDownloadProgress() {
		Log.i("UpdateService", "UpdateService.onDownloadProgress "
				+ _progress);
		try {
			_notification.notify(_progress);
		} catch (Exception e) {
			Log.e("UpdateService", "", e);
		}

		Message reply = Message.obtain();
		reply.what = UpdateServiceChecker.MSG_Check_Download_Progress_Result;
		reply.arg1 = _progress;
		try {
			_clientMessenger.send(reply);
		} catch (RemoteException e) {
			Log.e("UpdateService", "", e);
		}
	}

	public void onDownloadCompleted() {
		_server_state = UpdateServiceChecker.Service_State_Waiting;
		Log.i("UpdateService", "UpdateService.onDownloadCompleted ");
		Message reply = Message.obtain();
		reply.what = UpdateServiceChecker.MSG_Download_Completed_Result;
		reply.arg1 = _server_state;
		// The client stores this name as its server info.
		reply.getData().putString("file", _updateHelper.getFile().getName());
		try {
			_clientMessenger.send(reply);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The notification is removed before the installer starts. A failure here is only logged,
		// because the client has already been told of completion.
		try {
			_progress = 0;
			_notification.close();
			stat("onDownloadCompleted");
			Log.d("UpdateService", "onDownloadCompleted");
			_updateHelper.instanll(this);
			Log.d("UpdateService", "instanll end");
		} catch (Exception e) {
			Log.e("UpdateService", "", e);
		}
	}

	public void onDownloadError(Exception ex, String info) {
		_server_state = UpdateServiceChecker.Service_State_Error;
		_progress = 0;
		Log.i("UpdateService", "UpdateService.onDownloadError " + info, ex);
		Message reply = Message.obtain();
		// Errors go out as MSG_Check_Result, with Service_State_Error in arg1 and the message text
		// under "info", so the client sees them as a state change.
		reply.what = UpdateServiceChecker.MSG_Check_Result;
		reply.arg1 = UpdateServiceChecker.Service_State_Error;
		reply.getData().putString("info", info);
		try {
			stat("onDownloadError");
			_notification.error(info);
		} catch (Exception e) {
			Log.e("UpdateService", "", e);
		}
		try {
			_clientMessenger.send(reply);
		} catch (Exception e) {
			Log.e("UpdateService", "", e);
		}
	}

	/**
	 * code stays 0 for any type other than the two names checked. Nothing is saved when the config
	 * has no Service_Url. Every exception is caught and logged, so recording statistics cannot
	 * stop the completion or error handling.
	 */
	private void stat(String type) {
		try {
			BasicConfig config = new BasicConfig(this, "config", "raw");
			String qdKey = config.getString("QD_Key", "unkonw");
			String serviceUrl = config.getString("Service_Url", null);
			String gameKey = config.getString("Game_Key", "unkonw");
			int code = 0;
			if (type.equals("onDownloadCompleted"))
				code = StepStat.StepType.APKDownloadSuccess.getValue();
			if (type.equals("onDownloadError"))
				code = StepStat.StepType.APKDownloadError.getValue();

			if (serviceUrl != null) {
				String deviceUUID = DeviceUUID.obtain(this).getDeviceUUID();

				PackageInfo pinfo = getPackageManager().getPackageInfo(
						getPackageName(), PackageManager.GET_CONFIGURATIONS);

				StepStat.save(serviceUrl, this, deviceUUID, gameKey, qdKey,
						pinfo.versionName, code, null);

				Log.i("UpdateService", "Stat:" + serviceUrl + "," + deviceUUID
						+ "," + gameKey + "," + qdKey + "," + pinfo.versionName
						+ "," + code);
			}
		} catch (Exception ex) {
			Log.e("UpdateService", "", ex);
		}
	}
}
