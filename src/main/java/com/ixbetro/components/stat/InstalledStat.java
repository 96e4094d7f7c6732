/*
 * Reports an install or upgrade to the stats service and remembers, in private preferences, the
 * last version reported with success. isSaved only compares the given version with that stored one
 * and does not read its other arguments. save stores the version in its response callback, and
 * only on code 200, so a failed report leaves the version unsaved and it can be sent again.
 */
package com.ixbetro.components.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbetro.util.HttpConnection;
import com.ixbetro.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 安装统计：每个版本只统计一次，成功后记住该版本
 */
public class InstalledStat {

	private static final String PREFS_FILE = "installed_stat";
	private static final String PREFS_VERSION = "version";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * A null version always gives false. Example: a stored "1.2" and a version of "1.2" give true.
	 */
	public static boolean isSaved(Context context, String uuid, String gameKey, String qdKey, String version) {
		return version != null && version.equals(getOldVersion(context));
	}

	public static String getOldVersion(Context context) {
		return prefs(context).getString(PREFS_VERSION, null);
	}

	/**
	 * @param stepType 1 新安装, 3 升级
	 */
	public static void save(String serviceUrl, final Context context, String uuid, String gameKey,
			String qdKey, final String version, int stepType, String oldVersion) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("uuid", uuid));
		pairs.add(new BasicNameValuePair("gameKey", gameKey));
		pairs.add(new BasicNameValuePair("qdKey", qdKey));
		pairs.add(new BasicNameValuePair("version", version));
		pairs.add(new BasicNameValuePair("stepType", String.valueOf(stepType)));
		// oldVersion is added only when the caller passes one, as the upgrade step type suggests.
		if (oldVersion != null) {
			pairs.add(new BasicNameValuePair("oldVersion", oldVersion));
		}
		HttpConnection.create(serviceUrl + "install", pairs, new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int responseCode, String result) {
				if (responseCode == 200) {
					// Uses commit, which writes the value synchronously, and only after a 200
					// response.
					prefs(context).edit().putString(PREFS_VERSION, version).commit();
				} else {
					Logger.e("InstalledStat", "install stat failed, responseCode=" + responseCode);
				}
			}
		}).exec(true);
	}
}
