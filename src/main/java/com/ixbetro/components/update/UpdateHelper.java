/*
 * Downloads an install package over HTTP into the app's files directory and then hands it to the
 * system package installer. downFile runs the blocking transfer and reports through the
 * OnDownFileListener, so a listener must be set first and the call belongs on a worker thread.
 * instanll may only follow a completed download, because it reads the file recorded by that run. A
 * failed or non-200 response from the main URL falls back once to the backup URL. Progress is
 * reported in whole percent, and each error comes with a short user-facing message.
 */
package com.ixbetro.components.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateHelper {
	/**
	 * Last percentage reported; a new onProgress fires only once the computed percentage is at
	 * least one point above it.
	 */
	private int _download_progress = 0;
	private final String _file_url;
	private final String _backup_file_url;
	private final String _installFileName;
	private Context _context;
	private File _tempFile = null;
	private OnDownFileListener _onDownFileListener;

	public UpdateHelper(Context context, String file_url,
			String backup_file_url, String installFileName) {
		_context = context;
		// All three strings are trimmed, so a null argument throws here.
		this._file_url = file_url.trim();
		this._installFileName = installFileName.trim();
		this._backup_file_url = backup_file_url.trim();
	}

	/**
	 * Null until a download run has created the file.
	 */
	public File getFile() {
		return _tempFile;
	}

	public void setOnDownFileListener(OnDownFileListener onDownFileListener) {
		this._onDownFileListener = onDownFileListener;
	}

	/**
	 * 检测SD卡的状态
	 * 
	 * @return 检测之后sdcard的状态
	 */
	public boolean checkSDCard() {
		// True only when the state is exactly MEDIA_MOUNTED; a read-only mount counts as false.
		boolean flag = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			flag = true;
		}
		return flag;
	}

	public interface OnDownFileListener {
		void onProgress(int progress);

		void onCompleted();

		void onError(Exception ex, String info);
	}

	/**
	 * 下载安装包
	 */
	public void downFile() {
		try {
			_downFile();
		} catch (Exception ex) {
			// Any exception escaping _downFile, such as the backup URL also failing, reaches the
			// listener with an empty info string.
			_onDownFileListener.onError(ex, "");
		}
	}

	/**
	 * 下载文件，失败时改用备用地址
	 * 
	 * @throws Exception
	 *             http请求不到文件的异常
	 */
	private void _downFile() throws Exception {
		long totalsize;

		// 保存到应用私有目录，其他应用无法在安装前替换安装包
		File dir = _context.getFilesDir();

		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(_file_url);

		HttpResponse response = null;
		try {
			response = client.execute(get);
		} catch (IOException ex) {
			// 主地址连接失败，改用备用地址
		}
		// A connection failure (null response) and any non-200 status both switch to the backup
		// URL, and the first request is aborted before the client is reused. If the backup also
		// fails to answer 200, the IOException leaves the method and downFile reports it.
		if (response == null || response.getStatusLine().getStatusCode() != 200) {
			get.abort();
			get = new HttpGet(_backup_file_url);
			response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != 200)
				throw new IOException("backup url: " + response.getStatusLine());
		}

		HttpEntity entity = response.getEntity();
		// The content length is -1 when the server sends none; the percentage below then stays
		// negative and no progress is reported.
		totalsize = entity.getContentLength();
		InputStream is = entity.getContent();
		// With no content stream, nothing is written and neither onCompleted nor onError fires.
		if (is != null) {
			_tempFile = new File(dir, _installFileName);
			// A file left by an earlier download is removed, so the new bytes start from an empty
			// file.
			if (_tempFile.exists()) {
				_tempFile.delete();
			}
			_tempFile.createNewFile();
			_context.openFileOutput(_installFileName,
					Context.MODE_WORLD_READABLE).close();
			Log.i("UpdateService", "install temp file created:"
					+ _tempFile.getPath());
			BufferedInputStream bis = new BufferedInputStream(is);
			FileOutputStream fos = new FileOutputStream(_tempFile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			long offset = 0;
			byte[] buffer = new byte[1024];
			int cur;
			// failed is cleared only after the loop reaches end of stream, so onCompleted fires
			// only for a full transfer.
			boolean failed = true;
			try {
				while ((cur = bis.read(buffer)) != -1) {
					bos.write(buffer, 0, cur);
					offset += cur;
					// Example: 51200 of 1024000 bytes gives 5; with the last report at 4 the
					// difference is 1, so onProgress(5) fires.
					int precent = (int) ((double) offset / (double) totalsize * 100);
					if (precent - _download_progress >= 1) {
						_download_progress = precent;
						_onDownFileListener.onProgress(_download_progress);
					}
				}
				failed = false;
			} catch (SocketException ex) {
				_onDownFileListener.onError(new Exception(ex), "网络被断开");
				_onDownFileListener.onProgress(0);
			} catch (IOException ex) {
				_onDownFileListener.onError(new Exception(ex), "存储空间不足");
				_onDownFileListener.onProgress(0);
			} catch (Exception e) {

				_onDownFileListener.onError(new Exception(e), "网络连接失败");
				_onDownFileListener.onProgress(0);
			}
			// The streams are closed after both success and a handled failure; an exception thrown
			// while closing leaves the method and is reported through downFile.
			bos.flush();
			bos.close();
			fos.flush();
			fos.close();
			is.close();
			bis.close();

			if (!failed)
				_onDownFileListener.onCompleted();
		}
	}

	/**
	 * 安装apk
	 * 
	 * @param context
	 *            上下文对象
	 */
	public void instanll(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is needed because the caller may be a service rather than an
		// activity. The file URI plus the package-archive MIME type route the intent to the
		// installer. _tempFile must already be set by a download.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(_tempFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
