package com.weibo.sdk.android.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weibo.sdk.android.WeiboException;

/**
 * The handler class. Passes request results from the message data to the listener.
 */
class RequestHandler extends Handler {
	public RequestHandler () {
		super();
	}
	
	public RequestHandler (Looper looper) {
		super(looper);
	}
	
	/*
	 * deliver the result or the exception to the listener
	 */
	@Override
	public void handleMessage(Message msg) {
		super .handleMessage(msg);
		Bundle bundle = msg.getData();
		// Bundle.getBoolean gives false when the key is absent, so such a message goes to onError.
		// A missing listener throws NullPointerException.
		boolean isSucceed = bundle.getBoolean(AsyncWeiboRunner.K_RESULT_KEY);
		RequestListener listener = (RequestListener) bundle.getSerializable(AsyncWeiboRunner.K_LISTENER_KEY);
		if (isSucceed) {
			String resp = bundle.getString(AsyncWeiboRunner.K_RESPONSE);
			listener.onComplete(resp);
		} else {
			WeiboException excp = (WeiboException) bundle.getSerializable(AsyncWeiboRunner.K_EXCEPTION);
			listener.onError(excp);
		}
	}
}
