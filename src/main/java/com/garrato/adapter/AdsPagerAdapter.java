/*
 * Pages through ad banners for a ViewPager. Each page is inflated from the banner layout and gets
 * its image from the ad entry at the same position. Tapping the page hands that entry's advtUrl to
 * the AdsClickLisnter. The inflated page view also serves as the page key, so isViewFromObject and
 * destroyItem work on the view that instantiateItem returned.
 */
package com.garrato.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.slots777.mobapp.R;
import com.squareup.picasso.Picasso;
import com.garrato.model.AdsModel;

public class AdsPagerAdapter extends PagerAdapter {

	private AdsModel adsModel;
	private LayoutInflater inflater;
	private ViewPager mPager;
	private LinearLayout llCamera, llVideo, llGallary, llShareLocation;
	private AdsClickLisnter listner;
	private Activity context;

	public AdsPagerAdapter(AdsClickLisnter listner, Activity context, AdsModel adsModel) {
		this.adsModel = adsModel;
		this.listner = listner;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// The page count follows the list inside the model, so adsModel and its data must be
		// non-null.
		return adsModel.data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View mView = null;
		try {
			mView = inflater.inflate(R.layout.inflater_banner, view, false);
			ImageView ivBanner = (ImageView) mView.findViewById(R.id.infalter_ivBanner);
			if (adsModel.data.get(position).advtImg != null && !adsModel.data.get(position).advtImg.equalsIgnoreCase("")) {
				Picasso.with(context).load(adsModel.data.get(position).advtImg).resize(728, 90).centerCrop().into(ivBanner);
			}
			// The page's position is stored as the ImageView id, so the click handler can read it
			// back from the tapped view and look up the matching advtUrl.
			ivBanner.setId(position);
			ivBanner.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listner.onAdsClickListner(adsModel.data.get(v.getId()).advtUrl);
				}
			});
			view.addView(mView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return mView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	public interface AdsClickLisnter {
		public void onAdsClickListner(String Url);
	}
}
