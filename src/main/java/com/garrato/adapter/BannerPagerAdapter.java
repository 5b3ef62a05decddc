/*
 * Feeds slider images to a ViewPager, one page for each entry in the slider model's data list.
 * instantiateItem inflates the banner layout and loads the entry's sliderImg with Picasso when it
 * is non-empty. It returns the page view as its own key, which isViewFromObject and destroyItem
 * rely on.
 */
package com.garrato.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.slots777.mobapp.R;
import com.squareup.picasso.Picasso;
import com.garrato.model.SliderModel;

@SuppressLint("NewApi")
public class BannerPagerAdapter extends PagerAdapter {

	private SliderModel sliderModel;
	private LayoutInflater inflater;
	private Activity context;

	public BannerPagerAdapter(Activity context, SliderModel sliderModel) {
		this.sliderModel = sliderModel;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return sliderModel.data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		Log.d("TAG", "Position : " + position);
		View mView = inflater.inflate(R.layout.inflater_banner, view, false);
		ImageView ivBanner = (ImageView) mView.findViewById(R.id.infalter_ivBanner);
		if (sliderModel.data.get(position).sliderImg != null && !sliderModel.data.get(position).sliderImg.equalsIgnoreCase("")) {
			// The image is resized to 728 by 90 pixels and center-cropped, so it fills the banner
			// and the excess edges are cut off.
			Picasso.with(context).load(sliderModel.data.get(position).sliderImg).resize(728, 90).centerCrop().into(ivBanner);
		}
		view.addView(mView, 0);

		return mView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
