/*
 * Posts a numbered step event to the stats service's "step" endpoint with uuid, gameKey, qdKey,
 * version and code fields, and logs any response other than 200. Nothing is retried or stored.
 */
package com.ixbetro.components.stat;

import android.content.Context;

import com.ixbetro.util.HttpConnection;
import com.ixbetro.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 步骤打点统计，提交到统计服务的 step 接口
 */
public class StepStat {

	/**
	 * Each constant carries the code that is posted. IxbetroHelper.statStepOfStartUp also uses the
	 * constant's name as a preference key, so renaming a constant resets its once-only guard.
	 */
	public enum StepType {
		StartUpGame(11000)
		, SDKLoginSuccess(12000)
		, GetServerListFail(13010)
		, ResoureListFail(14010)
		, DownloadResError(15010)
		, DownloadResMd5Error(15020)
		, CloseGroupNotices(16000)
		, APKVersionUpdate(19010)
		, APKDownloadSuccess(19020)
		, APKDownloadError(19030)
		;

		StepType(int val) { value = val; }

		int value;

		public int getValue() { return value; }
	}

	/**
	 * The extra argument is not included in the post.
	 */
	public static void save(String serviceUrl, Context context, String deviceUUID, String gameKey,
			String qdKey, String version, int code, String extra) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("uuid", deviceUUID));
		pairs.add(new BasicNameValuePair("gameKey", gameKey));
		pairs.add(new BasicNameValuePair("qdKey", qdKey));
		pairs.add(new BasicNameValuePair("version", version));
		pairs.add(new BasicNameValuePair("code", String.valueOf(code)));
		HttpConnection.create(serviceUrl + "step", pairs, new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int responseCode, String result) {
				if (responseCode != 200) {
					Logger.e("StepStat", "step stat failed, responseCode=" + responseCode);
				}
			}
		}).exec(true);
	}
}
