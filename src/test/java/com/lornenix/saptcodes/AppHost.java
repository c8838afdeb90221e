/*
 * Plays the Android host for the tests. start() brings up SplashScreen and drains its background
 * loads. next() takes the latest start request recorded by the shadow application and builds that
 * activity. Callers chain them: start() once, then next() once per screen.
 */
package com.lornenix.saptcodes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part, as Android does it: starts the launcher, lets its loads finish, launches what it starts. */
final class AppHost {

	/** Starts SplashScreen as the launcher and runs its chain of background loads to the end. */
	static ActivityController<SplashScreen> start() {
		// AsyncTasks now run inline on the calling thread instead of on a pool, so the splash
		// screen's loads run within this call.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		ActivityController<SplashScreen> c = Robolectric.buildActivity(SplashScreen.class).setup();
		// Idling the main looper runs the work the loads posted back, which includes starting the
		// next screen.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** Launches the activity that the app started last, or gives null when it started none. */
	@SuppressWarnings("unchecked")
	static ActivityController<? extends Activity> next() throws ClassNotFoundException {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (i == null) {
			return null;
		}
		// The class comes from the intent's component name. The intent itself is passed on so the
		// new screen sees what it was started with.
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup();
	}
}
