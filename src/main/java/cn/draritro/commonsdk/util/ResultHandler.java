package cn.draritro.commonsdk.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResultHandler extends Handler{

	final LoginHelper owner;
	
	ResultHandler(LoginHelper p){
		this.owner=p;
	}
	@Override
	public void handleMessage(Message msg){
		String jsonStr1=(String)msg.obj;
		if(TextUtils.isEmpty(jsonStr1)){
			LoginHelper.completeLogin(LoginHelper.activity, LoginHelper.loginInfo.userId, LoginHelper.loginInfo.userName,
					LoginHelper.callBack);
			return;
		}
		try {
			JSONObject json = new JSONObject(jsonStr1);
			if(json.optBoolean("state", false)) {
				JSONObject dj = json.optJSONObject("data");
				if(dj!=null){
					String title=dj.optString("title");
					String content=dj.optString("content");
					if(TextUtils.isEmpty(content)) {
						LoginHelper.completeLogin(LoginHelper.activity, LoginHelper.loginInfo.userId, LoginHelper
								.loginInfo.userName, LoginHelper.callBack);
					}else{
					    NoticeDialog dialog=new NoticeDialog(LoginHelper.activity);
					    dialog.setTitleText(title);
					    dialog.setContentText(content);
					    dialog.setOnConfirmListener(new DialogClickListener(owner,LoginHelper.activity,dialog,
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
