/*
 * Replacement for the Weibo SDK's request listener. Serializable, since it travels in a Bundle.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.Serializable;

public interface RequestListener extends Serializable {
	void onComplete(String response);

	void onError(WeiboException e);
}
