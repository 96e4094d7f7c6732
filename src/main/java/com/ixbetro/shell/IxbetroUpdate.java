/*
 * Runs in-app APK updates through UpdateServiceChecker and reports to the game through IxbetroCom.
 * checkUpdateServices connects to the service and reads its state. It then either follows a
 * running download by sending ShowDownloadDlg with the progress, or lets the game start with
 * StartUp. beginUpdate starts a download and attaches progress, success and error listeners. On
 * error the player sees a toast, the game gets DownloadError and a stat step is recorded.
 * installApk opens the system installer.
 */
package com.ixbetro.shell;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.components.update.UpdateServiceChecker;
import com.ixbetro.shell.listener.ToCallGame;

import java.io.File;

public class IxbetroUpdate {

	// 检测SD卡是否存在
	private static boolean checkSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static void installApk() {
		File dir = IxbetroHelper.getActivity().getFilesDir();
		// Expects the downloaded package under a fixed name in the app's files directory and hands
		// it to the system installer as a file Uri.
		File file = new File(dir, "rxxt_install.apk");
		if (file != null) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			IxbetroHelper.getActivity().startActivity(i);
		}
	}

	/**
	 * Forwards the current download progress as a decimal string under UpdateProgress, e.g. 42 is
	 * sent as "42".
	 */
	static class DownloadListener implements
			UpdateServiceChecker.Listenner {

		@Override
		public void onReply() {
			IxbetroCom.callGameFunction(
					ToCallGame.UpdateProgress.getValue(), String
							.valueOf(UpdateServiceChecker.getInstance()
									.getDownloadProgress()));

		}
	}

	private static DownloadListener downloadListener = new DownloadListener();

	public static void beginUpdate(String url, final String bakUrl) {
		final String mainActivityName = IxbetroHelper.getActivity().getClass()
				.getName();
		// The file name is the text after the last '/', e.g. "a/b/game.apk" gives "game.apk"; with
		// no '/', lastIndexOf is -1 and the whole url is used.
		final String apkname = url
				.substring(url.lastIndexOf("/") + 1);
		try {
			UpdateServiceChecker.getInstance().beginDownload(url, bakUrl,
					"update", mainActivityName, apkname,
					new UpdateServiceChecker.Listenner() {
						@Override
						public void onReply() {
							IxbetroCom.callGameFunction(ToCallGame.ShowDownloadDlg
									.getValue(), "0");
						}
					});
			// Listeners are attached only after beginDownload returns without throwing; any
			// exception is logged and the game is not told.
			registerListener();
		} catch (Exception e) {
			Log.i("IxbetroUpdate", "beginUpdate() :+" + url, e);
		}
	}

	private static void registerListener() {
		UpdateServiceChecker.getInstance().checkDownloadProgress(
				downloadListener, new UpdateServiceChecker.Listenner() {
					@Override
					public void onReply() {
						IxbetroHelper
								._statStepOfStartUp(StepStat.StepType.APKDownloadSuccess);
					}
				});
		UpdateServiceChecker.getInstance().checkServiceState(
				new UpdateServiceChecker.Listenner() {
					@Override
					public void onReply() {
						// Only the error state reaches the game here; other states are ignored by
						// this listener.
						if (UpdateServiceChecker.getInstance()
								.getServiceState() == UpdateServiceChecker.Service_State_Error) {
							onDownloadError();
						}
					}
				});
		
	}

	private static void onDownloadError() {
		Toast.makeText(IxbetroHelper.getActivity(), "下载更新出错, 请手动重试!",
				Toast.LENGTH_SHORT).show();
		IxbetroCom.callGameFunction(
				ToCallGame.DownloadError.getValue(), "");
		IxbetroHelper
				._statStepOfStartUp(StepStat.StepType.APKDownloadError);
	}

	// 初始化下载更新
	public static void checkUpdateServices() {

		UpdateServiceChecker.getInstance().connect(
				GameApplication.getContext(),
				new UpdateServiceChecker.Listenner() {
					@Override
					public void onReply() {
						UpdateServiceChecker.getInstance()
								.checkServiceState(
										new UpdateServiceChecker.Listenner() {
											@Override
											public void onReply() {
												UpdateServiceChecker
														.getInstance()
														.checkServiceState(null);
												onReadyUpdateChecker();
											}
										});
					}
				});
	}

	private static void onReadyUpdateChecker() {
		int state = UpdateServiceChecker.getInstance().getServiceState();
		// In these two states the game is sent StartUp below. Any other state means a download can
		// be followed, so listeners are attached and the dialog opens at the current progress
		// instead.
		if (state == UpdateServiceChecker.Service_State_Error
				|| state == UpdateServiceChecker.Service_State_Waiting) {
			// 不能下载或已经在下载
		} else {
			registerListener();
			IxbetroCom.callGameFunction(
					ToCallGame.ShowDownloadDlg.getValue(), String
							.valueOf(UpdateServiceChecker.getInstance()
									.getDownloadProgress()));
			return;
		}
		IxbetroCom
				.callGameFunction(ToCallGame.StartUp.getValue(), "");
	}
}
