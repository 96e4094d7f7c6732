/*
 * Tests CommonSdkManger under Robolectric. A test may switch channel through the kkk_channel_id
 * metadata, then calls a login, relogin, charge, exit or update entry point. It checks the intent
 * that is started for the channel activity, then plays the channel SDK's answer back through
 * receiveResult. Every callback is recorded as "name code", so results can be asserted in exact
 * order. StubServer answers the notice, login and page requests.
 */
package cn.draritro.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.util.NoticeDialog;

import com.ajb.ajb_game_sdk_lib.api.GameInterface;
import com.ajb.ajb_game_sdk_lib.constant.SdkConfig;
import com.ixbetro.TestUtil;
import com.ixbetro.stubs.StubServer;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkTest {
	final Application app = RuntimeEnvironment.getApplication();
	final CommonSdkManger sdk = CommonSdkManger.getInstance();
	/**
	 * Each callback appends "what code"; a successful login adds "login 0". waitFor polls this
	 * list, and charge tests compare it whole.
	 */
	final List<String> calls = new ArrayList<String>();
	final CommonSdkCallBack callBack = new CommonSdkCallBack() {
		public void initOnFinish(String msg, int code) { record("init", msg, code); }
		public void loginOnFinish(String msg, int code) { record("login", msg, code); }
		public void ReloginOnFinish(String msg, int code) { record("relogin", msg, code); }
		public void chargeOnFinish(String msg, int code) { record("charge", msg, code); }
		public void logoutOnFinish(String msg, int code) { record("logout", msg, code); }
		public void exitViewOnFinish(String msg, int code) { record("exit", msg, code); }
		public void getAdultOnFinish(String msg, int code) { record("adult", msg, code); }
	};
	Activity caller;
	/**
	 * The last login message parsed as JSON, which lets tests read userId, userName and timestamp.
	 */
	JSONObject lastLogin;

	/**
	 * Records are added under the test's lock. A login message that is not JSON leaves lastLogin
	 * null instead of throwing inside the SDK's callback.
	 */
	synchronized void record(String what, String msg, int code) {
		calls.add(what + " " + code);
		try {
			if (what.equals("login"))
				lastLogin = new JSONObject(msg);
		} catch (Exception e) {
			lastLogin = null;
		}
	}

	/**
	 * Every test starts StubServer and a fresh activity and initialises the SDK, so each recorded
	 * list begins with "init 0" unless it is cleared.
	 */
	@Before
	public void init() throws Exception {
		StubServer.start();
		caller = Robolectric.buildActivity(Activity.class).setup().get();
		sdk.initCommonSdk(caller, new CommonSdkInitInfo(), callBack);
	}

	/**
	 * Puts the id that tests set through GameInterface.setDyId back to 0 so it does not leak into
	 * the next test.
	 */
	@After
	public void stop() {
		StubServer.stop();
		GameInterface.setDyId(0);
	}

	/**
	 * Writes the channel id into the app's manifest metadata. A later call already uses the new
	 * value, so a test can switch channels midway, as reloginSwitchesTheAccount does.
	 */
	private void channel(int id) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("kkk_channel_id", id);
	}

	/** The channel activity built from the intent CommonSdkManger started. */
	private <T extends Activity> T channelActivity(Class<T> type) {
		// Fails at once if the manager started a different activity. setup() then runs create,
		// start and resume with that same intent.
		Intent started = shadowOf(caller).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** The channel SDK answers the screen the channel activity started for its result. */
	private Intent answer(Activity channel, int resultCode, Intent data) {
		// Returns the request so tests can inspect the extras sent to the channel SDK.
		Intent request = shadowOf(channel).getNextStartedActivity();
		shadowOf(channel).receiveResult(request, resultCode, data);
		return request;
	}

	/**
	 * Polls up to 300 rounds of 10 ms, about 3 s, idling the main looper each round so posted work
	 * can run. Login results arrive only after the notice and login requests.
	 */
	private void waitFor(String call) throws InterruptedException {
		for (int i = 0; i < 300 && !calls.contains(call); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(calls + " lacks " + call, calls.contains(call));
	}

	@Test
	public void initAnswersAndTheChannelIsTheMetaData() {
		// Only init has answered so far. Without channel(), the metadata already holds
		// CHANNEL_ANJUBAO.
		assertEquals("[init 0]", calls.toString());
		assertEquals(CommonSdkManger.CHANNEL_ANJUBAO, sdk.getPlatformChanleId(caller));
	}

	@Test
	public void anJuBaoLoginShowsTheNoticeAndCompletesOnConfirm() throws Exception {
		sdk.showLoginView(caller, null);
		AnJuBaoActivity ajb = channelActivity(AnJuBaoActivity.class);
		// The id is set before the channel answers, and this is the value that becomes userId
		// 8001.
		GameInterface.setDyId(8001);
		answer(ajb, SdkConfig.GAME_AUTHORIZATION_RESULT_SUCCESS, null);
		Dialog notice = null;
		// Polls for the notice dialog because the notice request completes asynchronously. Until
		// it is confirmed, no "login 0" may be recorded.
		for (int i = 0; i < 300 && !(notice instanceof NoticeDialog); i++, Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			notice = ShadowDialog.getLatestDialog();
		}
		assertTrue(notice.isShowing());
		assertTrue(calls.toString(), !calls.contains("login 0"));
		// Confirming the notice is what completes the login. The empty name falls back to
		// "ajb_8001", and the same name is posted to /api/login.
		TestUtil.button(notice.getWindow().getDecorView(), "确定").performClick();
		waitFor("login 0");
		assertEquals("8001", lastLogin.getString("userId"));
		assertEquals("ajb_8001", lastLogin.getString("userName"));
		assertTrue(lastLogin.getLong("timestamp") > 0);
		assertEquals("8001", sdk.getCurrentUserId(caller));
		// The login post is awaited for up to 5 s. The notice request can use a 0 timeout because
		// it had to arrive before the dialog could show.
		assertEquals("ajb_8001", StubServer.await("/api/login", 5000).params.get("userName"));
		assertEquals("77", StubServer.await("/api/notice", 0).params.get("gameId"));
	}

	@Test
	public void anJuBaoLoginWithoutANoticeCompletesAtOnceAndARefusalFails() throws Exception {
		// When the notice request fails, login completes at once and no dialog is shown.
		StubServer.fail("/api/notice");
		sdk.showLoginView(caller, null);
		GameInterface.setDyId(8002);
		answer(channelActivity(AnJuBaoActivity.class), SdkConfig.GAME_AUTHORIZATION_RESULT_SUCCESS, null);
		waitFor("login 0");
		assertEquals("8002", lastLogin.getString("userId"));

		// Clearing calls makes waitFor wait for the next "login 0" instead of matching the earlier
		// one.
		calls.clear();
		GameInterface.setDyId(8003);
		sdk.showLoginView(caller, null);
		// A secondary authorization result also counts as a successful login.
		answer(channelActivity(AnJuBaoActivity.class), SdkConfig.GAME_SECONDARY_AUTHORIZATION_RESULT_SUCCESS, null);
		waitFor("login 0");
		assertEquals("8003", lastLogin.getString("userId"));

		sdk.showLoginView(caller, null);
		// A failed authorization reports login -1.
		answer(channelActivity(AnJuBaoActivity.class), SdkConfig.GAME_AUTHORIZATION_RESULT_FAIL, null);
		waitFor("login -1");
	}

	@Test
	public void aNoticeWithoutDataOrNotInJsonStillCompletesTheLogin() throws Exception {
		GameInterface.setDyId(8004);
		// A notice answer without data, and then one that is not JSON at all, must not block the
		// login.
		StubServer.answer("/api/notice", "{\"state\": true}");
		sdk.showLoginView(caller, null);
		answer(channelActivity(AnJuBaoActivity.class), SdkConfig.GAME_AUTHORIZATION_RESULT_SUCCESS, null);
		waitFor("login 0");

		calls.clear();
		StubServer.answer("/api/notice", "系统维护中");
		sdk.showLoginView(caller, null);
		answer(channelActivity(AnJuBaoActivity.class), SdkConfig.GAME_AUTHORIZATION_RESULT_SUCCESS, null);
		waitFor("login 0");
	}

	@Test
	public void moMoLoginReadsTheMoMoUser() throws Exception {
		StubServer.fail("/api/notice");
		// Notice disabled, so each login completes without a dialog. The channel then switches to
		// CHANNEL_MOMO.
		channel(CommonSdkManger.CHANNEL_MOMO);
		sdk.showLoginView(caller, null);
		Intent signIn = answer(channelActivity(MoMoActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("userId", "m1").putExtra("name", "陌陌"));
		// The sign-in request uses the channel SDK's login action. The returned name extra becomes
		// userName.
		assertEquals("com.immomo.gamesdk.LOGIN", signIn.getAction());
		waitFor("login 0");
		assertEquals("陌陌", lastLogin.getString("userName"));

		sdk.showLoginView(caller, null);
		// Cancelling the channel's login screen reports login -1.
		answer(channelActivity(MoMoActivity.class), Activity.RESULT_CANCELED, null);
		waitFor("login -1");
	}

	@Test
	public void vivoLoginReadsTheLoginResult() throws Exception {
		StubServer.fail("/api/notice");
		channel(CommonSdkManger.CHANNEL_VIVO);
		sdk.showLoginView(caller, null);
		VivoActivty vivo = channelActivity(VivoActivty.class);
		// The channel returns a JSON string in LoginResult. Its openid becomes userId, and name
		// becomes userName.
		answer(vivo, Activity.RESULT_OK, new Intent().putExtra("LoginResult",
				"{\"name\":\"vivoUser\",\"openid\":\"v1\",\"authtoken\":\"t\"}"));
		waitFor("login 0");
		assertEquals("v1", lastLogin.getString("userId"));
		assertEquals("vivoUser", lastLogin.getString("userName"));
		// Destroying the channel activity after a finished login must not add a "login 2" record.
		vivo.onDestroy();
		assertFalse(calls.contains("login 2"));
	}

	@Test
	public void youZiLoginReadsTheUserNameAndFailsWithoutOne() throws Exception {
		StubServer.fail("/api/notice");
		channel(CommonSdkManger.CHANNEL_YOUZI);
		sdk.showLoginView(caller, null);
		Intent login = answer(channelActivity(YouZiSDKActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("username", "yz1"));
		// The login request carries appid 1001 and the clientkey extra.
		assertEquals(1001, login.getIntExtra("appid", 0));
		assertEquals("kkkclientkey", login.getStringExtra("clientkey"));
		waitFor("login 0");
		// The returned username is used as the userId.
		assertEquals("yz1", lastLogin.getString("userId"));

		sdk.showLoginView(caller, null);
		// An empty username counts as a failed login (-1).
		answer(channelActivity(YouZiSDKActivity.class), Activity.RESULT_OK, new Intent().putExtra("username", ""));
		waitFor("login -1");
	}

	@Test
	public void reloginSwitchesTheAccount() {
		channel(CommonSdkManger.CHANNEL_VIVO);
		sdk.showReLogionView(caller, null);
		// Relogin asks each channel to switch account: one through a switchAccount extra, the
		// other through nocache.
		Intent vivo = shadowOf(channelActivity(VivoActivty.class)).getNextStartedActivity();
		assertTrue(vivo.getBooleanExtra("switchAccount", false));

		channel(CommonSdkManger.CHANNEL_YOUZI);
		sdk.showReLogionView(caller, null);
		Intent youZi = shadowOf(channelActivity(YouZiSDKActivity.class)).getNextStartedActivity();
		assertTrue(youZi.getBooleanExtra("nocache", false));
	}

	/**
	 * A 600-unit order with callback info order-7. Channels pass the amount on either as 600 or
	 * divided by 100 (6), and each one carries order-7 in its own extra.
	 */
	private CommonSdkChargeInfo order() {
		CommonSdkChargeInfo info = new CommonSdkChargeInfo();
		info.setAmount(600);
		info.setRate(10);
		info.setProductId("1");
		info.setProductName("金币");
		info.setServerId("2");
		info.setCallBackInfo("order-7");
		return info;
	}

	@Test
	public void anJuBaoPayCarriesTheOrder() {
		sdk.showChargeView(caller, order());
		// A result code of 0 with an intent is recorded as charge 0, and RESULT_OK with no intent
		// as charge -2.
		Intent pay = answer(channelActivity(AnJuBaoActivity.class), 0, new Intent());
		assertEquals("order-7", pay.getStringExtra("userDefined"));
		assertEquals(6.0f, pay.getFloatExtra("productPrice", 0), 0.001);
		sdk.showChargeView(caller, order());
		answer(channelActivity(AnJuBaoActivity.class), Activity.RESULT_OK, null);
		assertEquals("[init 0, charge 0, charge -2]", calls.toString());
	}

	@Test
	public void moMoPayCarriesTheOrder() {
		channel(CommonSdkManger.CHANNEL_MOMO);
		sdk.showChargeView(caller, order());
		Intent pay = answer(channelActivity(MoMoActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("trade_number", "t1"));
		assertEquals("order-7", pay.getStringExtra("trade_extendnumber"));
		sdk.showChargeView(caller, order());
		answer(channelActivity(MoMoActivity.class), Activity.RESULT_CANCELED, null);
		sdk.showChargeView(caller, order());
		// Result 30210 with a trade number is recorded as charge 0. Result 40001 is recorded as
		// charge -2 and toasts its emsg text.
		answer(channelActivity(MoMoActivity.class), 30210, new Intent().putExtra("trade_number", "t2"));
		sdk.showChargeView(caller, order());
		answer(channelActivity(MoMoActivity.class), 40001, new Intent().putExtra("emsg", "余额不足"));
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals("[init 0, charge 0, charge -2, charge 0, charge -2]", calls.toString());
	}

	@Test
	public void vivoPayCarriesTheOrderAndTheUser() {
		// The charge reads the user id from the default shared preferences key 3k_uid, so it is
		// written before the charge starts.
		caller.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("3k_uid", "v9").commit();
		channel(CommonSdkManger.CHANNEL_VIVO);
		sdk.showChargeView(caller, order());
		VivoActivty vivo = channelActivity(VivoActivty.class);
		Intent pay = answer(vivo, Activity.RESULT_OK, null);
		// Destroying the activity after a paid result must not add a further charge record.
		vivo.onDestroy();
		assertEquals("order-7", pay.getBundleExtra("payment_params").getString("transNo"));
		assertEquals("v9", pay.getBundleExtra("payment_params").getString("userId"));
		assertEquals(600, pay.getBundleExtra("payment_params").getLong("price"));
		sdk.showChargeView(caller, order());
		answer(channelActivity(VivoActivty.class), Activity.RESULT_CANCELED, null);
		assertEquals("[init 0, charge 0, charge -2]", calls.toString());
	}

	@Test
	public void youZiPayCarriesTheOrder() {
		channel(CommonSdkManger.CHANNEL_YOUZI);
		sdk.showChargeView(caller, order());
		// This channel's charge goes straight to its game API activity. The amount 600 arrives as
		// cost 6, and server id "2" as sid 2.
		Intent pay = shadowOf(channelActivity(YouZiSDKActivity.class)).getNextStartedActivity();
		assertEquals("com.u7u7.api.g.GameApiMainActivity", pay.getComponent().getClassName());
		assertEquals("order-7", pay.getStringExtra("ordernumber"));
		assertEquals(6, pay.getIntExtra("cost", 0));
		assertEquals(2, pay.getIntExtra("sid", 0));
	}

	@Test
	public void exitViewAnswersOkAndCancel() {
		// The positive button reports exit 0 and the negative exit 1. The looper is idled before
		// the list is checked.
		sdk.ShowExitView(caller);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		sdk.ShowExitView(caller);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[init 0, exit 0, exit 1]", calls.toString());
	}

	@Test
	public void updateApkHandsTheDownloadPageToTheHandler() {
		final List<Object> pages = new ArrayList<Object>();
		// The download page arrives at the given handler as a Message with what 0 and the page URL
		// as obj.
		sdk.updateApk(caller, false, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				pages.add(msg.what + " " + msg.obj);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[0 http://127.0.0.1:18730/download.html]", pages.toString());
	}

	@Test
	public void qqInitNeedsTheQQMetaData() {
		QQBaseActivity qq = Robolectric.buildActivity(QQBaseActivity.class).setup().get();
		// initSDK reports init 0 while the kkk_qq_data metadata is present. With the metadata
		// removed it reports init -1, even when given null observers.
		qq.initSDK(caller, new CommonSdkInitInfo(), callBack, new WGPlatformObserver() {
		}, new IUnipayServiceCallBack.Stub() {
		});
		assertEquals("[init 0, init 0]", calls.toString());
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("kkk_qq_data");
		qq.initSDK(caller, new CommonSdkInitInfo(), callBack, null, null);
		assertEquals("[init 0, init 0, init -1]", calls.toString());
	}
}
