/*
 * Reads application meta-data from the manifest, returning each value as text, and builds typed
 * helpers on top of it. When a key is absent, the helpers give null, 0 or false. getGameVersion
 * reads the package version name instead of meta-data.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中 kkk_* 的 meta-data
 */
public class PhoneInfoUtil {

	public static String getMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Non-string values come back in string form, for example the integer 23 as "23" and a
			// boolean as "true".
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** qqAppId,qqAppKey,wxAppId,wxAppKey，缺少时为 null */
	public static String[] getQQGameData(Context context) {
		String data = getMetaData(context, "kkk_qq_data");
		// Example: "a,b,c" splits into 3 parts and gives null, while "a,b,c,d,e" returns all 5
		// parts.
		if (data == null || data.split(",").length < 4) {
			return null;
		}
		return data.split(",");
	}

	public static int getAppId(Context context) {
		String appId = getAppIdSting(context);
		// Absent gives 0, and a non-numeric value makes parseInt throw.
		return appId == null ? 0 : Integer.parseInt(appId);
	}

	public static String getAppIdSting(Context context) {
		return getMetaData(context, "kkk_app_id");
	}

	public static boolean isDebug(Context context) {
		// Gives true only for "true" in any letter case; an absent key gives false.
		return Boolean.parseBoolean(getMetaData(context, "kkk_debug"));
	}

	public static int getServiceID(Context context) {
		String id = getMetaData(context, "kkk_service_id");
		return id == null ? 0 : Integer.parseInt(id);
	}

	/** appid,clientkey */
	public static String[] getKeyId(Context context) {
		String keyId = getMetaData(context, "kkk_key_id");
		// Unlike getQQGameData, this does not check how many parts the split produces.
		return keyId == null ? null : keyId.split(",");
	}

	public static String getGameId(Context context) {
		return getMetaData(context, "kkk_game_id");
	}

	/**
	 * Gives null if the package cannot be found.
	 */
	public static String getGameVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
