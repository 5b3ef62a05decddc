/*
 * Each test starts MainActivity against a fresh catalogue server from the TestCatalogue rule and
 * waits in launch until the overview rows and both pagers are filled. Small helpers read the
 * overview's rows, the first row's grid and a row's text views by id. Other helpers open a
 * category through its show-all control and scroll the category to its end to trigger paging.
 * Steps that fetch data are awaited through idleUntil on a visible condition.
 */
package com.garrato.activity;

import static com.garrato.TestCatalogue.baseURL;
import static com.garrato.TestCatalogue.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.garrato.TestCatalogue;
import com.garrato.fragments.AppFragment;
import com.garrato.model.HomeDetailsModel;
import com.slots777.mobapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The app's jobs, run through MainActivity against the catalogue server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public final TestCatalogue catalogue = new TestCatalogue();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// All three replies must be in, since they arrive in any order and the slide, ad and menu
		// tests need them.
		idleUntil(() -> rows().getChildCount() > 0 && pager(R.id.slider_pager).getAdapter() != null && pager(R.id.ads_pager).getAdapter() != null);
	}

	private LinearLayout rows() {
		return (LinearLayout) activity.findViewById(R.id.fragment_application_main_container);
	}

	private ViewPager pager(int id) {
		return (ViewPager) activity.findViewById(id);
	}

	private String text(int row, int id) {
		return ((TextView) rows().getChildAt(row).findViewById(id)).getText().toString();
	}

	private GridView grid() {
		// Always the grid in the first row, which in a category view is the only row.
		return (GridView) rows().getChildAt(0).findViewById(R.id.fragment_application_grd_1);
	}

	/** Shows all of the overview's row; its control's id is the row's index. */
	private void showAll(int row) {
		rows().getChildAt(row).findViewById(row).performClick();
		// Ten is the first page of a category; more come only by scrolling to the end.
		idleUntil(() -> grid().getCount() == 10);
	}

	/** Scrolls to the end once the category's rows are laid out taller than the scroll view. */
	private void scrollToEnd() {
		ViewGroup scroll = (ViewGroup) activity.findViewById(R.id.scroll);
		idleUntil(() -> scroll.getHeight() > 0 && scroll.getChildAt(0).getHeight() > scroll.getHeight());
		// Asking far past the end clamps to the furthest position, which is what triggers the
		// end-of-scroll listener.
		scroll.scrollTo(0, 100000);
	}

	private Intent tapAndGetIntent(View view) {
		view.performClick();
		// Robolectric records the started Intent instead of launching it, so the test reads it
		// back.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void overviewShowsEachCategoryWithGamesAsARow() {
		launch();
		// Three categories but two rows: Jackpots has no games.
		assertEquals(2, rows().getChildCount());
		assertEquals("TOP GAMES", text(0, R.id.fragment_application_title_1));
		assertEquals("12", text(0, R.id.app_tvCounter));
		assertEquals("SLOTS", text(1, R.id.fragment_application_title_1));
		// 101 games show as 99+.
		assertEquals("99+", text(1, R.id.app_tvCounter));
		assertEquals(3, grid().getNumColumns());
		// The overview grid holds three games in three columns, not the category's twelve.
		assertEquals(3, grid().getCount());
		// The home request's progress dialog is gone once its reply has arrived.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showAllOpensTheCategoryAndScrollingToTheEndLoadsTheNextPage() {
		launch();
		showAll(0);
		assertEquals(1, rows().getChildCount());
		assertEquals("TOP GAMES", text(0, R.id.fragment_application_title_1));
		assertEquals(View.GONE, rows().getChildAt(0).findViewById(R.id.inflater_app_llShowAll).getVisibility());

		scrollToEnd();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
		// Twelve is the first ten plus the last two Top games; the progress hides again
		// afterwards.
		idleUntil(() -> grid().getCount() == 12);
		assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
	}

	@Test
	public void scrollingToTheEndBeforeTheCategoryArrivesLoadsNoPage() {
		launch();
		// Clicked without waiting, so the scroll below happens before the category's data is back.
		rows().getChildAt(0).findViewById(0).performClick();
		activity.findViewById(R.id.scroll).scrollTo(0, 100000);
		idleUntil(() -> grid().getCount() >= 10);
		long end = System.currentTimeMillis() + 500;
		idleUntil(() -> System.currentTimeMillis() > end);
		// Half a second later there are still only ten games: the early scroll loaded no page.
		assertEquals(10, grid().getCount());
		assertEquals("TOP GAMES", text(0, R.id.fragment_application_title_1));
	}

	@Test
	public void backControlAndBackKeyReturnToTheOverviewThenBackKeyCloses() {
		launch();
		showAll(1);
		rows().getChildAt(0).findViewById(R.id.inflater_app_llBack).performClick();
		assertEquals(2, rows().getChildCount());

		showAll(1);
		// The back key returns from a category to the overview without closing; the second press,
		// from the overview, finishes the activity.
		activity.onBackPressed();
		assertEquals(2, rows().getChildCount());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRecreatedOverviewKeepsItsCategoriesForSearchAndOneInANewProcessStartsEmpty() throws Exception {
		launch();
		// With the server stopped, the recreated activity's home request fails, shown by a toast;
		// the overview the fragment kept can still be filtered.
		catalogue.server.stop();
		activity = controller.recreate().get();
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		((AppFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).filterData("top 2", new ArrayList<HomeDetailsModel.HomeData>());
		assertEquals(1, rows().getChildCount());
		assertEquals(1, grid().getCount());

		Field model = AppFragment.class.getDeclaredField("homeDetailsModel");
		model.setAccessible(true);
		// Setting the static model to null mimics a fresh process, so the next recreated fragment
		// has nothing to show.
		model.set(null, null);
		activity = controller.recreate().get();
		assertEquals(0, rows().getChildCount());
	}

	private SearchView searchView() {
		// The search item has id 1 and appears only once the fragment has put its options menu in
		// place.
		idleUntil(() -> shadowOf(activity).getOptionsMenu() != null && shadowOf(activity).getOptionsMenu().findItem(1) != null);
		return (SearchView) shadowOf(activity).getOptionsMenu().findItem(1).getActionView();
	}

	@Test
	public void searchFiltersTheOverviewAndItsCloseButtonClearsIt() throws Exception {
		launch();
		SearchView search = searchView();
		search.setQuery("top 2", false);
		assertEquals(1, rows().getChildCount());
		assertEquals(1, grid().getCount());

		// SearchView exposes no getter for its close button, so the private field is read by
		// reflection.
		Field close = SearchView.class.getDeclaredField("mCloseButton");
		close.setAccessible(true);
		((ImageView) close.get(search)).performClick();
		assertEquals("", search.getQuery().toString());
		// Clearing the query restores both rows and the overview's three games.
		assertEquals(2, rows().getChildCount());
		assertEquals(3, grid().getCount());
	}

	@Test
	public void searchFiltersTheGamesOfAnOpenCategory() {
		launch();
		showAll(1);
		searchView().setQuery("slot 1", false);
		// Among the ten loaded Slots games, "slot 1" matches Slot 1 and Slot 10.
		assertEquals(2, grid().getCount());
	}

	@Test
	public void tappingAGamePlaysItsPageInPlayGameActivity() {
		launch();
		// Position 1 is Top 2; its URL play/Top2 comes out prefixed with baseURL.
		View game = grid().getAdapter().getView(1, null, grid());
		Intent intent = tapAndGetIntent(game);
		assertEquals(PlayGameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(baseURL() + "play/Top2", intent.getStringExtra("url"));

		PlayGameActivity play = Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();
		// The WebView is the activity's whole content, so it is the content frame's first child.
		WebView webView = (WebView) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(baseURL() + "play/Top2", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void menuListsHomeThenEachCategoryAndOpensThePickedOne() {
		launch();
		ListView menu = (ListView) activity.findViewById(R.id.menu_list);
		// Four rows: Home plus all three categories, Jackpots included, unlike the overview.
		assertEquals(4, menu.getAdapter().getCount());
		View home = menu.getAdapter().getView(0, null, menu);
		View top = menu.getAdapter().getView(1, null, menu);
		assertEquals("HOME", ((TextView) home).getText().toString());
		assertEquals("TOP GAMES", ((TextView) top).getText().toString());
		assertEquals(activity.getResources().getColor(R.color.blue), ((ColorDrawable) home.getBackground()).getColor());
		assertEquals(activity.getResources().getColor(R.color.alter_divider), ((ColorDrawable) top.getBackground()).getColor());

		// Position 2 maps to categories.get(1), which is Slots.
		menu.performItemClick(top, 2, 2);
		idleUntil(() -> "SLOTS".equals(text(0, R.id.fragment_application_title_1)) && grid().getCount() == 10);
		menu.performItemClick(home, 0, 0);
		idleUntil(() -> rows().getChildCount() == 2);
	}

	@Test
	public void tappingASlideOrAnAdOpensItsUrl() {
		launch();
		// Pager index 1 is the second slide; the tap goes to the page's first child.
		View slide = (View) pager(R.id.slider_pager).getAdapter().instantiateItem(pager(R.id.slider_pager), 1);
		assertEquals(baseURL() + "play/slide2", tapAndGetIntent(((ViewGroup) slide).getChildAt(0)).getStringExtra("url"));
		View ad = (View) pager(R.id.ads_pager).getAdapter().instantiateItem(pager(R.id.ads_pager), 0);
		Intent intent = tapAndGetIntent(((ViewGroup) ad).getChildAt(0));
		assertEquals(PlayGameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(baseURL() + "play/ad1", intent.getStringExtra("url"));
	}

	@Test
	public void aFailedLoadHidesTheProgressAndPagingRecovers() throws Exception {
		catalogue.server.stop();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no server, the failed home request still dismisses the dialog and shows a toast,
		// and the container stays empty without the activity closing.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && ShadowToast.getLatestToast() != null);
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
		assertFalse(activity.isFinishing());

		catalogue.server = TestCatalogue.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> rows().getChildCount() > 0);
		showAll(0);
		// The server is stopped just before paging: the failed page request must hide the progress
		// again.
		catalogue.server.stop();
		scrollToEnd();
		idleUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);

		catalogue.server = TestCatalogue.start();
		activity.findViewById(R.id.scroll).scrollTo(0, 0);
		// Scrolling up and back to the end again retries the page, which now loads.
		scrollToEnd();
		idleUntil(() -> grid().getCount() == 12);

		// Leaving the category while its next page loads (and would fail) hides the progress.
		catalogue.server.stop();
		activity.findViewById(R.id.scroll).scrollTo(0, 0);
		scrollToEnd();
		ListView menu = (ListView) activity.findViewById(R.id.menu_list);
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		// Runs the replace at once, so the old fragment is gone before its page request fails.
		activity.getSupportFragmentManager().executePendingTransactions();
		idleUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
	}
}
