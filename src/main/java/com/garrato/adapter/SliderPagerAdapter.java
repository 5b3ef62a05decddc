/*
 * Supplies the pages of a banner slider to a ViewPager, one page per entry in the model's data
 * list. The pager calls instantiateItem to build a page and add it to its container, and
 * destroyItem to remove it. The page view itself is the key object, so isViewFromObject just
 * compares the two. Tapping a banner passes that entry's slideUrl to the SliderClickLisnter given
 * at construction.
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
import com.garrato.model.SliderModel;

public class SliderPagerAdapter extends PagerAdapter {

	private SliderModel sliderModel;
	private LayoutInflater inflater;
	private ViewPager mPager;
	private Activity context;
	private LinearLayout llCamera, llGallary, llShareLocation, llVideo;
	private SliderClickLisnter	listner;

	public SliderPagerAdapter(SliderClickLisnter listner, Activity context,SliderModel sliderModel) {
		this.sliderModel = sliderModel;
		this.listner = listner;
		this.inflater = LayoutInflater.from(context);
		this.context=context;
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
		View mView = null;
		try {
			// Inflated with attachToRoot false because the page is added to the container by hand
			// below; if anything throws, the error is printed and mView is returned as far as it
			// got, possibly null.
			mView = inflater.inflate(R.layout.inflater_banner, view, false);
			ImageView ivBanner=(ImageView)mView.findViewById(R.id.infalter_ivBanner);
			if(sliderModel.data.get(position).sliderImg!=null&&!sliderModel.data.get(position).sliderImg.equalsIgnoreCase("")){
				// The image is fetched only for a non-empty URL, resized to 728x90 and
				// centre-cropped to fill the banner.
				Picasso.with(context).load(sliderModel.data.get(position).sliderImg).resize(728, 90).centerCrop().into(ivBanner);
			}
			
			// The position is stored as the view id so the click handler can find its entry from v
			// alone.
			ivBanner.setId(position);
			ivBanner.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listner.onSliderClickListner(sliderModel.data.get(v.getId()).slideUrl);
				}
			});

			view.addView(mView, 0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		return mView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	public interface SliderClickLisnter{
		public void onSliderClickListner(String url);
	}
}
