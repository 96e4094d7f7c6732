/*
 * Stand-in for the servers the shell talks to: the game platform (server list, list.json,
 * pay channels, orders), the stats service, YeePay, the 3K platform and the APK host.
 * One HTTP server on 127.0.0.1 (res/raw/config.xml and the manifest point at it): GET serves
 * the files under stubs/www, POST answers per path; everything received is kept for tests.
 */
package com.ixbetro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

public class StubServer {

	public static final int PORT = 18730;
	public static final File ROOT = new File("stubs/www");

	/** One request as the server received it. */
	public static class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params;

		Request(String method, String path, Map<String, String> params) {
			this.method = method;
			this.path = path;
			this.params = params;
		}

		@Override
		public String toString() {
			return method + " " + path + " " + params;
		}
	}

	/** YeePay answers unpaid unless a test sets this. */
	public static volatile boolean yeePayPaid = false;

	private static final java.util.Set<String> failing = java.util.Collections
			.synchronizedSet(new java.util.HashSet<String>());
	private static final Map<String, String> answers = java.util.Collections
			.synchronizedMap(new java.util.HashMap<String, String>());
	private static final java.util.Set<String> dropping = java.util.Collections
			.synchronizedSet(new java.util.HashSet<String>());
	private static HttpServer server;
	private static final List<Request> requests = new ArrayList<Request>();
	private static final AtomicInteger orders = new AtomicInteger(1000);
	private static volatile boolean print = false;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		clear();
		failing.clear();
		dropping.clear();
		answers.clear();
		yeePayPaid = false;
	}

	/** Prints each request as it arrives (the launcher's log). */
	public static void printRequests(boolean on) {
		print = on;
	}

	/** From now on the server answers 500 for this path (a server that fails). */
	public static void fail(String path) {
		failing.add(path);
	}

	/** From now on the server answers this path with this body. */
	public static void answer(String path, String body) {
		answers.put(path, body);
	}

	/** From now on the server sends half of this path's file, then drops the connection. */
	public static void drop(String path) {
		dropping.add(path);
	}

	public static void clear() {
		synchronized (requests) {
			requests.clear();
		}
	}

	public static List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	/** Waits up to timeoutMs for a request to path (a prefix) and answers the newest one, or null. */
	public static Request await(String path, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		do {
			List<Request> all = requests();
			for (int i = all.size() - 1; i >= 0; i--) {
				if (all.get(i).path.startsWith(path))
					return all.get(i);
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(method)) {
			params.putAll(parse(new String(read(exchange.getRequestBody()), "UTF-8")));
		}
		Request request = new Request(method, path, params);
		synchronized (requests) {
			requests.add(request);
		}
		if (print)
			System.out.println("[server] " + request);

		if (failing.contains(path)) {
			send(exchange, 500, "failing".getBytes("UTF-8"));
			return;
		}
		if (answers.containsKey(path)) {
			send(exchange, 200, answers.get(path).getBytes("UTF-8"));
			return;
		}
		if ("POST".equals(method)) {
			send(exchange, 200, answer(path, params).getBytes("UTF-8"));
			return;
		}
		File file = new File(ROOT, path);
		if (!file.isFile()) {
			send(exchange, 404, "not found".getBytes("UTF-8"));
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		if (dropping.contains(path)) {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body, 0, body.length / 2);
			exchange.getResponseBody().flush();
			return;
		}
		send(exchange, 200, body);
	}

	private static String answer(String path, Map<String, String> params) {
		if (path.startsWith("/order/create")) {
			return "{\"code\":0,\"desc\":\"" + orders.incrementAndGet() + "\"}";
		}
		if (path.startsWith("/yeepay")) {
			String orderId = String.valueOf(orders.incrementAndGet());
			return yeePayPaid ? "{\"code\":1,\"orderId\":\"" + orderId + "\",\"description\":\"paid\"}"
					: "{\"code\":0,\"orderId\":\"" + orderId + "\",\"description\":\"unpaid\"}";
		}
		return "{\"code\":0,\"desc\":\"ok\"}";
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (code == 200 && accept != null && accept.contains("gzip")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(zipped);
			gzip.write(body);
			gzip.close();
			body = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parse(String query) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query == null || query.isEmpty())
			return params;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
