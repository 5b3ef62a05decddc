/*
 * Works out image sizes from the screen width, read once in the constructor, then binds each
 * slider entry to a recycled banner row in getView. Rows keep their views in a ListItemHolder
 * stored as the row tag, so findViewById runs only for newly inflated rows.
 */
package com.garrato.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.slots777.mobapp.R;
import com.garrato.model.SliderModel;

/**
 * Adapter that shows the slider images, loaded with Glide.
 */
@SuppressLint("InflateParams")
public class GalleryBaseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity context;
	private int newWidth, height, targetHeight, newHeight, width;
	private SliderModel sliderModel;

	public GalleryBaseAdapter(Activity context, SliderModel sliderModel) {
		this.sliderModel = sliderModel;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		Display display = context.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		// Three quarters of the screen width: 1080 px gives 1080 - 270 = 810. The quarter removed
		// is rounded down by integer division.
		newWidth = width - (width * 25 / 100);
		height = (int) context.getResources().getDimension(R.dimen.brand_mall_width);
		targetHeight = (int) context.getResources().getDimension(R.dimen.small_img);
		// Difference of two dimension resources, each converted to pixels by getDimension and
		// truncated to int.
		newHeight = height - targetHeight;
	}

	@Override
	public int getCount() {
		return sliderModel.data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the slider entry itself, while getItemId returns only the position.
		return sliderModel.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemHolder hold;

		if (convertView == null) {
			hold = new ListItemHolder();

			convertView = inflater.inflate(R.layout.inflater_banner, null);
			hold.llBanner = (LinearLayout) convertView.findViewById(R.id.inflater_banner_llgalary);
			hold.ivBanner = (ImageView) convertView.findViewById(R.id.infalter_ivBanner);

			convertView.setTag(hold);
		} else {
			hold = (ListItemHolder) convertView.getTag();
		}

		try {
			Log.d("TAG IMAGE NAME ", sliderModel.data.get(position).sliderImg);
			if (sliderModel.data.get(position).sliderImg != null && !sliderModel.data.get(position).sliderImg.equalsIgnoreCase("")) {
				// Glide decodes at three times the computed size, so 810 becomes 2430 px wide. It
				// fits the image inside the view and shows the launcher icon if loading fails.
				Glide.with(context).load(sliderModel.data.get(position).sliderImg).fitCenter().override(newWidth * 3, newHeight * 3).error(R.drawable.ic_launcher).into(hold.ivBanner);
			}
		} catch (Exception e) {
			// a failed image load leaves the row without an image
		}

		return convertView;
	}

	class ListItemHolder {
		public ImageView ivBanner;
		public LinearLayout llBanner;
	}

}
