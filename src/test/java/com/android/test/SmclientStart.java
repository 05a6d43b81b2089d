/*
 * Passes unless something throws, since it asserts nothing. ShadowLog.stream echoes every Android
 * log line to standard output while the main looper is idled every 20 ms.
 */
package com.android.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start on Robolectric, its host here: launches smclient as the launcher would, with
 * RemoteService bound, and keeps it running for START_SECONDS (default 12) while its log prints.
 * Run with: mvn -B -q test -Dtest=SmclientStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SmclientStart {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteService.class),
				Robolectric.setupService(RemoteService.class).onBind(new Intent(app, RemoteService.class)));
		Robolectric.buildActivity(smclient.class).setup();
		// START_SECONDS is read as whole seconds, so -DSTART_SECONDS=3 runs for about 3000 ms; a
		// value that isn't a number throws NumberFormatException.
		long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("START_SECONDS", "12"));
		while (System.currentTimeMillis() < end) {
			// Idling runs the app's posted work and timers, and the sleep lets its threads run
			// between passes.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
