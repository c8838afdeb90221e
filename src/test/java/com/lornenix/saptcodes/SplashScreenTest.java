/*
 * Tests the splash screen's loading of the nine raw topic files into the database. A first start
 * stores as many rows per topic as each file has items. Later starts go straight to the module
 * choice. A changed database version reloads everything and drops rows that are in no file. Also
 * tests a module button's hand-off and the analytics log of screen starts and stops.
 */
package com.lornenix.saptcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.TextView;

import com.lornenix.database.Databasing;
import com.lornenix.database.SAPtcode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	final Context app = RuntimeEnvironment.getApplication();

	/** The text of module i's raw file. */
	static String raw(int i) {
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(STControl.TOPIC_XML[i]);
		// The \A delimiter matches only at the start of input, so next() returns the whole file as
		// one token.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	/** Items in module i's raw file. */
	static int items(int i) {
		// Splitting on the opening tag gives one more piece than there are items. For example,
		// "<r><item>a</item><item>b</item></r>" splits into "<r>", "a</item>" and "b</item></r>",
		// so 3 pieces give 2 items. The -1 limit keeps trailing empty pieces so an item is never
		// lost.
		return raw(i).split("<item>", -1).length - 1;
	}

	/** Rows stored under each module, in STControl.TOPIC's order. */
	List<Integer> rows() {
		Databasing dtb = new Databasing(app);
		List<Integer> n = new ArrayList<Integer>();
		for (String topic : STControl.TOPIC) {
			n.add(dtb.getTcode_topic(topic).size());
		}
		// Closes this helper so that later opens, including the test's raw version write, don't
		// share its connection.
		dtb.close();
		return n;
	}

	List<Integer> rawItems() {
		List<Integer> n = new ArrayList<Integer>();
		for (int i = 0; i < STControl.TOPIC.length; i++) {
			n.add(items(i));
		}
		return n;
	}

	@Test
	public void firstStartLoadsEveryModuleThenOpensModuleChoice() throws Exception {
		ActivityController<SplashScreen> splash = AppHost.start();

		assertEquals(rawItems(), rows());
		// The status text is left on the ninth topic, so the load reached the last module before
		// the choice screen opened.
		assertEquals("Unpacking Tcodes... " + STControl.TOPIC[8],
				((TextView) splash.get().findViewById(R.id.splashText)).getText().toString());
		assertTrue(splash.get().isFinishing());
		assertTrue(AppHost.next().get() instanceof SelectionScreen);
	}

	@Test
	public void laterStartOpensModuleChoiceAtOnceAndUpgradeReloads() throws Exception {
		AppHost.start();
		AppHost.next();
		// A row whose topic is in no raw file stands for data left by an older install, and shows
		// whether a start reloads.
		new Databasing(app).addtcode(new SAPtcode("Old", "OLD1", "Left from an older version"));

		AppHost.start();
		assertTrue(AppHost.next().get() instanceof SelectionScreen);
		// A plain second start keeps that row, and the counts still equal the files, so nothing
		// was loaded a second time.
		assertEquals(1, new Databasing(app).getTcode_topic("Old").size());
		assertEquals(rawItems(), rows());

		SQLiteDatabase db = SQLiteDatabase.openDatabase(SplashScreen.database.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The version is written straight into the database file and the file closed, so the next
		// start's open reads the new version.
		db.setVersion(2);
		db.close();
		AppHost.start();
		assertTrue(AppHost.next().get() instanceof SelectionScreen);
		assertEquals(0, new Databasing(app).getTcode_topic("Old").size());
		assertEquals(rawItems(), rows());
	}

	@Test
	public void moduleButtonOpensItsModule() throws Exception {
		AppHost.start();
		Activity choice = AppHost.next().get();
		Button fourth = choice.findViewById(R.id.imageButton4);

		assertEquals(STControl.TOPIC[3], fourth.getText().toString());
		fourth.performClick();
		// The button's index, not its id, is what reaches MainActivity, through the STControl
		// static.
		assertEquals(3, STControl.SELECTED_OPTION);
		Activity module = AppHost.next().get();
		assertTrue(module instanceof MainActivity);
		assertEquals("Module: " + STControl.TOPIC[3],
				((TextView) module.findViewById(R.id.textView2)).getText().toString());
	}

	@Test
	public void screensReportStartAndStopToAnalytics() throws Exception {
		AppHost.start();
		AppHost.next().pause().stop();

		List<String> said = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			said.add(item.msg);
		}
		assertTrue(said.toString(), said.contains("start SplashScreen"));
		assertTrue(said.toString(), said.contains("start SelectionScreen"));
		assertTrue(said.toString(), said.contains("stop SelectionScreen"));
		// The module choice was only stopped, so no further screen was started.
		assertNull(AppHost.next());
	}
}
