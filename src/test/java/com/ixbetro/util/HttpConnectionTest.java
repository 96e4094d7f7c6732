package com.ixbetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixbetro.stubs.StubServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectionTest {
	static final String HOST = "http://127.0.0.1:" + StubServer.PORT;

	@Before
	public void start() throws Exception {
		StubServer.start();
	}

	@After
	public void stop() {
		StubServer.stop();
	}

	@Test
	public void getAnswersTheFileInTheCallersThread() {
		final int[] code = new int[1];
		HttpConnection conn = HttpConnection.create(HOST + "/payChannels.json", new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int responseCode, String result) {
				code[0] = responseCode;
			}
		});
		conn.exec(false);
		assertEquals(200, code[0]);
		assertTrue(conn.getResult().contains("\"channelKey\": \"kkk\""));
		assertEquals("GET", StubServer.requests().get(0).method);
	}

	@Test
	public void formPostSendsItsPairsOnAnotherThread() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final Thread caller = Thread.currentThread();
		final Thread[] answeredOn = new Thread[1];
		HttpConnection.create(HOST + "/order/create", Arrays.<NameValuePair>asList(
				new BasicNameValuePair("money", "6"), new BasicNameValuePair("playerName", "张 三&")),
				new HttpConnection.CallbackListener() {
					@Override
					public void callBack(int responseCode, String result) {
						answeredOn[0] = Thread.currentThread();
						done.countDown();
					}
				}).exec(true);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertNotEquals(caller, answeredOn[0]);
		StubServer.Request request = StubServer.requests().get(0);
		assertEquals("POST", request.method);
		assertEquals("6", request.params.get("money"));
		assertEquals("张 三&", request.params.get("playerName"));
	}

	@Test
	public void gzipAnswerIsUnzipped() {
		HttpConnection conn = HttpConnection.create(HOST + "/Resources/list.json", null);
		conn.setHeaders(Collections.singletonMap("Accept-Encoding", "gzip, deflate"));
		conn.exec(false);
		assertTrue(conn.getResult().startsWith("{\"version\": \"1.0.0\""));
	}

	@Test
	public void failureCallsBackWithAnEmptyResult() {
		final int[] code = new int[1];
		final String[] body = new String[1];
		HttpConnection.CallbackListener listener = new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int responseCode, String result) {
				code[0] = responseCode;
				body[0] = result;
			}
		};
		StubServer.stop();
		HttpConnection.create(HOST + "/payChannels.json", listener).exec(false);
		assertNotEquals(200, code[0]);
		assertEquals("", body[0]);
		HttpConnection.create("not a url", listener).exec(false);
		assertNotEquals(200, code[0]);
		assertEquals("", body[0]);
	}
}
