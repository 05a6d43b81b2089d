/*
 * Checks smclient's start and the platform calls it leads to against the SDK singleton. The
 * singleton records every call as a string in calls and keeps the latest login listener in
 * dialogListener. Each test clears that shared record, then starts a fresh activity through
 * AppRunner. Call lists therefore index from this start, with entries 0 and 1 being versionUpdate
 * and authorize, as the first test asserts.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.fenlator.core.R;
import com.fenlator.platform.PlatformInstance;
import com.fenlator.platform.VersionUpdateListener;
import com.sm4399.ui.LogoView;
import com.ssjjsy.net.DialogError;
import com.ssjjsy.net.Plugin;
import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyDialogListener;
import com.ssjjsy.net.SsjjsyException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmclientTest {
	/**
	 * Ssjjsy.getInstance hands back one shared object, so its record carries over between tests
	 * unless startApp clears it.
	 */
	private final Ssjjsy sdk = Ssjjsy.getInstance();
	private ActivityController<smclient> controller;
	private smclient app;

	@Before
	public void startApp() throws Exception {
		// one short frame, so that the login background reaches its notice line quickly
		FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "logoInterval.txt"));
		writer.write("10\n");
		writer.close();
		// LOGCAT_BUFFER must name a writable file. An old line is put there so the start test can
		// watch the app empty it.
		FileWriter buffer = new FileWriter(System.getenv("LOGCAT_BUFFER"));
		buffer.write("01-01 00:00:00.000 E/cocos2d-x( 1): old line\n");
		buffer.close();
		// Cleared before the start so each test sees only this activity's SDK calls and listener.
		sdk.calls.clear();
		sdk.dialogListener = null;
		controller = AppRunner.start();
		app = controller.get();
	}

	private LogoView logoView() {
		// The LogoView is the only child of the content frame, since onCreate passes it to
		// setContentView.
		return (LogoView) ((android.view.ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsLoginBackgroundBindsServiceAndOpensLoginAfterInit() throws Exception {
		// Waits because the buffer need not be empty yet when setup returns.
		AppRunner.waitUntil("logcat cleared", () -> new File(System.getenv("LOGCAT_BUFFER")).length() == 0, 5000);
		assertSame(app, Global.getCurrentActivity());
		assertSame(app, smclient.smclient_inst);
		assertTrue(parseLog.isFirstInstall);
		assertTrue(new File(parseLog.msg_targetPath).getName().endsWith("_Msg.txt"));
		assertEquals(View.VISIBLE, logoView().getVisibility());
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
		// Exactly the version check and then the login, so the whole start chain succeeded during
		// setup. A set listener means the login was opened.
		assertEquals(Arrays.asList("versionUpdate", "authorize"), sdk.calls);
		assertEquals("YOUR_CONSUMER_KEY", Ssjjsy.consumerKey);
		assertTrue(sdk.dialogListener != null);
	}

	@Test
	public void loginKeepsServerIdThatChargeAndServerLogUse() {
		Bundle values = new Bundle();
		values.putString("username", "player");
		values.putString("targetServerId", "s42");
		// The login result goes straight to the listener, and server id s42 then appears in the
		// charge and server-log calls.
		sdk.dialogListener.onComplete(values);
		assertEquals("s42", Global.getLoginInfo().getServerId());

		PlatformInstance.instance().charge(60);
		PlatformInstance.instance().selectServerLog();
		// subList(2, 4) skips the two start calls; for example, charge(60) records excharge s42
		// 60.
		assertEquals(Arrays.asList("excharge s42 60", "loginServerLog s42"), sdk.calls.subList(2, 4));
	}

	@Test
	public void cancelAndErrorOpenLoginAgainWithToast() {
		SsjjsyDialogListener first = sdk.dialogListener;
		// Cancel and error each show a toast and reopen the login with a new listener. The three
		// authorize calls at indexes 1 to 3 are the start's own plus two retries.
		first.onCancel();
		assertEquals("Auth cancel", ShadowToast.getTextOfLatestToast());
		SsjjsyDialogListener second = sdk.dialogListener;
		assertNotSame(first, second);
		second.onError(new DialogError("no network"));
		assertEquals("Auth errors : no network", ShadowToast.getTextOfLatestToast());
		assertNotSame(second, sdk.dialogListener);
		assertEquals(Arrays.asList("authorize", "authorize", "authorize"), sdk.calls.subList(1, 4));
	}

	@Test
	public void sdkExceptionShowsOnNoticeLine() throws Exception {
		// Waits until the LogoView finishes, when its notice line exists to take the message.
		AppRunner.waitUntil("login background", () -> logoView().isFinished(), 5000);
		sdk.dialogListener.onSsjjsyException(new SsjjsyException("server busy"));
		assertEquals("server busy", ((TextView) app.findViewById(R.id.notify)).getText().toString());
		assertEquals(2, sdk.calls.size()); // the login is not opened again
	}

	@Test
	public void versionCheckFailsOnEveryFailureAndWaitsWhileLoading() {
		// outcome[0] counts successes and outcome[1] counts failures.
		final int[] outcome = new int[2];
		Command command = new Command() {
			public void onSuccessExecute() {
				outcome[0]++;
			}

			public void onFailedExecute() {
				outcome[1]++;
			}
		};
		VersionUpdateListener listener = new VersionUpdateListener(command);
		// Loading callbacks report nothing, so the start chain stays paused until a later outcome.
		listener.onForceUpdateLoading();
		listener.onNormalUpdateLoading();
		assertEquals(0, outcome[0] + outcome[1]);
		listener.onNotSDCard();
		listener.onCancelForceUpdate();
		listener.onCancelNormalUpdate();
		listener.onCheckVersionFailure();
		listener.onNetWorkError();
		listener.onSsjjsyException(new SsjjsyException("bad"));
		assertEquals(0, outcome[0]);
		// Each of the six failure callbacks fails once, and none of them succeeds.
		assertEquals(6, outcome[1]);
		listener.onNotNewVersion();
		assertEquals(1, outcome[0]);
	}

	@Test
	public void floatingIconShowsPluginThatDeclinesScreenshots() {
		Bundle values = new Bundle();
		values.putString("targetServerId", "s9");
		sdk.dialogListener.onComplete(values);
		// Showing the icon passes the stored server id to the SDK and shows the plugin on this
		// activity; the plugin's screenshot callback returns false.
		PlatformInstance.instance().showFloatingIcon(true);
		assertEquals("s9", sdk.serverId);
		assertSame(app, Plugin.getInstance().shownOn);
		assertFalse(Plugin.getInstance().sdkListener.onScreenShot("shot.png", 0, 0, 10, 10));
	}

	@Test
	public void gameStartHidesLoginBackgroundAndAccountCallsReachSdk() throws Exception {
		AppRunner.waitUntil("login background", () -> logoView().isFinished(), 5000);
		PlatformInstance platform = PlatformInstance.instance();
		platform.beforeLoginLog();
		// gameStart hides the login background with GONE once the LogoView has finished.
		platform.gameStart();
		assertEquals(View.GONE, logoView().getVisibility());
		platform.showPersonalCenter();
		platform.logout();
		// Four calls after the two start calls, in the order they were made.
		assertEquals(Arrays.asList("activityBeforeLoginLog", "activityOpenLog", "loginGameCenter", "cleanLocalData"),
				sdk.calls.subList(2, 6));
	}

	@Test
	public void lifecycleReachesPlugin() {
		List<String> events = Plugin.getInstance().events;
		// Cleared so setup's own events don't count. Restart yields onRestart and onStart before
		// resume adds onResume.
		events.clear();
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop",
				"onDestroy"), events);
	}
}
