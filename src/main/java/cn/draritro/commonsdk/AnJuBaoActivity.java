/*
 * Runs one login or one payment round trip through the imported SDK's activities and reports the
 * outcome through the static callBack. onCreate reads the requestId extra and launches
 * AuthorizationActivity for 0 or PayMentActivity for 1. onActivityResult checks both the request
 * code and the stored requestId. It either starts login verification through LoginHelper or turns
 * the result into a charge status, then finishes. callBack must be assigned before the activity
 * starts, because the finish and charge helpers call it without a null check.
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
import cn.draritro.commonsdk.util.MiscUtil;

import com.ajb.ajb_game_sdk_lib.api.GameInterface;
import com.ajb.ajb_game_sdk_lib.constant.SdkConfig;
import com.ajb.game.sdk.AuthorizationActivity;
import com.ajb.game.sdk.pay.PayMentActivity;

public class AnJuBaoActivity extends Activity {

	/**
	 * Static, so it is shared by every instance and holds whichever callback was assigned last.
	 */
	public static CommonSdkCallBack callBack;
	private CommonSdkChargeInfo chargeInfo;

	/**
	 * Taken from the launch intent. Payment also uses request code 0, so the request code alone
	 * cannot tell the two flows apart.
	 */
	private int requestId;

	private void startPay(CommonSdkChargeInfo info) {
		// The amount is passed to MiscUtil.divide with 100.0, and the double result is narrowed to
		// float for the productPrice extra.
		float money = (float) MiscUtil.divide(info.getAmount(), 100.0);
		String product = info.getProductName();
		Intent service = new Intent(this, PayMentActivity.class);
		// Concatenating with "" turns a null product name into the text "null" instead of a null
		// extra.
		product = product + "";
		service.putExtra("productName", product);
		service.putExtra("productPrice", money);
		// parseInt throws NumberFormatException for a non-numeric product id, so the payment
		// activity is never started.
		service.putExtra("pid", Integer.parseInt(info.getProductId()));
		String orderId = info.getOrderId();
		service.putExtra("userDefined", orderId);
		service.putExtra("activity_class", AnJuBaoActivity.class);
		// Request code 0 is the value onActivityResult tests for payment results.
		startActivityForResult(service, 0);
	}

	private void startAuthorization() {
		Intent authorization = new Intent(this, AuthorizationActivity.class);
		startActivityForResult(authorization, SdkConfig.GAME_AUTHORIZATION_REQUEST);
	}

	protected void chargeCancel() {
		CommonBackChargeInfo backChargeInfo = new CommonBackChargeInfo();
		backChargeInfo.statusCode = -2;
		backChargeInfo.desc = "充值流程未完成";
		callBack.chargeOnFinish(backChargeInfo.toString(), backChargeInfo.statusCode);

	}


	void finishLogin(int code) {
		CommonBackLoginInfo callBackLoginInfo = CommonBackLoginInfo.getInstance();
		callBackLoginInfo.timestamp = "" + System.currentTimeMillis();
		callBackLoginInfo.statusCode = code;
		callBack.loginOnFinish(callBackLoginInfo.toString(), callBackLoginInfo.statusCode);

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
		// Authorization results are handled only when this instance was launched for login.
		if (requestCode == SdkConfig.GAME_AUTHORIZATION_REQUEST && requestId == 0) {
			if (resultCode == SdkConfig.GAME_AUTHORIZATION_RESULT_SUCCESS) {

				// Verification starts only for a non-zero id, and callBack is handed on to
				// LoginHelper.verifyLogin.
				int dyId = GameInterface.getDyId(this);
				if (dyId != 0) {
					LoginHelper.verifyLogin(this, dyId + "", "", "ajb", callBack);
				}

			} else if (resultCode == SdkConfig.GAME_SECONDARY_AUTHORIZATION_RESULT_SUCCESS) {
				int dyId = GameInterface.getDyId(this);
				System.out.println("dyid==" + dyId);
				if (dyId != 0) {
					LoginHelper.verifyLogin(this, dyId + "", "", "ajb", callBack);
				}
			} else if (resultCode == SdkConfig.GAME_AUTHORIZATION_RESULT_FAIL) {
				finishLogin(-1);
			}
		}
		if (requestCode == 0 && requestId == 1) {
			// Only resultCode 0 together with a non-null intent counts as success. Any other code,
			// or a missing intent, is reported as status -2.
			if (resultCode == 0 && data != null) {
				chargeSuccess();
			} else {
				chargeCancel();
			}
		}
		// Runs after every result, so each instance serves exactly one request.
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to 0, which starts the login flow.
		requestId = getIntent().getIntExtra("requestId", 0);
		if (requestId == 0) {
			startAuthorization();

		} else if (requestId == 1) {
			// The charge details must arrive as a Serializable CommonSdkChargeInfo under "info".
			chargeInfo = (CommonSdkChargeInfo) getIntent().getSerializableExtra("info");
			startPay(chargeInfo);
		}


	}
}
