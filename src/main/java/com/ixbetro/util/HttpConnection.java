/*
 * Performs one HTTP request and hands the status code and body text to a callback: a null
 * parameter list sends a GET, otherwise the pairs go as a UTF-8 form-encoded POST body. exec runs
 * the request on the calling thread or on a new one, and the callback runs on that same thread.
 * Any failure is reported as code -1 with an empty body, and getResult keeps the last body.
 */
package com.ixbetro.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;

/**
 * 简单的 HTTP 请求：无参数时为 GET，带表单参数时为 POST
 */
public class HttpConnection {

	public interface CallbackListener {
		void callBack(int responseCode, String result);
	}

	private final String url;
	private final List<NameValuePair> params;
	private final CallbackListener listener;
	private Map<String, String> headers = new HashMap<String, String>();
	private String result = "";

	private HttpConnection(String url, List<NameValuePair> params, CallbackListener listener) {
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	public static HttpConnection create(String url, CallbackListener listener) {
		return new HttpConnection(url, null, listener);
	}

	public static HttpConnection create(String url, List<NameValuePair> params, CallbackListener listener) {
		return new HttpConnection(url, params, listener);
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public String getResult() {
		return result;
	}

	/**
	 * 执行请求，async为true时在新线程中执行，否则在当前线程执行
	 */
	public void exec(boolean async) {
		if (!async) {
			request();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				request();
			}
		}).start();
	}

	private void request() {
		int code = -1;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			// A non-null but empty list still sends a POST, with an empty body.
			if (params != null) {
				StringBuilder body = new StringBuilder();
				for (NameValuePair pair : params) {
					if (body.length() > 0)
						body.append('&');
					// Pairs join as name=value separated by &; a null value encodes as empty, so
					// a=1 and b=null give "a=1&b=".
					body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			code = conn.getResponseCode();
			// Status 400 and above read the error stream, so error bodies still reach the
			// callback; a null error stream gives an empty result.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null && "gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			result = in == null ? "" : read(in);
		} catch (Exception e) {
			Logger.e("HttpConnection", url + " " + e);
			code = -1;
			result = "";
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		// Runs after disconnect on success and failure alike, so the callback fires once per
		// request.
		listener.callBack(code, result);
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		// Decodes the whole body as UTF-8 whatever charset the server declares.
		return out.toString("UTF-8");
	}
}
