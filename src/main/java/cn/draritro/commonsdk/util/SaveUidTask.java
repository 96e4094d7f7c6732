/*
 * Stores a user id under the key "3k_uid" in the app's default shared preferences, as a Runnable
 * that can run on any thread.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class SaveUidTask implements Runnable{

	final String uid;
	final Activity activity;
	
	SaveUidTask(Activity activity, String uid){
		this.activity=activity;
		this.uid=uid;
	}
	@Override
	public void run() {
		SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString("3k_uid", uid);
		// commit() writes synchronously and blocks until the write is done.
		editor.commit();
	}

}
