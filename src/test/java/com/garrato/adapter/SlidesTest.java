/*
 * Checks that both slide adapters and BannerAsync each give one page, row or frame per slide of a
 * two-slide model, and that every slide image is really fetched from baseURL(). Image checks poll
 * with idleUntil until the ImageView holds a drawable, because loading finishes after the call
 * that starts it.
 */
package com.garrato.adapter;

import static com.garrato.TestCatalogue.baseURL;
import static com.garrato.TestCatalogue.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrato.TestCatalogue;
import com.garrato.model.SliderModel;
import com.garrato.task.BannerAsync;
import com.google.gson.Gson;
import com.slots777.mobapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slider's components, with slide images fetched from the catalogue server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SlidesTest {

	/**
	 * JUnit applies this rule around every test method in the class.
	 */
	@Rule
	public final TestCatalogue catalogue = new TestCatalogue();
	/**
	 * setupActivity drives the activity through its lifecycle, so the adapters get a live Context,
	 * and each test gets a fresh one because JUnit builds a new instance per test.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	/**
	 * Set by BannerAsync's callback and polled by the test, so it stays null until the task has
	 * delivered.
	 */
	private AnimationDrawable animation;

	private SliderModel slides() {
		// Two slides, hence the counts of 2 below; their sliderImg paths sit under img/ on the
		// server.
		return new Gson().fromJson("{\"data\":[{\"sliderImg\":\"" + baseURL() + "img/slide1.png\"},{\"sliderImg\":\"" + baseURL() + "img/slide2.png\"}]}", SliderModel.class);
	}

	private static void idleUntilShown(ImageView image) {
		// The drawable is set only once the image has arrived, so this waits for the fetch.
		idleUntil(() -> image.getDrawable() != null);
	}

	@Test
	public void bannerPagerAndGalleryShowEachSlide() {
		ViewPager pager = new ViewPager(activity);
		BannerPagerAdapter banners = new BannerPagerAdapter(activity, slides());
		assertEquals(2, banners.getCount());
		// Position 1 is requested while the pager is still empty, so the added page becomes child
		// 0.
		View page = (View) banners.instantiateItem(pager, 1);
		assertEquals(page, pager.getChildAt(0));
		idleUntilShown((ImageView) page.findViewById(R.id.infalter_ivBanner));

		GalleryBaseAdapter gallery = new GalleryBaseAdapter(activity, slides());
		assertEquals(2, gallery.getCount());
		idleUntilShown((ImageView) gallery.getView(0, null, new ListView(activity)).findViewById(R.id.infalter_ivBanner));
	}

	@Test
	public void bannerAsyncMakesOneFramePerSlide() {
		// The callback only stores the result; because it arrives later, the next line polls for
		// it.
		new BannerAsync(activity, result -> animation = result, slides().data).execute();
		idleUntil(() -> animation != null);
		assertEquals(2, animation.getNumberOfFrames());
	}
}
