/*
 * Loads three catalogue documents in parallel at start, each under its own request code, and
 * routes every reply through onResponseComplete. The home data fills the side menu and the first
 * overview fragment, while the slides and ads fill their two pagers. Menu taps and the first home
 * reply go through showFragment, which swaps an AppFragment into the container and keeps that
 * fragment's back handler for onBackPressed. Slide and ad taps open their URL in PlayGameActivity.
 * homeDetailsModel and categories stay null until the home reply arrives.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garrato.adapter.AdsPagerAdapter;
import com.garrato.adapter.MenuAdapter;
import com.garrato.adapter.SliderPagerAdapter;
import com.garrato.fragments.AppFragment;
import com.garrato.model.AdsModel;
import com.garrato.model.HomeDetailsModel;
import com.garrato.model.SliderModel;
import com.nornelio.volly.GetLibResponse;
import com.nornelio.volly.LibListner;
import com.slots777.mobapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: slider banners on top, the category menu beside the games (AppFragment), ad banners
 * below.
 */
public class MainActivity extends FragmentActivity implements LibListner, SliderPagerAdapter.SliderClickLisnter, AdsPagerAdapter.AdsClickLisnter {

	/**
	 * Request codes passed to GetLibResponse and handed back in the callbacks; any code other than
	 * HOME or SLIDER is treated as ADS.
	 */
	private static final int HOME = 0, SLIDER = 1, ADS = 2;
	private HomeDetailsModel homeDetailsModel;
	/**
	 * The category list exactly as received; menu row positions index it with an offset of one.
	 */
	private List<HomeDetailsModel.HomeData> categories;
	/**
	 * Back handler of the fragment now shown; replaced on each showFragment and null before the
	 * first one.
	 */
	private OnBackListner backListner;
	private View progress;
	private ListView menuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		progress = findViewById(R.id.progress);
		menuList = (ListView) findViewById(R.id.menu_list);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is MenuAdapter's "Home"; the categories follow in the home data's order.
				if (position == 0) {
					showFragment(false, null, null);
				} else {
					HomeDetailsModel.HomeData category = categories.get(position - 1);
					showFragment(true, category.categoryName, category.catId);
				}
			}
		});
		String baseURL = getString(R.string.baseURL);
		// Only the home request shows a blocking progress dialog; the three replies can arrive in
		// any order.
		new GetLibResponse(this, new HomeDetailsModel(), this, baseURL + "fetchHome.php", HOME, true);
		new GetLibResponse(this, new SliderModel(), this, baseURL + "fetchSlider.php", SLIDER, false);
		new GetLibResponse(this, new AdsModel(), this, baseURL + "fetchAds.php", ADS, false);
	}

	private void showFragment(boolean isSub, String catName, String catId) {
		// A search in the overview filters the model's list in place, so each fragment starts
		// from the full list.
		homeDetailsModel.data = new ArrayList<HomeDetailsModel.HomeData>(categories);
		AppFragment fragment = new AppFragment(homeDetailsModel, isSub, catName, catId);
		fragment.setHasOptionsMenu(true);
		// Taken before the transaction commits, so a back press right after a menu tap already
		// goes to the new fragment.
		backListner = fragment.getListner();
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	@Override
	public void onResponseComplete(Object clsGson, int requestCode) {
		if (requestCode == HOME) {
			homeDetailsModel = (HomeDetailsModel) clsGson;
			categories = homeDetailsModel.data;
			menuList.setAdapter(new MenuAdapter(this, categories));
			// Until this first home reply the container stays empty; if the reply fails, nothing
			// is shown there.
			showFragment(false, null, null);
		} else if (requestCode == SLIDER) {
			((ViewPager) findViewById(R.id.slider_pager)).setAdapter(new SliderPagerAdapter(this, this, (SliderModel) clsGson));
		} else {
			((ViewPager) findViewById(R.id.ads_pager)).setAdapter(new AdsPagerAdapter(this, this, (AdsModel) clsGson));
		}
	}

	@Override
	public void onResponseError(String errorMessage, int requestCode) {
		// Hides the inline progress view whatever request failed; GetLibResponse dismisses its own
		// dialog.
		hideProgress();
		Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed() {
		// The fragment answers true when there is no category view left to go back from.
		if (backListner == null || backListner.onBack()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onSliderClickListner(String url) {
		openUrl(url);
	}

	@Override
	public void onAdsClickListner(String Url) {
		openUrl(Url);
	}

	private void openUrl(String url) {
		startActivity(new Intent(this, PlayGameActivity.class).putExtra("url", url));
	}

	public void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		progress.setVisibility(View.GONE);
	}

	/**
	 * Implemented by the shown fragment: return false when it handled back itself, true to let the
	 * activity go on with the default back.
	 */
	public interface OnBackListner {
		boolean onBack();
	}
}
