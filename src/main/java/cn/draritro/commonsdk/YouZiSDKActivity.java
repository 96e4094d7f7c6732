/*
 * Starts the external login and payment activities by class name, passing the app id and client
 * key from PhoneInfoUtil.getKeyId, and reports login results through the static callBack. onCreate
 * reads the "type" extra. "login" and "relogin" start login, with relogin also setting nocache,
 * while "pay" starts payment from the "payInfo" extra. An empty type finishes at once. Login
 * results go to loginUser, which verifies the returned username through LoginHelper. Payment
 * results only close the activity.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.LoginHelper;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

public class YouZiSDKActivity extends Activity {

	public static CommonSdkCallBack callBack;
	/**
	 * Final fields with constant initializers are compile-time constants, which the switch in
	 * onActivityResult needs for its case labels.
	 */
	final int chargeRequestCode = 1000;
	final int loginRequestCode = 1001;
	/**
	 * Filled in onCreate before any launch. Index 0 must parse as an integer app id, and index 1
	 * is the client key.
	 */
	String[] keyIds;

	private void startPay(CommonSdkChargeInfo info) {

		Intent intent = new Intent();
		intent.setClassName(this, "com.u7u7.api.g.GameApiMainActivity");

		// Integer.valueOf throws NumberFormatException if the stored app id is not numeric.
		intent.putExtra("appid", Integer.valueOf(keyIds[0]));
		intent.putExtra("clientkey", keyIds[1]);
		intent.putExtra("aid", PhoneInfoUtil.getServiceID(YouZiSDKActivity.this));
		try {
			// A server id that Integer.valueOf rejects, whether non-numeric or null, falls back to
			// the fixed sid 1106001001.
			intent.putExtra("sid", Integer.valueOf(info.getServerId()));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("服务器参数不能为string");
			intent.putExtra("sid", 1106001001);
		}
		LogUtil.log("sid" + info.getServerId());
		intent.putExtra("targetid", "456");
		// If getAmount returns an integer type, the division truncates: 1999 becomes 19.
		intent.putExtra("cost", info.getAmount() / 100);
		intent.putExtra("paytype", "");
		intent.putExtra("gamerate", info.getRate());
		intent.putExtra("pointname", info.getProductName());
		intent.putExtra("ordernumber", info.getOrderId() + "");
		startActivityForResult(intent, chargeRequestCode);
	}

	private void loginUser(int resultCode, Intent data) {
		String custId = "";
		// A result intent without extras is reported as status 2, the same as a missing intent.
		Bundle extras = data.getExtras();
		if (extras != null) {
			custId = extras.getString("username");
		} else {
			callBack.loginOnFinish("登陆返回", 2);
			return;
		}

		// An empty or null username is reported as -1 through LoginHelper, and the activity
		// closes.
		if (TextUtils.isEmpty(custId)) {
			LoginHelper.notifyLoginResult(YouZiSDKActivity.this, callBack, -1);
			finish();
			return;
		}
		LoginHelper.verifyLogin(YouZiSDKActivity.this, custId, custId, "youzi", callBack);
	}

	private void startLogin(String type) {
		Intent intent = new Intent();
		intent.setClassName(this, "com.u7u7.api.g.GameApiLoginActivity");
		intent.putExtra("appid", Integer.valueOf(keyIds[0]));
		intent.putExtra("clientkey", keyIds[1]);

		intent.putExtra("aid", PhoneInfoUtil.getServiceID(YouZiSDKActivity.this));
		// Login sends the service id as both aid and sid, while payment takes sid from the charge
		// info.
		intent.putExtra("sid", PhoneInfoUtil.getServiceID(YouZiSDKActivity.this));
		intent.putExtra("targetid", "456");

		// Only "relogin" asks the login screen to skip its cache.
		if ("relogin".equals(type)) {
			intent.putExtra("nocache", true);
		} else {
			intent.putExtra("nocache", false);

		}
		intent.putExtra("adsource", "");
		startActivityForResult(intent, loginRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case loginRequestCode:
			// No result intent means the login screen closed without data, which is reported as
			// status 2.
			if (data == null) {
				callBack.loginOnFinish("登陆返回", 2);
				finish();
				return;
			}
			loginUser(resultCode, data);
			break;
		case chargeRequestCode:
			// Payment results send nothing to callBack; the activity just closes.
			finish();
			break;

		default:
			break;
		}
		// Reached after login handling and unknown codes, so each instance handles a single
		// result.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String type = getIntent().getStringExtra("type");
		// A missing or empty type closes the activity without starting anything or reading keys.
		if (TextUtils.isEmpty(type)) {
			finish();
		} else {
			keyIds = PhoneInfoUtil.getKeyId(YouZiSDKActivity.this);
			if ("login".equals(type)) {
				startLogin(type);
			} else if ("relogin".equals(type)) {
				startLogin(type);
			} else if ("pay".equals(type)) {
				CommonSdkChargeInfo info = (CommonSdkChargeInfo) getIntent().getSerializableExtra("payInfo");
				startPay(info);
			}
		}

	}

}
