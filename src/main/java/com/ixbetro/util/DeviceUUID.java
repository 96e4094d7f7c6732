/*
 * Produces a per-install device identifier and keeps it in private shared preferences, so later
 * calls return the same value. The first call tries the secure Android ID, then the telephony
 * device ID, then a random UUID, and stores whichever it gets.
 */
package com.ixbetro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUUID {
	
	private static final String PREFS_FILE = "device_id.xml";
	
	private static final String PREFS_DEVICE_ID = "device_id";
	
	private Context context;

	private DeviceUUID(Context context) {
		this.context = context;
	}
	
	public static DeviceUUID obtain(Context context) {
		return new DeviceUUID(context);
	}
	
	/**
	 * Synchronized only on this instance. Because obtain creates a new instance on every call, two
	 * obtained objects don't exclude each other.
	 */
	public synchronized String getDeviceUUID() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String deviceId = prefs.getString(PREFS_DEVICE_ID, null);
		if(!StringUtil.isEmpty(deviceId)) {
			return deviceId;
		}
		deviceId = null;
		try {
			// Exceptions are swallowed, so any failure falls through to the next source.
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		// A specific constant is rejected the same way as an empty ID, moving on to the telephony
		// ID.
		if(StringUtil.isEmpty(deviceId) || "9774d56d682e549c".equals(deviceId)) {
			deviceId = null;
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
			} catch (Exception e) {
			}
		}
		if(StringUtil.isEmpty(deviceId)) {
			deviceId = UUID.randomUUID().toString();
		}
		// commit writes synchronously, so the ID survives a restart and later calls return it at
		// the first check.
		prefs.edit().putString(PREFS_DEVICE_ID, deviceId).commit();
		return deviceId;
	}

}
