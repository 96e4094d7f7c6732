/*
 * Client side of the update service: a process-wide singleton that binds to UpdateService and
 * exchanges Messenger messages with it. connect binds and starts the service, but the server and
 * reply messengers are set only when the connected listener fires, so checkServiceState and
 * beginDownload must wait for it. Replies and pushed updates arrive on ClientHandler on the main
 * looper. It stores the state, progress or file name and then calls the matching listener, and the
 * getters read those stored values. UpdateService uses the message codes and state values declared
 * here.
 */
package com.ixbetro.components.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

public class UpdateServiceChecker {
	private static UpdateServiceChecker _instance;

	private Context _context;
	private Messenger _server_messenger;
	private Messenger _client_messenger;
	
	private Listenner _onCheckListenner;
	private Listenner _onServiceConnectedListenner;
	private Listenner _onBeginDownload;
	private Listenner _onCheckDownload;
	private Listenner _onDownloadCompleted;
	private UpdateServiceConnection _updateServiceConnection;
	/**
	 * Last state reported by the service, one of the Service_State values; 0 before any reply
	 * arrives.
	 */
	private int _server_state;
	private int _download_progress;

	/**
	 * File name from the last completion message.
	 */
	private String _info;

	public interface Listenner {
		void onReply();
	}

	/**
	 * Guards against binding twice; set as soon as bindService is called, not when the connection
	 * arrives.
	 */
	private boolean isConnected = false;

	private UpdateServiceChecker() {

	}

	/**
	 * synchronized, so concurrent first calls still create a single instance.
	 */
	public synchronized static UpdateServiceChecker getInstance() {
		if (_instance == null) {
			_instance = new UpdateServiceChecker();
		}
		return _instance;
	}

	public String getServerInfo() {
		return _info;
	}

	public int getServiceState() {
		return _server_state;
	}
	
	public int getDownloadProgress() {
		return _download_progress;
	}

	public void connect(Context context, Listenner onServiceConnectedListenner) {
		if (isConnected) {
			Log.i("UpdateService", "当前服务与应用已连接，无需重新连接！");
		} else {
			Log.i("UpdateService", "UpdateServiceChecker.connect");
			_context = context;
			_onServiceConnectedListenner = onServiceConnectedListenner;
			Intent intent = new Intent(context, UpdateService.class);
			_updateServiceConnection = new UpdateServiceConnection();
			// Binding delivers the server messenger, and starting the service as well keeps it
			// running apart from the binding until disconnect stops it.
			context.bindService(intent, _updateServiceConnection,
					Context.BIND_AUTO_CREATE);
			context.startService(intent);
			isConnected = true;
		}
	}

	public void disconnect() {
		if (!isConnected) {
			Log.i("UpdateService", "当前服务与应用已端口连接，无需再断开连接！");
		} else {
			Log.i("UpdateService", "UpdateServiceChecker.disConnect");
			Intent intent = new Intent(_context, UpdateService.class);
			// isConnected is cleared only if unbind and stop both succeed; an exception leaves it
			// true.
			try {
				_context.unbindService(_updateServiceConnection);
				_context.stopService(intent);
				_download_progress=0;
				isConnected = false;
			} catch (Exception e) {
				Log.e("UpdateService", "", e);
			}
			Log.i("UpdateService", "UpdateServiceChecker.disConnected");
		}
	}

	/**
	 * States travel in arg1 of replies and message codes in what.
	 */
	public static final int Service_State_Waiting = 1;
	public static final int Service_State_Downloading = 2;
	public static final int Service_State_Error = 3;
	public static final int MSG_Check_Request = 0;
	public static final int MSG_Check_Result = 1;
	public static final int MSG_Begin_Download_Request = 3;
	public static final int MSG_Begin_Download_Result = 4;
	public static final int MSG_Check_Download_Progress_Result = 6;
	public static final int MSG_Download_Completed_Result = 7;

	public void checkServiceState(Listenner onCheckListenner) {
		Log.i("UpdateService", "UpdateServiceChecker.checkServiceState");
		this._onCheckListenner = onCheckListenner;

		// Before onServiceConnected, _server_messenger is null; the resulting exception is only
		// printed and the listener is never called.
		try {
			Message msg = Message.obtain();
			msg.what = MSG_Check_Request;
			msg.replyTo = _client_messenger;
			_server_messenger.send(msg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void beginDownload(String apkUrl, String backupApkUrl,
			String apkTitle, String activityClass, String installFileName,
			Listenner onBeginDownload) throws Exception {

		Log.i("UpdateService", "UpdateServiceChecker.beginDownload");
		this._onBeginDownload = onBeginDownload;
		// Progress is reset locally at once, before the service replies.
		_download_progress=0;
		Message msg = Message.obtain();
		msg.what = MSG_Begin_Download_Request;
		msg.getData().putString("apkUrl", apkUrl);
		msg.getData().putString("backupApkUrl", backupApkUrl);
		msg.getData().putString("apkTitle", apkTitle);
		msg.getData().putString("activityClass", activityClass);
		msg.getData().putString("installFileName", installFileName);
		msg.replyTo = _client_messenger;
		// Unlike checkServiceState, a missing connection or a failed send reaches the caller as an
		// exception.
		_server_messenger.send(msg);
	}

	/**
	 * Only records listeners; the service pushes progress and completion messages during the
	 * download, and these listeners run when those messages arrive.
	 */
	public void checkDownloadProgress(Listenner onCheckDownload, Listenner onDownloadCompleted) {
		Log.i("UpdateService", "UpdateServiceChecker.checkDownloadProgress");
		this._onCheckDownload = onCheckDownload;
		this._onDownloadCompleted = onDownloadCompleted;
	}

	private class UpdateServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Log.i("UpdateService", "UpdateServiceConnection.onServiceConnected");
			_server_messenger = new Messenger(binder);
			// Replies are handled on the main looper of the context given to connect, so every
			// listener runs on that thread.
			_client_messenger = new Messenger(new ClientHandler(_context
					.getMainLooper()));
			_onServiceConnectedListenner.onReply();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only logged; the messengers keep their old values after the service goes away.
			Log.i("UpdateService",
					"UpdateServiceConnection.onServiceDisconnected");
		}
	}

	private class ClientHandler extends Handler {
		public ClientHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				Log.e("UpdateServiceCheck",
						"ClientHandler.handleMessage.. msg==null ");
			} else {
				try {
					Log.i("UpdateService",
							"UpdateServiceChecker._handleMessage msg:"
									+ msg.what);
					_handleMessage(msg);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		public void _handleMessage(Message msg) throws Exception {
			if (msg.what == MSG_Check_Result) {
				_server_state = msg.arg1;
				if (_onCheckListenner != null) {
					_onCheckListenner.onReply();
				}
			} else if (msg.what == MSG_Begin_Download_Result) {
				_server_state = msg.arg1;
				if (_onBeginDownload != null) {
					_onBeginDownload.onReply();
				}
			} else if (msg.what == MSG_Check_Download_Progress_Result) {
				_download_progress = msg.arg1;
				if (_onCheckDownload != null) {
					_onCheckDownload.onReply();
				}
			} else if (msg.what == MSG_Download_Completed_Result) {
				_info = msg.getData().getString("file");
				if (_onDownloadCompleted != null) {
					_onDownloadCompleted.onReply();
				}
				// Progress is reset after the completion listener runs, so that listener still
				// sees the last value.
				_download_progress=0;
			}
		}
	}

}
