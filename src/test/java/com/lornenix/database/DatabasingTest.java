/*
 * Tests Databasing against Robolectric's SQLite: single and bulk inserts, reads by topic, all rows
 * and distinct topics, update and delete by id, the empty check, and that every read closes its
 * cursor. The tables start empty in each test, as emptyUntilARowIsStored shows, and fill() seeds
 * the same three rows.
 */
package com.lornenix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabasingTest {
	final Databasing dtb = new Databasing(RuntimeEnvironment.getApplication());

	static List<String> rows(List<SAPtcode> codes) {
		List<String> r = new ArrayList<String>();
		for (SAPtcode c : codes) {
			// Each row is flattened to topic|tcode|desc, without the id, so a whole list, order
			// included, can be checked in one assertEquals.
			r.add(c.gettopic() + "|" + c.gettcode() + "|" + c.getdesc());
		}
		return r;
	}

	/** Stores FI's FB01 and FB03 and MM's MM01, and gives them as stored. */
	List<SAPtcode> fill() {
		dtb.addtcode(new SAPtcode("FI", "FB01", "Post Document"));
		dtb.addmasstcode(Arrays.asList(new SAPtcode("FI", "FB03", "Display Document"),
				new SAPtcode("MM", "MM01", "Create Material")));
		return dtb.getAllTcode();
	}

	@Test
	public void addOneAndAddListStoreEveryCode() {
		assertEquals(Arrays.asList("FI|FB01|Post Document", "FI|FB03|Display Document", "MM|MM01|Create Material"),
				rows(fill()));
	}

	@Test
	public void readsByTopicAllAndDistinctTopics() {
		fill();
		assertEquals(Arrays.asList("FI|FB01|Post Document", "FI|FB03|Display Document"), rows(dtb.getTcode_topic("FI")));
		assertEquals(0, dtb.getTcode_topic("SD").size());
		assertEquals(3, dtb.getAllTcode().size());
		assertEquals(Arrays.asList("FI", "MM"), dtb.getdistinct_topic());
	}

	@Test
	public void updateChangesTheRowWithThatIdOnly() {
		// Index 1 is FB03 because getAllTcode returns rows in insertion order, as the first test
		// asserts. The returned object carries the stored id that updateTcode matches on.
		SAPtcode fb03 = fill().get(1);
		fb03.setdesc("Display Accounting Document");

		assertEquals(1, dtb.updateTcode(fb03));
		// No stored row has id 999, so nothing changes and the call reports 0 rows.
		assertEquals(0, dtb.updateTcode(new SAPtcode(999, "FI", "FB99", "None")));
		assertEquals(Arrays.asList("FI|FB01|Post Document", "FI|FB03|Display Accounting Document",
				"MM|MM01|Create Material"), rows(dtb.getAllTcode()));
	}

	@Test
	public void deleteRemovesTheRowWithThatIdOnly() {
		dtb.deleteTcode(fill().get(0));
		assertEquals(Arrays.asList("FI|FB03|Display Document", "MM|MM01|Create Material"), rows(dtb.getAllTcode()));
	}

	@Test
	public void emptyUntilARowIsStored() {
		assertTrue(dtb.isempty_db());
		dtb.addtcode(new SAPtcode("FI", "FB01", "Post Document"));
		assertFalse(dtb.isempty_db());
	}

	@Test
	public void everyReadClosesItsCursor() throws Exception {
		final List<Cursor> opened = new ArrayList<Cursor>();
		// Reflection reaches SQLiteOpenHelper's private mOpenParamsBuilder so that a cursor
		// factory recording every cursor can be set. It must be set before fill() first opens the
		// database.
		Field params = SQLiteOpenHelper.class.getDeclaredField("mOpenParamsBuilder");
		params.setAccessible(true);
		((SQLiteDatabase.OpenParams.Builder) params.get(dtb)).setCursorFactory((db, driver, table, query) -> {
			Cursor c = new SQLiteCursor(driver, table, query);
			opened.add(c);
			return c;
		});
		fill();
		dtb.isempty_db();
		dtb.getTcode_topic("FI");
		dtb.getdistinct_topic();
		dtb.gettcode(1);

		// The five cursors come from getAllTcode inside fill, isempty_db, getTcode_topic,
		// getdistinct_topic and gettcode, so the inserts opened none.
		assertEquals(5, opened.size());
		for (Cursor c : opened) {
			assertTrue(c.isClosed());
		}
	}
}
