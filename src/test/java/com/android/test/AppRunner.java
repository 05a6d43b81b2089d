/*
 * Keeps the RemoteService of the latest start in the static service field, so tests can read or
 * change its state. It also gives tests a polling wait that keeps the main looper running while
 * background threads work.
 */
package com.android.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Starts smclient as the launcher does, with RemoteService bound through its real binder. */
public final class AppRunner {
	public static RemoteService service;

	public static ActivityController<smclient> start() {
		Application app = RuntimeEnvironment.getApplication();
		// setupService creates the service. Registering its onBind result makes smclient's
		// bindService connect to this very instance.
		service = Robolectric.setupService(RemoteService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteService.class),
				service.onBind(new Intent(app, RemoteService.class)));
		// setup runs create, start, postCreate, resume and visible, so onCreate's start chain has
		// run by the time this returns.
		return Robolectric.buildActivity(smclient.class).setup();
	}

	/** Runs the main looper until the condition holds; the app's timers and threads post to it. */
	public static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Idling first lets posted runnables run before the check. A timeout of 0 still gives
			// one idle and one check, so waitUntil with a condition of true just flushes the
			// looper.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// The short sleep lets background threads post their next messages.
			Thread.sleep(20);
		}
	}
}
