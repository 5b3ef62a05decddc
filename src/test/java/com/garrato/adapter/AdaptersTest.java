/*
 * Checks three adapters on their own, each built on a bare Robolectric Activity. The search
 * adapter filters the list it was given in place, HomeAppAdapter gives ten rows that each have an
 * image view, and MenuAdapter's filter keeps Home first.
 */
package com.garrato.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.garrato.fragments.HomeFragment;
import com.garrato.model.HomeDetailsModel;
import com.slots777.mobapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);
	/**
	 * GameList and HomeData are inner classes, so their instances are made through an enclosing
	 * HomeData or HomeDetailsModel.
	 */
	private final HomeDetailsModel.HomeData home = new HomeDetailsModel().new HomeData();

	@Test
	public void searchResultAdapterFiltersTheCallersOwnListAndABlankQueryRestoresIt() {
		List<HomeDetailsModel.HomeData.GameList> games = new ArrayList<HomeDetailsModel.HomeData.GameList>(Arrays.asList(
				home.new GameList("Lucky Sevens", "", "u1"), home.new GameList("Golden Reels", "", "u2"), home.new GameList("Seven Stars", "", "u3")));
		AppGameSearchResultAdapter adapter = new AppGameSearchResultAdapter(activity, null, games);
		// The query is trimmed and case is ignored: " SEVEN " keeps Lucky Sevens and Seven Stars,
		// so the caller's own list now has Seven Stars at index 1.
		adapter.filterData(" SEVEN ");
		assertEquals(2, adapter.getCount());
		assertEquals("Seven Stars", games.get(1).gameName);
		// A blank query puts all three back in their first order.
		adapter.filterData("  ");
		assertEquals(3, games.size());
		assertEquals("Golden Reels", games.get(1).gameName);
	}

	@Test
	public void homeAppAdapterGivesTenRows() {
		HomeAppAdapter adapter = new HomeAppAdapter(activity, new HomeFragment().new onTopAppClick());
		ListView list = new ListView(activity);
		assertEquals(10, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			assertNotNull(adapter.getView(i, null, list).findViewById(R.id.app_inflator_iv_image));
		}
	}

	@Test
	public void menuFilterKeepsHomeFirstAndOnlyTheMatchingCategories() {
		MenuAdapter adapter = new MenuAdapter(activity, Arrays.asList(new HomeDetailsModel().new HomeData("1", "Top Games", "12", null),
				new HomeDetailsModel().new HomeData("2", "Slots", "4", null), new HomeDetailsModel().new HomeData("3", "Classical Slots", "3", null)));
		ListView list = new ListView(activity);
		// "SLOT" matches Slots and Classical Slots, plus the fixed Home row: three.
		adapter.filterData("SLOT");
		assertEquals(3, adapter.getCount());
		assertEquals("HOME", ((TextView) adapter.getView(0, null, list)).getText().toString());
		assertEquals("SLOTS", ((TextView) adapter.getView(1, null, list)).getText().toString());
		// No match leaves only Home; an empty query brings back all four.
		adapter.filterData("jackpot");
		assertEquals(1, adapter.getCount());
		adapter.filterData("");
		assertEquals(4, adapter.getCount());
		assertEquals("TOP GAMES", ((TextView) adapter.getView(1, null, list)).getText().toString());
	}
}
