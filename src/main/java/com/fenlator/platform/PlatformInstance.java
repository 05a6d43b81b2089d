/*
 * Adapts the game's PlatformInterface to the Ssjjsy SDK through one lazily created instance. Many
 * methods read the current activity and the login server id from Global and forward them to Ssjjsy
 * or Plugin. Before charging, showing the plugin or sending the server-select log, the server id
 * is first pushed into Ssjjsy with setServerId. Setup runs in two stages, and each stage reports
 * back through a Command. The activity lifecycle methods relay to Plugin, and a few logging hooks
 * only write to logcat.
 */
package com.fenlator.platform;

import android.util.Log;

import com.android.test.Command;
import com.android.test.Global;
import com.android.test.PlatformInterface;
import com.android.test.smclient;
import com.ssjjsy.net.Plugin;
import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyPluginListener;
import com.ssjjsy.sdk.SdkListener;

public class PlatformInstance implements PlatformInterface {
	private static PlatformInstance _instance = null;
	public static PlatformInstance instance() {
		if (_instance == null)
			_instance = new PlatformInstance();
		return _instance;
	}

	private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	@Override
	public void authorise() {
		Log.i("cocos2d-x", "[INFO] authorise");
		 Ssjjsy.getInstance().authorize( Global.getCurrentActivity(),
		 new AuthDialogListener());
	}
	
	@Override
	public void charge(int money) {
		Ssjjsy ssjjsy = Ssjjsy.getInstance();
		// setServerId runs before excharge, so the SDK holds the current login server when the
		// charge starts.
		ssjjsy.setServerId(Global.getLoginInfo().getServerId());
		Log.i("cocos2d-x", "[INFO] charge server id = " + Global.getLoginInfo().getServerId() + " money = " + money);
		ssjjsy.excharge(Global.getCurrentActivity(), money, "0");
	}

	@Override
	public void showFloatingIcon(boolean isShow){
		// Only a true flag does anything; false returns without touching the plugin.
		if (!isShow)
			return;
		String serverId = Global.getLoginInfo().getServerId();
		Log.i("cocos2d-x", "[INFO] showFloatingIcon server id = " + serverId);
		Ssjjsy.getInstance().setServerId(serverId);
		// The plugin is shown only after the SDK calls onSuccess on this listener. At that point
		// the screenshot listener is attached, and Plugin.show uses whichever activity is current
		// at that moment.
		Ssjjsy.getInstance().setPluginListener(
				new SsjjsyPluginListener() {

					private SdkListener mSdkListener = new SdkListener() {
						@Override
						public boolean onScreenShot(String saveName,
								int startX, int startY, int width, int height) {
							return false;
						}
					};

					@Override
					public void onSuccess() {
						Plugin.getInstance().setSdkListener(mSdkListener);
						Plugin.getInstance()
								.show(Global.getCurrentActivity());
					}
				});
	}

	@Override
	public void selectServerLog() {
		Log.i("cocos2d-x", "[INFO] selectServerLog, server ID = " + Global.getLoginInfo().getServerId());
		Ssjjsy.getInstance().setServerId(Global.getLoginInfo().getServerId());
		Ssjjsy.getInstance().loginServerLog(Global.getCurrentActivity());
	}

	@Override
	public void logout() {
		Log.i("cocos2d-x", "[INFO] logout");
		Ssjjsy.getInstance().cleanLocalData(Global.getCurrentActivity());
	}

	@Override
	public void beforeLoginLog() {
		Log.i("cocos2d-x", "[INFO] beforeLoginLog");
		Ssjjsy.getInstance().activityBeforeLoginLog(Global.getCurrentActivity());
	}

	@Override
	public void loginLog() {
		Log.i("cocos2d-x", "[INFO] loginLog");
	}
	
	@Override
	public void levelUpLog(String roleLevel) {
		Log.i("cocos2d-x", "[INFO] roleLevelLog, level = " + roleLevel);
	}

	@Override
	public void createRoleLog(String roleName) {
		Log.i("cocos2d-x", "[INFO] createRoleLog");
	}

	@Override
	public void gameStart() {
		Log.i("cocos2d-x", "[INFO] setIsShowLoginBkg");
		// The login background is turned off before the game-open log is sent to the SDK.
		smclient.setIsShowLoginBkg(false);
		Log.i("cocos2d-x", "[INFO] gameStartLog");
		Ssjjsy.getInstance().activityOpenLog(Global.getCurrentActivity());
	}
	
	@Override
	public void sdkInitFirstStage(final Command command) {
		Log.i("cocos2d-x", "[INFO] sdkInitFirstStage");
		// Initialises the SDK with the consumer key and secret, then reports success at once; no
		// path here calls onFailedExecute.
		Ssjjsy.init(Global.getCurrentActivity(), CONSUMER_KEY, CONSUMER_SECRET);
		command.onSuccessExecute();
	}

	@Override
	public void sdkInitSecondStage(final Command command) {
		Log.i("cocos2d-x", "[INFO] sdkInitSecondStage");
		// No SDK work is done in this stage, so the waiting Command is completed as a success
		// right away.
		command.onSuccessExecute();
	}
	 
	@Override
	public void onGameActivityStart() {
		Plugin.getInstance().onStart();
	}
	 
	@Override
	public void onGameActivityResume() {
		Plugin.getInstance().onResume();
	}
	
	@Override
	public void onGameActivityRestart() {
		Plugin.getInstance().onRestart();
	}

	@Override
	public void onGameActivityPause() {
		Plugin.getInstance().onPause();
	}
	
	@Override
	public void onGameActivityStop() {
		Plugin.getInstance().onStop();
	}
	
	@Override
	public void onGameActivityDestroy() {
		Plugin.getInstance().onDestroy();
	}
	
	@Override
	public void sdkExit() {
	}
	
	@Override
	public void checkNewVersion(final Command command) {
		// The Command goes to VersionUpdateListener, which completes it with success or failure
		// depending on how the update check ends.
		Ssjjsy.getInstance().versionUpdate(Global.getCurrentActivity(),
				new VersionUpdateListener(command));
	}
	
	@Override
	public void showPersonalCenter(){
		Ssjjsy.getInstance().loginGameCenter(Global.getCurrentActivity());
	}
}
