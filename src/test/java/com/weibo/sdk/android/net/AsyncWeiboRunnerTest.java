/*
 * Checks that AsyncWeiboRunner delivers a request's outcome to its RequestListener on the test's
 * own thread. Each test starts an HttpServer on a free loopback port. Under /statuses it answers
 * {"id":1}, with 200 for /statuses/show and 404 for any other path, so one request succeeds and
 * one fails.
 */
package com.weibo.sdk.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.test.AppRunner;
import com.sun.net.httpserver.HttpServer;
import com.weibo.sdk.android.WeiboException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class AsyncWeiboRunnerTest {
	private HttpServer server;
	private String base;

	static class Recorder implements RequestListener {
		/**
		 * Volatile, since the thread that delivers the answer writes these fields while the test
		 * thread polls them.
		 */
		volatile String response;
		volatile WeiboException error;
		volatile Thread thread;

		public void onComplete(String response) {
			this.response = response;
			thread = Thread.currentThread();
		}

		public void onError(WeiboException e) {
			error = e;
			thread = Thread.currentThread();
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 takes any free port; base below reads back the port that was chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/statuses", exchange -> {
			byte[] body = "{\"id\":1}".getBytes("UTF-8");
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/statuses/show") ? 200 : 404, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Recorder request(String path) throws Exception {
		final Recorder recorder = new Recorder();
		AsyncWeiboRunner.request(base + path, recorder);
		AppRunner.waitUntil("answer", () -> recorder.thread != null, 5000);
		// Both callbacks set thread last, after the answer, so once thread is seen the answer is
		// complete. It must be the test's own thread.
		assertEquals(Thread.currentThread(), recorder.thread);
		return recorder;
	}

	@Test
	public void answerReachesListenerOnMainThread() throws Exception {
		Recorder recorder = request("/statuses/show");
		assertEquals("{\"id\":1}", recorder.response);
		assertNull(recorder.error);
	}

	@Test
	public void failedRequestReachesOnError() throws Exception {
		Recorder recorder = request("/statuses/none");
		assertTrue(recorder.error.getMessage().contains("404"));
		assertNull(recorder.response);
	}
}
