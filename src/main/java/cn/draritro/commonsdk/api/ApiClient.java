/*
 * Sends form posts to the platform server whose base URL comes from kkk_api_url, plus one GET for
 * notices. Every post puts gameId from kkk_game_id first, then the caller's pairs, and runs with
 * exec(false); only the response code is logged. The base URL is read once, when the singleton is
 * built.
 */
package cn.draritro.commonsdk.api;

import android.content.Context;

import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.ixbetro.util.HttpConnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 3K 平台接口，地址为 meta-data kkk_api_url
 */
public class ApiClient {

	/**
	 * The first caller's context fixes the instance, and contexts passed later are ignored.
	 */
	private static ApiClient instance;

	private final Context context;
	private final String baseUrl;

	private ApiClient(Context context) {
		// Keeps the application context so the long-lived singleton does not hold an activity.
		this.context = context.getApplicationContext();
		baseUrl = PhoneInfoUtil.getMetaData(this.context, "kkk_api_url");
	}

	public static synchronized ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context);
		}
		return instance;
	}

	public String getNoticeUrl() {
		// Appends "notice" directly, so the base URL needs its own trailing separator; when
		// kkk_api_url is absent this gives "nullnotice".
		return baseUrl + "notice";
	}

	/** 记录登录，同步请求 */
	public void login(String userId, String userName) {
		post("login", new BasicNameValuePair("userId", userId),
				new BasicNameValuePair("userName", userName));
	}

	/** 取公告，失败时为 null */
	public String fetchNotice(String url, String gameId, String gameVersion) {
		// The one-element array lets the anonymous listener hand the response code out, because
		// captured locals must be final.
		final int[] code = new int[1];
		// The query values are joined as given, without URL encoding.
		HttpConnection conn = HttpConnection.create(url + "?gameId=" + gameId + "&gameVersion=" + gameVersion,
				new HttpConnection.CallbackListener() {
					@Override
					public void callBack(int responseCode, String result) {
						code[0] = responseCode;
					}
				});
		conn.exec(false);
		// Any code other than 200 returns null, including the initial 0 left when the listener was
		// not called.
		return code[0] == 200 ? conn.getResult() : null;
	}

	/** 上报角色或消费数据，同步请求 */
	public void report(String type, String data) {
		post("report", new BasicNameValuePair("type", type), new BasicNameValuePair("data", data));
	}

	private void post(String path, NameValuePair... pairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("gameId", PhoneInfoUtil.getGameId(context)));
		for (NameValuePair pair : pairs) {
			params.add(pair);
		}
		final int[] code = new int[1];
		HttpConnection.create(baseUrl + path, params, new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int responseCode, String result) {
				code[0] = responseCode;
			}
		}).exec(false);
		// Outside this log line the response code is dropped, and callers get no success or
		// failure signal.
		LogUtil.log("3k " + path + " responseCode=" + code[0]);
	}
}
