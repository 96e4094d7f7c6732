/*
 * Handler that receives a notice response as a String in msg.obj and either shows it in a
 * NoticeDialog or completes the login right away. Its activity, user and callback come from
 * LoginHelper's static fields, which must be set before a message arrives.
 */
package cn.draritro.commonsdk.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResultHandler extends Handler{

	@Override
	public void handleMessage(Message msg){
		// msg.obj must be a String or null; any other type throws ClassCastException here.
		String jsonStr=(String)msg.obj;
		if(TextUtils.isEmpty(jsonStr)){
			LoginHelper.completeLogin(LoginHelper.activity, LoginHelper.loginInfo.userId, LoginHelper.loginInfo.userName,
					LoginHelper.callBack);
			return;
		}
		try {
			JSONObject json = new JSONObject(jsonStr);
			// Only state true, together with a data object and non-empty content, shows the
			// dialog; the dialog's confirm button then completes the login instead.
			if(json.optBoolean("state", false)) {
				JSONObject data = json.optJSONObject("data");
				if(data!=null){
					String title=data.optString("title");
					String content=data.optString("content");
					if(TextUtils.isEmpty(content)) {
						LoginHelper.completeLogin(LoginHelper.activity, LoginHelper.loginInfo.userId, LoginHelper
								.loginInfo.userName, LoginHelper.callBack);
					}else{
					    NoticeDialog dialog=new NoticeDialog(LoginHelper.activity);
					    dialog.setTitleText(title);
					    dialog.setContentText(content);
					    dialog.setOnConfirmListener(new DialogClickListener(LoginHelper.activity,dialog,
								LoginHelper.loginInfo,LoginHelper.callBack));
					    dialog.show();
					}
				}else{
					LoginHelper.completeLogin(LoginHelper.activity, LoginHelper.loginInfo.userId, LoginHelper.loginInfo.userName,
							LoginHelper.callBack);
				}
			}else{
				LoginHelper.completeLogin(LoginHelper.activity, LoginHelper.loginInfo.userId, LoginHelper.loginInfo.userName,
						LoginHelper.callBack);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LoginHelper.completeLogin(LoginHelper.activity, LoginHelper.loginInfo.userId, LoginHelper.loginInfo.userName,
					LoginHelper.callBack);
		}
		
	}
}
