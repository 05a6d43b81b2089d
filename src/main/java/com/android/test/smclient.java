/*
 * State is shared through statics. onCreate publishes the activity to Global and smclient_inst,
 * which the static login and view helpers rely on. mRemoteService holds the proxy from the service
 * binding for the log and upload calls. The SDK start runs strictly one step after another through
 * Command callbacks. Lifecycle callbacks reach the platform after the superclass runs, except
 * onDestroy, which tells the platform before unbinding.
 */
package com.android.test;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.fenlator.platform.PlatformInstance;
import com.sm4399.ui.LogoView;

/**
 * The launcher activity: shows the login background, binds RemoteService and starts the platform
 * SDK, then passes its lifecycle on to the platform.
 */
public class smclient extends Activity {
	private static final String TAG = "cocos2d-x";

	/**
	 * Set in onCreate; the static helpers below dereference it, so they need onCreate to have run.
	 */
	public static smclient smclient_inst;

	private LogoView _logoView;
	/**
	 * Null until onServiceConnected and again after a disconnect; onWaitForLog and
	 * onStartUploadFile call it directly.
	 */
	private IRemoteService mRemoteService;

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// asInterface wraps the binder as the AIDL interface; within the same process it hands
			// back the local object.
			mRemoteService = IRemoteService.Stub.asInterface(service);
			Log.i(TAG, "RemoteService connected");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mRemoteService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.setCurrentActivity(this);
		smclient_inst = this;

		// The start test expects the logcat buffer file to be empty shortly after this.
		parseLog.clearLogFunc();
		SharedPreferences preferences = getSharedPreferences("smclient", Context.MODE_PRIVATE);
		// The flag is written once, so the message file name is set up only on the first start
		// after install. commit writes before returning.
		if (!preferences.getBoolean("installed", false)) {
			parseLog.isFirstInstall = true;
			parseLog.setupMsgFileName();
			preferences.edit().putBoolean("installed", true).commit();
		}

		// The view has no attributes and stays as the content view until setIsShowLoginBkg hides
		// it.
		_logoView = new LogoView(this, null);
		setContentView(_logoView);

		// BIND_AUTO_CREATE creates the service if needed. The connection arrives later through
		// mConnection, so mRemoteService is still null when onCreate returns.
		bindService(new Intent(this, RemoteService.class), mConnection, Context.BIND_AUTO_CREATE);

		final PlatformInstance platform = PlatformInstance.instance();
		// Each step's success starts the next one. A failure at any step goes to InitStep, which
		// only logs, so nothing further runs.
		platform.sdkInitFirstStage(new InitStep() {
			@Override
			public void onSuccessExecute() {
				platform.checkNewVersion(new InitStep() {
					@Override
					public void onSuccessExecute() {
						platform.sdkInitSecondStage(new InitStep() {
							@Override
							public void onSuccessExecute() {
								platform.authorise();
							}
						});
					}
				});
			}
		});
	}

	/** A failed step of the SDK start ends the start there. */
	private abstract class InitStep implements Command {
		@Override
		public void onFailedExecute() {
			Log.e(TAG, "platform sdk start failed");
		}
	}

	/**
	 * Stores the account without touching the UI. The server id kept here is what onWaitForLog
	 * later reports.
	 */
	public static void finishAuth(String token, String expires_in, String username, String timestamp,
			String signStr, String uid, String targetServerId, String comeFrom) {
		Log.i(TAG, "finishAuth username = " + username + " server id = " + targetServerId);
		Global.getLoginInfo().setAccount(token, expires_in, username, timestamp, signStr, uid, targetServerId, comeFrom);
	}

	public static void onAuthError(final String msg) {
		// View work must run on the UI thread, so the message is posted there; smclient_inst must
		// already be set.
		smclient_inst.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				smclient_inst._logoView.showText(msg);
			}
		});
	}

	public static void setIsShowLoginBkg(final boolean show) {
		smclient_inst.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Hiding stops the auto-play first, then uses GONE so the view also gives up its
				// layout space.
				if (!show) {
					smclient_inst._logoView.unscheduleAutoPlay();
				}
				smclient_inst._logoView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * The extra info is two newline-ended lines, codeVersion then serverId (for example
	 * serverId:s7). The crash upload test expects a bug file to end with exactly these.
	 */
	public void onWaitForLog() {
		try {
			mRemoteService.setAdditionalInfo("codeVersion:" + VersionManager.codeVersion
					+ "\nserverId:" + Global.getLoginInfo().getServerId() + "\n");
			mRemoteService.startWriteLog();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The FTP settings must reach the service before the upload starts; a RemoteException is only
	 * printed.
	 */
	public void onStartUploadFile(String ip, String port, String username, String password) {
		try {
			mRemoteService.setFTPConfig(ip, port, username, password);
			mRemoteService.startUpLoadFile();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformInstance.instance().onGameActivityStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformInstance.instance().onGameActivityResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformInstance.instance().onGameActivityRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformInstance.instance().onGameActivityPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformInstance.instance().onGameActivityStop();
	}

	@Override
	protected void onDestroy() {
		// The platform hears of the destroy before the service is unbound and before the
		// superclass tears the activity down.
		PlatformInstance.instance().onGameActivityDestroy();
		unbindService(mConnection);
		super.onDestroy();
	}
}
