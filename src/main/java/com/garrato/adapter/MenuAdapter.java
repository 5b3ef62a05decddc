/*
 * Builds the category menu. data is what the rows show and always starts with a synthetic Home
 * entry, while sortData keeps the constructor's categories without it. filterData rebuilds data
 * from sortData and adds the Home entry first each time, so Home stays at position 0 whatever the
 * query. Each row shows its entry's categoryName in upper case on an alternating background.
 */
package com.garrato.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.slots777.mobapp.R;
import com.garrato.model.HomeDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ViewHolder holder;
	private Context mContext;
	String[] Category = { "Top Games", "Slots", "Classical Slots", "Live Games", "Jackpots", "Blackjack", "Roulette", "Table games", "More Games", "Exclusive" };
	private List<HomeDetailsModel.HomeData> data;
	private List<HomeDetailsModel.HomeData> sortData;

	public MenuAdapter(Context c, List<HomeDetailsModel.HomeData> data) {
		super();
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = new ArrayList<HomeDetailsModel.HomeData>();
		
		this.sortData = new ArrayList<HomeDetailsModel.HomeData>();
		
		// Position 0 is therefore the Home entry, and the caller's categories start at position 1.
		this.data.add(new HomeDetailsModel().new HomeData("-1", "Home", "0",null));
		this.data.addAll(data);
		this.sortData.addAll(data);

	}
	
	public void filterData(String query) {

		// Matching is a case-insensitive substring test on categoryName, so "slot" keeps both
		// "Slots" and "Classical Slots". A blank query restores every category.
		query = query.toLowerCase().trim();
		data.clear();
		Log.d("Tag", "query " + query);
		if (query.length() == 0) {
			data.add(new HomeDetailsModel().new HomeData("-1", "Home", "0",null));
			data.addAll(sortData);
		} else {
			data.add(new HomeDetailsModel().new HomeData("-1", "Home", "0",null));
			for (HomeDetailsModel.HomeData g : sortData) {
				if (g.categoryName.toLowerCase().contains(query)) {
					Log.d("Tag", "query " + query);
					data.add(g);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the HomeData; callers must map it into the current filtered
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.inflater_menu, null);

			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_menu_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// alternate row backgrounds; set on every bind since rows are recycled
		if ((position % 2) == 0) {
			holder.tvTitle.setBackgroundResource(R.color.blue);
		} else {
			holder.tvTitle.setBackgroundResource(R.color.alter_divider);
		}

		// Every entry needs a non-null categoryName, or upper-casing it throws.
		holder.tvTitle.setText(data.get(position).categoryName.toUpperCase());

		return convertView;
	}

	public class ViewHolder {
		ImageView imageview, ivMenu;
		RatingBar rbRating;
		TextView tvTitle, tvDesc, tvFreePaid;
		public LinearLayout llMain;;
	}

}
