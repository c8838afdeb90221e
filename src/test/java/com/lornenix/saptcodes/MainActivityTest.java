/*
 * Reaches MainActivity the way a user does: splash load, then the module choice, then a module
 * button. Checks the rows listed, search by code, description or both, the options menu, and back
 * with its ad on the ninth opening. StartApp reuses the search helper.
 */
package com.lornenix.saptcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Taps module button n+1 on the module choice and opens the screen it starts. */
	static Activity tap(Activity choice, int n) throws Exception {
		choice.findViewById(SelectionScreen.BUTTONS[n]).performClick();
		// next() returns null if the click started nothing, and get() then throws here.
		return AppHost.next().get();
	}

	/** Module n as a user reaches it: the splash screen's load, then the module choice. */
	static Activity open(int n) throws Exception {
		AppHost.start();
		return tap(AppHost.next().get(), n);
	}

	static List<String> shown(Activity a) {
		ListAdapter l = ((ListView) a.findViewById(R.id.listView1)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < l.getCount(); i++) {
			// Each adapter item is a String of the form "TCODE : description", which the tests
			// split on " : ".
			rows.add((String) l.getItem(i));
		}
		return rows;
	}

	/** Types the terms and presses the search control. */
	static List<String> search(Activity a, String tcode, String desc) {
		((EditText) a.findViewById(R.id.editTextTcode)).setText(tcode);
		((EditText) a.findViewById(R.id.EditTextDesc)).setText(desc);
		a.findViewById(R.id.imageView1).performClick();
		return shown(a);
	}

	@Test
	public void listShowsEveryCodeOfTheModuleAndNoOther() throws Exception {
		Activity a = open(3);
		String raw = SplashScreenTest.raw(3);

		assertEquals("Module: Material Management (MM)", ((TextView) a.findViewById(R.id.textView2)).getText().toString());
		assertEquals(SplashScreenTest.items(3), shown(a).size());
		for (String row : shown(a)) {
			// The limit of 2 keeps a description that itself contains " : " whole. The row must
			// then appear word for word as an item of the raw file.
			String[] p = row.split(" : ", 2);
			assertTrue(row, raw.contains("<item><tcode>" + p[0] + "</tcode><desc>" + p[1] + "</desc></item>"));
		}
	}

	@Test
	public void searchByCodeDescriptionOrBothOverTheWholeModule() throws Exception {
		Activity a = open(3);
		List<String> all = shown(a);

		// Matching ignores case, as "me2" and "MATERIAL" show. When both terms are given a row
		// must match both, so "Mm" with "change" leaves only MM02.
		assertEquals(Arrays.asList("ME21N : Create Purchase Order", "ME22N : Change Purchase Order",
				"ME23N : Display Purchase Order"), search(a, "me2", ""));
		assertEquals(Arrays.asList("MM01 : Create Material", "MM02 : Change Material", "MM03 : Display Material"),
				search(a, "", "MATERIAL"));
		assertEquals(Arrays.asList("MM02 : Change Material"), search(a, "Mm", "change"));
		assertEquals(all, search(a, "m", ""));

		int toasts = ShadowToast.shownToastCount();
		// Two empty fields keep the full list and raise exactly one toast. Counting toasts before
		// and after isolates it from toasts raised earlier.
		assertEquals(all, search(a, "", ""));
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("Enter search term", ShadowToast.getTextOfLatestToast());

		// A search with no hits empties the list instead of keeping the previous rows, and shows
		// an apology toast.
		assertEquals(0, search(a, "me2", "material").size());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry... Could not find any result"));
	}

	@Test
	public void optionsMenuHoldsSettings() throws Exception {
		Activity a = open(0);
		// The PopupMenu only supplies an empty Menu to pass to onCreatePanelMenu, the call the
		// options panel makes.
		Menu menu = new PopupMenu(a, a.findViewById(R.id.listView1)).getMenu();
		assertTrue(a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
	}

	@Test
	public void backReturnsToModuleChoiceAndNinthOpeningShowsTheAdFirst() throws Exception {
		AppHost.start();
		Activity choice = AppHost.next().get();
		for (int opening = 1; opening <= 9; opening++) {
			Activity a = tap(choice, opening - 1);
			a.onBackPressed();
			assertTrue(a.isFinishing());
			// The stub logs under StartAppAd once per ad back press. The count stays 0 for
			// openings 1 to 8 and becomes 1 on the ninth.
			assertEquals(opening == 9 ? 1 : 0, ShadowLog.getLogsForTag("StartAppAd").size());
		}
		// After the ad the counter is back at 0. Back only finished each module screen, never the
		// module choice.
		assertEquals(0, STControl.AD_COUNTER);
		assertFalse(choice.isFinishing());
	}
}
