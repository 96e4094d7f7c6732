/*
 * Runs YeePay card payments against StubServer. The outcome from the success and fail listeners is
 * collected in a queue. Tests poll the queue for up to 10 s because pay does not answer on the
 * test thread.
 */
package com.ixbetro.components.yeePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixbetro.stubs.StubServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YeePayTest {
	/**
	 * Capacity 2, while each test expects exactly one result.
	 */
	final BlockingQueue<String> results = new ArrayBlockingQueue<String>(2);
	YeePay yeePay;

	@Before
	public void start() throws Exception {
		StubServer.start();
		YeeConfig config = new YeeConfig();
		config.yeePayUrl = "http://127.0.0.1:" + StubServer.PORT + "/yeepay/rechange/";
		config.exchangeUrl = "http://127.0.0.1:" + StubServer.PORT + "/exchange/1";
		config.gameKey = "rxxt";
		yeePay = new YeePay(null, null, config, new YeePay.OnSuccessListener() {
			@Override
			public void callBack(String orderId) {
				results.add("paid " + orderId);
			}
		}, new YeePay.OnFailListener() {
			@Override
			public void callBack(String tip) {
				results.add("failed " + tip);
			}
		});
	}

	@After
	public void stop() {
		StubServer.stop();
	}

	private void pay() {
		// The first three arguments arrive as cardNo, cardPwd and cardMoney, and FRP_TELECOM
		// arrives as yeePayWay TELECOM.
		yeePay.pay("1234567890", "9876", 50, "1", YeePay.FRP_TELECOM, "uid-1", "42", "张三", "", "kkk", "三K");
	}

	@Test
	public void unpaidAnswerReachesTheFailListenerWithTheCardFieldsSent() throws Exception {
		pay();
		// An unpaid answer reaches the fail listener with the tip "unpaid". The request is a POST
		// carrying the card fields and gameKey as gameName.
		assertEquals("failed unpaid", results.poll(10, TimeUnit.SECONDS));
		StubServer.Request request = StubServer.requests().get(0);
		assertEquals("POST", request.method);
		assertEquals("1234567890", request.params.get("cardNo"));
		assertEquals("9876", request.params.get("cardPwd"));
		assertEquals("50", request.params.get("cardMoney"));
		assertEquals("TELECOM", request.params.get("yeePayWay"));
		assertEquals("rxxt", request.params.get("gameName"));
	}

	@Test
	public void paidAnswerReachesTheSuccessListener() throws Exception {
		// With yeePayPaid set, StubServer reports the order as paid, and the success listener
		// receives an order id.
		StubServer.yeePayPaid = true;
		pay();
		assertTrue(results.poll(10, TimeUnit.SECONDS).startsWith("paid "));
	}

	@Test
	public void serverDownReachesTheFailListener() throws Exception {
		// With the server stopped, the fail listener gets an empty tip.
		StubServer.stop();
		pay();
		assertEquals("failed ", results.poll(10, TimeUnit.SECONDS));
	}
}
