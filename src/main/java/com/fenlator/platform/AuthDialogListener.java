/*
 * Receives the outcome of the Ssjjsy login dialog and passes it back to the game client. On
 * success it reads the session fields from the result bundle and hands all eight to
 * smclient.finishAuth. On error or cancel it shows a toast and reopens the login dialog with a
 * fresh listener, which keeps the user in the login loop. Only an SDK exception is reported to
 * smclient, through onAuthError.
 */
package com.fenlator.platform;

import android.os.Bundle;
import android.widget.Toast;

import com.android.test.Global;
import com.android.test.smclient;
import com.ssjjsy.net.DialogError;
import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyDialogListener;
import com.ssjjsy.net.SsjjsyException;

class AuthDialogListener implements SsjjsyDialogListener {
	@Override
	public void onComplete(Bundle values) {
		android.util.Log.d("AUTH", "AUTH IS SUCCESS");
		// Bundle.getString returns null for any missing key, and that null is passed on unchanged
		// to finishAuth.
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String username = values.getString("username");
		String timestamp = values.getString("timestamp");
		String signStr = values.getString("signStr");
		String uid = values.getString("suid");
		String targetServerId = values.getString("targetServerId");
		String comeFrom = values.getString("comeFrom");

		smclient.finishAuth(token, expires_in, username, timestamp, signStr, uid, targetServerId, comeFrom);
	}

	@Override
	public void onError(DialogError e) {
		Toast.makeText(Global.getCurrentActivity(), "Auth errors : " + e.getMessage(), Toast.LENGTH_LONG).show();
		android.util.Log.d("cocos2d-x", "auth error");
		 Ssjjsy.getInstance().authorize( Global.getCurrentActivity(),
		 new AuthDialogListener());
	}

	@Override
	public void onCancel() {
		Toast.makeText(Global.getCurrentActivity(), "Auth cancel", Toast.LENGTH_LONG).show();
		android.util.Log.d("cocos2d-x", "auth cancel");
		 Ssjjsy.getInstance().authorize( Global.getCurrentActivity(),
		 new AuthDialogListener());
	}

	@Override
	public void onSsjjsyException(SsjjsyException e) {
		Toast.makeText(Global.getCurrentActivity(), "Auth exceptions : " + e.getMessage(), Toast.LENGTH_LONG)
				.show();
		android.util.Log.d("cocos2d-x", "auth ssjj exception");
		// This path does not reopen the dialog the way onError and onCancel do, so smclient
		// decides what happens next.
		smclient.onAuthError(e.getMessage());
	}
}
