/*
 * Schedules and cancels one-shot wake-up alarms that broadcast to AlarmReceiver. createAllAlarm
 * parses a JSON array of alarm entries and hands each one to createAlarm, which packs the entry's
 * fields into the broadcast intent as extras and registers it with AlarmManager at now plus the
 * given number of seconds. To cancel an alarm, cancelAlarm must be given the same receiver class,
 * action and request code used when it was created, because the system matches pending intents on
 * those. cancelAllAlarm covers only request codes 1 to 7.
 */
package com.ixbetro.shell.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixbetro.shell.services.AlarmReceiver;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmUtil {

	/**
	 * 创建所有闹钟
	 * */
	public static void createAllAlarm(Context context, String jsonString)
	{
		
		// A null or empty input schedules nothing.
		if (jsonString == null || jsonString.equals("")) {
			System.out.println("AlarmService ==============> jsonString is null or empty string");
			return;
		}
		
		try {
			JSONArray array = new JSONArray(jsonString);
			int len = array.length();
			for (int i=0; i<len; i++) {
				// Each element needs string keys description and name, an int time in seconds from
				// now, and an int index used as the request code. A missing key throws
				// JSONException, which ends the loop: later entries are not scheduled, but alarms
				// already set by earlier entries stay registered.
				JSONObject jsonObject = (JSONObject) array.get(i);
				String description = jsonObject.getString("description");
				int time = jsonObject.getInt("time");
				String name = jsonObject.getString("name");
				int index = jsonObject.getInt("index");
				Log.e("des:", "description:"+description+" time :"+time+" name:"+name+" index:"+index);
				createAlarm(context, index, time, name, description, "com.ixbetro.shell.services.alarmaction");
				// Logs the computed fire time through this package's Log wrapper. For example, a
				// time of 60 logs the current time plus 60000 ms, formatted as a local date-time.
				Log.e("des:", "AlarmService =================> setAlarm "+SimpleDateFormat.getDateTimeInstance().format(new java.sql.Date(System.currentTimeMillis()+time*1000L)));
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据时间段创建闹钟通知
	 * */
	public static void createAlarm(Context context, int reqCode, int triggerTime, String title, String msg, String akey)
	{
		// triggerTime is in seconds and is multiplied by 1000L, so the product is computed as a
		// long. For example, 3600 becomes an alarm 3,600,000 ms after now.
		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		alarmIntent.setAction(akey);
		// The receiver reads these extras back. Extras play no part in pending-intent matching, so
		// two entries with the same index replace each other whatever their other fields hold.
		alarmIntent.putExtra("index", reqCode);
		alarmIntent.putExtra("time", triggerTime);
		alarmIntent.putExtra("name", title);
		alarmIntent.putExtra("description", msg);
		
		// requestCode 用于区分闹钟：action 相同且 requestCode 也相同时，后注册的闹钟会覆盖前面注册的
		PendingIntent pendIntent = PendingIntent.getBroadcast(context, reqCode, alarmIntent, PendingIntent.FLAG_ONE_SHOT);

		// 获取alarm service
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// 注册闹钟
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+ (triggerTime*1000L), pendIntent);
	}
	
	/**
	 * 解除所有闹钟
	 * */
	public static void cancelAllAlarm(Context context, Class<?> cls, String akey)
	{
		// Only codes 1 to 7 are cleared; alarms created with any other index stay scheduled.
		cancelAlarm(context, cls, 1, akey);
		cancelAlarm(context, cls, 2, akey);
		cancelAlarm(context, cls, 3, akey);
		cancelAlarm(context, cls, 4, akey);
		cancelAlarm(context, cls, 5, akey);
		cancelAlarm(context, cls, 6, akey);
		cancelAlarm(context, cls, 7, akey);
	}
	
	/**
	 * 解除制定闹钟
	 * */
	public static void cancelAlarm(Context context, Class<?> cls, int reqCode, String akey)
	{
		// 注意 requestCode 和 action 要跟创建闹钟时的一致
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// cls must be the class used at creation (AlarmReceiver for alarms from createAlarm) and
		// akey the same action, or nothing is matched. No extras are needed, since extras are not
		// compared when matching.
		Intent intent = new Intent(context, cls);
		intent.setAction(akey);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reqCode, intent, PendingIntent.FLAG_ONE_SHOT);
		alarmManager.cancel(pendingIntent);
		// Besides removing the alarm, cancelling the pending intent itself stops it from being
		// sent later.
		pendingIntent.cancel();
	}

}
