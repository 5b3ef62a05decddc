/*
 * Shows a searchable list of game icons and reports taps with the game's gameUrl. gameList is the
 * very list handed to the constructor, while sortData is a private copy of its starting contents.
 * filterData clears gameList and refills it from sortData, so the caller's list changes with every
 * filter. Each row's main layout id is set to its position, so the click handler can find the game
 * in the current gameList.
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

import com.slots777.mobapp.R;
import com.squareup.picasso.Picasso;
import com.garrato.fragments.AppFragment;
import com.garrato.model.HomeDetailsModel;
import com.garrato.util.MyPreference;
import com.garrato.util.RoundedTransformation;

import java.util.ArrayList;
import java.util.List;

public class AppGameSearchResultAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<String> mTagId;
	private ViewHolder holder;
	private String path;
	private int recordsCount;
	private GameClickListner gameListner;
	private MyPreference mPrefs;
	private ArrayList<String> listDownload;
	private AppFragment.onApplicationClick onApplicationClick;

	List<HomeDetailsModel.HomeData.GameList> gameList;
	private List<HomeDetailsModel.HomeData.GameList> sortData;

	public AppGameSearchResultAdapter(Context c, GameClickListner gameLister, List<HomeDetailsModel.HomeData.GameList> gameData) {
		super();
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTagId = new ArrayList<String>();

		this.gameList = gameData;
		sortData = new ArrayList<HomeDetailsModel.HomeData.GameList>();
		sortData.addAll(gameData);

		gameListner = gameLister;
		mContext = c;
		mPrefs = new MyPreference(c);

		if (listDownload == null) {
			listDownload = new ArrayList<String>();
		}

	}

	public void filterData(String query) {

		// The query is lowercased and trimmed, then matched as a substring of each lowercased
		// gameName, so "ace" keeps "Space Slots". An empty query after trimming brings back all
		// games. A null query, or a null gameName when the query is not blank, throws.
		query = query.toLowerCase().trim();
		gameList.clear();
		Log.d("Tag", "query " + query);
		if (query.length() == 0) {
			gameList.addAll(sortData);
		} else {
			for (HomeDetailsModel.HomeData.GameList g : sortData) {
				Log.d("TAG", "game name:" + g.gameName +"query " +query);
				if (g.gameName.toLowerCase().contains(query)) {
					gameList.add(g);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gameList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the game; callers that need the game read it
		// from gameList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<String> getSelectedId() {
		return mTagId;
	}

	public String getItemRowId(int position) {
		return "" + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.app_display, null);
			holder.imageview = (ImageView) convertView.findViewById(R.id.app_inflator_iv_image);
			holder.llMain = (LinearLayout) convertView.findViewById(R.id.app_inflator_ll_main);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (gameList.get(position).iconImage != null && !gameList.get(position).iconImage.equals("")) {
			// Icons load at their own size with RoundedTransformation(18, 2); no resize is applied
			// here.
			Picasso.with(mContext).load(gameList.get(position).iconImage).transform(new RoundedTransformation(18, 2)).into(holder.imageview);
		}

		// Rebound on each getView, so a click on a recycled row reads the position the row shows
		// now.
		holder.llMain.setId(position);
		holder.llMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gameListner.onGameClick(gameList.get(v.getId()).gameUrl);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		ImageView imageview, ivMenu;
		RatingBar rbRating;
		public LinearLayout llMain;
	}

	public interface GameClickListner {
		public void onGameClick(String gameUrl);
	}

}
