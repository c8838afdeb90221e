/*
 * Runs the app the way a user would, with no assertions. From the splash screen it follows each
 * started screen in turn and saves a screenshot of each. System properties can tap a module and
 * run one search. The loop ends when a screen starts no other.
 */
package com.lornenix.saptcodes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here: mvn -q test -Dtest=StartApp
 * Saves a screenshot of each screen reached under target/screens/. A user's inputs, all optional:
 * -Dmodule=N taps module button N, -Dtcode=... and -Ddesc=... then type into the search fields and press Search.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	/**
	 * Counts screenshots taken, and numbers the files.
	 */
	int shots;

	@Test
	public void start() throws Exception {
		ActivityController<? extends Activity> c = AppHost.start();
		String module = System.getProperty("module");
		// Each pass handles one screen. A click made during the pass queues the next start, which
		// AppHost.next() picks up, and null ends the loop.
		for (; c != null; c = AppHost.next()) {
			Activity a = c.get();
			shoot(a);
			if (a instanceof SelectionScreen && module != null) {
				// The module property counts from 1, so module=4 presses BUTTONS[3]. A value that
				// is not a number from 1 to 9 throws.
				a.findViewById(SelectionScreen.BUTTONS[Integer.parseInt(module) - 1]).performClick();
			}
			if (a instanceof MainActivity && (System.getProperty("tcode") != null || System.getProperty("desc") != null)) {
				// If only one of the two properties is set, the other is searched as empty.
				MainActivityTest.search(a, System.getProperty("tcode", ""), System.getProperty("desc", ""));
				shoot(a);
				if (ShadowToast.getTextOfLatestToast() != null) {
					System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
				}
			}
		}
	}

	void shoot(Activity a) throws Exception {
		// Idling first finishes pending layout and posted work before drawing.
		shadowOf(Looper.getMainLooper()).idle();
		View v = a.getWindow().getDecorView();
		// The fixed 360x640dp xhdpi qualifier gives the decor view a real size of 720x1280 pixels.
		// Native graphics mode makes the draw produce actual pixels.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The counter is incremented before use, so files are numbered from 1 in the order screens
		// are reached, such as 1-SplashScreen.png.
		File f = new File("target/screens/" + ++shots + "-" + a.getClass().getSimpleName() + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen " + shots + ": " + a.getClass().getSimpleName() + " -> " + f);
	}
}
