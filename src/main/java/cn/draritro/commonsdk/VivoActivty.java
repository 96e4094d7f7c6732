/*
 * Runs login, account switching and payment through the imported account and payment SDK
 * activities, reporting outcomes through the static callBack. onCreate reads requestId: 0 launches
 * LoginActivity for a result, 1 launches it with switchAccount and no result, and 2 launches
 * PaymentActivity with a Bundle built from the serialized "info" extra. onActivityResult either
 * parses the login JSON and hands openid and name to LoginHelper.verifyLogin, or maps the payment
 * result to chargeSuccess or chargeCancel. loginAnswered lets onDestroy report status 2 when a
 * login launch ends with no result.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackChargeInfo;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.util.LoginHelper;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.bbk.payment.PaymentActionDetailsInit;
import com.bbk.payment.PaymentActivity;
import com.vivo.account.base.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoActivty extends Activity {

	public static CommonSdkCallBack callBack;
	/**
	 * Becomes true once any login result arrives. onDestroy checks it to avoid sending a second
	 * login callback.
	 */
	private boolean loginAnswered = false;

	public void startLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// Request code 0 marks login results; payment uses 1.
		startActivityForResult(intent, 0);
	}

	void finishLogin(int code) {
		CommonBackLoginInfo callBackLoginInfo = CommonBackLoginInfo.getInstance();
		callBackLoginInfo.timestamp = "" + System.currentTimeMillis();
		callBackLoginInfo.statusCode = code;
		callBack.loginOnFinish(callBackLoginInfo.toString(), callBackLoginInfo.statusCode);

	}

	public void startPay(CommonSdkChargeInfo info) {
		String proName = info.getProductName();
		// The description puts amount times rate divided by 100 in front of the product name. For
		// example, amount 600 and rate 10 give 60 followed by the name.
		String proDes = info.getAmount() * info.getRate() / 100 + info.getProductName();
		String callerPkg = this.getPackageName();
		Bundle param = new Bundle();
		param.putString("transNo", info.getOrderId());
		param.putString("accessKey", info.getVivoSign());
		param.putString("package", callerPkg);
		param.putString("productName", proName);
		param.putString("productDes", proDes);
		// The price is the raw amount, not the scaled value used in the description.
		param.putLong("price", info.getAmount());

		param.putString("userId", info.getUid());
		param.putString("appId", "" + PhoneInfoUtil.getAppIdSting(getApplicationContext()));

		Intent intent = new Intent(this, PaymentActivity.class);
		intent.putExtra("payment_params", param);
		startActivityForResult(intent, 1);

	}

	public void startSwitchAccount() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("switchAccount", true);
		// Started without a result, so no callback follows and this activity is not finished here.
		startActivity(intent);
	}

	protected void chargeCancel() {
		CommonBackChargeInfo backChargeInfo = new CommonBackChargeInfo();
		backChargeInfo.statusCode = -2;
		backChargeInfo.desc = "充值流程未完成";
		callBack.chargeOnFinish(backChargeInfo.toString(), backChargeInfo.statusCode);
	}

	protected void chargeSuccess() {
		CommonBackChargeInfo backChargeInfo = new CommonBackChargeInfo();
		backChargeInfo.statusCode = 0;
		backChargeInfo.desc = "充值流程完成";
		callBack.chargeOnFinish(backChargeInfo.toString(), backChargeInfo.statusCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// Set before parsing, so even a failed parse counts as answered for onDestroy.
			loginAnswered = true;
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getStringExtra("LoginResult");
				try {

					// Any missing key throws JSONException, which skips both the payment init and
					// login verification.
					JSONObject jsonObject = new JSONObject(result);
					String name = jsonObject.getString("name");
					String openId = jsonObject.getString("openid");
					String authtoken = jsonObject.getString("authtoken");

					String appId = PhoneInfoUtil.getAppIdSting(this);
					// Payment setup is constructed with the app id only after a successful login
					// result.
					new PaymentActionDetailsInit(this, "" + appId);
					LoginHelper.verifyLogin(this, openId, name, "vivo", callBack);


				} catch (JSONException e) {
					e.printStackTrace();
				}



			} else {
				finishLogin(-1);
			}
			finish();
		} else if(requestCode==1){
			// Only RESULT_OK counts as a completed charge; every other code is reported as status
			// -2.
			if(resultCode==Activity.RESULT_OK){
				chargeSuccess();
			}else{
				chargeCancel();
			}
		}
		
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int requestId = getIntent().getIntExtra("requestId", 0);
		if (requestId == 0) {
			startLogin();
		} else if (requestId == 1) {
			startSwitchAccount();
		} else if (requestId == 2) {
			CommonSdkChargeInfo info = (CommonSdkChargeInfo) getIntent().getSerializableExtra("info");
			startPay(info);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Applies only to login launches that never received a result, such as an activity
		// destroyed before the login screen answered.
		if (getIntent().getIntExtra("requestId", 0) == 0 && !loginAnswered)
			finishLogin(2);
	}

}
