/*
 * Replacement for the Weibo SDK's request runner: one HTTP GET on a worker thread, its outcome
 * posted through a RequestHandler on the main looper.
 */
package com.weibo.sdk.android.net;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.weibo.sdk.android.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncWeiboRunner {
	public static final String K_RESULT_KEY = "result";
	public static final String K_LISTENER_KEY = "listener";
	public static final String K_RESPONSE = "response";
	public static final String K_EXCEPTION = "exception";

	public static void request(final String url, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putSerializable(K_LISTENER_KEY, listener);
				try {
					bundle.putString(K_RESPONSE, get(url));
					bundle.putBoolean(K_RESULT_KEY, true);
				} catch (WeiboException e) {
					bundle.putSerializable(K_EXCEPTION, e);
				}
				Message msg = new RequestHandler(Looper.getMainLooper()).obtainMessage();
				msg.setData(bundle);
				msg.sendToTarget();
			}
		}.start();
	}

	private static String get(String url) throws WeiboException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					throw new WeiboException("HTTP " + code);
				}
				InputStream input = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = input.read(buffer)) > 0) {
					body.write(buffer, 0, len);
				}
				input.close();
				return body.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new WeiboException(e);
		}
	}
}
