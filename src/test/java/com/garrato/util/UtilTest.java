/*
 * Tests that StickyScrollView calls its listener only on reaching the end of its content, and that
 * MyPreference gives defaults, replaces saved values and replaces whole lists.
 */
package com.garrato.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);
	/**
	 * Counts listener calls; the listener increments it once per call.
	 */
	private int endings;

	@Test
	public void stickyScrollViewTellsItsListenerAtTheEndAndNotBefore() {
		StickyScrollView scroll = new StickyScrollView(activity, null);
		View content = new View(activity);
		content.setMinimumHeight(1000);
		scroll.addView(content);
		scroll.setScrollViewListener((view, x, y, oldx, oldy) -> endings++);
		// Measuring and laying out at 100 by 300 gives the view a real height, so with 1000 pixels
		// of content the farthest scroll is 1000 - 300 = 700.
		scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 100, 300);

		// 500 is short of that end, so no call is expected yet, while 700 reaches it and expects
		// exactly one.
		scroll.scrollTo(0, 500);
		assertEquals(0, endings);
		scroll.scrollTo(0, 700);
		assertEquals(1, endings);
	}

	@Test
	public void preferencesKeepTheirRules() {
		MyPreference prefs = new MyPreference(activity);
		// Before any setData for "home", this default is returned; the next two lines show that a
		// saved value replaces it.
		assertEquals("{\"status\":\"1\"}", prefs.getData("home"));
		prefs.setData("home", "{}");
		assertEquals("{}", prefs.getData("home"));

		prefs.setUser("id", "42");
		assertEquals("42", prefs.getUserId());

		prefs.setDownloadList(new ArrayList<String>(Arrays.asList("7", "9")));
		assertEquals(Arrays.asList("7", "9"), prefs.getDownloadList());
		// A second list replaces the first instead of adding to it, so only "5" remains.
		prefs.setDownloadList(new ArrayList<String>(Arrays.asList("5")));
		assertEquals(Arrays.asList("5"), prefs.getDownloadList());
	}
}
