/*
 * Base activity that wires WGPlatform and UnipayPlugAPI into a game activity. A subclass calls
 * initSDK with a non-null observer and unipay stub. initSDK reads four id and key strings from
 * PhoneInfoUtil.getQQGameData, initializes WGPlatform, installs the observer and processes the
 * launch intent. It then creates and binds unipayAPI once and selects the test or release
 * environment. The lifecycle overrides forward resume, pause, destroy and new intents to
 * WGPlatform, and onCreate finishes an instance that WGPlatform.IsDifferentActivity flags as a
 * duplicate.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

public class QQBaseActivity extends Activity {	
	
	static {
		// Loaded when the class is first initialized. If the library is missing,
		// UnsatisfiedLinkError is thrown before any instance exists.
		System.loadLibrary("NativeRQD");
	}

	public static final String chanle = "yaowanqq";
	/**
	 * Static and mutable; initSDK sets it to "test" or "online" to match the chosen unipay
	 * environment.
	 */
	public static  String type = "online";

	private static int platform = EPlatform.ePlatform_None.val();
	private Button qqlogin, wxlogin;
	/**
	 * Indexed 0 to 3 as app ids and keys, so a non-null array must hold at least four entries.
	 */
	private String[] data;
	public CommonSdkCallBack mBack;
	private Activity mActivity;

	public UnipayPlugAPI unipayAPI = null;


	/**
	 * Reports through callBack.initOnFinish: -1 when parameters are missing, 0 after both SDKs are
	 * set up. When the observer or stub is null it only logs, and no callback is sent.
	 */
	public void initSDK(Activity activity, CommonSdkInitInfo commonInfo, CommonSdkCallBack callBack, WGPlatformObserver msdkObser, IUnipayServiceCallBack.Stub stub) {
		
		
		mActivity = activity;
		mBack = callBack;
		data = PhoneInfoUtil.getQQGameData(activity);

		// Stops before touching either SDK when the game data is absent or the app id is 0.
		if (data == null || PhoneInfoUtil.getAppId(activity) == 0) {
			callBack.initOnFinish("初始化失败 缺少参数", -1);
			return;
		}

		if (msdkObser != null && stub != null) {
			MsdkBaseInfo baseInfo = new MsdkBaseInfo();
			baseInfo.qqAppId = data[0];
			baseInfo.qqAppKey = data[1];
			baseInfo.wxAppId = data[2];
			baseInfo.wxAppKey = data[3];
			// The app id, as a string, also becomes the unipay offer id further down.
			baseInfo.offerId = String.valueOf(PhoneInfoUtil.getAppId(mActivity));
			WGPlatform.Initialized(this, baseInfo);
			WGPlatform.WGSetPermission(16777215);
			WGPlatform.WGSetObserver(msdkObser);
			Logger.d(getIntent());

			// Both branches call handleCallback on the launch intent; only the log text differs.
			if (WGPlatform.wakeUpFromHall(getIntent())) {
				Logger.d("LoginPlatform is Hall");
				WGPlatform.handleCallback(getIntent());
			} else {
				Logger.d("LoginPlatform is not Hall");
				WGPlatform.handleCallback(getIntent());

			}

			// Guards against binding a second service when initSDK runs again. In that case the
			// environment and type are not re-evaluated.
			if (unipayAPI == null) {

				unipayAPI = new UnipayPlugAPI(QQBaseActivity.this);
				unipayAPI.setNumVisible(true);
				unipayAPI.setCallBack(stub);
				unipayAPI.bindUnipayService();
				unipayAPI.setPropUnit("" + commonInfo.getProductName());
				unipayAPI.setOfferId(baseInfo.offerId);

				// Either debug flag is enough to select the test environment with logging on.
				if (commonInfo.isDebug() || (PhoneInfoUtil.isDebug(mActivity))) {
					type = "test";
					unipayAPI.setEnv("test");
					unipayAPI.setLogEnable(true);
				} else {
					type = "online";
					unipayAPI.setEnv("release");
					unipayAPI.setLogEnable(false);
				}

			}

			callBack.initOnFinish("初始化成功", 0);
		} else {
			Logger.d("初始化失败 缺少回调", "init failuer");
		}
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		Logger.d("onActivityResult");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.d("onConfigurationChanged");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() does not stop the rest of onCreate, which returns right after this block.
		if (WGPlatform.IsDifferentActivity(this)) {
			Logger.d("Warning!Reduplicate game activity was detected.Activity will finish immediately.");
			Logger.d("onCreate");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets WGPlatform release its state for this activity.
		WGPlatform.onDestory(this);
		Logger.d("onDestroy");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.d("onNewIntent");
		super.onNewIntent(intent);
		// New intents get the same handleCallback treatment as the launch intent in initSDK.
		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("LoginPlatform is Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);
		} else {
			Logger.d("LoginPlatform is not Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		WGPlatform.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		WGPlatform.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.d("onSaveInstanceState");
	}

}
