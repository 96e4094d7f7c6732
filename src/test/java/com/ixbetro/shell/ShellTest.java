/*
 * Runs the game shell under Robolectric as Android and the Lua game would drive it, then checks
 * what came out. Each test launches the launcher activity through Host and sends ToShell_ messages
 * with IxbetroCom.callShellFunction. It then advances the main looper with Host.run and inspects
 * the results: messages the game received through Cocos2dxLuaJavaBridge, requests StubServer
 * recorded, started intents, dialogs, toasts, alarms and notifications. Work runs on other threads
 * and in delayed posts, so the helpers poll in 16 ms steps rather than assert at once. Static
 * state that would survive into the next test is reset in stop().
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import cn.draritro.commonsdk.AnJuBaoActivity;
import cn.draritro.commonsdk.YouZiSDKActivity;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;

import com.ajb.ajb_game_sdk_lib.api.GameInterface;
import com.ajb.ajb_game_sdk_lib.constant.SdkConfig;
import com.ixbetro.stubs.Host;
import com.ixbetro.stubs.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The game shell started as Android starts it, called as the Lua game calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ShellTest {
	/**
	 * Robolectric's application, built from the manifest; tests read system services and package
	 * info through it.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by start(), so it is null in any test that has not called start() yet.
	 */
	BaseActivity activity;

	/**
	 * StubServer.start returns early if a server is already running; clearing the bridge keeps
	 * messages from earlier tests out of game() and received().
	 */
	@Before
	public void server() throws Exception {
		StubServer.start();
		Cocos2dxLuaJavaBridge.clear();
	}

	@After
	public void stop() throws Exception {
		// what a new process would reset
		IxbetroHelper.closeService();
		IxbetroHelper.isChangeAccount = false;
		GameInterface.setDyId(0);
		// Set back to 0 through reflection, so a callback registered by the previous test does not
		// carry into this one.
		Field lua = IxbetroCom.class.getDeclaredField("_luaFunction");
		lua.setAccessible(true);
		lua.setInt(null, 0);
		// Cleared so the next launch begins with the flag false again.
		Field startUp = IxbetroCom.class.getDeclaredField("_gameStartUp");
		startUp.setAccessible(true);
		((AtomicBoolean) startUp.get(null)).set(false);
		// Emptied because loadServers waits for PreLoad.getListJson() to be non-empty; a value
		// left from another test would end that wait before this test's fetch.
		for (String name : new String[] { "_serverList", "_listJson", "_serverId" }) {
			Field preload = PreLoad.class.getDeclaredField(name);
			preload.setAccessible(true);
			preload.set(null, "");
		}
		// Besides closing the port, stop() empties the request log and forgets fail() paths,
		// answers and drops, so a failure set up by one test does not leak into the next.
		StubServer.stop();
	}

	/** Android starts the app, then the Lua game registers its callback. */
	private void start() throws Exception {
		// Host.launch binds UpdateService first, then creates, starts and resumes the launcher
		// activity; the cast assumes the launcher is a BaseActivity.
		activity = (BaseActivity) Host.launch();
		IxbetroCom.callShellFunction("ToShell_Register_callGameFunction", 1);
	}

	/**
	 * Returns the shell's synchronous answer, then lets posted work run before the caller asserts;
	 * Host.run(50) idles at t=0, 16, 32 and 48, so four 16 ms steps, 64 ms of looper time.
	 */
	private String call(String type, String data) throws InterruptedException {
		String answer = IxbetroCom.callShellFunction(type, data);
		Host.run(50);
		return answer;
	}

	/** Waits for the game to get a message of this type and answers its data. */
	private String game(String type) throws InterruptedException {
		// Up to 1000 rounds of Host.run(16), about 16 s of looper time; each round rescans every
		// message received so far, so a message that arrived before the call is found too.
		for (int i = 0; i < 1000; i++) {
			for (String message : Cocos2dxLuaJavaBridge.received()) {
				// Messages are "type@BR@data"; cutting type.length()+4 drops the four characters
				// of "@BR@", so "ToGame_StartUp@BR@" answers "".
				if (message.startsWith(type + "@BR@"))
					return message.substring(type.length() + 4);
			}
			Host.run(16);
		}
		// fail() throws, so the return below is never reached; it only satisfies the compiler's
		// need for a return value.
		fail("the game never got " + type + ": " + Cocos2dxLuaJavaBridge.received());
		return null;
	}

	/** Waits for the server to receive a request to path with key=value. */
	private StubServer.Request request(String path, String key, String value) throws InterruptedException {
		// Same polling as game(), but the key must match exactly; value.equals on a missing
		// parameter is false, so absent keys never match. The first matching request in arrival
		// order is returned.
		for (int i = 0; i < 1000; i++) {
			for (StubServer.Request request : StubServer.requests()) {
				if (request.path.equals(path) && value.equals(request.params.get(key)))
					return request;
			}
			Host.run(16);
		}
		fail(path + " never got " + key + "=" + value + ": " + StubServer.requests());
		return null;
	}

	/**
	 * No waiting: counts only the requests that have already arrived, so callers run the looper
	 * first.
	 */
	private int count(String path, String key, String value) {
		int n = 0;
		for (StubServer.Request request : StubServer.requests())
			if (request.path.equals(path) && value.equals(request.params.get(key)))
				n++;
		return n;
	}

	private void loadServers() throws InterruptedException {
		// At most 400 × 16 ms = 6.4 s; if the list never arrives the loop simply ends and the call
		// below still runs.
		for (int i = 0; i < 400 && PreLoad.getListJson().isEmpty(); i++)
			Host.run(16);
		// Hands the server list back to the shell, as the game does after its own list request.
		call("ToShell_ServerListResult", PreLoad.getServerList());
	}

	private void channel(int id) {
		// Rewrites the kkk_channel_id meta-data of the installed package, so code that reads the
		// channel afterwards sees this id.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("kkk_channel_id", id);
	}

	/** SdkLogin through AnJuBao, the channel of this build, signed in as 5001. */
	private void login() throws Exception {
		// Sets /api/notice to answer 500 for the rest of the test.
		StubServer.fail("/api/notice");
		call("ToShell_SdkLogin", "");
		// SdkLogin starts AnJuBaoActivity; setting it up from that intent makes it start its own
		// authorization activity, whose result is answered below.
		Intent started = shadowOf(activity).getNextStartedActivity();
		AnJuBaoActivity ajb = Robolectric.buildActivity(AnJuBaoActivity.class, started).setup().get();
		// The id must be set before the result is delivered, since the login success reports this
		// user (5001 in later assertions).
		GameInterface.setDyId(5001);
		shadowOf(ajb).receiveResult(shadowOf(ajb).getNextStartedActivity(),
				SdkConfig.GAME_AUTHORIZATION_RESULT_SUCCESS, null);
		game("ToGame_LoginSuccess");
	}

	private void playerInfo() throws Exception {
		loadServers();
		call("ToShell_PlayerInfo", "{\"serverId\":1,\"playerId\":\"p1\",\"playerName\":\"张三\",\"lvl\":3,\"gold\":100}");
	}

	/**
	 * Covers the start path: the game hears ToGame_StartUp, install and step stats reach the
	 * server, the SDK callback exists, and the logos wait for the game.
	 */
	@Test
	public void startSendsStatsInitsTheSdkAndPlaysTheLogos() throws Exception {
		start();
		assertEquals("", game("ToGame_StartUp"));
		request("/stat/install", "stepType", "1");
		request("/stat/step", "code", "11000");
		assertNotNull(AnJuBaoActivity.callBack);
		assertFalse(activity.isShowDefaultExitView());

		// Six seconds of looper time pass without ToGame_LogoClosed; the logo closes only when the
		// game sends ToShell_ToCloseLogo.
		Host.run(6000);
		assertFalse(Cocos2dxLuaJavaBridge.received().toString().contains("ToGame_LogoClosed"));
		call("ToShell_ToCloseLogo", "");
		game("ToGame_LogoClosed");
		StringBuilder logos = new StringBuilder();
		// Collects the _showLogo marks from BaseActivity's log in order; the expected string shows
		// all three logos played and then ended.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseActivity"))
			if (item.msg.contains("_showLogo"))
				logos.append(item.msg.substring(item.msg.indexOf("_showLogo"))).append(' ');
		assertEquals("_showLogo1 _showLogo2 _showLogo3 _showLogo3End ", logos.toString());
		assertEquals(View.GONE, activity.getLogoView().getVisibility());
	}

	/**
	 * The 320×470 qualifier overrides the class's 480×800, and the screen is then refused with a
	 * dialog whose message names the resolution.
	 */
	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void smallScreenGetsTheForbidDialog() throws Exception {
		start();
		Host.run(6000);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("分辨率"));
	}

	@Test
	public void preloadFetchesTheServerListAndItsListJson() throws Exception {
		start();
		loadServers();
		// With the list loaded, GetPreLoadData answers a JSON of the server list, the list.json
		// text and the resource server id "1".
		JSONObject data = new JSONObject(call("ToShell_GetPreLoadData", ""));
		assertTrue(data.getString("serverList").contains("\"一区\""));
		assertTrue(data.getString("listJson").contains("res/main.lua"));
		assertEquals("1", data.getString("resUrlServerId"));
	}

	@Test
	public void preloadFallsBackToTheBackupServerList() throws Exception {
		// The primary list answers 500 here, so the data the shell hands on must come from the
		// backup list.
		StubServer.fail("/serverList.json");
		start();
		loadServers();
		assertTrue(call("ToShell_GetPreLoadData", "").contains("备用一区"));
	}

	@Test
	public void configVersionNetworkAndUnhandledCallsAnswer() throws Exception {
		start();
		JSONObject config = new JSONObject(call("ToShell_GetConfig", ""));
		assertEquals("rxxt", config.getString("Game_Key"));
		assertEquals(21, config.getInt("QD_Code1"));
		assertEquals("rxxt", config.getString("gameName"));
		assertEquals("1.0.0", call("ToShell_GetVersion", ""));
		assertEquals("", call("ToShell_Logger", "hello from lua"));
		assertEquals("", call("ToShell_OpenUserCenter", "{}"));

		// The active network is switched between mobile, Wi-Fi and none, and NetStatus answers
		// "mobile", "wifi" and "none" in turn.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("mobile", call("ToShell_NetStatus", ""));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("wifi", call("ToShell_NetStatus", ""));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("none", call("ToShell_NetStatus", ""));
	}

	@Test
	public void serverListFetchesPayChannelsAndTheVersionIsChecked() throws Exception {
		start();
		loadServers();
		// Loading the server list also triggers a pay channel request; await waits up to 5 s of
		// wall-clock time for it.
		assertNotNull(StubServer.await("/payChannels.json", 5000));
		// Server 2 leads to an update from 1.0.0 to 1.1.0 and step 19010; servers 1 and 9 only end
		// the check; an empty id gets a toast.
		call("ToShell_LocalServerId", "2");
		JSONObject versions = new JSONObject(game("ToGame_ShowVersionUpdateDlg"));
		assertEquals("1.0.0", versions.getString("curVersion"));
		assertEquals("1.1.0", versions.getString("newVersion"));
		assertEquals("1.1.0", IxbetroHelper.newVersion);
		request("/stat/step", "code", "19010");
		call("ToShell_LocalServerId", "1");
		game("ToGame_EndCheckUpdate");
		// Cleared so the next game() finds the EndCheckUpdate sent for server 9, not the one
		// already received for server 1.
		Cocos2dxLuaJavaBridge.clear();
		call("ToShell_LocalServerId", "9");
		game("ToGame_EndCheckUpdate");
		call("ToShell_LocalServerId", "");
		assertEquals("检查版本更新必须要有服务器id", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void autoDownloadReportsProgressAndInstalls() throws Exception {
		// The download test runs with external storage mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		start();
		loadServers();
		call("ToShell_LocalServerId", "2");
		call("ToShell_AutoDownload", "");
		// The download dialog opens at "0"; by the time step 19020 arrives, progress 100 must
		// already have been received.
		assertEquals("0", game("ToGame_ShowDownloadDlg"));
		request("/stat/step", "code", "19020");
		assertTrue(Cocos2dxLuaJavaBridge.received().contains("ToGame_updateProgress@BR@100"));
		Intent install = null;
		// Polls up to 100 × 16 ms for the install intent; it must open rxxt_install.apk from the
		// files dir as an APK.
		for (int i = 0; i < 100 && install == null; i++, Host.run(16))
			install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File(app.getFilesDir(), "rxxt_install.apk").getPath(), install.getData().getPath());
	}

	@Test
	public void autoDownloadFailureTellsTheGame() throws Exception {
		start();
		loadServers();
		call("ToShell_LocalServerId", "2");
		// With the server stopped the download cannot connect; stop() also clears the request log,
		// so nothing earlier is recorded after this.
		StubServer.stop();
		call("ToShell_AutoDownload", "");
		game("ToGame_DownloadError");
		assertEquals("下载更新出错, 请手动重试!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void manualDownloadOpensTheApkUrl() throws Exception {
		start();
		loadServers();
		call("ToShell_LocalServerId", "2");
		call("ToShell_ManualDownload", "");
		// A manual download hands the APK's URL on the local server to an ACTION_VIEW intent.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:18730/apk/rxxt_install.apk", view.getDataString());
	}

	@Test
	public void sdkLoginTellsTheGameAndGetIdentityAnswersTheUser() throws Exception {
		start();
		// Before login, GetIdentity sends the game nothing; after login it answers user 5001 with
		// user name ajb_5001.
		call("ToShell_GetIdentity", "");
		assertFalse(Cocos2dxLuaJavaBridge.received().toString().contains("ToGame_IdentityResult"));
		login();
		request("/stat/step", "code", "12000");
		call("ToShell_GetIdentity", "");
		JSONObject identity = new JSONObject(game("ToGame_IdentityResult"));
		assertEquals("5001", identity.getString("userId"));
		assertEquals("ajb_5001", identity.getString("userName"));
		assertEquals("rxxt", identity.getString("gameKey"));
	}

	@Test
	public void playerInfoAndRoleChangesAreReported() throws Exception {
		start();
		login();
		playerInfo();
		// The enterServer report carries its fields as a JSON string in the data parameter; the
		// role and server name come from PlayerInfo and the server list.
		JSONObject enter = new JSONObject(request("/api/report", "type", "enterServer").params.get("data"));
		assertEquals("p1", enter.getString("roleId"));
		assertEquals("一区", enter.getString("serverName"));
		assertEquals(1, activity.getServerId());
		assertEquals("p1", activity.getIdentityId());
		call("ToShell_CreateRole", "");
		request("/api/report", "type", "createRole");
		call("ToShell_UpgradeLvl", "");
		request("/api/report", "type", "levelUp");
		// ConsumeGold reports the amount itself as the data parameter, here 30.
		call("ToShell_ConsumeGold", "30");
		request("/api/report", "data", "30");
	}

	@Test
	public void loginGameServerErrorWaitsAndLogsInAgain() throws Exception {
		start();
		// The error shows a progress dialog and starts AnJuBaoActivity to log in again; after 3.5
		// s the dialog is no longer showing.
		call("ToShell_LoginGameServerError", "");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(AnJuBaoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Host.run(3500);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void payNeedsAnOpenChannelThenOrdersAndStartsTheChannelsPay() throws Exception {
		start();
		// With no login and no player yet, paying only shows the "not open" toast.
		call("ToShell_Pay", "{\"money\":6,\"gold\":60}");
		assertEquals("当前充值功能尚未开放，感谢您的关注！", ShadowToast.getTextOfLatestToast());

		login();
		playerInfo();
		call("ToShell_Pay", "{\"money\":6,\"gold\":60}");
		StubServer.Request order = request("/order/create", "playerId", "p1");
		assertEquals("6", order.params.get("money"));
		assertEquals("5001", order.params.get("userId"));
		Intent pay = null;
		// Polls up to 200 × 16 ms, since the order is created over HTTP before the pay activity
		// starts.
		for (int i = 0; i < 200 && pay == null; i++, Host.run(16))
			pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(AnJuBaoActivity.class.getName(), pay.getComponent().getClassName());
		CommonSdkChargeInfo info = (CommonSdkChargeInfo) pay.getSerializableExtra("info");
		// money 6 becomes an amount of 600, a hundredfold; the order id comes from StubServer's
		// counter, which starts at 1000 and is incremented before use, so it exceeds 1000.
		assertEquals(600, info.getAmount());
		assertTrue(Integer.parseInt(info.getOrderId()) > 1000);
		assertEquals("5001", info.getUid());
	}

	@Test
	public void changeAccountTellsTheGameAndTheNextLoginIsARelogin() throws Exception {
		start();
		// Channel 24 is set before the account change; the SdkLogin that follows starts
		// YouZiSDKActivity with type "relogin".
		channel(24);
		call("ToShell_ChangeAccount", "");
		game("ToGame_ChangeAccount");
		call("ToShell_SdkLogin", "");
		Intent relogin = shadowOf(activity).getNextStartedActivity();
		assertEquals(YouZiSDKActivity.class.getName(), relogin.getComponent().getClassName());
		assertEquals("relogin", relogin.getStringExtra("type"));
	}

	@Test
	public void exitAsksAndOkEndsTheActivity() throws Exception {
		start();
		call("ToShell_Exit", "");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		// checkExit turns System.exit into a SecurityException; the empty checkPermission allows
		// everything else, including putting the manager back to null in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.run(50);
			fail("the process did not exit");
		} catch (Throwable e) {
			// The exit may surface wrapped in other exceptions, so the cause chain is walked until
			// the "exit 0" message is found.
			while (e.getCause() != null && !"exit 0".equals(e.getMessage()))
				e = e.getCause();
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
		List<String> received = Cocos2dxLuaJavaBridge.received();
		// Before exiting, the shell's last message asks the game for its local notification data.
		assertEquals("ToGame_GetLocalNotificationData@BR@", received.get(received.size() - 1));
	}

	@Test
	public void openWebViewShowsThePageAndCloseHidesIt() throws Exception {
		start();
		call("ToShell_OpenWebView", "http://127.0.0.1:18730/api/notice");
		// The web view and close button are looked up by resource name; the web view's parent is
		// the view that is shown and hidden.
		int id = activity.getResources().getIdentifier("webview", "id", activity.getPackageName());
		WebView web = (WebView) activity.findViewById(id);
		assertEquals(View.VISIBLE, ((View) web.getParent()).getVisibility());
		assertEquals("http://127.0.0.1:18730/api/notice", shadowOf(web).getLastLoadedUrl());
		assertTrue(activity.isOpenWeb);
		activity.findViewById(activity.getResources().getIdentifier("close", "id", activity.getPackageName()))
				.performClick();
		assertEquals(View.GONE, ((View) web.getParent()).getVisibility());
		assertFalse(activity.isOpenWeb);
	}

	@Test
	public void playerStepsAndFailureNoticesReachTheStatsService() throws Exception {
		start();
		call("ToShell_PlayerStep", "50010");
		request("/stat/step", "code", "50010");
		call("ToShell_GetServerListFail", "");
		request("/stat/step", "code", "13010");
		call("ToShell_ResoureListFail", "");
		request("/stat/step", "code", "14010");
		call("ToShell_DownloadResError", "");
		request("/stat/step", "code", "15010");
		call("ToShell_DownloadResMd5Error", "");
		request("/stat/step", "code", "15020");
		// Sent twice on purpose: step 16000 must reach the server once, and after 500 ms more no
		// second one has come.
		call("ToShell_CloseGroupNotices", "");
		call("ToShell_CloseGroupNotices", "");
		request("/stat/step", "code", "16000");
		Host.run(500);
		assertEquals(1, count("/stat/step", "code", "16000"));
	}

	@Test
	public void localNotificationsAreSetShownAndClearedByANewStart() throws Exception {
		start();
		// Two entries schedule two alarms; firing the first one shows a single notification with
		// that entry's description as ticker text.
		call("ToShell_SendLocalNotificationData", "[{\"index\":1,\"time\":60,\"name\":\"体力\",\"description\":\"体力已满\"},"
				+ "{\"index\":2,\"time\":120,\"name\":\"活动\",\"description\":\"活动开始\"}]");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(2, alarms.getScheduledAlarms().size());
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		Host.run(50);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals("体力已满", shadowOf(nm).getAllNotifications().get(0).tickerText);

		// A second launch cancels the pending alarm and clears the notification shown before.
		start();
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
}
